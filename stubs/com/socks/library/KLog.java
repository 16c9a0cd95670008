// Stand-in for the KLog logging helper (com.socks.library). Hands on to android.util.Log at
// error level, tagged with the simple name of the calling class.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void e() {
        Log.e(callerTag(), "execute");
    }

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // [0] is callerTag, [1] is e(...), [2] is the caller.
        if (trace.length < 3) {
            return "KLog";
        }
        String name = trace[2].getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
