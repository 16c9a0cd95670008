package com.allevel.smartdevicecontrol.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with a 16-character key; the ciphertext travels as Base64.
 */
public class AES {

    /**
     * Decrypts Base64 ciphertext to text. Returns null when the key is not 16 characters or the
     * ciphertext does not decrypt with it.
     */
    public static String Decrypt(String sSrc, String sKey) {
        if (sKey == null || sKey.length() != 16) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(sKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] original = cipher.doFinal(Base64.decode(sSrc, Base64.NO_WRAP));
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
