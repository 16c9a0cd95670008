// Stand-in for the client of the Baidu location SDK (com.baidu.location.LocationClient). No
// location service is reached here: start() reports one fix (posted to the main thread) with the place the settings give
// (system properties location.country, location.province, location.city, location.district; a
// network fix, type 161), or, when they give none, a fix without position or address (type 62),
// so the screens fall back to what the user types.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int TYPE_NETWORK_LOCATION = 161;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        final String city = System.getProperty("location.city");
        BDLocation location = city == null ? new BDLocation() : new BDLocation() {
            @Override
            public int getLocType() {
                return TYPE_NETWORK_LOCATION;
            }

            @Override
            public String getCountry() {
                return System.getProperty("location.country", "");
            }

            @Override
            public String getProvince() {
                return System.getProperty("location.province", "");
            }

            @Override
            public String getCity() {
                return city;
            }

            @Override
            public String getDistrict() {
                return System.getProperty("location.district", "");
            }
        };
        // the fix comes later, on the main thread, as a location service's answer does
        final BDLocation fix = location;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
