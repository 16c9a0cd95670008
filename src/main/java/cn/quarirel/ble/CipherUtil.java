/*
 * Holds one shared AES key and encrypts command bodies with it. Data is encrypted only after
 * setKey has given a key; until then it passes through unchanged.
 */
package cn.quarirel.ble;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 指令数据的 AES 加密，密钥由开锁时给出的钥匙生成（Commad.getKeys）
 */
public class CipherUtil {

    private static byte[] key;

    public static void setKey(byte[] keys) {
        key = keys;
    }

    /**
     * AES/ECB 加密，数据按 16 字节补 0；未设密钥时原样返回
     */
    public static byte[] encrypt(byte[] data) {
        if (key == null) return data;
        try {
            // NoPadding needs whole 16-byte blocks, so the length is rounded up with zero fill: 9
            // bytes become 16.
            byte[] block = new byte[(data.length + 15) / 16 * 16];
            System.arraycopy(data, 0, block, 0, data.length);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
