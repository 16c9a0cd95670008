/*
 * Runs one PPCS peer-to-peer session with a device. Connecting opens the session, starts an
 * AvDataDispatchThread (plus a HeartbeatThread for the non-legacy layout) and sends a login whose
 * auth field is an MD5 of user name, six random digits and password. Outgoing commands are framed
 * by AvCommandCodec in either the old or the JSON layout, chosen by legacyProtocol, and written on
 * PPCS channel 0. Talkback audio is written raw on channel 2, and video and photo data are read
 * from channel 1. Incoming control messages are read by readControlMessage, reassembled when
 * split, and passed to MessageCodec either directly or through an Android Handler. A set of
 * started/flag booleans stops a second receive or keep-alive thread from starting, and the stop
 * methods clear it.
 */
package com.xm.sdk.apis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_Session;
import com.xm.sdk.conversion.UTCDate;
import com.xm.sdk.interfaces.av.StreamListener;
import com.xm.sdk.interfaces.av.AvCommandCodec;
import com.xm.sdk.interfaces.av.PacketAssembler;
import com.xm.sdk.interfaces.av.ShortPacketAssembler;
import com.xm.sdk.interfaces.av.VideoStreamFilter;
import com.xm.sdk.log.XMLog;
import com.xm.sdk.protocol.MessageCodec;
import com.xm.sdk.struct.stream.AVStreamHeader;
import com.jalvivia.sdk.FFmpegNative;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one session at a time. sessionHandle is -1 whenever no session is open.
 */
public class DeviceApiClient {
    /**
     * When true, sendPacket and sendControl use the old frame builders, readControlMessage expects
     * a 16-byte header instead of 24, and startWorkers skips the heartbeat thread. Only
     * connectSession assigns it.
     */
    boolean legacyProtocol;
    /**
     * Default channel number. connectSession sets it from connect_mode, and setComDefaultChannel
     * can change it. It becomes the "channel" value in the stream, talkback, Wi-Fi and sync
     * payloads.
     */
    private int channel;
    /**
     * Built from the listener. dispatchMessage drops every incoming message while this is null.
     */
    MessageCodec callback;
    /**
     * Reassembles control messages split over several packets in readControlMessage. It is created
     * lazily in startWorkers, so multi-packet messages need startWorkers to have run first.
     */
    ShortPacketAssembler streamDecoder;
    /**
     * -1 means no session. Otherwise it holds the handle or the negative error code returned by
     * PPCS_Connect.
     */
    int sessionHandle = -1;
    String deviceId;
    /**
     * Receives channel-1 video packets. It is replaced whenever a non-null listener is set, and
     * the old instance gets reset(0) first.
     */
    VideoStreamFilter videoRenderer;
    /**
     * Set when a video receive thread has been requested through startReceiveThread.
     * stopVideoStream and the stop methods clear it.
     */
    boolean receiveStarted = false;
    /**
     * Set when the keep-alive thread has been requested through startKeepAliveThread.
     * stopAudioStream and the stop methods clear it.
     */
    boolean keepAliveStarted = false;

    /**
     * Set by the playback paths (playDeviceRecordVideo, playRecViewCtrl op 0). resetFlags clears
     * it together with keepAliveFlag.
     */
    boolean receiveFlag = false;
    boolean keepAliveFlag = false;
    /**
     * Created by startKeepAliveThread and the playback paths. No method in this class sets it back
     * to null.
     */
    AudioReadThread keepAliveThread;
    AvDataRecvThread receiveThread;
    HeartbeatThread heartbeatThread;
    /**
     * Set by startFetchRecThumb and cleared when handlePhotoFrame finishes a photo. While it is
     * set, startReceiveThread only marks receiveStarted.
     */
    boolean thumbFetching = false;
    /**
     * Guards startWorkers so the AvDataDispatchThread is created once per connect.
     * stopConnectDevice and stopStreamComCtrlBuffer clear it.
     */
    boolean aliveStarted = false;
    /**
     * Guards the heartbeat start in startWorkers. A HeartbeatThread is created only while
     * heartbeatThread is still null.
     */
    boolean heartbeatStarted = false;
    private AvDataDispatchThread statusThread;
    private PacketAssembler frameParser;
    /**
     * Chooses how dispatchMessage delivers messages: through handler when true, directly to
     * callback when false. connectSession and isConnected set it from the current thread name.
     */
    private boolean onMainThread = true;
    /**
     * startWorkers sets this true, and stopConnectDevice and stopStreamComCtrlBuffer set it false.
     */
    boolean stopped = true;
    /**
     * Created once by initHandler. It receives Bundles from dispatchMessage when onMainThread is
     * true.
     */
    private Handler handler;
    private StreamListener listener;

    /**
     * Leaves listener, callback and videoRenderer null, so incoming messages are dropped until
     * setStreamListener supplies a listener.
     */
    public DeviceApiClient() {
    }

    /**
     * Same logic as setStreamListener. At construction callback and videoRenderer are still null,
     * so only the creation branches run. A null listener leaves all three fields null.
     */
    public DeviceApiClient(StreamListener listener) {
        if (listener != null) {
            this.listener = listener;
            if (callback == null) {
                callback = new MessageCodec(this.listener);
            } else {
                callback = null;
                callback = new MessageCodec(this.listener);
            }
            if (videoRenderer != null) {
                videoRenderer.reset(0);
            }
            videoRenderer = new VideoStreamFilter(this.listener);
        } else {
            this.listener = null;
        }
    }

    /**
     * Returns -100 without writing when the payload is null. Otherwise it wraps the payload with
     * the command number, cut to a short, and returns the PPCS_Write result, which is negative on
     * error. Frames are always written on PPCS channel 0. Every command code in this class fits in
     * a short.
     */
    private int sendPacket(byte channel, int cmd, byte[] payload) {
        if (payload == null) return -100;
        if (legacyProtocol) {
            byte[] frame = AvCommandCodec.buildOldJsonCommand((short) cmd, payload);
            return PPCS_APIs.PPCS_Write(sessionHandle, (byte) 0, frame, frame.length);
        }
        byte[] frame = AvCommandCodec.buildJsonCommand((short) cmd, payload);
        return PPCS_APIs.PPCS_Write(sessionHandle, (byte) 0, frame, frame.length);
    }

    /**
     * Writes the bytes as given, with no command frame, on PPCS channel 2. data must be non-null
     * because its length is read.
     */
    private int sendRaw(int channel, byte[] data) {
        return PPCS_APIs.PPCS_Write(sessionHandle, (byte) 2, data, data.length);
    }

    /**
     * Sends command 2001 as a header-only control frame on channel 0 through sendControl, and
     * returns its PPCS_Write result.
     */
    static int sendHeartbeat(DeviceApiClient client, int channel, int cmd) {
        return client.sendControl(0, 2001);
    }

    /**
     * Static form of the type-1 branch of handleVideoPacket. It returns -1 for null input, -2 when
     * parseHeader gives null, 0 after a video packet is read and handed to videoRenderer, and -999
     * in every other case. This includes type-7 packets, which are neither read nor logged here.
     */
    static int readVideoFrame(DeviceApiClient client, byte[] rawData, byte channel) {
        if (rawData == null) return -1;
        AVStreamHeader avHeader = AvCommandCodec.parseHeader(rawData);
        if (avHeader == null) return -2;
        // The body buffer is sized from the header, so one read pulls exactly one packet's
        // payload. read_size is the one-element array PPCS_Read takes for the byte count.
        byte[] buff_read = new byte[avHeader.m_PacketDataSize];
        int[] read_size = new int[]{avHeader.m_PacketDataSize};
        // Photo frames (type 7) are skipped on this path
        if (avHeader.m_FrameType == 1) {
            // This path passes 16777215 as the read timeout, while handleVideoPacket passes 10000.
            int ret2 = PPCS_APIs.PPCS_Read(client.sessionHandle, (byte) 1, buff_read, read_size, 16777215);
            if (ret2 >= 0) {
                // videoRenderer gets the raw payload together with the header fields (model, frame
                // rate, width, height, packet count and index, timestamp, size) it needs to
                // rebuild frames.
                client.videoRenderer.assemblePacket(buff_read, 0, avHeader.m_VideoFrameModel, avHeader.m_AVFrameRate, avHeader.m_VideoResolution[0], avHeader.m_VideoResolution[1], avHeader.m_PacketCnt, avHeader.m_CurPacketNum, avHeader.m_TimeStamp, avHeader.m_PacketDataSize, avHeader);
                return 0;
            }
            XMLog.log(5, "read_ret error DataBuffSize ret=" + ret2 + "m_PacketDataSize=" + avHeader.m_PacketDataSize);
        } else if (avHeader.m_FrameType != 7) {
            XMLog.log(5, "read_ret error " + avHeader.m_FrameType);
        }
        return -999;
    }

    /**
     * Reads one type-7 packet from channel 1 with timeout -1. The packet has a 40-byte header: a
     * 4-byte label, four ints at offsets 4, 8, 12 and 16, a 9-byte text at 20 and an 11-byte text
     * at 29, followed by the image bytes. Parts are assembled by frameParser and passed to
     * listener.onPhotoDataRet. Returns -1 on a short packet, bad label or bad size. Returns 0 when
     * a part was taken but nothing was reported. Returns -999 after a report or when reporting is
     * skipped.
     */
    private int handlePhotoFrame(AVStreamHeader avHeader) {
        byte[] buff_read = new byte[avHeader.m_PacketDataSize];
        int[] read_size = new int[]{avHeader.m_PacketDataSize};
        int ret2 = PPCS_APIs.PPCS_Read(this.sessionHandle, (byte) 1, buff_read, read_size, -1);
        byte[] headbuf = new byte[40];
        // Rejects packets that cannot hold the 40-byte header before any arraycopy, which would
        // otherwise throw IndexOutOfBoundsException.
        if (buff_read.length < headbuf.length) {
            XMLog.log(5, "photo frame too short: " + buff_read.length);
            return -1;
        }
        System.arraycopy(buff_read, 0, headbuf, 0, headbuf.length);
        byte[] frLabel = new byte[4];
        System.arraycopy(headbuf, 0, frLabel, 0, frLabel.length);
        // The first four bytes must equal the fixed label value. Anything else is dropped with -1.
        if (MessageCodec.bytesToInt(frLabel) != 1437226410) {
            XMLog.log("");
            return -1;
        }
        byte[] f1 = new byte[4];
        System.arraycopy(headbuf, 4, f1, 0, f1.length);
        int f1_int = MessageCodec.bytesToInt(f1);
        XMLog.log(f1_int + "");
        byte[] f2 = new byte[4];
        // f2_int, the int at offset 8, is the image byte count. It is checked against the packet
        // length further down before it is used.
        System.arraycopy(headbuf, 8, f2, 0, f2.length);
        int f2_int = MessageCodec.bytesToInt(f2);
        XMLog.log(f2_int + "---->图片数据大小");
        byte[] f3 = new byte[4];
        System.arraycopy(headbuf, 12, f3, 0, f3.length);
        int f3_int = MessageCodec.bytesToInt(f3);
        XMLog.log(f3_int + "");
        byte[] f4 = new byte[4];
        System.arraycopy(headbuf, 16, f4, 0, f4.length);
        int f4_int = MessageCodec.bytesToInt(f4);
        XMLog.log(f4_int + "");
        byte[] f5 = new byte[9];
        System.arraycopy(headbuf, 20, f5, 0, f5.length);
        String f5_Str = null;
        try {
            f5_Str = new String(f5, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] f6 = new byte[11];
        System.arraycopy(headbuf, 29, f6, 0, f6.length);
        String f6_Srt = null;
        try {
            f6_Srt = new String(f6, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The image must fit after the header. With a 1040-byte packet the limit is 1040 - 40 =
        // 1000: 1000 passes, while 1001 or any negative value returns -1.
        if (f2_int < 0 || f2_int > buff_read.length - headbuf.length) {
            XMLog.log(5, "photo data size out of range: " + f2_int);
            return -1;
        }
        byte[] picData = new byte[f2_int];
        System.arraycopy(buff_read, 40, picData, 0, picData.length);
        if (this.frameParser == null) {
            this.frameParser = new PacketAssembler();
        }
        // Parts are merged using the stream header's command, packet count and current packet
        // number.
        byte[] picBuff = this.frameParser.assemble(picData, avHeader.m_Cmd, avHeader.m_PacketCnt, avHeader.m_CurPacketNum);
        // A null assembly with a non-zero f4 returns 0 without a callback and leaves thumbFetching
        // set.
        if (picBuff == null && f4_int != 0) {
            return 0;
        }
        // When f4 is 1, the type in f1 decides the delivery. For f1 == 1 the assembled bytes go to
        // the listener as they are. For f1 == 0 they are decoded to a JPEG first. For any other f4
        // the listener is told with null data.
        if (f4_int == 1) {
            if (f1_int == 1) {
                // Nothing was assembled, so the listener gets null data with empty text fields and
                // the fetch flag is cleared.
                if (picBuff == null) {
                    this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
                    this.thumbFetching = false;
                    return -999;
                } else {
                    // ret2 is the PPCS_Read result from the top of the method. A negative read
                    // reports null data instead of the assembled bytes.
                    if (ret2 >= 0) {
                        this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, picBuff, f4_int, f6_Srt, f5_Str);
                    } else {
                        this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
                    }
                }
            } else if (f1_int == 0) {
                if (picBuff == null) {
                    this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
                    this.thumbFetching = false;
                    return -999;
                } else {
                    if (ret2 >= 0) {
                        // Initialises the native decoder before each check and decode. The image
                        // passes through checkSDK, then decodevideo to YUV, YUVtoRGB, and
                        // MessageCodec.rgbToJpeg.
                        FFmpegNative.ffmpeginit(1920, 1080, 15);
                        int ret = FFmpegNative.checkSDK(picBuff, picBuff.length);
                        if (ret > 0) {
                            int[] widthAndHeight = new int[2];

                            // widthAndHeight is the output array for the decoder. Its two entries
                            // are then used as width and height for the RGB and JPEG conversions.
                            byte[] yuv = FFmpegNative.decodevideo(picBuff, picBuff.length, 0, widthAndHeight);
                            if (yuv != null) {
                                byte[] rgb_byte = FFmpegNative.YUVtoRGB(yuv, widthAndHeight[0], widthAndHeight[1]);
                                if (rgb_byte != null) {
                                    byte[] jpg = MessageCodec.rgbToJpeg(rgb_byte, widthAndHeight[0], widthAndHeight[1]);
                                    this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, jpg, f4_int, f6_Srt, f5_Str);
                                } else {
                                    XMLog.log("");
                                    this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
                                }
                            } else {
                                XMLog.log("");
                                this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
                            }
                        } else {
                            XMLog.log("");
                            this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
                        }
                    }
                }
            }
        } else {
            this.listener.onPhotoDataRet(f3_int, f1_int, f2_int, null, f4_int, "", "");
        }
        // Every path that reaches the end clears thumbFetching, which lets startReceiveThread
        // create a thread again.
        this.thumbFetching = false;
        return -999;
    }

    /**
     * Prepares per-session state, then opens the PPCS connection. It records the login start time,
     * updates the codec's protocol format for the DID, chooses Handler or direct dispatch from the
     * thread name, and stores the DID and connect_mode as the default channel. A negative
     * PPCS_Connect result is reported to the listener through onConnectfailed and returned.
     */
    private int connectSession(String did, int connect_mode, byte alarmid, String user, String pwd) {
        XMLog.loginStartTime = System.currentTimeMillis();
        XMLog.customLog(XMLog.LOGCAT_DEV_INFO, did + "," + connect_mode + "-->" + alarmid);
        boolean b = false;
        AvCommandCodec.updateProtocolFormat(did);
        String DID = did;
        String device_user = "";
        device_user += user;
        String device_pwd = "";
        device_pwd += pwd;
        // Any thread whose name contains "main" counts as the main thread. The Handler path is
        // enabled and initHandler creates the handler if none exists yet.
        if (!Thread.currentThread().getName().contains("main")) {
            this.onMainThread = false;
        } else {
            this.onMainThread = true;
            this.initHandler();
        }
        // Resetting the handle to -1 makes the check below true, so every call opens a new
        // connection rather than reusing an earlier handle.
        this.sessionHandle = -1;
        this.deviceId = did;
        if (this.deviceId != null && (this.deviceId.startsWith("") || this.deviceId.startsWith("") || this.deviceId.startsWith(""))) {
            b = true;
        }
        if (b) {
            this.legacyProtocol = true;
        }
        this.channel = connect_mode;
        if (this.sessionHandle < 0) {
            // On success this is a non-negative session handle that every later read and write
            // uses.
            this.sessionHandle = PPCS_APIs.PPCS_Connect(DID, alarmid, 0);
            XMLog.customLog(XMLog.LOGCAT_CONNECT_TIME, "" + (System.currentTimeMillis() - XMLog.loginStartTime) + "" + sessionHandle);
            if (this.sessionHandle < 0) {
                this.notifyConnectFailed(this.sessionHandle);
                return this.sessionHandle;
            }
        }
        return this.sessionHandle;
    }

    /**
     * Sends the login as JSON with command 1. The auth field is the MD5 of user name, six random
     * decimal digits and password joined together. For user "admin", random "407215" and password
     * "pw", the hashed text is "admin407215pw". If a put throws, the object built so far is still
     * sent. Returns the sendPacket result.
     */
    private int sendAuthRequest(String user, String pwd) {
        String user_name = user;
        String ran = "";
        for (int i = 0; i < 6; i++) {
            ran += ((int) (Math.random() * 10));
        }
        JSONObject js_login = new JSONObject();
        try {
            js_login.put("username", user_name);
            js_login.put("random", ran);
            js_login.put("auth", MessageCodec.md5(user_name + "" + ran + "" + pwd));
            js_login.put("video", 0);
            js_login.put("", 0);
            js_login.put("res", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() without an argument uses the platform default charset for the JSON text.
        byte[] js_login_bytes = js_login.toString().getBytes();
        return sendPacket((byte) 0, 1, js_login_bytes);
    }

    /**
     * Can be called more than once. The dispatch thread is started only when aliveStarted is
     * false, and the heartbeat only for the non-legacy layout when heartbeatStarted is false.
     * streamDecoder is created here before the dispatch thread starts, which readControlMessage
     * needs for multi-packet messages.
     */
    private void startWorkers() {
        if (!this.aliveStarted) {
            if (this.streamDecoder == null) {
                this.streamDecoder = new ShortPacketAssembler();
            }
            this.aliveStarted = true;
            this.stopped = true;
            this.statusThread = new AvDataDispatchThread(this);
            this.statusThread.start();
        }
        if (!this.legacyProtocol && !this.heartbeatStarted) {
            this.heartbeatStarted = true;
            // The heartbeat thread is created only when the field is still null. Setting
            // heartbeatStarted alone does not start a new thread once the field is set.
            if (this.heartbeatThread == null) {
                this.heartbeatThread = new HeartbeatThread(this);
                XMLog.log(2, "Heartbeat--->");
                this.heartbeatThread.start();
            }
        }
    }

    /**
     * Hands one control message to the app. With no listener or callback the message is dropped.
     * On the main-thread path the label, command and body go into a Bundle under "valueType",
     * "cmdCode" and "DataBuff" and are sent to handler. Otherwise the body is decoded as UTF-8
     * JSON here and routed by label.
     */
    private void dispatchMessage(int ret, short cmd, byte[] data) {
        XMLog.log("cat -------->PPCS_Read new msg cmd :" + cmd + "");
        if (this.listener == null) {
            XMLog.log("cat return mListener-->null");
            return;
        }
        if (this.callback == null) {
            XMLog.log("cat return callback-->null");
            return;
        }
        if (this.onMainThread) {
            Message m = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("valueType", ret);
            bundle.putInt("cmdCode", (int) cmd);
            bundle.putByteArray("DataBuff", data);
            m.setData(bundle);
            m.sendToTarget();
        } else {
            try {
                JSONObject object;
                // Label 0x55AA55AA goes to dispatchDeviceCmd with this device's DID. A null body
                // becomes an empty JSONObject, and an empty string body is dropped without
                // dispatch.
                if (ret == 0x55AA55AA) {
                    if (data == null) {
                        callback.dispatchDeviceCmd(deviceId, cmd, new JSONObject());
                    } else {
                        String string_buff = new String(data, "utf-8");
                        if (string_buff.equals("")) {
                            return;
                        }
                        object = new JSONObject(string_buff);
                        callback.dispatchDeviceCmd(deviceId, cmd, object);
                    }
                } else if (ret == 0x55BB55BB) {
                    handleResultCode(cmd);
                    if (data == null) {
                        callback.dispatchPush(cmd, new JSONObject());
                        return;
                    }
                    String string_buff = new String(data, "utf-8");
                    if (!string_buff.equals("")) {
                        object = new JSONObject(string_buff);
                        callback.dispatchPush(cmd, object);
                    } else {
                        object = new JSONObject();
                        callback.dispatchPush(cmd, object);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                XMLog.log(e);
            }
        }
    }

    /**
     * Sends a command that has no payload, built as a header only, on the given PPCS channel.
     * Unlike sendPacket, the channel argument is used for the write. Returns the PPCS_Write
     * result.
     */
    final int sendControl(int channel, int cmd) {
        if (legacyProtocol) {
            byte[] frame = AvCommandCodec.buildOldCommandHeader((short) cmd);
            return PPCS_APIs.PPCS_Write(sessionHandle, (byte) channel, frame, frame.length);
        }
        byte[] frame = AvCommandCodec.buildCommandHeader((short) cmd);
        return PPCS_APIs.PPCS_Write(sessionHandle, (byte) channel, frame, frame.length);
    }

    /**
     * Only the first call creates the handler. Later calls keep the existing instance.
     */
    private void initHandler() {
        if (this.handler != null)
            return;
        this.handler = new MessageHandler(this);
    }

    // Reads one control-channel message (header, then body) and dispatches it; sleeps when nothing is ready.
    static void readControlMessage(DeviceApiClient client, int available, int checkResult) {
        // The header is 16 bytes for the legacy layout and 24 otherwise. read_size starts at 24
        // but is overwritten with the real header length. Nothing is read unless available covers
        // the whole header and checkResult is non-negative. For example, with the 24-byte header
        // and available 20 the method sleeps 100 ms and returns.
        int[] read_size = new int[]{24};
        byte[] headbuf = new byte[client.legacyProtocol ? 16 : 24];
        read_size[0] = headbuf.length;
        if (available >= read_size[0] && checkResult >= 0) {
            if (PPCS_APIs.PPCS_Read(client.sessionHandle, (byte) 0, headbuf, read_size, -1) >= 0) {
                XMLog.log("");
                byte[] frLabel = new byte[4];
                System.arraycopy(headbuf, 0, frLabel, 0, frLabel.length);
                int label = MessageCodec.bytesToInt(frLabel);
                // The first four bytes must be one of the two labels dispatchMessage understands.
                // A mismatch is logged as hex and the method returns without reading any body.
                if (label != 0x55BB55BB && label != 0x55AA55AA) {
                    XMLog.log(5, "get Info-->Parsing error");
                    XMLog.log(5, "info:" + byte2hex(headbuf));
                    return;
                }
                // Legacy layout: the command is the 2 bytes at offset 4 and the body length is
                // read with bytesToShort from the 4 bytes at offset 12. A length of zero or less
                // dispatches the message with a null body.
                if (client.legacyProtocol) {
                    byte[] buff_cmd = new byte[2];
                    System.arraycopy(headbuf, 4, buff_cmd, 0, buff_cmd.length);
                    short cmd = MessageCodec.bytesToShort(buff_cmd);
                    byte[] buff_len = new byte[4];
                    System.arraycopy(headbuf, 12, buff_len, 0, buff_len.length);
                    short len = MessageCodec.bytesToShort(buff_len);
                    if (len <= 0) {
                        client.dispatchMessage(label, cmd, null);
                        return;
                    }
                    byte[] body = new byte[len];
                    int[] body_size = new int[]{len};
                    int ret = PPCS_APIs.PPCS_Read(client.sessionHandle, (byte) 0, body, body_size, -1);
                    if (ret >= 0) {
                        client.dispatchMessage(label, cmd, body);
                        return;
                    }
                    XMLog.log(5, "PPCS_Read  0-->error" + ret);
                    return;
                }
                // New layout: packet count at offset 8, current packet number at 10, body length
                // at 12 (stored as headSize) and command at 14, each 2 bytes. Because these are
                // shorts, a length of 0x8000 or more turns negative and is treated as no body.
                byte[] buff_cnt = new byte[2];
                System.arraycopy(headbuf, 8, buff_cnt, 0, buff_cnt.length);
                short packetCnt = MessageCodec.bytesToShort(buff_cnt);
                XMLog.log(2, "PacketCnt=" + packetCnt);
                byte[] buff_num = new byte[2];
                System.arraycopy(headbuf, 10, buff_num, 0, buff_num.length);
                short curPacketNum = MessageCodec.bytesToShort(buff_num);
                XMLog.log(2, "CurPacketNum=" + curPacketNum);
                byte[] buff_cmd = new byte[2];
                System.arraycopy(headbuf, 14, buff_cmd, 0, buff_cmd.length);
                short cmd = MessageCodec.bytesToShort(buff_cmd);
                XMLog.log(2, "cmdCode=" + cmd);
                byte[] buff_size = new byte[2];
                System.arraycopy(headbuf, 12, buff_size, 0, buff_size.length);
                short headSize = MessageCodec.bytesToShort(buff_size);
                XMLog.log(2, "headSize=" + headSize);
                // With no body, the label and command are still dispatched, with a null data
                // array.
                if (headSize <= 0) {
                    client.dispatchMessage(label, cmd, null);
                    return;
                }
                byte[] body = new byte[headSize];
                int[] body_size = new int[]{headSize};
                int ret = PPCS_APIs.PPCS_Read(client.sessionHandle, (byte) 0, body, body_size, -1);
                if (ret >= 0) {
                    // A message in one packet is dispatched at once. For a split message, say
                    // packetCnt 3, each of the three reads feeds streamDecoder, and dispatch
                    // happens only on the call where assemble returns a merged array.
                    if (packetCnt == 1) {
                        client.dispatchMessage(label, cmd, body);
                        return;
                    }
                    byte[] merged = client.streamDecoder.assemble(body, cmd, packetCnt, curPacketNum);
                    if (merged != null) {
                        client.dispatchMessage(label, cmd, merged);
                    }
                    return;
                }
                XMLog.log(5, "PPCS_Read  0-->error" + ret);
            }
            return;
        }
        // Reached only when too few bytes are available or checkResult is negative. The pause
        // stops a polling caller from spinning.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 100 in a push clears the playback flags through resetFlags. The result is true for
     * every command.
     */
    private boolean handleResultCode(int cmd) {
        if (cmd == 100) {
            resetFlags();
        }
        return true;
    }

    /**
     * Static entry point to handleResultCode for callers that hold a client reference.
     */
    static boolean checkResultCode(DeviceApiClient client, int cmd) {
        return client.handleResultCode(cmd);
    }

    /**
     * Builds an upper-case hex string for logging. It throws IllegalArgumentException on null.
     * Each byte is masked with 0xff, so negative bytes map to 0-255 before Integer.toHexString.
     */
    public static final String byte2hex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0xff));
            hs = hs
                    + ((stmp.length() == 1) ? ("" + stmp + "") : (stmp + ""));

        }
        return hs.toUpperCase();
    }

    /**
     * Clears only the two playback flags. The *Started flags and thread references are kept, so
     * startReceiveThread still skips creation while receiveThread is non-null.
     */
    private void resetFlags() {
        this.receiveFlag = false;
        this.keepAliveFlag = false;
    }

    /**
     * Does nothing when no listener is set.
     */
    final void notifyConnectFailed(int code) {
        if (this.listener != null)
            this.listener.onConnectfailed(code);
    }

    /**
     * Builds {"channel": n}; for example channelJson(2).toString() gives {"channel":2}. The
     * stream, talkback and channel commands send this as their payload.
     */
    private static JSONObject channelJson(int channel) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("channel", channel);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return jsonObject1;
    }

    /**
     * Starts an AvDataRecvThread only when no thread reference exists and none of receiveStarted,
     * thumbFetching or receiveFlag is set. In every other case it just marks receiveStarted, so
     * repeated calls do not create a second thread.
     */
    private void startReceiveThread() {
        if (this.receiveThread != null || this.receiveStarted || this.thumbFetching || this.receiveFlag) {
            this.receiveStarted = true;
        } else {
            this.receiveStarted = true;
            this.receiveThread = new AvDataRecvThread(this);
            this.receiveThread.start();
        }
    }

    /**
     * Starts an AudioReadThread only when no reference exists and neither keep-alive flag is set.
     * Otherwise it only marks keepAliveStarted.
     */
    private void startKeepAliveThread() {
        if (this.keepAliveThread != null || this.keepAliveStarted || this.keepAliveFlag) {
            this.keepAliveStarted = true;
        } else {
            this.keepAliveStarted = true;
            this.keepAliveThread = new AudioReadThread(this);
            this.keepAliveThread.start();
        }
    }

    /**
     * Calls the library-wide PPCS_Connect_Break, which takes no session handle.
     */
    protected int PPCS_Connect_Break() {
        return PPCS_APIs.PPCS_Connect_Break();
    }

    /**
     * Sends command 322 with a channel query payload for the given channel.
     */
    protected final int queryPhotoMode(int ch) {
        byte[] payload = AvCommandCodec.buildChannelQueryRequest(ch);
        return sendPacket((byte) 0, 322, payload);
    }

    /**
     * Sends command 321. The builder receives quality first and model second, the reverse of this
     * method's parameter order.
     */
    protected final int setVideoQuality(int model, int quality) {
        byte[] payload = AvCommandCodec.buildModeChannelRequest(quality, model);
        return sendPacket((byte) 0, 321, payload);
    }

    /**
     * Parses the stream header from rawData, then reads the packet body from channel 1. Type 7
     * goes to handlePhotoFrame, whose result is not returned, and the method returns -999. Type 1
     * is read with a 10000 timeout and passed to videoRenderer, returning 0 on a good read. Any
     * other type, and a failed read, is logged and returns -999.
     */
    protected final int handleVideoPacket(byte[] rawData, byte channel) {
        if (rawData == null) return -1;
        AVStreamHeader avHeader = AvCommandCodec.parseHeader(rawData);
        if (avHeader == null) return -2;
        byte[] buff_read = new byte[avHeader.m_PacketDataSize];
        int[] read_size = new int[]{avHeader.m_PacketDataSize};
        if (avHeader.m_FrameType == 7) {
            handlePhotoFrame(avHeader);
        } else if (avHeader.m_FrameType == 1) {
            int ret2 = PPCS_APIs.PPCS_Read(this.sessionHandle, (byte) 1, buff_read, read_size, 10000);
            if (ret2 >= 0) {
                this.videoRenderer.assemblePacket(buff_read, 0, avHeader.m_VideoFrameModel, avHeader.m_AVFrameRate, avHeader.m_VideoResolution[0], avHeader.m_VideoResolution[1], avHeader.m_PacketCnt, avHeader.m_CurPacketNum, avHeader.m_TimeStamp, avHeader.m_PacketDataSize, avHeader);
                return 0;
            }
            XMLog.log(5, "read_ret error DataBuffSize ret=" + ret2 + "m_PacketDataSize=" + avHeader.m_PacketDataSize);
        } else {
            XMLog.log(5, "read_ret error " + avHeader.m_FrameType);
        }
        return -999;
    }

    /**
     * Parses a 12-byte audio header from rawData. The first 2 bytes must match the fixed marker,
     * bytes 2-3 give the payload length and bytes 4-7 the timestamp. The payload starts at offset
     * 12, so a length of 320 copies rawData[12..331], and rawData must be at least 12 + length
     * bytes long. A bad marker or a length of zero or less drops the packet.
     */
    protected final void handleAudioPacket(byte[] rawData) {
        if (rawData == null) return;
        AVStreamHeader header = new AVStreamHeader();
        byte[] buff_header = new byte[2];
        System.arraycopy(rawData, 0, buff_header, 0, buff_header.length);
        if (MessageCodec.bytesToShort(buff_header) != 23205) {
            XMLog.log(5, "get info error-->Parsing error");
            header = null;
        } else {
            byte[] buff_len = new byte[2];
            System.arraycopy(rawData, 2, buff_len, 0, buff_len.length);
            short len = MessageCodec.bytesToShort(buff_len);
            if (len > 0) {
                header.m_PacketDataSize = len;
                byte[] buff_timestamp = new byte[4];
                System.arraycopy(rawData, 4, buff_timestamp, 0, buff_timestamp.length);
                int timestamp = MessageCodec.bytesToInt(buff_timestamp);
                header.m_TimeStamp = timestamp;
            } else {
                header = null;
            }
        }
        if (header != null) {
            if (header.m_PacketDataSize <= 0) return;
            byte[] buff_read = new byte[header.m_PacketDataSize];
            System.arraycopy(rawData, 0 + 12, buff_read, 0, buff_read.length);
            // The listener must be set here, because onAudioData is called without a null check.
            // The frame-rate statistics are updated after delivery.
            this.listener.onAudioData(buff_read, header.m_PacketDataSize, header.m_TimeStamp);
            AvCommandCodec.calculateFrameRate(header, header.m_PacketDataSize);
        }
    }

    /**
     * Same delivery as handleAudioPacket, but it uses the 24-byte header parsed by AvCommandCodec.
     * The payload starts at offset 24, so a size of 160 copies rawData[24..183].
     */
    protected final void handleAudioFrame(byte[] rawData) {
        if (rawData == null) return;
        AVStreamHeader avHeader = AvCommandCodec.parseHeader(rawData);
        if (avHeader == null) return;
        if (avHeader.m_PacketDataSize <= 0) return;
        byte[] buff_read = new byte[avHeader.m_PacketDataSize];
        System.arraycopy(rawData, 0 + 24, buff_read, 0, buff_read.length);
        this.listener.onAudioData(buff_read, avHeader.m_PacketDataSize, avHeader.m_TimeStamp);
        AvCommandCodec.calculateFrameRate(avHeader, avHeader.m_PacketDataSize);
    }

    /**
     * Proves the old password with MD5(device ID + six random digits + old password) and sends the
     * new password in the same payload as command 301. For ID "D1", random "123456" and old
     * password "a", the hashed text is "D1123456a".
     */
    protected int changeDevicePassword(String strDevID, String oldPwd, String newPwd) {
        String ran = "";
        for (int i = 0; i < 6; i++) {
            ran += ((int) (Math.random() * 10));
        }
        byte[] bytes = AvCommandCodec.buildScheduleItem(strDevID, ran, MessageCodec.md5(strDevID + "" + ran + "" + oldPwd), newPwd);
        return sendPacket((byte) 0, 301, bytes);
    }

    /**
     * Command 0x3E9 (1001).
     */
    protected int clearCameraMatchInfo(int cameraid, int wifi_enable) {
        byte[] clear_jo = AvCommandCodec.buildChannelOptionRequest(cameraid, wifi_enable);
        return sendPacket((byte) 0, 0x3E9, clear_jo);
    }

    /**
     * Uses Wi-Fi mode 3 and the current default channel. Command 0x138 (312) is shared with the
     * three-argument overload.
     */
    protected int configWIFI(String ssid, String wifi_pwd) {
        byte[] bytes = AvCommandCodec.buildWifiConfigRequest(ssid, wifi_pwd, 3, channel);
        return sendPacket((byte) 0, 0x138, bytes);
    }


    /**
     * Same as the two-argument form, with the mode supplied by the caller.
     */
    protected int configWIFI(String ssid, String wifi_pwd, int wifi_mode) {
        byte[] bytes = AvCommandCodec.buildWifiConfigRequest(ssid, wifi_pwd, wifi_mode, channel);
        return sendPacket((byte) 0, 0x138, bytes);
    }

    /**
     * Command 316 with the camera ID and control value.
     */
    protected int ctrlRecord(int cameraid, int ctrl) {
        byte[] bytes = AvCommandCodec.buildChannelItemRequest(cameraid, ctrl);
        return sendPacket((byte) 0, 316, bytes);
    }

    public void deinitAPI() {
    }

    /**
     * Command 120 with directory and file name.
     */
    protected int deleteRecFileofStorage(String filepath, String filename) {
        byte[] bytes = AvCommandCodec.buildDirFileRequest(filepath, filename);
        return sendPacket((byte) 0, 120, bytes);
    }

    /**
     * Header-only command 1000 on channel 0.
     */
    protected int factoryDevice() {
        return sendControl(0, 1000);
    }

    /**
     * The command number depends on the layout: 42 for legacy, 302 otherwise. Both are sent
     * header-only.
     */
    protected int formatSDCard() {
        int cmd = legacyProtocol ? 42 : 302;
        return sendControl(0, cmd);
    }

    /**
     * Like most get* methods below, it wraps one int with AvCommandCodec.buildChannelRequest and
     * sends it with a fixed command code. The result is the PPCS_Write value, or -100 if the
     * builder returns null. The matching setter here uses 353.
     */
    protected int getAlarmSoundStatus(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 352, bytes);
    }

    /**
     * Command 330. setAlarmTime uses 331.
     */
    protected int getAlarmTime(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 330, bytes);
    }

    protected int getArmStatus(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 108, bytes);
    }

    protected int getArmingInfo(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 107, bytes);
    }

    /**
     * 0x14C is 332. setAudioRecCalFlag uses 0x14D (333).
     */
    protected int getAudioRecCalFlag(int cameraid) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(cameraid);
        return sendPacket((byte) 0, 0x14C, bytes);
    }

    protected int getCameraBattery(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 101, bytes);
    }

    protected int getCameraInfo(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 103, bytes);
    }

    protected int getCameraLockStatus(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 113, bytes);
    }

    /**
     * The DID given to the last connectSession call, or null before any connect.
     */
    public String getConnectDID() {
        return this.deviceId;
    }

    /**
     * 0x15C is 348. setCorridorLightsMode uses 0x15D (349).
     */
    protected int getCorridorLightsMode(int cameraid) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(cameraid);
        return sendPacket((byte) 0, 0x15C, bytes);
    }

    /**
     * 0x15F is 351. setCorridorLightsSwitch uses 0x15E (350).
     */
    protected int getCorridorLightsSwitch(int cameraid) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(cameraid);
        return sendPacket((byte) 0, 0x15F, bytes);
    }

    /**
     * Header-only request: command 10 for the legacy layout, 100 otherwise.
     */
    protected int getDeviceInformation() {
        int command = legacyProtocol ? 10 : 100;
        return sendControl(0, command);
    }

    protected int getIRMode(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 110, bytes);
    }

    /**
     * 0x148 is 328. setLightSwitch uses 329.
     */
    protected int getLightSwitch(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 0x148, bytes);
    }

    protected int getMirrorMode(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 109, bytes);
    }

    protected int getMotionDetectParam(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 105, bytes);
    }

    protected int getMotionDetectStatus(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 106, bytes);
    }

    /**
     * 0x150 is 336. setMotionDetectionLevel uses 0x151 (337).
     */
    protected int getMotionDetectionLevel(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 0x150, bytes);
    }

    /**
     * 0x15A is 346. setOSDDisplay uses 347.
     */
    protected int getOSDDisplay(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 0x15A, bytes);
    }

    protected int getPIRSwitch(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 111, bytes);
    }

    protected int getPRISensitivity(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 112, bytes);
    }

    /**
     * Command 344. setPlanAlarmSwitch uses 0x159 (345).
     */
    protected int getPlanAlarmSwitch(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 344, bytes);
    }

    /**
     * Command 338. setRecFileTime uses 0x153 (339).
     */
    protected int getRecFileTime(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 338, bytes);
    }

    /**
     * Command 342. Both setRecMode overloads use 0x157 (343).
     */
    protected int getRecMode(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 342, bytes);
    }

    /**
     * Header-only command 104 on channel 0.
     */
    protected int getRecordFileCfgLen() {
        return sendControl(0, 104);
    }

    /**
     * Header-only command 102 on channel 0.
     */
    protected int getSDCardInformation() {
        return sendControl(0, 102);
    }

    /**
     * Command 334. setSDCardRecycleFlag uses 0x14F (335).
     */
    protected int getSDCardRecycleFlag(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 334, bytes);
    }

    /**
     * Fills a new session struct through PPCS_Check. It returns the struct only when the check
     * returns 0, and null otherwise.
     */
    public st_PPCS_Session getSeesionInfo() {
        st_PPCS_Session session = new st_PPCS_Session();
        int ret = PPCS_APIs.PPCS_Check(this.sessionHandle, session);
        if (ret == 0) {
            return session;
        }
        return null;
    }

    /**
     * Header-only command 115 on channel 0.
     */
    protected int getUpdateStatus() {
        return sendControl(0, 115);
    }

    public String getVersion() {
        return "";
    }

    /**
     * Command 340. setVideoSCATTR uses 0x155 (341).
     */
    protected int getVideoSCATTR(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 340, bytes);
    }

    /**
     * Command 14 with a channel payload.
     */
    protected int getWiFiListInfo(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 14, bytes);
    }

    /**
     * Passes the key's bytes in the default charset to PPCS_Initialize. A null apikey throws
     * NullPointerException before the library is called.
     */
    protected int initAPI(String apikey) {
        return PPCS_APIs.PPCS_Initialize(apikey.getBytes());
    }

    /**
     * If PPCS_Check accepts the given handle (returns 0), this client takes that handle as its
     * session. It then picks Handler or direct dispatch from the thread name and starts the worker
     * threads. No login is sent here. It also resets the shared login start time used in the log.
     */
    public boolean isConnected(int SESSHandle) {
        st_PPCS_Session sessionInfo = new st_PPCS_Session();
        XMLog.loginStartTime = System.currentTimeMillis();
        int ret = PPCS_APIs.PPCS_Check(SESSHandle, sessionInfo);
        if (ret == 0) {
            XMLog.customLog(XMLog.LOGCAT_CONNECT_TIME, "" + (System.currentTimeMillis() - XMLog.loginStartTime) + "" + sessionHandle);
            this.sessionHandle = SESSHandle;
            if (!Thread.currentThread().getName().contains("main")) {
                this.onMainThread = false;
            } else {
                this.onMainThread = true;
                this.initHandler();
            }
            this.startWorkers();
            return true;
        }
        return false;
    }

    public void isResetDev(int ret) {
        switch (ret) {
            case -19:
            case -16:
            case -13:
            case -12:
                synchronized (this) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Command 0x190. The builder receives lock first and cameraid second.
     */
    protected int lockCamera(int cameraid, int lock) {
        byte[] lockjo = AvCommandCodec.buildChannelParamRequest(lock, cameraid);
        return sendPacket((byte) 0, 0x190, lockjo);//400
    }

    /**
     * The builder receives isTF first and cameraid second.
     */
    protected int manualRecordVideo(int cameraid, int isTF) {
        byte[] bytes = AvCommandCodec.buildTypeChannelRequest(isTF, cameraid);
        return sendPacket((byte) 0, 0x385, bytes);//901
    }

    /**
     * All six snapshot options go to the builder in parameter order.
     */
    protected int manualSnapshot(int cameraid, int resolution, int level, long time, int dataType, int snapType) {
        byte[] snapjo = AvCommandCodec.buildSnapshotRequest(cameraid, resolution, level, time, dataType, snapType);

        return sendPacket((byte) 0, 0x384, snapjo);//900
    }

    /**
     * Sends only for the legacy layout, as command 0x28 (40) with a MessageCodec channel payload.
     * Otherwise it returns 9999 without writing.
     */
    protected int notifyGateWayNewVersion(int SysFlag) {
        if (legacyProtocol) {
            byte[] msgBuffer = MessageCodec.buildChannelRequest(SysFlag);
            return sendPacket((byte) 0, 0x28, msgBuffer);
        }
        return 9999;
    }

    /**
     * Command 0x3EA (1002) with the upgrade path, operation and type.
     */
    protected int notifyGateWayNewVersion(String upgradePath, int operate, int upgradeType) {
        byte[] bytes = AvCommandCodec.buildUrlRequest(upgradePath, operate, upgradeType);
        return sendPacket((byte) 0, 0x3EA, bytes);
    }

    /**
     * Requests playback with command 200. Only when the write succeeds does it start the receive
     * and keep-alive threads, each unless one is already running. Unlike startReceiveThread, this
     * path marks receiveFlag and keepAliveFlag, which resetFlags clears.
     */
    protected int playDeviceRecordVideo(String filePath, String time, int sysFlag, int isTFCard) {
        byte[] bytes = AvCommandCodec.buildFileTypeRequest(isTFCard, filePath, time, sysFlag);
        int ret = sendPacket((byte) 0, 200, bytes);
        if (ret >= 0) {
            if (this.receiveThread != null || this.receiveStarted || this.thumbFetching || this.receiveFlag) {
                this.receiveStarted = true;
            } else {
                this.receiveFlag = true;
                this.receiveThread = new AvDataRecvThread(this);
                this.receiveThread.start();
            }
            if (this.keepAliveThread != null || this.keepAliveFlag || this.keepAliveStarted) {
                this.keepAliveFlag = true;
            } else {
                this.keepAliveFlag = true;
                this.keepAliveThread = new AudioReadThread(this);
                this.keepAliveThread.start();
            }
        }
        return ret;
    }

    /**
     * Controls playback with command 0xC9 (201). Operation 3 only clears the playback flags and
     * returns 0 without sending. Operations 1 and 2 send, then clear the flags whatever the write
     * result. Operation 0 sends and, on success, starts the receive and keep-alive threads the
     * same way playDeviceRecordVideo does. Other values just send.
     */
    protected int playRecViewCtrl(int opt, int operation, int seek) {
        if (operation == 3) {
            this.resetFlags();
            return 0;
        }
        byte[] bytes = AvCommandCodec.buildModeTimeRequest(opt, operation, seek);
        int ret = sendPacket((byte) 0, 0xc9, bytes);
        if (operation == 1 || operation == 2) {
            this.resetFlags();
        }
        if (operation == 0 && ret >= 0) {
            if (this.receiveThread != null || this.receiveStarted || this.thumbFetching || this.receiveFlag) {
                this.receiveStarted = true;
            } else {
                this.receiveFlag = true;
                this.receiveThread = new AvDataRecvThread(this);
                this.receiveThread.start();
            }
            if (this.keepAliveThread != null || this.keepAliveFlag || this.keepAliveStarted) {
                this.keepAliveFlag = true;
            } else {
                this.keepAliveFlag = true;
                this.keepAliveThread = new AudioReadThread(this);
                this.keepAliveThread.start();
            }
        }
        return ret;
    }

    /**
     * Header-only command 314 on channel 0.
     */
    protected int rebootDevice() {
        return this.sendControl(0, 314);
    }

    /**
     * Header-only command 116 on channel 0.
     */
    protected int searchRecordDateList() {
        return this.sendControl(0, 116);
    }

    /**
     * Command 117. The builder takes cameraid, date and file type in that order.
     */
    protected int searchRecordFileList(int filettype, String date, int cameraid) {
        byte[] bytes = AvCommandCodec.buildRecordSearchRequest(cameraid, date, filettype);
        return sendPacket((byte) 0, 117, bytes);
    }

    /**
     * Wraps the audio bytes with the old or new packet builder, chosen by legacyProtocol, and
     * writes them raw on channel 2 through sendRaw.
     */
    protected int sendTalkbackAudioData(byte[] data, int resource, int TimeStamp) {
        if (legacyProtocol) {
            byte[] payload = AvCommandCodec.buildOldPacket(data);
            return sendRaw(2, payload);
        }
        byte[] payload = AvCommandCodec.buildPacket(data);
        return sendRaw(2, payload);
    }

    protected int setAlarmSoundStatus(int value, int command, int cameraid) {
        byte[] bytes = AvCommandCodec.buildAlarmRequest(cameraid, value, command);
        return sendPacket((byte) 0, 353, bytes);
    }

    protected int setAlarmTime(int value, int command) {
        byte[] bytes = AvCommandCodec.buildAlarmTimeRequest(command, value);
        return sendPacket((byte) 0, 331, bytes);
    }

    /**
     * Command 311. The JSONArray goes to the builder together with the command and value.
     */
    protected int setArmingInfo(int value, JSONArray jsonArray, int command) {
        byte[] bytes = AvCommandCodec.buildArmingScheduleRequest(command, value, jsonArray);
        return sendPacket((byte) 0, 311, bytes);
    }

    protected int setAudioRecCalFlag(int cameraid, int flag) {
        byte[] bytes = AvCommandCodec.buildRecordAiFlagRequest(cameraid, flag);
        return sendPacket((byte) 0, 0x14D, bytes);
    }

    /**
     * Command 306 for both layouts. Only the payload builder differs: MessageCodec for legacy,
     * AvCommandCodec otherwise.
     */
    protected int setBitRate(int value, int command) {
        if (legacyProtocol) {
            byte[] msgBuffer = MessageCodec.buildChannelBitrateRequest(command, value);
            return sendPacket((byte) 0, 306, msgBuffer);
        }
        byte[] bytes = AvCommandCodec.buildBitrateRequest(command, value);
        return sendPacket((byte) 0, 306, bytes);
    }

    /**
     * Sends only for the legacy layout, as command 0x191 (401). Otherwise it returns -999999
     * without writing.
     */
    protected int setCameraBackgroundMode(int mode, int cameraId, int time) {
        if (legacyProtocol) {
            byte[] msgBuffer = MessageCodec.buildChannelBackgroundModeRequest(cameraId, mode, time);
            return sendPacket((byte) 0, 0x191, msgBuffer);
        }
        return -999999;
    }

    /**
     * Changes only the stored default channel. Later stream, talkback, Wi-Fi and sync calls use
     * it, and nothing is sent here.
     */
    protected void setComDefaultChannel(int channel) {
        this.channel = channel;
    }

    protected int setCorridorLightsMode(int value, int feel, int cameraid) {
        byte[] bytes = AvCommandCodec.buildTokenChannelRequest(value, feel, cameraid);
        return sendPacket((byte) 0, 0x15D, bytes);
    }

    protected int setCorridorLightsSwitch(int cameraid, int some) {
        byte[] bytes = AvCommandCodec.buildChannelFieldRequest(cameraid, some);
        return sendPacket((byte) 0, 0x15E, bytes);
    }

    protected int setIRMode(int value, int command) {
        byte[] bytes = AvCommandCodec.buildIrModeRequest(command, value);
        return sendPacket((byte) 0, 308, bytes);
    }

    /**
     * Same command 308 as the two-argument form, with start and end times added to the payload.
     */
    protected int setIRMode(int value, int command, int startTime, int endTime) {
        byte[] bytes = AvCommandCodec.buildIrModeTimeRequest(command, value, startTime, endTime);
        return sendPacket((byte) 0, 308, bytes);
    }

    protected int setLightSwitch(int value, int command) {
        byte[] bytes = AvCommandCodec.buildChannelEntryRequest(command, value);
        return sendPacket((byte) 0, 329, bytes);
    }

    protected int setMirrorMode(int value, int command) {
        byte[] bytes = AvCommandCodec.buildMirrorModeRequest(command, value);
        return sendPacket((byte) 0, 307, bytes);
    }

    /**
     * The eight values are passed to the builder in order after the command, and the message is
     * sent as command 304.
     */
    protected int setMotionDetectParam(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int command) {
        byte[] bytes = AvCommandCodec.buildMotionDetectRequest(command, value1, value2, value3, value4, value5, value6, value7, value8);
        return sendPacket((byte) 0, 304, bytes);
    }

    protected int setMotionDetectionLevel(int value, int command) {
        byte[] bytes = AvCommandCodec.buildSadThresholdRequest(command, value);
        return sendPacket((byte) 0, 0x151, bytes);
    }

    protected int setOSDDisplay(int value, int command) {
        byte[] bytes = AvCommandCodec.buildChannelPropertyRequest(command, value);
        return sendPacket((byte) 0, 347, bytes);
    }

    protected int setPIRSensitivity(int value, int command) {
        byte[] bytes = AvCommandCodec.buildSensitivityRequest(command, value);
        return sendPacket((byte) 0, 310, bytes);
    }

    protected int setPIRSwitch(int value, int command) {
        byte[] bytes = AvCommandCodec.buildEnableRequest(command, value);
        return sendPacket((byte) 0, 309, bytes);
    }

    protected int setPlanAlarmSwitch(int value1, int value2, int value3, int command) {
        byte[] bytes = AvCommandCodec.buildModeScheduleRequest(command, value1, value2, value3);
        return sendPacket((byte) 0, 0x159, bytes);
    }

    /**
     * 0x12F is 303. The builder receives the command last, unlike most builders here.
     */
    protected int setRecFileLengthByTime(int value1, int value2, int command) {
        byte[] bytes = AvCommandCodec.buildRecordTypesRequest(value1, value2, command);
        return sendPacket((byte) 0, 0x12F, bytes);
    }

    protected int setRecFileTime(int value, int command) {
        byte[] bytes = AvCommandCodec.buildRecordTimeRequest(command, value);
        return sendPacket((byte) 0, 0x153, bytes);
    }

    protected int setRecMode(int value, int command) {
        byte[] bytes = AvCommandCodec.buildChannelSettingRequest(command, value);
        return sendPacket((byte) 0, 0x157, bytes);
    }

    /**
     * Same command 0x157 as the two-argument setRecMode, with three values in the payload.
     */
    protected int setRecMode(int value1, int value2, int value3, int command) {

        byte[] bytes = AvCommandCodec.buildRecordScheduleRequest(command, value1, value2, value3);
        return sendPacket((byte) 0, 0x157, bytes);
    }

    /**
     * Command 305 for both layouts, with a layout-specific payload builder.
     */
    protected int setResolution(int value, int command) {
        if (legacyProtocol) {
            byte[] msgBuffer = MessageCodec.buildChannelResRequest(command, value);
            return sendPacket((byte) 0, 305, msgBuffer);
        }
        byte[] bytes = AvCommandCodec.buildChannelResRequest(command, value);
        return sendPacket((byte) 0, 305, bytes);
    }

    protected int setSDCardRecycleFlag(int cameraid, int flag) {
        byte[] bytes = AvCommandCodec.buildCircFlagRequest(cameraid, flag);
        return sendPacket((byte) 0, 0x14F, bytes);
    }

    /**
     * Sets a new non-null listener, then rebuilds MessageCodec and VideoStreamFilter around it.
     * The old renderer gets reset(0) first. A null argument clears only the listener. callback and
     * videoRenderer keep their old instances, but dispatchMessage then drops messages because of
     * its listener check.
     */
    public void setStreamListener(StreamListener listener) {
        if (listener != null) {
            this.listener = listener;
            if (callback == null) {
                callback = new MessageCodec(this.listener);
            } else {
                callback = null;
                callback = new MessageCodec(this.listener);
            }
            if (videoRenderer != null) {
                videoRenderer.reset(0);
            }
            videoRenderer = new VideoStreamFilter(this.listener);
        } else {
            this.listener = null;
        }
    }

    protected int setToneLanguage(int value) {
        byte[] bytes = AvCommandCodec.buildLanguageRequest(value);
        return sendPacket((byte) 0, 300, bytes);
    }

    /**
     * Command 13 with command and value in the payload.
     */
    public int setVideoResolution(int value, int command) {
        byte[] bytes = AvCommandCodec.buildChannelValueRequest(command, value);
        return sendPacket((byte) 0, 13, bytes);
    }

    protected int setVideoSCATTR(int value1, int value2, int value3, int value4, int command) {
        byte[] bytes = AvCommandCodec.buildImageAdjustRequest(command, value1, value2, value3, value4);
        return sendPacket((byte) 0, 0x155, bytes);
    }

    /**
     * Sends {"channel": n} as command 12. It does not change the stored default channel.
     */
    public int setxMP2P_CMD_SET_OPT_CHANNEL(int channel) {
        byte[] bytes = DeviceApiClient.channelJson(channel).toString().getBytes();
        return sendPacket((byte) 0, 12, bytes);
    }

    /**
     * Starts audio with command 4 and a MessageCodec payload for the legacy layout, or command 8
     * with channel JSON otherwise. The keep-alive thread is requested only when the write
     * succeeds.
     */
    protected int startAudioStream() {
        int ret;
        if (legacyProtocol) {
            byte[] audioPayload = MessageCodec.buildChannelRequest(channel);
            ret = sendPacket((byte) 0, 4, audioPayload);
        } else {
            byte[] audioPayload = DeviceApiClient.channelJson(channel).toString().getBytes();
            ret = sendPacket((byte) 0, 8, audioPayload);
        }
        if (ret >= 0) {
            this.startKeepAliveThread();
        }
        return ret;
    }

    /**
     * Connects, and only if the handle is non-negative starts the workers and sends the login. It
     * returns the session handle, which is negative when the connect failed.
     */
    protected int startConnectDevice(String deviceId, int connect_mode, byte alarmid, String user, String pwd) {
        if (this.connectSession(deviceId, connect_mode, alarmid, user, pwd) >= 0) {
            this.startWorkers();
            this.sendAuthRequest(user, pwd);
        }
        return sessionHandle;
    }

    /**
     * Like the basic connect, but the login is built by MessageCodec with video, audio and
     * bit-rate options. The receive thread (video_enable 1) and the keep-alive thread
     * (audio_enable 1) are requested right after the login write, without waiting for a reply.
     */
    protected int startConnectDevice(String deviceId, int connect_mode, byte alarmid, String user, String pwd,
                                     int video_enable, int audio_enable, int bit_rate) {
        if (this.connectSession(deviceId, connect_mode, alarmid, user, pwd) >= 0) {
            this.startWorkers();
            String ran = "";
            for (int i = 0; i < 6; i++) {
                ran += ((int) (Math.random() * 10));
            }
            byte[] xLogin_bytes = MessageCodec.buildLoginRequest(user, ran, MessageCodec.md5(user + "" + ran + "" + pwd), video_enable, audio_enable, bit_rate);
            this.sendPacket((byte) 0, 1, xLogin_bytes);

            if (video_enable == 1) {
                startReceiveThread();
            }

            if (audio_enable == 1) {
                startKeepAliveThread();
            }
        }
        return sessionHandle;
    }

    /**
     * Uses a fixed alarmid of 14 and the basic login.
     */
    protected int startConnectDevice(String deviceId, int connect_mode, String user, String pwd) {
        if (this.connectSession(deviceId, connect_mode, (byte) 14, user, pwd) >= 0) {
            this.startWorkers();
            this.sendAuthRequest(user, pwd);
        }
        return sessionHandle;
    }

    /**
     * Requests a record thumbnail with command 118. On success it starts the receive thread marked
     * by thumbFetching. handlePhotoFrame clears that flag when the photo has been reported.
     */
    protected int startFetchRecThumb(String path, String time, int isTFCard) {
        byte[] bytes = AvCommandCodec.buildFileInfoRequest(isTFCard, path, time);
        int ret = sendPacket((byte) 0, 118, bytes);
        if (ret >= 0) {

            if (this.receiveThread != null || this.receiveStarted || this.thumbFetching || this.receiveFlag) {
                this.receiveStarted = true;
            } else {
                this.thumbFetching = true;
                this.receiveThread = new AvDataRecvThread(this);
                this.receiveThread.start();
            }
        }
        return ret;
    }

    /**
     * Command 6 with a MessageCodec payload for the legacy layout, or command 10 with channel JSON
     * otherwise.
     */
    protected int startTalkback() {
        int command = legacyProtocol ? 6 : 10;
        byte[] audioPayload = legacyProtocol
                ? MessageCodec.buildChannelRequest(this.channel)
                : DeviceApiClient.channelJson(this.channel).toString().getBytes();
        return sendPacket((byte) 0, command, audioPayload);
    }

    /**
     * Runs under the instance lock, as stopStreamComCtrlBuffer does. It sends command 2 with
     * channel JSON in both layouts and requests the receive thread only when the write succeeds.
     */
    protected int startVideoStream() {
        synchronized (this) {
            byte[] channelData = DeviceApiClient.channelJson(this.channel).toString().getBytes();
            int ret = sendPacket((byte) 0, 2, channelData);
            if (ret >= 0) {
                this.startReceiveThread();
            }
            return ret;
        }
    }

    /**
     * keepAliveStarted is cleared before the write, so it is false even if the stop command fails.
     * The command is 5 for legacy and 9 otherwise.
     */
    protected int stopAudioStream() {
        this.keepAliveStarted = false;
        int ret = 0;
        if (legacyProtocol) {
            byte[] audio_bytes = MessageCodec.buildChannelRequest(this.channel);
            ret = sendPacket((byte) 0, 5, audio_bytes);
        } else {
            byte[] audio_bytes = DeviceApiClient.channelJson(this.channel).toString().getBytes();
            ret = sendPacket((byte) 0, 9, audio_bytes);
        }
        return ret;
    }

    /**
     * Clears every started and flag field and the receive-thread reference under a lock on the
     * class, which all instances share. It then force-closes the session. The handle goes back to
     * -1 only when PPCS_ForceClose returns non-negative. With no open session it returns -999
     * without calling the library.
     */
    protected int stopConnectDevice() {
        synchronized (DeviceApiClient.class) {
            if (this.videoRenderer != null) {
                this.videoRenderer.reset(0);
            }
            this.aliveStarted = false;
            this.receiveStarted = false;
            this.keepAliveStarted = false;
            this.receiveFlag = false;
            this.keepAliveFlag = false;
            this.thumbFetching = false;
            this.receiveThread = null;
            this.heartbeatStarted = false;
            this.stopped = false;
        }
        if (sessionHandle >= 0) {
            int ret = PPCS_APIs.PPCS_ForceClose(this.sessionHandle);
            XMLog.log(2, "ForceClose--------->m_handleSession=" + this.sessionHandle + ", close=" + ret);

            if (ret >= 0) sessionHandle = -1;
            return ret;
        }
        return -999;
    }

    /**
     * Header-only command 119, the counterpart of startFetchRecThumb's command 118.
     */
    protected int stopFetchRecThumb() {
        int ret = sendControl(0, 119);
        return ret;
    }

    /**
     * Resets the same fields as stopConnectDevice, but under the instance lock and without closing
     * the session or sending anything.
     */
    protected void stopStreamComCtrlBuffer() {
        synchronized (this) {
            if (this.videoRenderer != null) {
                this.videoRenderer.reset(0);
            }
            this.receiveStarted = false;
            this.keepAliveStarted = false;
            this.receiveFlag = false;
            this.keepAliveFlag = false;
            this.thumbFetching = false;
            this.aliveStarted = false;
            this.receiveThread = null;
            this.heartbeatStarted = false;
            this.stopped = false;
        }
    }

    /**
     * Command 7 with a MessageCodec payload for the legacy layout, or command 11 with channel JSON
     * otherwise.
     */
    protected int stopTalkback() {
        int ret = 0;
        if (legacyProtocol) {
            byte[] audio_bytes = MessageCodec.buildChannelRequest(this.channel);
            ret = sendPacket((byte) 0, 7, audio_bytes);
        } else {
            byte[] audio_bytes = DeviceApiClient.channelJson(this.channel).toString().getBytes();
            ret = sendPacket((byte) 0, 11, audio_bytes);
        }
        return ret;
    }

    /**
     * Clears receiveStarted and the receive-thread reference before sending command 3, so a later
     * startVideoStream can create a new thread. The payload is channel JSON in both layouts.
     */
    protected int stopVideoStream() {
        this.receiveStarted = false;
        this.receiveThread = null;
        int ret = 0;
        byte[] video_bytes = DeviceApiClient.channelJson(this.channel).toString().getBytes();
        ret = sendPacket((byte) 0, 3, video_bytes);
        return ret;
    }

    /**
     * Command 41 for both layouts, with the payload built by MessageCodec for legacy and by
     * AvCommandCodec otherwise.
     */
    protected int syncDeviceInfo() {
        if (legacyProtocol) {
            byte[] msgBuffer = MessageCodec.buildChannelRequest(channel);
            return sendPacket((byte) 0, 41, msgBuffer);
        }
        byte[] bytes = AvCommandCodec.buildChannelRequest(channel);
        return sendPacket((byte) 0, 41, bytes);
    }

    /**
     * Builds the payload from the current UTC time string, zone and DST value from UTCDate, and
     * sends it as command 313.
     */
    protected int syncDevicetime() {
        byte[] timedata = AvCommandCodec.buildTimeSyncRequest(UTCDate.getUTCTimeStr(), 500, UTCDate.getZone(), UTCDate.getDst());

        return sendPacket((byte) 0, 313, timedata);
    }

    /**
     * Header-only command 5001. xMP2P_CMD_SET_DOMAN sends 5002 with a payload.
     */
    protected int xMP2P_CMD_GET_DOMAN() {
        return sendControl(0, 5001);
    }

    /**
     * 0x13E is 318. The SET counterpart uses 0x13D (317).
     */
    protected int xMP2P_CMD_GET_PLANRECORDINFO(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 0x13E, bytes);
    }

    protected int xMP2P_CMD_GET_SESSION_NUM(int cameraId) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(cameraId);
        return sendPacket((byte) 0, 122, bytes);
    }

    /**
     * 0x144 is 324. The SET counterpart uses 0x143 (323) with six values.
     */
    protected int xMP2P_CMD_GET_VIDEOAREAPTZ(int value, int command) {
        byte[] bytes = AvCommandCodec.buildAreaRequest(command, value);
        return sendPacket((byte) 0, 0x144, bytes);
    }

    /**
     * 0x140 is 320. The SET counterpart uses 0x13F (319).
     */
    protected int xMP2P_CMD_GET_VIDEOMODE(int command) {
        byte[] bytes = AvCommandCodec.buildChannelRequest(command);
        return sendPacket((byte) 0, 0x140, bytes);
    }

    protected int xMP2P_CMD_SET_DOMAN(String fullDomainString) {
        byte[] bytes = AvCommandCodec.buildDomainRequest(fullDomainString);
        return sendPacket((byte) 0, 5002, bytes);
    }

    protected int xMP2P_CMD_SET_PLANRECORDINFO(int command) {
        byte[] bytes = AvCommandCodec.buildRecordPlanRequest(command);
        return sendPacket((byte) 0, 0x13D, bytes);
    }

    protected int xMP2P_CMD_SET_VIDEOAREAPTZ(int cameraid, int value1, int value2, int value3, int value4, int value5) {
        byte[] bytes = AvCommandCodec.buildPtzRequest(cameraid, value1, value2, value3, value4, value5);
        return sendPacket((byte) 0, 0x143, bytes);
    }

    protected int xMP2P_CMD_SET_VIDEOMODE(int value) {
        byte[] bytes = AvCommandCodec.buildModeRequest(value);
        return sendPacket((byte) 0, 0x13F, bytes);
    }
}
