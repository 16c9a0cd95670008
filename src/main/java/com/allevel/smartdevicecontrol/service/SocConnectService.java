/*
 * A bound service that links a hub over TCP to Wi-Fi. It connects to a host taken from the system
 * property ir.hub.host (with a default) on port 9181. It sends a request holding the stored Wi-Fi
 * SSID, password, country type and serial code, and reads a short reply carrying a serial. Each
 * startSocket call runs one attempt on a new Client thread. On an IOException the thread closes
 * the socket, waits two seconds and calls Errors.error, which starts a new attempt unless the
 * shared isStop flag is set. stopSocket and onDestroy set isStop, which ends this retry chain.
 * Results reach the SocketRegLinstenner set on the binder.
 */
package com.allevel.smartdevicecontrol.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocConnectService extends Service {
    private String TAG = SocConnectService.class.getSimpleName();
    private String ip = System.getProperty("ir.hub.host", "192.168.4.1");
    private int port = 9181;
    /**
     * The connect timeout is 50 seconds; the read timeout is set separately in initClient.
     */
    private int timeout = 50 * 1000;
    private SocketClient socketClient;
    /**
     * Shared by the binder, the retry callback and onDestroy; once true, a failing attempt does
     * not start another.
     */
    private boolean isStop;

    @Override
    public IBinder onBind(Intent intent) {
        if (socketClient == null)
            socketClient = new SocketClient();
        return socketClient;
    }

    public class SocketClient extends Binder {
        /**
         * Must be set before startSocket, because receiveData calls it directly. Each Client
         * copies the reference when it is built, so a later change affects only later attempts.
         */
        private SocketRegLinstenner socketReglinstenner;
        private Client client;

        public void setSocketRegLinstener(SocketRegLinstenner socketReglinstenner) {
            this.socketReglinstenner = socketReglinstenner;
        }

        /**
         * Called again from the previous Client's thread on each retry, so every attempt runs on
         * its own new thread.
         */
        public void startSocket() {
            LogUtil.i(TAG, "startSocket");
            isStop = false;
            client = null;
            client = new Client(ip, port, timeout, socketReglinstenner, new Errors() {
                @Override
                public void error() {
                    // isStop is checked after the two-second pause, so a stopSocket during that
                    // pause still prevents the restart.
                    if (!isStop)
                        startSocket();
                }
            });
            client.start();
        }

        /**
         * isStop is set first. Closing the socket makes a blocked read throw, and when that thread
         * reaches error() it finds isStop set and does not restart.
         */
        public void stopSocket() {
            isStop = true;
            if (client != null) {
                client.closeSocket();
                client = null;
            }
            LogUtil.i(TAG, "Socket stop");
        }
    }


    class Client extends Thread {
        private OutputStream out;
        private InputStream in;
        private String addr;
        private int port;
        private int timeout;
        Socket sClient;
        private SocketRegLinstenner socketReglinstenner;
        private Errors errors;

        Client(String addr, int port, int timeout, SocketRegLinstenner socketReglinstenner, Errors errors) {
            this.addr = addr;
            this.port = port;
            this.timeout = timeout;
            this.socketReglinstenner = socketReglinstenner;
            this.errors = errors;
        }

        /**
         * Runs connect, then send request, then read reply. Any IOException along the way,
         * including a read timeout, leads to cleanup and one call to errors.error.
         */
        @Override
        public void run() {
            try {
                initClient();
                sendData(connectApWifiInfo());
                receiveData();
            } catch (IOException e) {
                e.printStackTrace();
                closeSocket();
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                errors.error();
            }
        }

        /**
         * Connects only when no socket exists, and closeSocket nulls sClient to allow
         * reconnection. The 100-second read timeout makes a silent hub raise a
         * SocketTimeoutException, which is an IOException and so triggers a retry.
         */
        void initClient() throws IOException {
            if (sClient == null) {
                sClient = new Socket();
                sClient.connect(new InetSocketAddress(addr, port), timeout);
                sClient.setSoTimeout(100 * 1000);
                in = sClient.getInputStream();
                out = sClient.getOutputStream();
            }
        }

        /**
         * Sends one urgent byte per second on a pooled thread. On the first failure it closes the
         * socket, tries one reconnect and ends the loop.
         */
        public void checkServerStatus() {
            PriorityExecutor priorityExecutor = PriorityExecutor.createLongPool();
            if (priorityExecutor != null) {
                PriorityRunnable priorityRunnable = new PriorityRunnable(Priority.NORMAL, new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            try {
                                sClient.sendUrgentData(0xFF);
                                LogUtil.e(TAG, "sendUrgentData == ");
                                sleep(1000);
                            } catch (Exception e) {
                                try {
                                    closeSocket();
                                    initClient();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                });
                priorityExecutor.execute(priorityRunnable);
            }
        }

        /**
         * Nulls each field after closing it so that initClient will open a new socket. An
         * IOException partway through skips closing the remaining fields.
         */
        void closeSocket() {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
                if (out != null) {
                    out.close();
                    out = null;
                }
                if (sClient != null) {
                    sClient.close();
                    sClient = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        /**
         * Does nothing when not connected. getBytes uses the platform default charset.
         */
        void sendData(String value) throws IOException {
            if (out != null) {
                out.write(value.getBytes());
                out.flush();
            }
        }

        void sendData(byte[] value) throws IOException {
            if (out != null) {
                out.write(value);
                out.flush();
            }
        }

        // Reads at most 14 bytes of the device's reply and passes on the part after ':'
        void receiveData() throws IOException {
            // The buffer holds 15 bytes but the loop stops at 14; it also stops early if the hub
            // closes the stream.
            byte[] buffer = new byte[15];
            int c;
            int len = 0;

            while ((c = in.read()) != -1) {
                buffer[len] = (byte) c;
                len++;
                if (len == 14)
                    break;
            }
            // Strips every "\r\r\n" sequence before the reply is split.
            String reg = new String(buffer, 0, len).replaceAll("\r\r\n", "");
            LogUtil.e(TAG, "get sn from device " + reg);
            // For example, a reply "sn:12345678" splits into ["sn", "12345678"], and success
            // receives "12345678". A reply with no ':' (an empty one included) goes to failed with
            // the whole text. Only the part between the first and second ':' is passed on.
            String[] parts = reg.split(":");
            if (parts.length < 2) {
                socketReglinstenner.failed(reg);
                return;
            }
            socketReglinstenner.success(parts[1]);
        }
    }

    public interface SocketRegLinstenner {
        void success(String sn);

        void failed(String msg);
    }

    public interface Errors {
        void error();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int res = super.onStartCommand(intent, flags, startId);
        LogUtil.d(TAG, "onStartCommand" + intent);
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "start onDestroy~~~");
        // Set before stopSocket so that no retry begins between the two steps; stopSocket also
        // sets it.
        isStop = true;
        if (socketClient != null)
            socketClient.stopSocket();
    }

    /**
     * Fields are joined by '#', and the SSID and password are each preceded by their byte length.
     * For example, SSID "home", password "abc12345" and type "T" give
     * "Request:Linking#ZTCT_Control*" + Constants.IR_SNCODE + "#T#4#home#8#abc12345#".
     */
    private String connectApWifiInfo() {
        String ssid = BaseApplication.getApplication().getString(Constants.IR_WIFI_SSID);
        String password = BaseApplication.getApplication().getString(Constants.IR_WIFI_PASS);
        String countryType = BaseApplication.loginInfo.getType();
        String str = "Request:Linking#ZTCT_Control*" + Constants.IR_SNCODE + "#" + countryType + "#" + ssid.getBytes().length + "#" + ssid + "#" + password.getBytes().length + "#" + password + "#";
        LogUtil.i(TAG, "connectApWifiInfo" + ssid);
        return str;
    }
}
