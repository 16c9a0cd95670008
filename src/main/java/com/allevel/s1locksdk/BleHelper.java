package com.allevel.s1locksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.allevel.s1locksdk.interfaces.Callback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * BLE lock helper of the lock SDK. No lock and no lock-SDK server can be reached here: a search
 * finds nothing, a connect fails, reads report failure and the firmware query answers nothing.
 * Results come on the main thread; a null message means failure, as the callers read it.
 */
public class BleHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BleHelper() {
    }

    public static boolean isConnected(String mac) {
        return false;
    }

    /**
     * 按 IMEI 搜索门锁，找到时 msg.obj 为 WrapperSearchResult，找不到时回调 null
     */
    public static void searchDevice(Activity activity, String imei, boolean showUi, Handler.Callback callback) {
        answer(callback, null);
    }

    /**
     * 连接门锁，失败时回调 null
     */
    public static void connect(Activity activity, String mac, boolean autoConnect, Handler.Callback callback) {
        answer(callback, null);
    }

    public static void readFirmwareRevision(final String mac, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(0, -1, "not connected: " + mac);
            }
        });
    }

    /**
     * 查询最新固件，成功时 msg.obj 为含 versionNumber、downLoadAddress 的 JSONObject
     */
    public static void getLatestFirmware(Handler.Callback callback) {
        answer(callback, null);
    }

    /**
     * 下载固件文件，成功时 msg.obj 为下载好的 File，失败时回调 null
     */
    public static void downloadFirmwareFile(final String address, final Handler.Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(address).openConnection();
                    in = conn.getInputStream();
                    File f = new File(System.getProperty("java.io.tmpdir"), "lock_firmware.bin");
                    out = new FileOutputStream(f);
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    file = f;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final File result = file;
                answer(callback, result == null ? null : Message.obtain(null, 0, result));
            }
        }).start();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    private static void answer(final Handler.Callback callback, final Message msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }
}
