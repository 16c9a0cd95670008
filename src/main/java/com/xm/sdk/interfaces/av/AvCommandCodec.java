/*
 * Builds the byte packets sent to a device and reads the header of each received AV packet, in
 * either a 24-byte framing or a legacy framing. Most methods turn their arguments into a JSON
 * object and return its text as bytes. A caller then wraps that body with buildJsonCommand or
 * buildPacket, or sends a bare header from buildCommandHeader. The static legacyFormat flag, set
 * by updateProtocolFormat, decides which framing those three builders and parseHeader use, so it
 * must be set before packets are built or parsed, and it applies to every caller in the process.
 * calculateFrameRate keeps its own static counters across calls to log per-second traffic and
 * frame gaps while debug reading is on.
 */
package com.xm.sdk.interfaces.av;

import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;
import com.xm.sdk.struct.stream.AVStreamHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes device commands and parses AV stream headers.
 */
public class AvCommandCodec {
    // Frame rate tracking for debug mode
    private static int netBytesPerSecond = 0;
    /**
     * Packets seen in the current one-second bucket; logged and cleared together with
     * netBytesPerSecond when the bucket changes.
     */
    private static int packetCounterPerSecond = 0;
    /**
     * Packet timestamp divided by 1000 for the current bucket; 0 means no packet has been counted
     * yet.
     */
    private static long lastSecondTimestamp = 0;
    /**
     * Frame number expected next; 0 means unset, so the next packet's frame number is adopted
     * without counting a loss.
     */
    private static int lastFrameIndex = 0;
    /**
     * Number of frame-number gaps seen; unlike the per-second counters it is cleared only by
     * resetLostFrameCount.
     */
    private static int lostFrames = 0;
    // Whether the legacy (old) protocol framing is used
    private static boolean legacyFormat;

    /**
     * Parse old protocol header.
     *
     * @return AVStreamHeader or null if the sign does not match
     */
    public static AVStreamHeader parseOldHeader(byte[] headData) {
        // Reads fixed offsets 0 to 21, so headData needs at least 22 bytes or System.arraycopy
        // throws ArrayIndexOutOfBoundsException; byte 4 is skipped, and the frame number and sign
        // of the result are not set here.
        AVStreamHeader info = new AVStreamHeader();
        byte[] data = new byte[4];
        
        // Sign
        System.arraycopy(headData, 0, data, 0, data.length);
        // A mismatched sign returns null before any other field is read, so callers must check the
        // result for null.
        if (MessageCodec.bytesToInt(data) != 0x55AA55AA) {
            XMLog.log(5, "get info error-->Parsing error");
            return null;
        }
        
        // Frame type (1 byte)
        data = new byte[1];
        System.arraycopy(headData, 5, data, 0, data.length);
        // Single bytes are stored without masking, so a value from 0x80 up comes out negative,
        // whereas parseHeader masks the frame type with 0xFF.
        info.m_FrameType = data[0];
        
        // Video frame model
        data = new byte[1];
        System.arraycopy(headData, 6, data, 0, data.length);
        info.m_VideoFrameModel = data[0];
        
        // Frame rate
        data = new byte[1];
        System.arraycopy(headData, 7, data, 0, data.length);
        info.m_AVFrameRate = data[0];
        
        // Resolution width (2 bytes)
        data = new byte[2];
        System.arraycopy(headData, 8, data, 0, data.length);
        // Width and height come from the two-byte fields at 8-9 and 10-11 through
        // MessageCodec.bytesToShort, whose byte order also governs the other multi-byte fields
        // read here.
        info.m_VideoResolution[0] = MessageCodec.bytesToShort(data);
        
        // Resolution height (2 bytes)
        data = new byte[2];
        System.arraycopy(headData, 10, data, 0, data.length);
        info.m_VideoResolution[1] = MessageCodec.bytesToShort(data);
        
        // Packet count (2 bytes)
        data = new byte[2];
        System.arraycopy(headData, 12, data, 0, data.length);
        info.m_PacketCnt = MessageCodec.bytesToShort(data);
        
        // Current packet number (2 bytes)
        data = new byte[2];
        System.arraycopy(headData, 14, data, 0, data.length);
        info.m_CurPacketNum = MessageCodec.bytesToShort(data);
        
        // Timestamp (4 bytes)
        data = new byte[4];
        System.arraycopy(headData, 16, data, 0, data.length);
        // The old layout carries a four-byte timestamp at 16-19, whereas parseHeader assembles
        // eight little-endian bytes at 16-23.
        info.m_TimeStamp = MessageCodec.bytesToInt(data);
        
        // Data length (2 bytes)
        data = new byte[2];
        System.arraycopy(headData, 20, data, 0, data.length);
        info.m_PacketDataSize = MessageCodec.bytesToShort(data);
        
        return info;
    }

    /**
     * Builds one section object for buildRecordPlanRequest holding the given value and the start
     * and end times; on JSONException the trace is printed and the object is returned with
     * whatever fields were added before the failure.
     */
    private static JSONObject buildTimeSection(String value, int enable, String startTime, String endTime) {
        JSONObject data = new JSONObject();
        try {
            data.put("", value);
            data.put("IsEnable", 1);
            data.put("StartTime", startTime);
            data.put("EndTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reset lost frame count.
     */
    public static void resetLostFrameCount() {
        // Only this call clears lostFrames; calculateFrameRate never resets it, so the logged
        // count keeps growing across seconds until this runs.
        lostFrames = 0;
    }

    /**
     * Calculate frame rate statistics for debug mode.
     */
    public static void calculateFrameRate(AVStreamHeader aVStreamTmpInfo, int dataLength) {
        // With debug reading off the method returns at once and leaves every counter untouched.
        if (!XMLog.readDebug)
            return;
        
        StringBuffer sb = new StringBuffer();
        // The first packet only opens a bucket; nothing is logged because no second has finished
        // yet.
        if (lastSecondTimestamp == 0) {
            lastSecondTimestamp = aVStreamTmpInfo.m_TimeStamp / 1000;
        } else if (lastSecondTimestamp != aVStreamTmpInfo.m_TimeStamp / 1000) {
            lastSecondTimestamp = aVStreamTmpInfo.m_TimeStamp / 1000;
            // The log holds the finished bucket's bytes in whole kilobytes (integer division, so
            // 1500 bytes shows as 1), its packet count and the running lost-frame count.
            sb.append("").append(netBytesPerSecond / 1024).append("").append("")
                    .append(packetCounterPerSecond).append("").append("")
                    .append(lostFrames);
            String content = sb.toString();
            XMLog.customLog(XMLog.LOGCAT_AUDIO_INFO, content);
            netBytesPerSecond = 0;
            packetCounterPerSecond = 0;
        }
        // The current packet is counted in the new bucket, after any log of the old one.
        netBytesPerSecond += dataLength;
        packetCounterPerSecond += 1;
        // lastFrameIndex holds the number expected next, because every call that does not resync
        // increments it. Example: expected 5, frame 5 arrives, expected becomes 6; if frame 8
        // arrives instead, lostFrames rises by one and expected becomes 9. A gap counts once
        // however many numbers were skipped, and a repeated number also counts, since it arrives
        // while the next one is expected.
        if (lastFrameIndex == 0) {
            lastFrameIndex = aVStreamTmpInfo.m_FrameNum;
        } else if (lastFrameIndex != aVStreamTmpInfo.m_FrameNum) {
            lastFrameIndex = aVStreamTmpInfo.m_FrameNum;
            lostFrames++;
            // Sets the expectation to the frame after the one just seen, then returns so the
            // shared increment below is not applied a second time.
            lastFrameIndex++;
            return;
        }
        lastFrameIndex++;
    }

    /**
     * Selects the legacy framing when the given id carries the expected prefix.
     */
    public static void updateProtocolFormat(String id) {
        // A null id selects the 24-byte framing; the flag stays until the next call and is read by
        // parseHeader, buildCommandHeader, buildJsonCommand and buildPacket.
        legacyFormat = id != null && id.startsWith("");
    }

    /**
     * Like the other JSON builders, encodes the object text with String.getBytes(), which uses the
     * platform default charset, and returns null if JSONException is thrown, so check the result
     * before passing it to buildJsonCommand.
     */
    public static  byte[] buildLanguageRequest(int language) {
        try {
            JSONObject data = new JSONObject();
            data.put("language", language);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildChannelResRequest(int channel, int res) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("res", res);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildTokenChannelRequest(int token, int value, int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("", value);
            data.put("channel", channel);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Start and end go under "starttime" and "endtime", the same keys buildRecordScheduleRequest
     * and buildModeScheduleRequest write.
     */
    public static  byte[] buildIrModeTimeRequest(int channel, int mode, int start, int end) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("irmode", mode);
            data.put("starttime", start);
            data.put("endtime", end);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each argument goes under its own key spelling: contrast as contrval, hue as hueval,
     * brightness as lumaval and saturation as satuval.
     */
    public static  byte[] buildImageAdjustRequest(int channel, int contrast, int hue, int brightness, int saturation) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("contrval", contrast);
            data.put("hueval", hue);
            data.put("lumaval", brightness);
            data.put("satuval", saturation);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The object is created outside the try, so a JSONException does not yield null: the bytes of
     * whatever fields were put before the failure are returned.
     */
    public static  byte[] buildPtzRequest(int channel, int area, int horizontal, int vertical, int zoom, int step) {
        JSONObject data = new JSONObject();
        try {
            data.put("channel", channel);
            data.put("area", area);
            data.put("horizontal", horizontal);
            data.put("vertical", vertical);
            data.put("zoom", zoom);
            data.put("step", step);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString().getBytes();
    }

    /**
     * Height is written under the key "hight"; the key text is exactly what goes into the body, so
     * changing it changes the payload.
     */
    public static  byte[] buildMotionDetectRequest(int channel, int width, int height, int startX, int startY, int endX, int endY, int sensitivity, int enable) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("width", width);
            data.put("hight", height);
            data.put("startx", startX);
            data.put("starty", startY);
            data.put("endx", endX);
            data.put("endy", endY);
            data.put("sensitivity", sensitivity);
            data.put("enable", enable);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * intervalTime is a long and is written as a JSON number without conversion.
     */
    public static  byte[] buildSnapshotRequest(int channel, int photoNum, int quality, long intervalTime, int width, int height) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("photonum", photoNum);
            data.put("quality", quality);
            data.put("intervalTime", intervalTime);
            data.put("width", width);
            data.put("height", height);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildArmingScheduleRequest(int channel, int type, JSONArray arr) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("type", type);
            data.put("arminglist", arr);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The date string is passed through unchanged, with no format check.
     */
    public static  byte[] buildRecordSearchRequest(int channel, String date, int type) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("date", date);
            data.put("type", type);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildFileInfoRequest(int channel, String dirName, String fileName) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("dirname", dirName);
            data.put("filename", fileName);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same fields as buildFileInfoRequest plus a type number.
     */
    public static  byte[] buildFileTypeRequest(int channel, String dirName, String fileName, int type) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("dirname", dirName);
            data.put("filename", fileName);
            data.put("type", type);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The usec field is always sent as 500.
     */
    public static  byte[] buildTimeSyncRequest(long sec, int usec, int zone, int istwelve) {
        try {
            JSONObject data = new JSONObject();
            data.put("sec", sec);
            data.put("usec", 500);
            data.put("zone", zone);
            data.put("istwelve", istwelve);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On JSONException this returns the bytes of an empty JSON object instead of null, so callers
     * always receive a body.
     */
    public static  byte[] buildUrlRequest(String urlStr, int type, int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("url", urlStr);
            data.put("type", type);
            data.put("channel", channel);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject().toString().getBytes();
    }

    public static  byte[] buildDirFileRequest(String dirName, String fileName) {
        try {
            JSONObject data = new JSONObject();
            data.put("dirname", dirName);
            data.put("filename", fileName);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The password goes as plain text in the "passwd" field of the JSON body.
     */
    public static  byte[] buildWifiConfigRequest(String ssid, String pwd, int auth, int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("ssid", ssid);
            data.put("passwd", pwd);
            data.put("authType", auth);
            data.put("channel", channel);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces one flat object with four string fields, username, random, auth and newpass,
     * encoded like the other builders.
     */
    public static  byte[] buildScheduleItem(String username, String random, String auth, String newPass) {
        try {
            JSONObject data = new JSONObject();
            data.put("username", username);
            data.put("random", random);
            data.put("auth", auth);
            data.put("newpass", newPass);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build an old-format command packet without body (16-byte header).
     */
    public static byte[] buildOldCommandHeader(short cmd) {
        // The 16 bytes hold the sign at 0-3, the command at 4-5, six zero bytes at 6-11 and a
        // four-byte length at 12-15, which is 0 because there is no body.
        byte[] sign = MessageCodec.intToBytes(0x55AA55AA);
        byte[] command = MessageCodec.shortToBytes(cmd);
        byte[] reserved = new byte[6];
        byte[] length = MessageCodec.intToBytes(0);
        byte[] packet = new byte[16];
        System.arraycopy(sign, 0, packet, 0, sign.length);
        System.arraycopy(command, 0, packet, 4, command.length);
        System.arraycopy(reserved, 0, packet, 6, reserved.length);
        System.arraycopy(length, 0, packet, 12, length.length);
        return packet;
    }

    /**
     * Build an old-format command packet: 16-byte header followed by the body.
     */
    public static byte[] buildOldJsonCommand(short cmd, byte[] body) {
        // body must not be null, because body.length is read first for this log line.
        XMLog.log("getStructJsonByte1--->" + body.length);
        byte[] sign = MessageCodec.intToBytes(0x55AA55AA);
        byte[] command = MessageCodec.shortToBytes(cmd);
        byte[] reserved = new byte[6];
        // The length takes four bytes here but only two in the 24-byte framing, so old-format
        // bodies are not cut to 16 bits.
        byte[] length = MessageCodec.intToBytes(body.length);
        // Example: a 30-byte body gives a 46-byte packet with the body copied from offset 16.
        byte[] packet = new byte[body.length + 16];
        System.arraycopy(sign, 0, packet, 0, sign.length);
        System.arraycopy(command, 0, packet, 4, command.length);
        System.arraycopy(reserved, 0, packet, 6, reserved.length);
        System.arraycopy(length, 0, packet, 12, length.length);
        System.arraycopy(body, 0, packet, 16, body.length);
        return packet;
    }

    /**
     * Parse AV stream header, using the old layout when the legacy format is selected.
     *
     * @return AVStreamHeader or null if parsing failed
     */
    public static AVStreamHeader parseHeader(byte[] headData) {
        // The flag is checked first, so once legacyFormat is set every header goes through the old
        // layout, which also returns null on a bad sign. On this path headData needs at least 24
        // bytes, since the timestamp is read from 16-23.
        if (legacyFormat) {
            return parseOldHeader(headData);
        }
        AVStreamHeader info = new AVStreamHeader();
        byte[] data = new byte[4];
        
        // Sign
        System.arraycopy(headData, 0, data, 0, data.length);
        info.m_Sign = MessageCodec.bytesToInt(data);
        if (info.m_Sign != 0x55AA55AA) {
            XMLog.log(5, "get info error-->Parsing error");
            return null;
        }
        
        // Frame type (1 byte)
        data = new byte[1];
        System.arraycopy(headData, 5, data, 0, data.length);
        // Masking with 0xFF keeps the frame type in 0-255, so the video check below sees the
        // unsigned value.
        info.m_FrameType = data[0] & 0xFF;
        
        // Frame number (2 bytes)
        data = new byte[2];
        System.arraycopy(headData, 6, data, 0, data.length);
        // The frame number at 6-7 is masked to 0-65535; calculateFrameRate compares it with its
        // expected next number.
        info.m_FrameNum = MessageCodec.bytesToShort(data) & 0xFFFF;
        
        // Frame rate (low 6 bits)
        data = new byte[1];
        // Byte 15 is shared: its low six bits give the frame rate (0-63), and it is also the
        // second byte of the command read from 14-15 below.
        System.arraycopy(headData, 15, data, 0, data.length);
        info.m_AVFrameRate = data[0] & 0x3F;
        
        // Timestamp (8 bytes, little endian)
        long time = 0;
        // Eight bytes at 16-23 are assembled least significant first. Each byte is shifted into
        // place and masked with 255 shifted the same way, which strips the sign extension of
        // negative bytes. Example: bytes 0x10 and 0x27 followed by six zeros give 0x2710, that is
        // 10000.
        data = new byte[8];
        System.arraycopy(headData, 16, data, 0, 8);
        for (int i = 0; i < 8; ++i) {
            int shift = i << 3;
            time |= (long) data[i + 0] << shift & 255L << shift;
        }
        info.m_TimeStamp = time;
        
        // Video frame: model and resolution
        if (info.m_FrameType == 1) {
            // Only for frame type 1, byte 14 splits into the video frame model in the high nibble
            // and a resolution code in the low nibble passed to setResolution; 0x23 gives model 2
            // and code 3. m_VideoType is set to -1 only on this path.
            byte[] byte4 = new byte[1];
            System.arraycopy(headData, 14, byte4, 0, byte4.length);
            info.m_VideoFrameModel = (byte4[0] & 0xF0) >> 4;
            // Resolution type
            info.setResolution(byte4[0] & 0x0F);
            info.m_VideoType = -1;
        }
        
        data = new byte[2];
        // Command number (14-15)
        System.arraycopy(headData, 14, data, 0, data.length);
        // The command is read from 14-15 for every frame type, so for video frames it overlaps the
        // model and resolution byte and the frame-rate byte.
        info.m_Cmd = MessageCodec.bytesToShort(data);
        
        data = new byte[2];
        // Packet count (8-9)
        System.arraycopy(headData, 8, data, 0, data.length);
        // Packet count at 8-9 and current packet number at 10-11 are the fields that
        // buildCommandHeader, buildJsonCommand and buildPacket each write as 1.
        info.m_PacketCnt = MessageCodec.bytesToShort(data);
        
        data = new byte[2];
        // Current packet number (10-11)
        System.arraycopy(headData, 10, data, 0, data.length);
        info.m_CurPacketNum = MessageCodec.bytesToShort(data);
        
        data = new byte[2];
        // Data length (12-13)
        System.arraycopy(headData, 12, data, 0, data.length);
        // Masking keeps the data length in 0-65535, the range of the two-byte length the builders
        // write.
        info.m_PacketDataSize = MessageCodec.bytesToShort(data) & 0xFFFF;
        
        return info;
    }

    public static  byte[] buildModeRequest(int mode) {
        try {
            JSONObject data = new JSONObject();
            data.put("mode", mode);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the same two keys as buildChannelResRequest, "channel" and "res".
     */
    public static  byte[] buildChannelValueRequest(int channel, int res) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("res", res);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One of the few builders without a channel field; all three flags go into a single object.
     */
    public static  byte[] buildRecordTypesRequest(int allTimeRecord, int alarmRecord, int manualRecord) {
        try {
            JSONObject data = new JSONObject();
            data.put("alltimerecord", allTimeRecord);
            data.put("alarmrecord", alarmRecord);
            data.put("manualrecord", manualRecord);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildRecordScheduleRequest(int channel, int recMode, int startTime, int endTime) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("recmode", recMode);
            data.put("starttime", startTime);
            data.put("endtime", endTime);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildDomainRequest(String domain) {
        try {
            JSONObject data = new JSONObject();
            data.put("domain", domain);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build a command packet without body (24-byte header).
     */
    public static byte[] buildCommandHeader(short cmd) {
        // In the 24-byte layout byte 4 stays zero, byte 5 carries frame type -32, packet count and
        // number are both 1, the length is 0 and the command sits at 14-15. Bytes 16-23, where
        // parseHeader reads a timestamp, stay zero.
        if (legacyFormat) {
            return buildOldCommandHeader(cmd);
        }
        byte[] sign = MessageCodec.intToBytes(0x55AA55AA);
        byte[] frameType = {-32};
        byte[] packetCount = MessageCodec.shortToBytes((short) 1);
        byte[] packetNum = MessageCodec.shortToBytes((short) 1);
        byte[] length = MessageCodec.shortToBytes((short) 0);
        byte[] command = MessageCodec.shortToBytes(cmd);
        byte[] packet = new byte[24];
        System.arraycopy(sign, 0, packet, 0, sign.length);
        System.arraycopy(frameType, 0, packet, 5, 1);
        System.arraycopy(packetCount, 0, packet, 8, packetCount.length);
        System.arraycopy(packetNum, 0, packet, 10, packetNum.length);
        System.arraycopy(length, 0, packet, 12, length.length);
        System.arraycopy(command, 0, packet, 14, command.length);
        return packet;
    }

    /**
     * Build a command packet: 24-byte header followed by the body.
     */
    public static byte[] buildJsonCommand(short cmd, byte[] body) {
        if (legacyFormat) {
            return buildOldJsonCommand(cmd, body);
        }
        byte[] sign = MessageCodec.intToBytes(0x55AA55AA);
        byte[] frameType = {-32};
        byte[] packetCount = MessageCodec.shortToBytes((short) 1);
        byte[] packetNum = MessageCodec.shortToBytes((short) 1);
        // The cast keeps only the low 16 bits of the body length: a 70000-byte body records 4464,
        // so the header length matches the body only below 65536 bytes.
        byte[] length = MessageCodec.shortToBytes((short) body.length);
        byte[] command = MessageCodec.shortToBytes(cmd);
        byte[] packet = new byte[body.length + 24];
        System.arraycopy(sign, 0, packet, 0, sign.length);
        System.arraycopy(frameType, 0, packet, 5, 1);
        System.arraycopy(packetCount, 0, packet, 8, packetCount.length);
        System.arraycopy(packetNum, 0, packet, 10, packetNum.length);
        System.arraycopy(length, 0, packet, 12, length.length);
        System.arraycopy(command, 0, packet, 14, command.length);
        // The body starts at 24, after the zero bytes at 16-23, and the packet is exactly
        // body.length + 24 bytes.
        System.arraycopy(body, 0, packet, 24, body.length);
        return packet;
    }

    public static  byte[] buildChannelRequest(int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildBitrateRequest(int channel, int bitrate) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("bitrate", bitrate);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildModeTimeRequest(int channel, int mode, int time) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("mode", mode);
            data.put("time", time);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildModeScheduleRequest(int channel, int mode, int startTime, int endTime) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("mode", mode);
            data.put("starttime", startTime);
            data.put("endtime", endTime);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build an old-format packet: 12-byte header followed by the body.
     */
    public static byte[] buildOldPacket(byte[] body) {
        // The 12-byte header holds a two-byte sign at 0-1, the two-byte body length at 2-3, four
        // zero bytes, a version byte of 1 at 8 and three zero bytes at 9-11. Unlike the command
        // builders it carries no command number; buildPacket returns this form when legacyFormat
        // is set.
        byte[] packet = new byte[body.length + 12];
        byte[] sign = MessageCodec.shortToBytes((short) 23205);
        // As in buildJsonCommand, the cast keeps only the low 16 bits of the body length.
        byte[] length = MessageCodec.shortToBytes((short) body.length);
        byte[] reserved = new byte[4];
        byte[] version = {1};
        byte[] padding = new byte[3];
        System.arraycopy(sign, 0, packet, 0, sign.length);
        System.arraycopy(length, 0, packet, 2, length.length);
        System.arraycopy(reserved, 0, packet, 4, reserved.length);
        System.arraycopy(version, 0, packet, 8, version.length);
        System.arraycopy(padding, 0, packet, 9, padding.length);
        System.arraycopy(body, 0, packet, 12, body.length);
        return packet;
    }

    /**
     * Builds a plan for a single channel: one entry under VideoRecordList with the given
     * ChannelOpen, StreamLvl and IsAllTheTime both 0, and seven sections from buildTimeSection
     * added in order, plus VideoRecClose 0. A JSONException yields null.
     */
    public static  byte[] buildRecordPlanRequest(int channelOpen) {
        try {
            JSONObject data = new JSONObject();
            JSONObject channelData = new JSONObject();
            JSONArray recordList = new JSONArray();
            JSONArray sections = new JSONArray();
            channelData.put("ChannelOpen", channelOpen);
            channelData.put("StreamLvl", 0);
            channelData.put("IsAllTheTime", 0);
            sections.put(buildTimeSection("", 1, "", ""));
            sections.put(buildTimeSection("", 1, "", ""));
            sections.put(buildTimeSection("", 1, "", ""));
            sections.put(buildTimeSection("", 1, "", ""));
            sections.put(buildTimeSection("", 1, "", ""));
            sections.put(buildTimeSection("", 1, "", ""));
            sections.put(buildTimeSection("", 1, "", ""));
            channelData.put("", sections);
            recordList.put(channelData);
            data.put("VideoRecordList", recordList);
            data.put("VideoRecClose", 0);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildMirrorModeRequest(int channel, int mirrorMode) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("mirrormode", mirrorMode);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildAlarmRequest(int channel, int value, int alarmNo) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("", value);
            data.put("alarmno", alarmNo);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Build a data packet: 24-byte header followed by the body.
     */
    public static byte[] buildPacket(byte[] body) {
        // Same layout as buildJsonCommand but with frame type 16 and no command: bytes 14-15 stay
        // zero, so parseHeader reads command 0 from such a packet.
        if (legacyFormat) {
            return buildOldPacket(body);
        }
        byte[] sign = MessageCodec.intToBytes(0x55AA55AA);
        byte[] frameType = {16};
        byte[] packetCount = MessageCodec.shortToBytes((short) 1);
        byte[] packetNum = MessageCodec.shortToBytes((short) 1);
        byte[] length = MessageCodec.shortToBytes((short) body.length);
        byte[] packet = new byte[body.length + 24];
        System.arraycopy(sign, 0, packet, 0, sign.length);
        System.arraycopy(frameType, 0, packet, 5, 1);
        System.arraycopy(packetCount, 0, packet, 8, packetCount.length);
        System.arraycopy(packetNum, 0, packet, 10, packetNum.length);
        System.arraycopy(length, 0, packet, 12, length.length);
        System.arraycopy(body, 0, packet, 24, body.length);
        return packet;
    }

    public static  byte[] buildChannelQueryRequest(int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildIrModeRequest(int channel, int irMode) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("irmode", irMode);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildChannelOptionRequest(int channel, int value) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("", value);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildSensitivityRequest(int channel, int sensitivity) {
        try {
            JSONObject variableData = new JSONObject();
            variableData.put("channel", channel);
            variableData.put("sensitivity", sensitivity);
            return variableData.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildEnableRequest(int channel, int enable) {
        try {
            JSONObject object = new JSONObject();
            object.put("channel", channel);
            object.put("enable", enable);
            return object.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildChannelFieldRequest(int channel, int value) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("", value);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildTypeChannelRequest(int type, int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("type", type);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildModeChannelRequest(int mode, int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("mode", mode);
            data.put("channel", channel);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * As in buildPtzRequest, the object lives outside the try, so a JSONException returns the
     * partial object's bytes instead of null.
     */
    public static  byte[] buildAreaRequest(int channel, int area) {
        JSONObject data = new JSONObject();
        try {
            data.put("channel", channel);
            data.put("area", area);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString().getBytes();
    }

    /**
     * Takes value first and channel second, the reverse of buildChannelEntryRequest's parameter
     * order.
     */
    public static  byte[] buildChannelParamRequest(int value, int channel) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("", value);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildChannelEntryRequest(int channel, int value) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("", value);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildAlarmTimeRequest(int channel, int alarmTime) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("alarmtime", alarmTime);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildRecordAiFlagRequest(int channel, int recAiFlag) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("recaiflag", recAiFlag);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildCircFlagRequest(int channel, int circFlag) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("circflag", circFlag);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The threshold goes under the short key "sadthr".
     */
    public static  byte[] buildSadThresholdRequest(int channel, int sadThreshold) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("sadthr", sadThreshold);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildRecordTimeRequest(int channel, int recordTime) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("recordtime", recordTime);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * channelNr goes under "channel" and recordMode under "recmode".
     */
    public static  byte[] buildChannelSettingRequest(int channelNr, int recordMode) {
        try {
            JSONObject res = new JSONObject();
            res.put("channel", channelNr);
            res.put("recmode", recordMode);
            return res.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  byte[] buildChannelItemRequest(int channel, int mode) {
        try {
            JSONObject json = new JSONObject();
            json.put("channel", channel);
            json.put("mode", mode);
            return json.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like the other builders here, returns null on JSONException, so a caller must check the
     * result before framing it.
     */
    public static  byte[] buildChannelPropertyRequest(int channel, int value) {
        try {
            JSONObject data = new JSONObject();
            data.put("channel", channel);
            data.put("", value);
            return data.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
