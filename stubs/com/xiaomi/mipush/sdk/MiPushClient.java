// Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient). No push service can be
// reached here: registering yields no registration id, so getRegId answers null.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void clearNotification(Context context) {
    }
}
