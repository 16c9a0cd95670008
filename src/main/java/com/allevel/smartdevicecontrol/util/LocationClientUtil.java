/*
 * Wraps the Baidu location client in one eagerly created listener that reports the current city
 * name. The constructor registers this listener and starts the client. Each fix is checked against
 * the shared BdLocationClient need-fresh flag. When a city arrives, the listener stops the client,
 * trims the city name and hands it to the registered callback. Callers set the callback and call
 * start to request another fix.
 */
package com.allevel.smartdevicecontrol.util;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.allevel.smartdevicecontrol.BaseApplication;

public class LocationClientUtil extends BDAbstractLocationListener {
    /**
     * Built when the class loads, so the client starts as soon as this class is first used.
     */
    private static final LocationClientUtil locationClientUtil = new LocationClientUtil();

    public OnLocationComplete getOnLocationComplete() {
        return onLocationComplete;
    }

    public void setOnLocationComplete(OnLocationComplete onLocationComplete) {
        this.onLocationComplete = onLocationComplete;
    }

    private OnLocationComplete onLocationComplete;
    private LocationClient mLocationClient;

    private LocationClientUtil()
    {
        BdLocationClient bdLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext());
        bdLocationClient.setNeedFresh(true);
        mLocationClient = bdLocationClient.getLocationClient();
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    public static LocationClientUtil getLocationClientUtil()
    {
        BdLocationClient bdLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext());
        // Turns the shared flag back on at each access, so the next fix is reported.
        bdLocationClient.setNeedFresh(true);
        return locationClientUtil;
    }

    public void start()
    {
        mLocationClient.start();
    }
    public void stop()
    {
        mLocationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        String city = bdLocation.getCity();
        Log.e("info", "city = " + city);

        BdLocationClient bdLocationClient = BdLocationClient.getInstance(BaseApplication.getAppContext());
        // While the shared flag is off, fixes are ignored.
        if(!bdLocationClient.isNeedFresh()){
            return;
        }

        if(city != null){
            // Stopping here gives one city per start.
            mLocationClient.stop();
            // Drop the trailing suffix character from the city name
            String cityNames = city.substring(0, city.length()-1);

            // The local copy keeps the null check and the call on the same listener if the setter
            // runs meanwhile.
            OnLocationComplete onLocationComplete = this.onLocationComplete;
            if(onLocationComplete != null)
            {
                onLocationComplete.onComplete(cityNames);
            }
        }
    }
    /**
     * Implemented by callers to receive the trimmed city name once a fix includes a city.
     */
    public interface OnLocationComplete
    {
        void onComplete(String city);
    }

}
