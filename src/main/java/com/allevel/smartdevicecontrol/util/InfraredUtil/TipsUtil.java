/*
 * Shows toast messages through one shared Toast, so each new message cancels the one still on
 * screen.
 */
package com.allevel.smartdevicecontrol.util.InfraredUtil;

import android.content.Context;
import android.widget.Toast;

public class TipsUtil {
    private static Toast toast;

    public static void toast(Context context, String tips) {
        toast(context, tips, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String tips, int len) {
        // The shared Toast is null only before the first call.
        if (toast!=null){
            toast.cancel();
        }
        toast = Toast.makeText(context, tips, len);
        toast.show();
    }
}
