/*
 * Encrypts and decrypts text with a key derived from a password. generateKey hashes the password
 * to 32 bytes. Both encrypt and decrypt build a fresh cipher from that key and the shared IV. A
 * text encrypted under one password decrypts only with the same password.
 */
package com.allevel.smartdevicecontrol.util.simpleconfig;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the saved password encrypted: the AES-256 key is the SHA-256 of the given password,
 * AES/CBC/PKCS5Padding with a zero IV, Base64 text.
 */
public class AESCrypt {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Shared by encrypt and decrypt, which need the same bytes, so the array must never be written
     * to.
     */
    private static final byte[] IV = new byte[16];

    private static SecretKeySpec generateKey(String password) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the password length.
        byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, generateKey(password), new IvParameterSpec(IV));
        byte[] cipherText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not Base64 or does not decrypt with this password.
     */
    public static String decrypt(String password, String base64EncodedCipherText) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, generateKey(password), new IvParameterSpec(IV));
        byte[] decoded;
        try {
            // Base64 rejects bad input with an unchecked exception. Wrapping it keeps
            // GeneralSecurityException as the method's declared failure.
            decoded = Base64.decode(base64EncodedCipherText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        // A wrong password most often fails the padding check here, which throws a
        // GeneralSecurityException subclass.
        return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
    }
}
