// Stand-in for the IP-camera SDK's camera session (com.tutk.IOTC.Camera). No camera can be
// reached here: connect reports "connecting" and, after a connect timeout, "connection failed"
// (state 8) to the registered listeners; started channels wait for that session, and IO control
// requests are queued on their channel's session but never reach a device. The session list "v", its entries
// (Camera$a: queue "a", AV channel "r") and Camera$IOCtrlQueue (list "a") are read by subclasses
// through reflection.
package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Camera {

    private static final String TAG = "IOTCCamera";
    private static final long CONNECT_TIMEOUT_MS = 10000;

    private static final int CONNECTION_STATE_CONNECTING = 1;
    private static final int CONNECTION_STATE_CONNECTED = 2;
    private static final int CONNECTION_STATE_DISCONNECTED = 3;
    private static final int CONNECTION_STATE_CONNECT_FAILED = 8;

    private final List<IRegisterIOTCListener> mListeners = Collections.synchronizedList(new ArrayList<IRegisterIOTCListener>());
    // sessions of the started AV channels
    private final List<a> v = Collections.synchronizedList(new ArrayList<a>());
    private volatile int mSessionState = CONNECTION_STATE_DISCONNECTED;
    private volatile int mConnectCount = 0;
    private String mDevUID;

    /** Pending IO control requests of one AV channel. */
    public static class IOCtrlQueue {
        private final LinkedList<byte[]> a = new LinkedList<byte[]>();
    }

    /** One started AV channel. */
    private static class a {
        private final IOCtrlQueue a = new IOCtrlQueue();
        private final int r;

        a(int avChannel) {
            r = avChannel;
        }
    }

    public Camera() {
    }

    /** Starts the P2P module once per process; there is no native module to start here. */
    public static synchronized void init() {
    }

    /** Searches the LAN for cameras; with no camera reachable the result is empty. */
    public static st_LanSearchInfo[] SearchLAN() {
        return new st_LanSearchInfo[0];
    }

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        if (mListeners.contains(listener)) {
            return false;
        }
        return mListeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return mListeners.remove(listener);
    }

    private List<IRegisterIOTCListener> listeners() {
        synchronized (mListeners) {
            return new ArrayList<IRegisterIOTCListener>(mListeners);
        }
    }

    public void connect(String uid) {
        openSession(uid);
    }

    public void connect(String uid, String pwd) {
        openSession(uid);
    }

    private synchronized void openSession(String uid) {
        mDevUID = uid;
        mSessionState = CONNECTION_STATE_CONNECTING;
        final int count = ++mConnectCount;
        for (IRegisterIOTCListener listener : listeners()) {
            listener.receiveSessionInfo(this, CONNECTION_STATE_CONNECTING);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No camera answers: the attempt fails after the connect timeout unless a newer
                // connect or a disconnect came first. The wait keeps screens that reconnect on
                // failure from retrying in a tight loop.
                try {
                    Thread.sleep(CONNECT_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (count != mConnectCount) {
                    return;
                }
                Log.d(TAG, "no camera reachable for " + mDevUID);
                mSessionState = CONNECTION_STATE_CONNECT_FAILED;
                for (IRegisterIOTCListener listener : listeners()) {
                    listener.receiveSessionInfo(Camera.this, CONNECTION_STATE_CONNECT_FAILED);
                }
            }
        }).start();
    }

    public synchronized void disconnect() {
        mConnectCount++;
        v.clear();
        mSessionState = CONNECTION_STATE_DISCONNECTED;
    }

    public void start(int avChannel, String viewAccount, String viewPasswd) {
        // The channel waits for the session; when the session fails the listeners hear it once.
        synchronized (v) {
            for (a session : v) {
                if (session.r == avChannel) {
                    return;
                }
            }
            v.add(new a(avChannel));
        }
    }

    public void stop(int avChannel) {
        synchronized (v) {
            for (int i = v.size() - 1; i >= 0; i--) {
                if (v.get(i).r == avChannel) {
                    v.remove(i);
                }
            }
        }
    }

    public boolean isSessionConnected() {
        return mSessionState == CONNECTION_STATE_CONNECTED;
    }

    public boolean isChannelConnected(int avChannel) {
        // A channel can only be connected inside a connected session.
        return false;
    }

    /** 0 P2P, 1 relay, 2 LAN; -1 while no session is up. */
    public int getSessionMode() {
        return -1;
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        synchronized (v) {
            for (a session : v) {
                if (session.r == avChannel) {
                    synchronized (session.a.a) {
                        session.a.a.add(data);
                    }
                    break;
                }
            }
        }
        Log.d(TAG, "IO control " + type + " not sent: no camera session");
    }

    public void startShow(int avChannel) {
    }

    public void stopShow(int avChannel) {
    }

    public void startListening(int avChannel) {
    }

    public void stopListening(int avChannel) {
    }

    public void startSpeaking(int avChannel) {
    }

    public void stopSpeaking(int avChannel) {
    }

    /** The last decoded frame of the channel; none arrives without a camera. */
    public Bitmap Snapshot(int avChannel) {
        return null;
    }

    public boolean checkAudioIsAvailable() {
        return false;
    }

    public void StartRecordvideo(String path, boolean withAudio) {
        Log.d(TAG, "no video to record to " + path);
    }

    public void StopRecordvideo() {
    }

    public void startRDDownLoad(int avChannel, String localPath, String remotePath) {
        Log.d(TAG, "no camera to download " + remotePath + " from");
    }
}
