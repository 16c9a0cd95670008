package com.allevel.smartdevicecontrol.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Identifies this phone towards the server.
 */
public class AppUtils {

    private final Context mContext;

    public AppUtils(Context context) {
        mContext = context;
    }

    /**
     * An id that stays the same for this phone and app: the MD5, in 32 lower-case hex digits, of
     * the Android id and the build's maker, model, board and device names.
     */
    public String getUniqueID() throws NoSuchAlgorithmException {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + Build.MANUFACTURER + Build.MODEL + Build.BOARD + Build.DEVICE;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] digest = md5.digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
