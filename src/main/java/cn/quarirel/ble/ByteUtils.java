/*
 * Converts between byte arrays, lowercase hex text and numbers for the BLE code, reading
 * multi-byte values in either byte order. Every method is static and keeps no state, so the
 * methods can be called in any order.
 */
package cn.quarirel.ble;

/**
 * 字节与十六进制字符串的转换
 */
public class ByteUtils {

    /**
     * 字节数组转小写十六进制字符串（帧解析按小写查找 7e/7f）
     */
    public static String bytesToHexString(byte[] src) {
        // A null array gives null, not an empty string.
        if (src == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            // Masking with 0xFF makes the byte unsigned, so (byte) 0xF3 gives "f3" rather than
            // "fffffff3".
            String hex = Integer.toHexString(b & 0xFF);
            // Pads one-digit values, so 0x0A becomes "0a" and each byte always takes two
            // characters.
            if (hex.length() < 2) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 十六进制字符串转字节数组，大小写均可
     */
    public static byte[] hexStr2Bytes(String src) {
        // Two characters make one byte, so a trailing odd character is dropped: "abc" gives the
        // single byte 0xab.
        int len = src.length() / 2;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            // Text that is not hex throws NumberFormatException; "ff" parses to 255 and is
            // narrowed to the byte -1.
            ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
        }
        return ret;
    }

    /**
     * 倒序，返回新数组
     */
    public static byte[] reverse(byte[] src) {
        byte[] ret = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            ret[i] = src[src.length - 1 - i];
        }
        return ret;
    }

    /**
     * 高位在前，最多取 8 个字节
     */
    public static long bytes2Long(byte[] src) {
        long value = 0;
        for (int i = 0; i < src.length && i < 8; i++) {
            // Each step shifts the value left one byte and ORs in the next unsigned byte, so
            // {0x01, 0x02} gives 258; an empty array gives 0.
            value = (value << 8) | (src[i] & 0xFF);
        }
        return value;
    }

    /**
     * 低位在前的 2 字节
     */
    public static short getShort(byte[] src, int index) {
        // The byte at index is the low half, so {0x34, 0x12} gives 0x1234; a high byte of 0x80 or
        // more gives a negative short.
        return (short) (((src[index + 1] & 0xFF) << 8) | (src[index] & 0xFF));
    }

    /**
     * 高位在前的 4 字节
     */
    public static int bytesToInt2(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24)
                | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8)
                | (src[offset + 3] & 0xFF);
    }
}
