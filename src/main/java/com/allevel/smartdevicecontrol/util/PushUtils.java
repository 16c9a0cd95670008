package com.allevel.smartdevicecontrol.util;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers the phone with the push service. The registration id it gets back is the push token
 * the server is told about at login.
 */
public class PushUtils {

    // Placeholders: the push account of the app is not part of the code.
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static void registerPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), APP_ID, APP_KEY);
    }

    /**
     * The registration id, or an empty text before registration has succeeded.
     */
    public static String getPushToken(Context context) {
        String regId = MiPushClient.getRegId(context.getApplicationContext());
        return regId == null ? "" : regId;
    }
}
