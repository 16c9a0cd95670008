/*
 * Routes device replies to app callbacks and builds the byte messages sent to the device. Each
 * incoming reply has an integer code and a JSONObject, and is passed to one callback of the
 * StreamListener given at construction. The static helpers build outbound JSON request bodies as
 * bytes, convert little-endian shorts and ints, hash text with MD5 and turn raw RGB pixels into
 * JPEG bytes. Replies enter through dispatchDeviceCmd, which tries a table for certain device-id
 * prefixes before the shared table in dispatchCmd, or through dispatchPush, which forwards any
 * code. The listener is the only state, and the static helpers need no instance.
 */
package com.xm.sdk.protocol;

import android.graphics.Bitmap;

import com.xm.sdk.interfaces.av.StreamListener;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCodec {
    /**
     * Every dispatch method calls this without a null check, so a null listener makes the first
     * dispatched reply throw NullPointerException.
     */
    private StreamListener listener;

    public MessageCodec(StreamListener streamListener) {
        listener = streamListener;
    }

    /**
     * Shared code table: each listed code calls exactly one listener callback with the JSON
     * unchanged, and the switch order does not matter because case labels are distinct. Codes
     * 5001, 5002 and any unlisted code are dropped with no callback and no error, so a reply whose
     * code is missing here is silently lost.
     */
    private void dispatchCmd(int cmd, JSONObject jsonObject) {
        switch (cmd){
            case 12:
                listener.onxMP2P_CMD_SET_OPT_CHANNEL(jsonObject);
                break;
            case 318:
                listener.onxMP2P_CMD_GET_PLANRECORDINFO(jsonObject);
                break;
            case 317:
                listener.onxMP2P_CMD_SET_PLANRECORDINFO(jsonObject);
                break;
            case 320:
                listener.onxMP2P_CMD_GET_VIDEOMODE(jsonObject);
                break;
            case 319:
                listener.onxMP2P_CMD_SET_VIDEOMODE(jsonObject);
                break;
            case 322:
                listener.onGetCameraClarityProcResult(jsonObject);
                break;
            case 321:
                listener.onSetCameraClarityProcResult(jsonObject);
                break;
            case 324:
                listener.onxMP2P_CMD_GET_VIDEOAREAPTZ(jsonObject);
                break;
            case 323:
                listener.onxMP2P_CMD_SET_VIDEOAREAPTZ(jsonObject);
                break;
            case 100:
                listener.onGetDeviceInformationProcResult(jsonObject);
                break;
            case 101:
                listener.onGetCameraBatteryProcResult(jsonObject);
                break;
            case 102:
                listener.onGetSDCardInformationProcResult(jsonObject);
                break;
            case 103:
                listener.onGetCameraInfoProcResult(jsonObject);
                break;
            case 104:
                listener.onGetRecordFileCfgLenProcResult(jsonObject);
                break;
            case 105:
                listener.onGetMotionDetectParamProcResult(jsonObject);
                break;
            case 106:
                listener.onGetMotionDetectStatusProcResult(jsonObject);
                break;
            case 107:
                listener.onGetArmingInfoProcResult(jsonObject);
                break;
            case 108:
                listener.onGetArmStatusProcResult(jsonObject);
                break;
            case 109:
                listener.onGetMirrorModeProcResult(jsonObject);
                break;
            case 110:
                listener.onGetIRModeProcResult(jsonObject);
                break;
            case 111:
                listener.onGetPIRSwitchProcResult(jsonObject);
                break;
            case 112:
                listener.onGetPIRSensitivityProcResult(jsonObject);
                break;
            case 113:
                listener.onGetCameraLockStatusProcResult(jsonObject);
                break;
            case 115:
                listener.onGetUpdateStatusProcResult(jsonObject);
                break;
            case 116:
                listener.onSearchRecordDateListProcResult(jsonObject);
                break;
            case 117:
                listener.onSearchRecordFileListProcResult(jsonObject);
                break;
            case 118:
                listener.onStartFetchRecThumbProcResult(jsonObject);
                break;
            case 119:
                listener.onStopFetchRecThumbProcResult(jsonObject);
                break;
            case 120:
                listener.onDeleteRecFileofStorageProcResult(jsonObject);
                break;

            case 200:
                listener.onPlayDeviceRecordVideoProcResult(jsonObject);
                break;
            case 201:
                listener.onPlayRecViewCtrlProcResult(jsonObject);
                break;

            case 300:
                listener.onSetToneLanguageProcResult(jsonObject);
                break;
            case 301:
                listener.onChangeDevicePasswordProcResult(jsonObject);
                break;
            case 302:
                listener.onFormatSDCardProcResult(jsonObject);
                break;
            case 303:
                listener.onSetRecFileLengthByTimeProcResult(jsonObject);
                break;
            case 304:
                listener.onSetMotionDetectParamProcResult(jsonObject);
                break;
            case 305:
                listener.onSetResolutionProcResult(jsonObject);
                break;
            case 306:
                listener.onSetBitRateProcResult(jsonObject);
                break;
            case 307:
                listener.onSetMirrorModeProcResult(jsonObject);
                break;
            case 308:
                listener.onSetIRModeProcResult(jsonObject);
                break;
            case 309:
                listener.onSetPIRSwitchProcResult(jsonObject);
                break;
            case 310:
                listener.onSetPIRSensitivityProcResult(jsonObject);
                break;
            case 311:
                listener.onSetArmingInfoProcResult(jsonObject);
                break;
            case 312:
                listener.onConfigWIFIProcResult(jsonObject);
                break;
            case 313:
                listener.onSyncDevicetimeProcResult(jsonObject);
                break;
            case 314:
                listener.onRebootDeviceProcResult(jsonObject);
                break;
            case 347:
                listener.onSetOSDDisplayProcResult(jsonObject);
                break;
            case 350:
                listener.onSetCorridorLightsSwitchProcResult(jsonObject);
                break;
            case 1000:
                listener.onFactoryDeviceProcResult(jsonObject);
                break;
            case 1001:
                listener.onClearCameraMatchInfoProcResult(jsonObject);
                break;
            case 1002:
                listener.onNotifyGateWayNewVersionProcResult(jsonObject);
                break;
            case 333:
                listener.onSetAudioRecCalFlagProcResult(jsonObject);
                break;
            case 329:
                listener.onSetLightSwitchProcResult(jsonObject);
                break;
            case 328:
                listener.onGetLightSwitchProcResult(jsonObject);
                break;
            case 331:
                listener.onSetAlarmTimeProcResult(jsonObject);
                break;
            case 330:
                listener.onGetAlarmTimeProcResult(jsonObject);
                break;
            case 332:
                listener.onGetAudioRecCalFlagProcResult(jsonObject);
                break;
            case 338:
                listener.onGetRecFileTimeProcResult(jsonObject);
                break;
            case 339:
                listener.onSetRecFileTimeProcResult(jsonObject);
                break;
            case 334:
                listener.onGetSDCardRecycleFlagProcResult(jsonObject);
                break;
            case 335:
                listener.onSetSDCardRecycleFlagProcResult(jsonObject);
                break;
            case 336:
                listener.onGetMotionDetectionLevelProcResult(jsonObject);
                break;
            case 337:
                listener.onSetMotionDetectionLevelProcResult(jsonObject);
                break;
            case 340:
                listener.onGetVideoSCATTRProcResult(jsonObject);
                break;
            case 341:
                listener.onSetVideoSCATTRProcResult(jsonObject);
                break;
            case 342:
                listener.onGetRecModeProcResult(jsonObject);
                break;
            case 343:
                listener.onSetRecModeProcResult(jsonObject);
                break;
            case 344:
                listener.onGetPlanAlarmSwitchProcResult(jsonObject);
                break;
            case 345:
                listener.onSetPlanAlarmSwitchProcResult(jsonObject);
                break;
            case 346:
                listener.onGetOSDDisplayProcResult(jsonObject);
                break;
            case 351:
                listener.onGetCorridorLightsSwitchProcResult(jsonObject);
                break;
            case 348:
                listener.onGetCorridorLightsModeProcResult(jsonObject);
                break;
            case 349:
                listener.onSetCorridorLightsModeProcResult(jsonObject);
                break;
            case 352:
                listener.onGetAlarmSoundStatusProcResult(jsonObject);
                break;
            case 353:
                listener.onSetAlarmSoundStatusProcResult(jsonObject);
                break;
            case 1:
                listener.onStartConnect(jsonObject);
                break;
            case 8:
                listener.onStartAudioStreamProcResult(jsonObject);
                break;
            // 0x09 and 0xb below are simply 9 and 11 written in hex; they sit in the same decimal
            // numbering as their neighbours.
            case 0x09:
                listener.onStopAudioStreamProcResult(jsonObject);
                break;
            case 10:
                listener.onStartTalkbackProcResult(jsonObject);
                break;
            case 2:
                listener.onStartVideoStreamProcResult(jsonObject);
                break;
            case 14:
                listener.onGetWiFiListInfoProcResult(jsonObject);
                break;
            case 0xb:
                listener.onStopTalkbackProcResult(jsonObject);
                break;
            case 3:
                listener.onStopVideoStreamProcResult(jsonObject);
                break;
            case 13:
                listener.onSetVideoResolutionProcResult(jsonObject);
                break;
            case 41:
                listener.onSyncDeviceInfoProcResult(jsonObject);
                break;
            case 900:
                listener.onManualSnapshotProcResult(jsonObject);
                break;
            case 901:
                listener.onManualRecordVideoProcResult(jsonObject);
                break;
            case 400:
                listener.onLockCameraProcResult(jsonObject);
                break;
            // These two codes are accepted on purpose but produce no callback, the same outcome as
            // default.
            case 5001:
            case 5002:
                break;
            default:
                break;
        }
    }


    /**
     * Builds the UTF-8-agnostic body {"channel":n} using the platform default charset. A
     * JSONException is printed and leaves null as the result, so callers must handle a null array.
     */
    public static byte[] buildChannelRequest(int channel)
    {
        byte [] bReq = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel",channel);
            bReq = jsonObject.toString().getBytes();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bReq;
    }

    /**
     * Push messages skip both code tables: every code, known or not, reaches the single
     * onPushCmdRet callback together with its JSON.
     */
    public final void dispatchPush(int cmd, JSONObject jsonObject) {
        listener.onPushCmdRet(cmd,jsonObject);
    }

    /**
     * For device ids starting with ZTZF, DDMPP or DMS, this table is checked first and anything it
     * lacks falls through to dispatchCmd; a null id or any other prefix goes straight to
     * dispatchCmd. The same code can therefore mean different things: 0x0A (10) gives
     * onGetDeviceInformationProcResult for a prefixed device but onStartTalkbackProcResult
     * otherwise. Code 4 reaches onStartAudioStreamProcResult only for prefixed devices, since
     * dispatchCmd has no case 4. Code 8 for a prefixed device is absent here and falls back to the
     * shared audio-start case.
     */
    public final void dispatchDeviceCmd(String deviceIndex, int cmd, JSONObject jsonObject) {
        if (deviceIndex != null
                && (deviceIndex.startsWith("ZTZF") || deviceIndex.startsWith("DDMPP")
                || deviceIndex.startsWith("DMS"))) {
            switch (cmd) {
                case 0x0A:
                    listener.onGetDeviceInformationProcResult(jsonObject);
                    break;
                case 2:
                    listener.onStartVideoStreamProcResult(jsonObject);
                    break;
                case 3:
                    listener.onStopVideoStreamProcResult(jsonObject);
                    break;
                case 1:
                    listener.onStartConnect(jsonObject);
                    break;
                case 0x04:
                    listener.onStartAudioStreamProcResult(jsonObject);
                    break;
                case 5:
                    listener.onStopAudioStreamProcResult(jsonObject);
                    break;
                case 6:
                    listener.onStartTalkbackProcResult(jsonObject);
                    break;
                case 7:
                    listener.onStopTalkbackProcResult(jsonObject);
                    break;
                case 0x2A:
                    listener.onFormatSDCardProcResult(jsonObject);
                    break;
                case 0x29:
                    listener.onSyncDeviceInfoProcResult(jsonObject);
                    break;
                // 0x131 and 0x132 equal 305 and 306, so they land on the same callbacks as in the
                // shared table.
                case 0x131:
                    listener.onSetResolutionProcResult(jsonObject);
                    break;
                case 0x132:
                    listener.onSetBitRateProcResult(jsonObject);
                    break;
                case 0x28:
                    listener.onNotifyGateWayNewVersionProcResult(jsonObject);
                    break;
                // 0x191 (401) has no entry in dispatchCmd, so this callback is reachable only for
                // the prefixed devices.
                case 0x191:
                    listener.onSetCameraBackgroundModeProcResult(jsonObject);
                    break;
                default:
                    dispatchCmd(cmd, jsonObject);
                    break;
            }
        } else {
            dispatchCmd(cmd, jsonObject);
        }
    }


    /**
     * Reads bytes[0] as the low byte and bytes[1] as the high byte; the array needs at least two
     * elements or indexing throws. For example {0x34, 0x12} gives 0x1234. The compound += narrows
     * to short, so a high byte of 0x80 or more yields a negative value, e.g. {0x00, 0x80} gives
     * -32768.
     */
    public static short bytesToShort(byte[] bytes) {
        short addr = (short)(bytes[0] & 0xFF);
        addr += (short)((bytes[1] & 0xFF) << 8);
        return addr;
    }

    /**
     * Writes little-endian to match bytesToShort: on the first pass i is 1, so the shift is 0 and
     * src[0] gets the low byte; on the second pass the shift is 8 and src[1] gets the high byte.
     * For example 0x1234 becomes {0x34, 0x12}.
     */
    public static byte[] shortToBytes(short value)
    {
        byte[] src = new byte[2];
        int offset = 0;
        for (int i = src.length -1; i >= 0; i--) {
            src[offset++] = (byte) (value >>> (src.length -1 - i)*8);
        }
        return src;
    }

    /**
     * Little-endian read of bytes[0..3], with each byte masked to 0..255 before shifting so
     * negative bytes do not sign-extend. {0x78, 0x56, 0x34, 0x12} gives 0x12345678. A top byte of
     * 0x80 or more makes the int negative, and an array shorter than four elements throws.
     */
    public static int bytesToInt(byte[] bytes)
    {
        int addr = 0;
        addr += (bytes[3] & 0xFF) << 24;
        addr += (bytes[2] & 0xFF) << 16;
        addr += (bytes[1] & 0xFF) << 8;
        addr += bytes[0] & 0xFF;
        return addr;
    }



    /**
     * Inverse of bytesToInt: i runs 3 down to 0, so the shift 24 - 8*i grows 0, 8, 16, 24 as
     * offset grows, putting the low byte first. 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}, and
     * the byte cast keeps only the low eight bits of each shift.
     */
    public static byte[] intToBytes(int value)
    {
        byte[] src = new byte[4];
        int offset = 0;
        for (int i = 3; i >= 0; i--) {
            src[offset++] = (byte) (value >> (24 - 8*i));

        }
        return src;
    }

    /**
     * Same shape and failure handling as buildChannelRequest, adding the "res" key with the given
     * resolution.
     */
    public static byte[] buildChannelResRequest(int channel, int resolution)
    {
        byte [] bReq = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("res", resolution);
            bReq = jsonObject.toString().getBytes();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bReq;
    }

    /**
     * Body with "channel" and "bitrate". A JSONException results in null after printing the stack
     * trace.
     */
    public static byte[] buildChannelBitrateRequest(int channel, int bitRateType)
    {
        byte [] bReq = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("bitrate", bitRateType);
            bReq = jsonObject.toString().getBytes();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bReq;
    }

    /**
     * currentMode is stored under "background" and expriy under "mode"; callers must pass them in
     * that order.
     */
    public static byte[] buildChannelBackgroundModeRequest(int channel, int currentMode, int expriy)
    {
        byte [] bReq = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", channel);
            jsonObject.put("background", currentMode);
            jsonObject.put("mode", expriy);
            bReq = jsonObject.toString().getBytes();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bReq;
    }

    /**
     * The six arguments map onto keys as written: isSupportAudio goes under "video",
     * isSupportAudioInput under "mic" and enableLoginVerCompatibility under "res". The bytes use
     * the platform default charset, and a JSONException leaves the result null.
     */
    public static byte[] buildLoginRequest(String userName, String random, String auth,
                                           int isSupportAudio, int isSupportAudioInput, int enableLoginVerCompatibility)
    {
        byte [] bReq = null;
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username",userName);
            jsonObject.put("random",random);
            jsonObject.put("auth",auth);
            jsonObject.put("video", isSupportAudio);
            jsonObject.put("mic", isSupportAudioInput);
            jsonObject.put("res", enableLoginVerCompatibility);
            bReq = jsonObject.toString().getBytes();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return bReq;
    }

    /**
     * Returns the digest as lowercase hex, two characters per byte, so 32 characters in all. It
     * returns null only when the runtime has no MD5 provider, and a null text throws
     * NullPointerException at getBytes.
     */
    public static String md5(String text)
    {
        MessageDigest msgDigest = null;
        try
        {
            msgDigest = MessageDigest.getInstance("MD5");
        }
        catch(NoSuchAlgorithmException nsae)
        {
            nsae.printStackTrace();
            return null;
        }
        // getBytes uses the platform default charset, so non-ASCII text hashes to the digest of
        // that encoding.
        byte[] bytes = text.getBytes();
        msgDigest.update(bytes);
        byte digestBytes[] = msgDigest.digest();
        StringBuffer hexString = new StringBuffer();
        String hex = "";
        for(int i = 0; i <digestBytes.length; i++)
        {
            hex = Integer.toHexString(0xFF & digestBytes[i]);
            // toHexString drops leading zeros, so a byte 0x0a would give "a". The padding restores
            // "0a" and keeps every byte at two characters.
            if(hex.length() == 1)
            {
                hexString.append("0");
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }

    /**
     * bytes into jpeg
     */
    public static byte[] rgbToJpeg(byte[] bytes, int width, int height) {
        // Each three input bytes, read in R, G, B order, become one opaque ARGB pixel.
        int[] colors;
        int size = bytes.length;
        if (size == 0) {
            colors = null;
        } else {
            boolean arg = false;
            // When the length is not a multiple of three, one extra pixel is reserved for the
            // leftover bytes.
            if (size % 3 != 0) {
                arg = true;
            }

            // Example: 7 bytes gives len 2 + 1 = 3. Bytes 0 to 5 fill pixels 0 and 1, pixel 2 is
            // set to opaque black, and byte 6 is never read.
            int len = size / 3;
            if (arg) {
                len++;
            }

            colors = new int[len];
            int r, g, b;
            if (arg) {
                for (int i = 0; i < colors.length - 1; i++) {
                    // The shift binds tighter than the mask, so a byte of -128 shifted to
                    // 0xFF800000 is masked to 0x00800000. This strips the sign extension before
                    // the channels are ORed together.
                    r = bytes[i * 3] << 16 & 0x00FF0000;
                    g = bytes[i * 3 + 1] << 8 & 0x0000FF00;
                    b = bytes[i * 3 + 2] & 0x000000FF;
                    colors[i] = 0xFF000000 | r | g | b;
                }
                // The partial pixel takes none of the leftover one or two bytes, only the alpha
                // bits.
                colors[colors.length - 1] = 0xFF000000; // Last elements
            } else {
                for (int i = 0; i < colors.length; i++) {
                    r = bytes[i * 3] << 16 & 0x00FF0000;
                    g = bytes[i * 3 + 1] << 8 & 0x0000FF00;
                    b = bytes[i * 3 + 2] & 0x000000FF;
                    colors[i] = 0xFF000000 | r | g | b;
                }
            }
        }
        // colors is null only for an empty input, so an empty array returns null without touching
        // Bitmap. A null array instead throws at bytes.length, before the try block.
        if (colors == null) {
            return null;
        }

        Bitmap bmp = null;
        try {
            // With stride equal to width, createBitmap reads width*height pixels. If colors holds
            // fewer, or a dimension is not positive, it throws, and the catch below turns that
            // into a null return.
            bmp = Bitmap.createBitmap(colors, 0, width, width,
                    height, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting. The compressed bytes are copied out of the
            // stream before recycle releases the bitmap's pixel memory.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            bmp.recycle();
            return byteArray;
        } catch (Exception e) {
            // bmp stays null if createBitmap itself threw, so the check prevents recycling a
            // bitmap that was never created.
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return null;
    }
}
