// Stand-in for the IP-camera SDK's IO control definitions (com.tutk.IOTC.AVIOCTRLDEFs): the
// structs the app reads from camera replies and the builders of request payloads, all in the
// camera's little-endian byte layout.
package com.tutk.IOTC;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class AVIOCTRLDEFs {

    private static byte[] channelReq(int channel, int size) {
        byte[] result = new byte[size];
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
        return result;
    }

    /** One stream the camera offers: 8 bytes, index and channel as little-endian shorts. */
    public static class SStreamDef implements Serializable {
        public int index;
        public int channel;

        public SStreamDef(byte[] data) {
            index = Packet.byteArrayToShort_Little(data, 0);
            channel = Packet.byteArrayToShort_Little(data, 2);
        }
    }

    /** Date and time as the camera sends it (UTC): year short, month, day, weekday, hour, minute, second. */
    public static class STimeDay {
        public short year;
        public byte month;
        public byte day;
        public byte wday;
        public byte hour;
        public byte minute;
        public byte second;

        public STimeDay(byte[] data) {
            year = Packet.byteArrayToShort_Little(data, 0);
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        public long getTimeInMillis() {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.set(year, month - 1, day, hour, minute, second);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }

        public byte[] toByteArray() {
            byte[] result = new byte[8];
            System.arraycopy(Packet.shortToByteArray_Little(year), 0, result, 0, 2);
            result[2] = month;
            result[3] = day;
            result[4] = wday;
            result[5] = hour;
            result[6] = minute;
            result[7] = second;
            return result;
        }

        public static byte[] parseContent(long millis) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(millis);
            byte[] result = new byte[8];
            System.arraycopy(Packet.shortToByteArray_Little((short) cal.get(Calendar.YEAR)), 0, result, 0, 2);
            result[2] = (byte) (cal.get(Calendar.MONTH) + 1);
            result[3] = (byte) cal.get(Calendar.DAY_OF_MONTH);
            result[4] = (byte) (cal.get(Calendar.DAY_OF_WEEK) - 1);
            result[5] = (byte) cal.get(Calendar.HOUR_OF_DAY);
            result[6] = (byte) cal.get(Calendar.MINUTE);
            result[7] = (byte) cal.get(Calendar.SECOND);
            return result;
        }
    }

    /** One event record of a 793 reply: STimeDay, event type, status, 2 reserved bytes. */
    public static class SAvEvent {
        public static int getTotalSize() {
            return 12;
        }
    }

    /** One access point of an 833 reply: ssid[32], mode, enctype, signal, status. */
    public static class SWifiAp {
        public byte[] ssid;
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;

        public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
            this.ssid = ssid;
            this.mode = mode;
            this.enctype = enctype;
            this.signal = signal;
            this.status = status;
        }

        public static int getTotalSize() {
            return 36;
        }
    }

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlSetDevRebootReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    public static class SMsgAVIoctrlGetStreamCtrlReq {
        public static byte[] parseContent(int channel) {
            return channelReq(channel, 8);
        }
    }

    /** channel int, quality byte, 3 reserved bytes. */
    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] result = channelReq(channel, 8);
            result[4] = quality;
            return result;
        }
    }

    public static class SMsgAVIoctrlGetMotionDetectReq {
        public static byte[] parseContent(int channel) {
            return channelReq(channel, 8);
        }
    }

    /** channel int, sensitivity int (0-100). */
    public static class SMsgAVIoctrlSetMotionDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            byte[] result = channelReq(channel, 8);
            System.arraycopy(Packet.intToByteArray_Little(sensitivity), 0, result, 4, 4);
            return result;
        }
    }

    /** channel int, record type int, 4 reserved bytes. */
    public static class SMsgAVIoctrlSetRecordReq {
        public static byte[] parseContent(int channel, int recordType) {
            byte[] result = channelReq(channel, 12);
            System.arraycopy(Packet.intToByteArray_Little(recordType), 0, result, 4, 4);
            return result;
        }
    }

    public static class SMsgAVIoctrlGetVideoModeReq {
        public static byte[] parseContent(int channel) {
            return channelReq(channel, 8);
        }
    }

    /** channel int, mode byte (0 normal, 1 flip, 2 mirror, 3 both), 3 reserved bytes. */
    public static class SMsgAVIoctrlSetVideoModeReq {
        public static byte[] parseContent(int channel, byte mode) {
            byte[] result = channelReq(channel, 8);
            result[4] = mode;
            return result;
        }
    }

    /** oldpasswd[32], newpasswd[32]. */
    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPwd, String newPwd) {
            byte[] result = new byte[64];
            byte[] oldBytes = oldPwd.getBytes();
            byte[] newBytes = newPwd.getBytes();
            System.arraycopy(oldBytes, 0, result, 0, Math.min(oldBytes.length, 32));
            System.arraycopy(newBytes, 0, result, 32, Math.min(newBytes.length, 32));
            return result;
        }
    }

    /** ssid[32], password[32], mode, enctype, 10 reserved bytes. */
    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            byte[] result = new byte[76];
            System.arraycopy(ssid, 0, result, 0, Math.min(ssid.length, 32));
            System.arraycopy(password, 0, result, 32, Math.min(password.length, 32));
            result[64] = mode;
            result[65] = enctype;
            return result;
        }
    }

    /** cbSize int, support flag int, GMT difference int (minutes), time zone name[256]. */
    public static class SMsgAVIoctrlTimeZone {
        public static byte[] parseContent() {
            return parseContent(268, 0, 0, new byte[256]);
        }

        public static byte[] parseContent(int cbSize, int isSupport, int gmtDiff, byte[] timeZone) {
            byte[] result = new byte[268];
            System.arraycopy(Packet.intToByteArray_Little(cbSize), 0, result, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(isSupport), 0, result, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(gmtDiff), 0, result, 8, 4);
            System.arraycopy(timeZone, 0, result, 12, Math.min(timeZone.length, 256));
            return result;
        }
    }

    /** time stamp int (seconds), time zone offset int (minutes). */
    public static class SMsgAVIoctrlSetTime {
        public static byte[] parseContent(int timeStamp, int totalMinute) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(timeStamp), 0, result, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(totalMinute), 0, result, 4, 4);
            return result;
        }
    }

    /** flag int (0 ask for update, 1 start update), 4 reserved bytes. */
    public static class SMsgAVIoctrlGetUpdateReq {
        public static byte[] parseContent(int flag) {
            return channelReq(flag, 8);
        }
    }

    /** channel int, start STimeDay, end STimeDay, event type, status, 2 reserved bytes. */
    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
            byte[] result = channelReq(channel, 24);
            System.arraycopy(STimeDay.parseContent(startTime), 0, result, 4, 8);
            System.arraycopy(STimeDay.parseContent(endTime), 0, result, 12, 8);
            result[20] = event;
            result[21] = status;
            return result;
        }
    }

    /** channel int, command int, parameter int, event time STimeDay, 4 reserved/extra bytes. */
    public static class SMsgAVIoctrlEditfileReq {
        public static byte[] parseContent(int channel, int command, int param, byte[] time, int extra) {
            byte[] result = channelReq(channel, 24);
            System.arraycopy(Packet.intToByteArray_Little(command), 0, result, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(param), 0, result, 8, 4);
            System.arraycopy(time, 0, result, 12, Math.min(time.length, 8));
            System.arraycopy(Packet.intToByteArray_Little(extra), 0, result, 20, 4);
            return result;
        }
    }

    /** download flag int, 4 reserved bytes. */
    public static class SMsgAVIoctrlDownloadFileReq {
        public static byte[] parseContent(int flag) {
            return channelReq(flag, 8);
        }
    }
}
