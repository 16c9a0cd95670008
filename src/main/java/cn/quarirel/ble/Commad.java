/*
 * Builds the lock's command frames: each public method picks a command code and a body, and frame
 * adds the length, checksum, escaping and end markers. The open command's body goes through
 * CipherUtil.encrypt, so it is encrypted only after CipherUtil.setKey has been given a key, such
 * as one from getKeys. inverted removes the escaping from received bytes, and stampToDate formats
 * second counts read from them.
 */
package cn.quarirel.ble;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 门锁蓝牙指令：帧 = 7E + 转义([长度][命令][数据][校验]) + 7F，
 * 校验使 长度+命令+数据+校验 之和为 0；7D/7E/7F 转义为 7D + (字节 ^ 0x20)
 */
public class Commad {

    private static final byte OPEN = (byte) 0xA1;
    private static final byte SYNC_KEYS = (byte) 0xA2;
    private static final byte RECORD_COUNT = (byte) 0xA6;
    private static final byte RECORD = (byte) 0xA7;
    private static final byte SET_TIME = (byte) 0xA8;
    private static final byte BROADCAST_INTERVAL = (byte) 0xAD;
    private static final byte SET_NAME = (byte) 0xAE;
    private static final byte READ_NAME = (byte) 0xBB;
    private static final byte READ_MAC = (byte) 0xBC;
    private static final byte RESET = (byte) 0x9F;

    /**
     * 由钥匙生成 16 字节的 AES 密钥（钥匙循环填满）
     */
    public static byte[] getKeys(byte[] key) {
        byte[] keys = new byte[16];
        for (int i = 0; i < keys.length; i++) {
            // The key repeats to fill 16 bytes, so a 6-byte key gives bytes 0-5, 0-5, 0-3; an
            // empty key throws ArithmeticException from % 0.
            keys[i] = key[i % key.length];
        }
        return keys;
    }

    /**
     * 开锁：[钥匙号 4][开锁方式 1][时间 4]，加密后发送
     */
    public static byte[] openCmd(int lockType, int openType, long time) {
        byte[] body = new byte[9];
        putInt(body, 0, lockType);
        body[4] = (byte) openType;
        // Only the low 32 bits of the time are kept, written big-endian at bytes 5-8.
        putInt(body, 5, (int) time);
        // Once a key is set, the 9-byte body is encrypted to 16 bytes, so the frame's length byte
        // reads 16.
        return frame(OPEN, CipherUtil.encrypt(body));
    }

    public static byte[] readRecordCount() {
        return frame(RECORD_COUNT, new byte[0]);
    }

    /**
     * 读取记录，data 为条数（高位在前）
     */
    public static byte[] readRecord(byte[] data) {
        return frame(RECORD, data);
    }

    /**
     * 设置锁的时间：[类型][当前秒数 4]
     */
    public static byte[] getTime(int type) {
        byte[] body = new byte[5];
        body[0] = (byte) type;
        // Unix time in seconds, cut to 32 bits.
        putInt(body, 1, (int) (System.currentTimeMillis() / 1000));
        return frame(SET_TIME, body);
    }

    public static byte[] resetBle() {
        return frame(RESET, new byte[0]);
    }

    public static byte[] setName(byte[] sn) {
        return frame(SET_NAME, sn);
    }

    public static byte[] getName() {
        return frame(READ_NAME, new byte[0]);
    }

    public static byte[] getMac() {
        return frame(READ_MAC, new byte[0]);
    }

    public static byte[] syncKeys(byte[] data) {
        return frame(SYNC_KEYS, data);
    }

    /**
     * 设置广播间隔（锁用默认值）
     */
    public static byte[] getBroadcastInval() {
        return frame(BROADCAST_INTERVAL, new byte[0]);
    }

    /**
     * 去转义：7D xx 还原为 xx ^ 0x20
     */
    public static byte[] inverted(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            // A 7D at the very end is copied as it stands; otherwise ++i moves to the next byte
            // and restores it, so 7D 5E becomes 7E.
            if (data[i] == 0x7D && i + 1 < data.length) {
                out.write(data[++i] ^ 0x20);
            } else {
                out.write(data[i]);
            }
        }
        return out.toByteArray();
    }

    /**
     * 秒数转日期字符串
     */
    public static String stampToDate(int time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The mask reads the seconds as unsigned before they are turned into milliseconds;
        // SimpleDateFormat formats them in the device's time zone.
        return format.format(new Date((time & 0xFFFFFFFFL) * 1000));
    }

    private static byte[] frame(byte cmd, byte[] data) {
        byte[] body = new byte[data.length + 3];
        // The length counts only the data and is stored in one byte, so it wraps for data longer
        // than 255 bytes.
        body[0] = (byte) data.length;
        body[1] = cmd;
        System.arraycopy(data, 0, body, 2, data.length);
        int sum = 0;
        for (int i = 0; i < body.length - 1; i++) {
            sum += body[i] & 0xFF;
        }
        // The checksum is the negated sum, so all body bytes add up to 0 mod 256: length 0 and
        // command 0xA6 give 0x5A.
        body[body.length - 1] = (byte) -sum;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (byte b : body) {
            // Escaping runs after the checksum, so it covers the checksum too: a checksum of 0x7E
            // is sent as 7D 5E.
            if (b == 0x7D || b == 0x7E || b == 0x7F) {
                out.write(0x7D);
                out.write(b ^ 0x20);
            } else {
                out.write(b);
            }
        }
        out.write(0x7F);
        return out.toByteArray();
    }

    private static void putInt(byte[] buf, int offset, int value) {
        // Writes the value big-endian, so 256 becomes 00 00 01 00.
        buf[offset] = (byte) (value >> 24);
        buf[offset + 1] = (byte) (value >> 16);
        buf[offset + 2] = (byte) (value >> 8);
        buf[offset + 3] = (byte) value;
    }
}
