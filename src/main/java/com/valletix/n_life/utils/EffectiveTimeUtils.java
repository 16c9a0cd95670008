/*
 * Decodes a door lock's six-byte time field into display text.
 */
package com.valletix.n_life.utils;

/**
 * 门锁时间字段的解码
 */
public class EffectiveTimeUtils {

    /**
     * 6字节时间（年-2000、月、日、时、分、秒）转为 "yyyy-MM-dd HH:mm:ss"
     */
    public static String byteToTime(byte[] bytes) {
        // A year byte of n prints as 2000 + n, and an array shorter than six bytes throws.
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", 2000 + bytes[0], bytes[1], bytes[2],
                bytes[3], bytes[4], bytes[5]);
    }
}
