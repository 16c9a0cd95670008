/*
 * Static view setters: an int picks one of five signal drawables, a battery level picks one of
 * ten, and a status string picks a text label.
 */
package com.group.tonight.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;

public class XmlPropertyUtils {

    public static void setSignalImage(ImageView ref, int value) {
        // The int is compared with thresholds 6.2 apart, so each level starts at the next whole
        // number: 24 gives level 4, 25 gives level 5, and anything below 7 gives level 1.
        if (value >= 24.8)
            ref.setImageResource(R.drawable.nb_lock_signal_5);
        else if (value >= 18.6)
            ref.setImageResource(R.drawable.nb_lock_signal_4);
        else if (value >= 12.4)
            ref.setImageResource(R.drawable.nb_lock_signal_3);
        else if (value >= 6.2)
            ref.setImageResource(R.drawable.nb_lock_signal_2);
        else
            ref.setImageResource(R.drawable.nb_lock_signal_1);
    }

    public static void setBattery(ImageView ref, int value) {
        // Buckets are upper-inclusive tens: 10 and below, negatives included, use the 10 image, 11
        // to 20 use the 20 image, and anything above 90 uses the 100 image.
        if (value <= 10) {
            ref.setImageResource(R.drawable.nb_lock_battery_10);
        } else if (value <= 20) {
            ref.setImageResource(R.drawable.nb_lock_battery_20);
        } else if (value <= 30) {
            ref.setImageResource(R.drawable.nb_lock_battery_30);
        } else if (value <= 40) {
            ref.setImageResource(R.drawable.nb_lock_battery_40);
        } else if (value <= 50) {
            ref.setImageResource(R.drawable.nb_lock_battery_50);
        } else if (value <= 60) {
            ref.setImageResource(R.drawable.nb_lock_battery_60);
        } else if (value <= 70) {
            ref.setImageResource(R.drawable.nb_lock_battery_70);
        } else if (value <= 80) {
            ref.setImageResource(R.drawable.nb_lock_battery_80);
        } else if (value <= 90) {
            ref.setImageResource(R.drawable.nb_lock_battery_90);
        } else
            ref.setImageResource(R.drawable.nb_lock_battery_100);
    }

    public static void setNbLockStatus(TextView ref, String onlineStatus) {
        // Only the exact string OFFLINE shows the offline text; null or any other value shows
        // online.
        if ("OFFLINE".equals(onlineStatus))
            ref.setText("离线");
        else
            ref.setText("在线");
    }
}
