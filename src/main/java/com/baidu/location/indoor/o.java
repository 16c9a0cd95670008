package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Sensor listener of n: keeps the latest gravity-free acceleration in q and the latest orientation
 * in r, and counts the acceleration samples in v.
 */
class o implements SensorEventListener {

    private final n a;

    o(n sensor) {
        a = sensor;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                a.q = n.access$6000(a, event.values[0], event.values[1], event.values[2]);
                a.v++;
                break;
            case Sensor.TYPE_ORIENTATION:
                for (int i = 0; i < 3; i++) {
                    a.r[i] = event.values[i];
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
