package com.allevel.smartdevicecontrol.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password before it leaves the phone: AES/ECB/PKCS5Padding with the caller's key
 * bytes as the key (16, 24 or 32 bytes), Base64 without line breaks.
 */
public class SymmetricEncoder {

    /**
     * Returns the Base64 ciphertext, or null when the key has another length.
     */
    public static String aesEncryptString(String content, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
