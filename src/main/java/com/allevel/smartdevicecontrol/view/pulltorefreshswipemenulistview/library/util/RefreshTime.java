package com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time text of the last refresh, so the list header can show it next time.
 */
public class RefreshTime {
    private static final String PREFS_NAME = "refresh_time";
    private static final String KEY_TIME = "time";

    public static String getRefreshTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_TIME, "");
    }

    public static void setRefreshTime(Context context, String newTime) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_TIME, newTime).apply();
    }
}
