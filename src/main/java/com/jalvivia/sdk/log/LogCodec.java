package com.jalvivia.sdk.log;

import android.util.Log;

/**
 * Static logger of the media engine; logcat output only while DEBUG is on (off by default).
 */
public class LogCodec {

	private static final String TAG = "XM_CODEC";

	public static boolean DEBUG = false;

	public static void log(String msg) {
		if (DEBUG) {
			Log.e(TAG, msg);
		}
	}

	public static void log(Exception e) {
		if (DEBUG) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
	}
}
