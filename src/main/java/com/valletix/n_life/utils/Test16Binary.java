/*
 * Converts bytes to hex text in three layouts and splits one byte into its bits; an empty array
 * gives an empty string.
 */
package com.valletix.n_life.utils;

/**
 * 字节与十六进制文本、位的转换
 */
public class Test16Binary {

    private static final String HEX = "0123456789abcdef";

    /**
     * 每个字节两位小写十六进制，字节之间以空格分隔，如 {0x03, 0x02} 为 "03 02"
     */
    public static String bytes2hex03(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Shifting and then masking keeps the index between 0 and 15 even for negative bytes,
            // so (byte) 0xAB gives 'a' then 'b'.
            sb.append(HEX.charAt((bytes[i] >> 4) & 0x0f));
            sb.append(HEX.charAt(bytes[i] & 0x0f));
        }
        return sb.toString();
    }

    /**
     * MAC 形式：大写十六进制，以 "-" 分隔，如 "AA-BB-CC-DD-EE-FF"
     */
    public static String bytes2hex04(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append('-');
            }
            // Masking with 0xFF makes negative bytes print as two digits, for example -1 as "FF".
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 大写十六进制，不分隔
     */
    public static String bytes2hex05(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 拆成8位，高位在前：array[7] 为 bit0，0xaa 得 1,0,1,0,1,0,1,0
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        // Each pass takes the lowest bit and then shifts right. The sign bits that an arithmetic
        // shift brings in are never read, because only eight passes run.
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }
}
