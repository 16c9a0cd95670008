package com.allevel.smartdevicecontrol.util;

import android.util.Log;

/**
 * Log output of the app under the caller's tag.
 */
public class LogUtil {

    public static void i(String tag, CharSequence msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
