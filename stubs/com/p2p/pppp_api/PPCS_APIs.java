// Stand-in for the PPCS peer-to-peer library (com.p2p.pppp_api) the door viewers are reached through.
// A connect to a viewer that is switched on (switchOn, as the person at the door does) opens a
// session on its control channel: the viewer checks the login against its password, keeps what each
// request sets and answers it under the same command on that session alone, in the app's frame form
// (16-byte header: sign, command, length; a JSON body). It sends no video or audio. A connect to any
// other DID times out; calls on no session fail as an invalid session.
package com.p2p.pppp_api;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PPCS_APIs {
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_TIME_OUT = -3;
    private static final int ERROR_INVALID_SESSION_HANDLE = -11;
    private static final int SIGN = 0x55AA55AA;
    private static final int PUSH_SIGN = 0x55BB55BB;
    private static final int CMD_LOGIN = 1;
    private static final int CMD_SYNC_INFO = 41;
    /** The push the viewer sends once it has synced its settings. */
    private static final int PUSH_SYNCED = 13;

    private static boolean initialized;
    /** The viewers switched on, by DID. */
    private static final Map<String, Viewer> viewers = new HashMap<String, Viewer>();
    private static final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
    private static int nextHandle = 1;

    /** A door viewer: its password and what requests have set (by command). */
    private static class Viewer {
        final String password;
        final Map<Integer, JSONObject> settings = new HashMap<Integer, JSONObject>();

        Viewer(String password) {
            this.password = password;
        }
    }

    /** A session to a viewer: what the viewer has to send on it, dropped when it closes. */
    private static class Session {
        final Viewer viewer;
        final ByteArrayOutputStream toSend = new ByteArrayOutputStream();

        Session(Viewer viewer) {
            this.viewer = viewer;
        }
    }

    /** The person at the door switches the viewer on: connects to its DID now open a session. */
    public static synchronized void switchOn(String did, String password) {
        viewers.put(did, new Viewer(password));
    }

    /** What the last request of this command set on the viewer (its JSON body), or null. */
    public static synchronized String setting(String did, int cmd) {
        Viewer viewer = viewers.get(did);
        JSONObject body = viewer == null ? null : viewer.settings.get(cmd);
        return body == null ? null : body.toString();
    }

    public static synchronized int PPCS_Initialize(byte[] parameter) {
        initialized = true;
        return 0;
    }

    public static synchronized int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        Viewer viewer = viewers.get(did);
        if (viewer == null) {
            return ERROR_TIME_OUT;
        }
        int handle = nextHandle++;
        sessions.put(handle, new Session(viewer));
        return handle;
    }

    public static int PPCS_Connect_Break() {
        return 0;
    }

    public static synchronized int PPCS_ForceClose(int sessionHandle) {
        return sessions.remove(sessionHandle) != null ? 0 : ERROR_INVALID_SESSION_HANDLE;
    }

    public static synchronized int PPCS_Check(int sessionHandle, st_PPCS_Session sessionInfo) {
        return sessions.containsKey(sessionHandle) ? 0 : ERROR_INVALID_SESSION_HANDLE;
    }

    public static synchronized int PPCS_Check_Buffer(int sessionHandle, byte channel, int[] writeSize, int[] readSize) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            return ERROR_INVALID_SESSION_HANDLE;
        }
        writeSize[0] = 0;
        readSize[0] = channel == 0 ? session.toSend.size() : 0;
        return 0;
    }

    /**
     * Hands on what the viewer sent on the control channel: as the library does, size[0] bytes
     * asked for (at most the buffer's length), and size[0] then says how many were read.
     */
    public static synchronized int PPCS_Read(int sessionHandle, byte channel, byte[] data, int[] size, int timeoutMs) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            return ERROR_INVALID_SESSION_HANDLE;
        }
        byte[] sent = session.toSend.toByteArray();
        if (channel != 0 || sent.length == 0) {
            return ERROR_TIME_OUT;
        }
        int n = Math.min(Math.min(size[0], data.length), sent.length);
        System.arraycopy(sent, 0, data, 0, n);
        session.toSend.reset();
        session.toSend.write(sent, n, sent.length - n);
        size[0] = n;
        return 0;
    }

    /** A request to the viewer: on the control channel, one frame (header and JSON body) it answers. */
    public static synchronized int PPCS_Write(int sessionHandle, byte channel, byte[] data, int size) {
        Session session = sessions.get(sessionHandle);
        if (session == null) {
            return ERROR_INVALID_SESSION_HANDLE;
        }
        if (channel != 0 || size < 16 || readInt(data, 0) != SIGN) {
            return size;   // talk-back audio and the like: the viewer plays it, answers nothing
        }
        int cmd = (data[4] & 0xFF) | (data[5] & 0xFF) << 8;
        int length = Math.min(readInt(data, 12), size - 16);
        JSONObject body;
        try {
            body = length > 0 ? new JSONObject(new String(data, 16, length, StandardCharsets.UTF_8)) : new JSONObject();
        } catch (JSONException e) {
            return size;   // not a request the viewer reads
        }
        if (cmd == CMD_LOGIN) {
            String auth = md5(body.optString("username") + body.optString("random") + session.viewer.password);
            send(session, SIGN, cmd, auth.equals(body.optString("auth")) ? "ok" : "fail");
            return size;
        }
        session.viewer.settings.put(cmd, body);
        send(session, SIGN, cmd, "ok");
        if (cmd == CMD_SYNC_INFO) {
            send(session, PUSH_SIGN, PUSH_SYNCED, "ok");
        }
        return size;
    }

    /** Queues one frame from the viewer on the session: {"result": result} under the command. */
    private static void send(Session session, int sign, int cmd, String result) {
        byte[] body;
        try {
            body = new JSONObject().put("result", result).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        byte[] frame = new byte[16 + body.length];
        writeInt(frame, 0, sign);
        frame[4] = (byte) cmd;
        frame[5] = (byte) (cmd >> 8);
        writeInt(frame, 12, body.length);
        System.arraycopy(body, 0, frame, 16, body.length);
        session.toSend.write(frame, 0, frame.length);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
    }

    private static void writeInt(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
