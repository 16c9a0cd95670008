/*
 * Decodes fixed-width name, time and version fields from gateway messages into strings.
 */
package com.valletix.n_life.utils;

import java.io.UnsupportedEncodingException;

/**
 * 报文中名称、时间与版本字段的解码
 */
public class StringNamesUtils {

    /**
     * 名称字段：GBK编码，不足部分补0。解码到第一个0字节为止。
     */
    public static String byteToString(byte[] bytes) {
        int length = 0;
        // Stops at the first zero byte, or takes the whole array if there is none; {0x41, 0x42, 0,
        // 0} gives "AB".
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        try {
            return new String(bytes, 0, length, "GBK");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform charset if GBK is not available.
            return new String(bytes, 0, length);
        }
    }

    /**
     * 6字节时间（年-2000、月、日、时、分、秒）转为 "yyyy-MM-dd#h:m:s"，
     * 时分秒不补0，由界面补齐。
     */
    public static String byteToCreateTime(byte[] bytes) {
        // Time bytes {8, 5, 0} come out as "8:5:0" after the '#'.
        return String.format("%04d-%02d-%02d", 2000 + bytes[0], bytes[1], bytes[2])
                + "#" + bytes[3] + ":" + bytes[4] + ":" + bytes[5];
    }

    /**
     * 版本的4个字节按大端读成一个无符号整数，用十进制表示，如 {0, 0, 0, 3} 为 "3"
     */
    public static String versionByteToString(byte[] bytes) {
        // A long holds four unsigned bytes without going negative, so {0xFF, 0xFF, 0xFF, 0xFF}
        // gives "4294967295".
        long version = 0;
        for (int i = 0; i < bytes.length; i++) {
            version = (version << 8) | (bytes[i] & 0xFF);
        }
        return String.valueOf(version);
    }
}
