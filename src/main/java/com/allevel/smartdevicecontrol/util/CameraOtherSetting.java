package com.allevel.smartdevicecontrol.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Payloads of the camera's vendor IO-control commands. Each payload starts with the command byte
 * (APP_GET_CMD to read the setting, APP_SET_CMD to change it) and carries the value in byte 1,
 * where the camera's reply carries it too. Numbers are little-endian.
 */
public class CameraOtherSetting {

    public static class parsecommand {

        public static final int APP_GET_CMD = 0;
        public static final int APP_SET_CMD = 1;

        private static byte[] cmdValue(byte cmd, byte value) {
            return new byte[]{cmd, value, 0, 0};
        }

        /**
         * 24605: guard schedule. mode 1 all day, 2 none, 3 day, 4 night, 5 custom; start and stop
         * are minutes of the day at bytes 4 and 6.
         */
        public static byte[] SAlleVelTakecareTimeContent(byte cmd, byte mode, byte enable, short start, short stop) {
            ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(cmd).put(mode).put(enable).put((byte) 0);
            buffer.putShort(start).putShort(stop);
            return buffer.array();
        }

        /**
         * 24607: night vision, 1 auto, 2 on, 3 off.
         */
        public static byte[] SAlleVelIRFreeCtrlContent(byte cmd, byte mode) {
            return cmdValue(cmd, mode);
        }

        /**
         * 24609: what an alarm pushes, 1 a picture, 2 a video.
         */
        public static byte[] SAlleVelWarningPushCtrlContent(byte cmd, byte mode) {
            return cmdValue(cmd, mode);
        }

        /**
         * 24611: smart voice on or off.
         */
        public static byte[] SAlleVelSmartVoiceCtrlContent(byte cmd, byte value) {
            return cmdValue(cmd, value);
        }

        /**
         * 24613: status light on or off.
         */
        public static byte[] SAlleVelStatusLedCtrlContent(byte cmd, byte value) {
            return cmdValue(cmd, value);
        }

        /**
         * 24615: voice prompts, one bit per prompt, as a short at byte 2.
         */
        public static byte[] SAlleVelStatusVoiceTipCtrlContent(byte cmd, int mask) {
            ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(cmd).put((byte) 0).putShort((short) mask);
            return buffer.array();
        }

        /**
         * 24627: infrared motion sensor (PIR) on or off.
         */
        public static byte[] SAlleVelStatusPIRCtrlContent(byte cmd, byte value) {
            return cmdValue(cmd, value);
        }

        /**
         * 8388: the push server the camera reports alarms to. 96 bytes: server address (64,
         * zero-padded), server name (24), port (int) and type (int, 0 to read, 1 to set). The
         * camera answers with a 4-byte result followed by its stored setting in this layout.
         */
        public static byte[] parseContent(int type, String serverAddr, String serverName, int port) {
            ByteBuffer buffer = ByteBuffer.allocate(96).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(fixed(serverAddr, 64));
            buffer.put(fixed(serverName, 24));
            buffer.putInt(port);
            buffer.putInt(type);
            return buffer.array();
        }

        private static byte[] fixed(String text, int length) {
            byte[] field = new byte[length];
            if (text != null) {
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length - 1));
            }
            return field;
        }
    }
}
