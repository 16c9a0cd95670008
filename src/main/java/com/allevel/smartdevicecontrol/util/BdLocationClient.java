package com.allevel.smartdevicecontrol.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The one location client of the app, set up to report the address (the city) with each fix.
 * needFresh tells the listeners whether the next fix should still be handed on.
 */
public class BdLocationClient {

    private static volatile BdLocationClient instance;

    private final LocationClient mLocationClient;
    private volatile boolean needFresh;

    private BdLocationClient(Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public static BdLocationClient getInstance(Context context) {
        if (instance == null) {
            synchronized (BdLocationClient.class) {
                if (instance == null) {
                    instance = new BdLocationClient(context);
                }
            }
        }
        return instance;
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    public boolean isNeedFresh() {
        return needFresh;
    }

    public void setNeedFresh(boolean needFresh) {
        this.needFresh = needFresh;
    }
}
