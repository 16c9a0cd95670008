/*
 * A camera network-setup screen that pushes the phone's current Wi-Fi credentials to a nearby
 * camera and then waits for that camera to announce itself over UDP. initView reads the chosen
 * Wi-Fi and password, starts a one-second countdown, initialises the SCLibrary setup engine, and
 * finds the phone's current SSID in the scan list. When that SSID is found, startConfig begins
 * sending the credentials and discoverThread listens on UDP port 10000 for announcements. A UID
 * heard during the first few seconds is treated as an existing device; the first new UID is
 * answered on port 10001 and passed to CameraSetNameActivity. If no camera appears before the
 * countdown ends, the screen closes with a failure toast.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.realtek.simpleconfiglib.SCLibrary;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.WaitDialog;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.FinderUtil.UdpWifiUtil;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.simpleconfig.SCParams;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CameraConnectingActivity extends BaseActivity {
    public static final String TAG = CameraConnectingActivity.class.getSimpleName();
    private WifiInfo wifi;
    /**
     * Set on the main thread by the OPT_FIND_DEV branch once a UID arrives. The Timer task polls
     * it each second and, when it is true, sends TIMER_OFF to leave this screen.
     */
    private boolean find_uid_flag = false;
    public static final String FIND_CAMERA_UID = "com.allevel.smarthome.find.uid";
    private static final int TIMER_ON = 1;
    private static final int TIMER_OFF = 0;
    private static final int OPT_FIND_DEV = 101;
    private static final int OPT_FIND_DEV_FAILED = 102;
    private Timer timer = new Timer();
    /**
     * Seconds left on the countdown shown in timeTask. The Timer task lowers it by one per tick
     * and gives up when it drops below 2, so starting from 120 the failure path runs on roughly
     * the 119th tick.
     */
    private int timesecond = 120;
    private Bundle extras = null;
    /**
     * Static, so it keeps the last UID found across instances. The OPT_FIND_DEV branch overwrites
     * it, and TIMER_OFF hands it on under the FIND_CAMERA_UID key.
     */
    public static String CAMERA_UID = null;
    @BindView(R.id.cam_conecting)
    ImageView camConecting;
    private AnimationDrawable animationDrawable;
    private WifiManager wifiManager;
    /**
     * Parsed with Integer.parseInt in startConfig to give SCLibrary.TotalConfigTimeMs, which is
     * 120000 ms, matching the 120-second countdown.
     */
    private static final String WifiConfig_TIMEOUT = "120000";
    /**
     * Display rows built by GetAllWifiList, each holding "list_item_upper" and "list_item_below"
     * text. The list ends with an extra "Add more network......" row, so it has one more entry
     * than mScanResults.
     */
    private List<HashMap<String, Object>> wifiArrayList = new ArrayList<HashMap<String, Object>>();
    private SCLibrary SCLib = new SCLibrary();
    private List<ScanResult> mScanResults;
    private WaitDialog waitDialog;
    private boolean WifiConnecting = false;
    private boolean WifiConnected = false;
    private boolean WifiDisconnected = false;
    private String WifiConnectStat = new String();
    private boolean configFinished = true;
    private boolean RenamingOfConfig = false;
    private boolean ResultShowable = true;
    /**
     * Set by GetAllWifiList(String) when the current SSID appears in the scan list. initView
     * starts setup only when it is non-null.
     */
    private ScanResult mScanResult = null;
    private String PINSet = null;
    /**
     * Upper bound on discovery loop passes. Each pass can take up to a 1 s receive timeout plus a
     * 1 s sleep, so listening can last well over 120 s.
     */
    private static final int Discover_TIMEOUT = 120;
    /**
     * Holds UIDs heard while startTime is 5 or less, taken as devices already on the network.
     * After that window, only a UID missing from this map counts as the new camera.
     */
    private Map<String, String> uidMaps = new HashMap<>();
    private long startConfigTime = 0L;
    @BindView(R.id.timeTask)
    TextView timeTask;
    /**
     * Counts timerHandler ticks from 1 to 6 and then stops. discoverThread reads it to tell the
     * early learning window from the detection phase.
     */
    private int startTime = 0;
    private TimerRunnable timerRunnable;

    /**
     * Each message raises startTime and reposts timerRunnable one second later. Once startTime
     * passes 5, the repost just queued is removed, so the chain ends with startTime at 6, about
     * six seconds after onCreate.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startTime++;
            timerHandler.postDelayed(timerRunnable, 1000);
            if (startTime > 5)
                timerHandler.removeCallbacks(timerRunnable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        timerRunnable = new TimerRunnable();
        // Starts the tick chain: timerRunnable sends a message, and timerHandler reposts it.
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Main-thread receiver for the countdown Timer and for discoverThread, so view changes and
     * navigation happen on the UI thread. OPT_FIND_DEV_FAILED has no branch here and leaves all
     * state unchanged; the countdown still ends the screen.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                // Sent by the Timer task once find_uid_flag is true. It opens the naming screen
                // with the UID, dismisses any wait dialog, and stops the timer so no further ticks
                // arrive after finish().
                case TIMER_OFF:
                    Bundle bundle = new Bundle();
                    bundle.putString(FIND_CAMERA_UID, CAMERA_UID);
                    Util.openActivity(CameraConnectingActivity.this, CameraSetNameActivity.class, bundle);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                    timer.cancel();
                    finish();
                    break;
                case TIMER_ON:
                    timeTask.setText(timesecond + "");
                    break;
                // Carries the UID and IP that discoverThread put in the message Bundle. The flag
                // is set only for a non-null UID, and the Timer task acts on it at its next tick.
                case OPT_FIND_DEV:
                    String str_uid = data.getString("str_uid");
                    String str_ip = data.getString("str_ip");
                    CAMERA_UID = str_uid;
                    if (CAMERA_UID != null) {
                        find_uid_flag = true;
                    }
                    break;
            }
        }
    };
    /**
     * Runs every second on the Timer's background thread. It either reports success through
     * handler, updates the countdown label, or closes the screen on failure, which must go through
     * runOnUiThread because it shows a toast and calls finish().
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            if (find_uid_flag) {
                message.what = TIMER_OFF;
                handler.sendMessage(message);
            } else {
                timesecond--;
                // Failure path: the UDP listener is stopped before the timer is cancelled and the
                // activity finished, so port 10000 is released.
                if (timesecond < 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    CameraConnectingActivity.this,
                                    R.string.con_fail,
                                    Toast.LENGTH_SHORT).show();
                            StopDiscoverThread();
                            timer.cancel();
                            finish();
                        }
                    });
                } else {
                    message.what = TIMER_ON;
                    handler.sendMessage(message);
                }
            }
        }
    };

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_connecting;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.camera_step3_linking;
    }

    @Override
    protected void initData() {

    }

    /**
     * Expects the launching intent to carry a WifiInfo under "wifi" and a String under "password".
     * It schedules the countdown (first tick after 1 s, then every 1 s), initialises SCLib and
     * routes its messages to MsgHandler. Setup and discovery start only if the current SSID was
     * located. Otherwise only a toast is shown, and the countdown runs out to the failure path.
     */
    @Override
    protected void initView() {
        camConecting.setImageResource(R.drawable.camera_light_on_off);//连接中图片切换
        animationDrawable = (AnimationDrawable) camConecting.getDrawable();
        animationDrawable.start();

        Bundle extras = getIntent().getExtras();
        wifi = extras.getParcelable("wifi");
        wifi.getSSID();
        String password = extras.getString("password");

        //开始计时
        timer.schedule(task, 1000, 1000); //计时器，每隔1秒发送一次

        //配网初始化
        SCLib.rtk_sc_init();
        // Progress and result codes from the setup engine arrive on MsgHandler; this must be set
        // before startConfig calls rtk_sc_start.
        SCLib.TreadMsgHandler = new MsgHandler();

        //初始化WiFi列表
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // SCLib's Wi-Fi helpers are initialised before initWifiList, which relies on its scan and
        // IP calls.
        SCLib.WifiInit(CameraConnectingActivity.this);
        initWifiList();

        if (mScanResult != null) {
            startConfig(mScanResult, password);
            //接收发现设备线程
            discoverThread();
            BaseApplication.showShortToast(R.string.startconfig);
        } else {
            BaseApplication.showShortToast(R.string.wait_moment);
        }
    }

    /*initWifiList()
     *初始化Wifi列表，自动给mScanResult赋值
     */
    private void initWifiList() {
        // The returned SSID is discarded here; refreshWifiList reads it again and does the
        // matching.
        getCurrentWifiSsid(CameraConnectingActivity.this);  //调用获取WIFI名称方法
        refreshWifiList(); //调用扫描WIFI方法
    }

    /*refreshWifiList()
     *刷新wifi列表，并按当前连接的WIFI名称选出要配网的WIFI
     */
    private boolean refreshWifiList() {
        // Returns false when there is no connection info, or when the current SSID does not appear
        // in the filtered scan list. On success, GetAllWifiList has set mScanResult as a side
        // effect.
        String curSSID = getCurrentWifiSsid(CameraConnectingActivity.this);
        if (curSSID == null) {
            return false;
        }
        /*
         * Start AP scan list.
         */
        SCLib.WifiStartScan();
        //获取已扫描的列表
        if (GetAllWifiList(curSSID) < 0) {
            /*
             * the current SSID was not found in the scanned list.
             */
            return false;
        }
        return true;
    }

    /**
     * Starts one listener task on a PriorityExecutor long pool. It binds UDP port 10000 and, in
     * each pass, waits up to 1 s for an announcement, then sleeps 1 s. It stops after
     * Discover_TIMEOUT passes, when isDiscoverThRunning is cleared, or when a new UID is found.
     * The result goes back to handler as OPT_FIND_DEV or OPT_FIND_DEV_FAILED.
     */
    private void discoverThread() {
        PriorityExecutor excutor = PriorityExecutor.createLongPool();
        if (excutor != null) {
            excutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    isDiscoverThRunning = true;
                    byte[] b = new byte[256];
                    int count = 0;
                    String ip = null;
                    String uid = null;
                    boolean found = false;
                    DatagramSocket socket = null;
                    try {
                        // Publishing the socket in ds lets StopDiscoverThread close it from
                        // another thread, which makes a blocked receive throw and the loop
                        // re-check its flag.
                        socket = new DatagramSocket(10000);
                        socket.setSoTimeout(1000);
                        ds = socket;
                    } catch (SocketException e) {
                        e.printStackTrace();
                        isDiscoverThRunning = false;
                    }
                    while (true) {
                        // If the bind failed, the flag is already false, so the loop exits before
                        // the null socket is used.
                        if (count >= Discover_TIMEOUT || !isDiscoverThRunning)
                            break;
                        try {
                            DatagramPacket dp = new DatagramPacket(b, b.length);
                            socket.receive(dp);
                            // Only packets whose first byte is 0 are parsed. The UID is read from
                            // bytes 4 to 24 (21 bytes) and cut at the first zero byte by
                            // getString, so a 20-character UID keeps its terminator in byte 24.
                            if (b[0] == (byte) 0) {
                                byte[] arr = new byte[21]; //uid
                                for (int i = 0; i < arr.length; i++) {
                                    arr[i] = (byte) 0;
                                }
                                System.arraycopy(b, 4, arr, 0, arr.length);
                                ip = dp.getAddress().getHostAddress();
                                uid = getString(arr);
                                // For about the first 5 s, heard UIDs are recorded as already
                                // present. After that, the first UID not in uidMaps ends the loop
                                // with found set, keeping ip and uid from that packet.
                                if (startTime > 5) {
                                    if (!uidMaps.containsKey(uid)) {
                                        found = true;
                                        break;
                                    }
                                } else {
                                    if (!uidMaps.containsKey(uid)) {
                                        uidMaps.put(uid, uid);
                                    }
                                }
                            }
                        } catch (SocketException e) {
                            // A receive timeout (a SocketTimeoutException, which is an
                            // IOException) or a socket closed by StopDiscoverThread lands in these
                            // catches. The pass then still sleeps and counts.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count++;
                    }
                    // The socket is closed on every exit path from the loop before any reply is
                    // sent, which frees port 10000.
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (found == true) {
                        // Builds a 44-byte reply: bytes 0-3 hold the value 2 from
                        // Packet.intToByteArray_Little, and bytes 4-23 hold up to 20 bytes of the
                        // UID. The rest stay zero, so a 21-character UID is cut to its first 20
                        // bytes.
                        byte[] b_type = Packet.intToByteArray_Little(2);
                        byte[] req = new byte[44];
                        System.arraycopy(b_type, 0, req, 0, 4);
                        byte[] uid_bytes = uid.getBytes();
                        System.arraycopy(uid_bytes, 0, req, 4, Math.min(uid_bytes.length, 20));

                        // Sends the reply to the camera's IP on port 10001. Only a result of 0 is
                        // passed on as OPT_FIND_DEV.
                        int result = UdpWifiUtil.SendWifiSettingByUdp(CameraConnectingActivity.this, req, ip, 10001);
                        if (result == 0) {
                            Message msg = Message.obtain();
                            msg.obj = null;
                            msg.what = OPT_FIND_DEV;
                            extras = new Bundle();
                            extras.putString("str_uid", uid);
                            extras.putString("str_ip", ip);
                            msg.setData(extras);
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.obj = null;
                            msg.what = OPT_FIND_DEV_FAILED;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // Reached when the loop ended by timeout or stop without a new UID.
                        Message msg = Message.obtain();
                        msg.obj = null;
                        msg.what = OPT_FIND_DEV_FAILED;
                        handler.sendMessage(msg);
                    }
                }
            }));
        }
    }

    /**
     * Converts each byte to a char one by one and stops at the first zero byte. For example, bytes
     * 'A','B',0,'C' give "AB".
     */
    private static String getString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (b[i] != 0) {
                sb.append((char) b[i]);
            } else {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Both fields are written on the UI thread (StopDiscoverThread, close) and read on the
     * listener thread, hence volatile.
     */
    private volatile boolean isDiscoverThRunning = false;
    private volatile DatagramSocket ds = null;

    /**
     * Builds the same lists as GetAllWifiList(String) but returns nothing and does not choose
     * mScanResult. A null scan result only empties wifiArrayList and leaves mScanResults as it
     * was.
     */
    @SuppressWarnings("deprecation")
    public void GetAllWifiList() {
        List<ScanResult> results = SCLib.WifiGetScanResults();
        if (results == null) {
            wifiArrayList.clear();
            return;
        }
        int size = results.size();

        List<ScanResult> below_list = new ArrayList<ScanResult>();
        ScanResult second_mScanResult = null;
        int second_level = 0;
        WifiConnecting = false;
        WifiConnected = false;
        WifiDisconnected = false;
        if (results != null) {

            for (int i = 0; i < size; i++) {
                if (results.get(i).level > -100 &&
                        (results.get(i).SSID != null && results.get(i).SSID.length() != 0)

                        ) {
                    if (SCParams.ConnectedBSSID != null && SCParams.ConnectedBSSID.length() > 0
                            && SCParams.ConnectedBSSID.equals(results.get(i).BSSID)) {
                        second_mScanResult = results.get(i);

                        if (WifiConnectStat.equals("CONNECTED")) {
                            WifiConnected = true;
                        } else if (WifiConnectStat.equals("CONNECTING")) {
                            WifiConnecting = true;
                        } else if (WifiConnectStat.equals("DISCONNECTED")) {
                            WifiDisconnected = true;
                        }
                    } else {
                        below_list.add(results.get(i));
                        second_level++;
                    }
                }
            }

            Collections.sort(below_list, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    // Orders entries by comparing the decimal text of each level, not the numbers.
                    // For example, "-45" sorts before "-70" because '4' is less than '7', and "-9"
                    // sorts after "-70".
                    return String.format("%d", lhs.level).compareTo(String.format("%d", rhs.level));
                }
            });

            mScanResults = new ArrayList<ScanResult>();
            wifiArrayList.clear();

            if (WifiConnected || WifiConnecting || WifiDisconnected) {
                mScanResults.add(second_mScanResult);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list_item_upper", second_mScanResult.SSID);

                if (true == WifiConnected) {
                    map.put("list_item_below", second_mScanResult.BSSID + "  " + second_mScanResult.level + "dBm  " + "Connected");
                } else if (true == WifiConnecting) {
                    map.put("list_item_below", second_mScanResult.BSSID + "  " + second_mScanResult.level + "dBm  " + "Connecting");

                } else {
                    map.put("list_item_below", second_mScanResult.BSSID + "  " + second_mScanResult.level + "dBm  " + "Disconnected");
                }

                wifiArrayList.add(map);

                for (int i = 0; i < second_level; i++) {
                    ScanResult mScanResult_1 = below_list.get(i);
                    mScanResults.add(mScanResult_1);
                    map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResult_1.SSID);
                    map.put("list_item_below", mScanResult_1.BSSID + "  " + mScanResult_1.level + "dBm");
                    wifiArrayList.add(map);
                }
                map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);

            } else {
                for (int i = 0; i < second_level; i++) {
                    ScanResult mScanResult_1 = below_list.get(i);
                    mScanResults.add(mScanResult_1);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResult_1.SSID);
                    map.put("list_item_below", mScanResult_1.BSSID + "  " + mScanResult_1.level + "dBm");
                    wifiArrayList.add(map);
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);
            }

        }
    }

    /**
     * Keeps scan entries with level above -100 and a non-empty SSID. The entry whose BSSID equals
     * SCParams.ConnectedBSSID goes first, labelled by WifiConnectStat, and the rest follow in
     * sorted order. It then returns the index of the given SSID in mScanResults and stores that
     * entry in mScanResult, or returns -1. A null scan result returns -1 and leaves mScanResult
     * untouched.
     */
    public int GetAllWifiList(String SSID) {
        List<ScanResult> results = SCLib.WifiGetScanResults();
        if (results == null) {
            wifiArrayList.clear();
            return -1;
        }
        int size = results.size();

        List<ScanResult> below_list = new ArrayList<ScanResult>();
        ScanResult second_mScanResult = null;
        int second_level = 0;
        WifiConnecting = false;
        WifiConnected = false;
        WifiDisconnected = false;
        if (results != null) {

            for (int i = 0; i < size; i++) {
                if (results.get(i).level > -100 &&
                        (results.get(i).SSID != null && results.get(i).SSID.length() != 0)) {
                    // If the BSSID matches but WifiConnectStat is none of the three known words,
                    // this entry is left out of both lists.
                    if (SCParams.ConnectedBSSID != null && SCParams.ConnectedBSSID.length() > 0
                            && SCParams.ConnectedBSSID.equals(results.get(i).BSSID)) {
                        second_mScanResult = results.get(i);

                        if (WifiConnectStat.equals("CONNECTED")) {
                            WifiConnected = true;
                        } else if (WifiConnectStat.equals("CONNECTING")) {
                            WifiConnecting = true;
                        } else if (WifiConnectStat.equals("DISCONNECTED")) {
                            WifiDisconnected = true;
                        }
                    } else {
                        below_list.add(results.get(i));
                        second_level++;
                    }
                }
            }

            Collections.sort(below_list, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    return String.format("%d", lhs.level).compareTo(String.format("%d", rhs.level));
                }
            });

            mScanResults = new ArrayList<ScanResult>();
            wifiArrayList.clear();

            // The connected entry heads the list only when one of the three status flags was set
            // in the loop above; its label ends in Connected, Connecting or Disconnected.
            if (WifiConnected || WifiConnecting || WifiDisconnected) {
                mScanResults.add(second_mScanResult);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list_item_upper", second_mScanResult.SSID);

                if (true == WifiConnected) {
                    map.put("list_item_below", second_mScanResult.BSSID + "  " + second_mScanResult.level + "dBm  " + "Connected");
                } else if (true == WifiConnecting) {
                    map.put("list_item_below", second_mScanResult.BSSID + "  " + second_mScanResult.level + "dBm  " + "Connecting");

                } else {
                    map.put("list_item_below", second_mScanResult.BSSID + "  " + second_mScanResult.level + "dBm  " + "Disconnected");
                }

                wifiArrayList.add(map);

                for (int i = 0; i < second_level; i++) {
                    ScanResult mScanResult_1 = below_list.get(i);
                    mScanResults.add(mScanResult_1);
                    map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResult_1.SSID);
                    map.put("list_item_below", mScanResult_1.BSSID + "  " + mScanResult_1.level + "dBm");
                    wifiArrayList.add(map);
                }
                // Trailer row exists only in wifiArrayList, so its indices run one past those of
                // mScanResults.
                map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);

            } else {
                for (int i = 0; i < second_level; i++) {
                    ScanResult mScanResult_1 = below_list.get(i);
                    mScanResults.add(mScanResult_1);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResult_1.SSID);
                    map.put("list_item_below", mScanResult_1.BSSID + "  " + mScanResult_1.level + "dBm");
                    wifiArrayList.add(map);
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);
            }
        }
        // Matching uses mScanResults, not wifiArrayList, so the trailer row can never be selected.
        int select = match_ssid(mScanResults, SSID);
        if (select >= 0) {
            mScanResult = mScanResults.get(select);
        }
        return select;
    }

    /**
     * Compares SSIDs without regard to case and returns the position of the first match. For
     * example, "home" matches an entry "Home" at index 2 and returns 2; with no match it returns
     * -1.
     */
    private int match_ssid(List<ScanResult> mScanResults, String SSID) {
        int i = -1;
        Iterator iterator = mScanResults.iterator();
        while (iterator.hasNext()) {
            ScanResult mScanResult = (ScanResult) iterator.next();
            i++;
            if (SSID.equalsIgnoreCase(mScanResult.SSID)) {
                return i;
            }
        }
        return -1;
    }

    /*getConnectionInfo(Context context)
     *获得连接信息
     */
    private WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo;
    }

    /*  getCurrentWifiSsid(Context context)
     *  拿到ssid并去掉两端的引号
     */
    private String getCurrentWifiSsid(Context context) {
        // getSSID() gives names in double quotes for UTF-8 SSIDs, so "\"Home\"" becomes Home. A
        // name without quotes is returned as is, and null connection info gives null.
        WifiInfo wifiInfo = getConnectionInfo(context);
        String SSID = null;
        if (wifiInfo != null) {
            SSID = wifiInfo.getSSID();
            int len = SSID.length();
            if (SSID.startsWith("\"") && SSID.endsWith("\"")) {
                SSID = SSID.substring(1, len - 1);
            }
        }
        return SSID;
    }

    /**
     * Runs on the caller's thread, here the UI thread from initView. It fixes SCLibrary's timing
     * statics, copies the target network into SCParams, and waits for an IP. It then configures
     * PIN, SSID, password and BSSID before rtk_sc_start. Each early return leaves configFinished
     * true and no setup running.
     */
    public void startConfig(ScanResult results, String password) {
        SCLib.rtk_sc_set_packet_type(true);

        // Setup runs for 120000 ms in total, with 0 ms of old mode, 1 profile round every 1000 ms,
        // and 1 send of each packet with no gap.
        SCLibrary.TotalConfigTimeMs = Integer.parseInt(WifiConfig_TIMEOUT);
        SCLibrary.OldModeConfigTimeMs = Integer.parseInt("0");
        SCLibrary.ProfileSendRounds = (byte) Integer.parseInt("1");
        SCLibrary.ProfileSendTimeIntervalMs = Integer.parseInt("1000");
        SCLibrary.PacketSendTimeIntervalMs = Integer.parseInt("0");
        SCLibrary.EachPacketSendCounts = (byte) Integer.parseInt("1");

        SCParams.ConnectedSSID = results.SSID;
        SCParams.ConnectedBSSID = results.BSSID;
        SCParams.ConnectedPasswd = password;
        // The SCParams fields are already overwritten when this check fails, so a later list build
        // compares against a null BSSID.
        if (SCParams.ConnectedSSID == null || SCParams.ConnectedBSSID == null) {
            BaseApplication.showShortToast(R.string.wait_moment);
            Toast.makeText(this, R.string.tip_choose_wifi, Toast.LENGTH_SHORT).show();
            return;
        }
        int ip = SCLib.WifiGetIpInt();
        // Polls the IP up to 10 more times with 300 ms sleeps, so the caller waits up to about 3
        // s. An IP still at 0 aborts with a toast.
        for (int i = 10; i > 0 && ip == 0; i--) {
            ip = SCLib.WifiGetIpInt();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (ip == 0) {
            Toast.makeText(this, "Allocating IP, please wait a moment", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reset clears earlier engine settings before the new PIN, SSID, password and BSSID are
        // applied.
        SCLib.rtk_sc_reset();
        if (PINSet == null) {
            SCLib.rtk_sc_set_default_pin("57289961");
        }

        SCLib.rtk_sc_set_pin(PINSet);

        // An empty SSID is passed for visible networks, and the real SSID only when
        // SCParams.isHiddenSSID is set. The BSSID set below identifies the target network.
        if (false == SCParams.isHiddenSSID) {
            SCLib.rtk_sc_set_ssid("");
        } else {
            SCLib.rtk_sc_set_ssid(SCParams.ConnectedSSID);
        }

        // A secured network with a null password returns here without starting. An open network
        // always sends an empty password.
        if (false == SCParams.IsOpenNetwork) {
            if (null == SCParams.ConnectedPasswd) {
                return;
            }
            SCLib.rtk_sc_set_password(SCParams.ConnectedPasswd);
        } else {
            SCLib.rtk_sc_set_password("");
        }
        SCLib.rtk_sc_set_bssid(SCParams.ConnectedBSSID);
        startConfigTime = System.currentTimeMillis();

        // Marks setup as in progress; MsgHandler sets it back to true when the engine reports an
        // outcome.
        configFinished = false;
        SCLib.rtk_sc_start("", "");
        RenamingOfConfig = false;
    }

    /**
     * Receives SCLib's numeric codes on the main thread. Codes 0 (only while ResultShowable), -1
     * and 6 stop the engine and mark setup finished. Code 5 stops the UDP listener instead, and
     * any other code is ignored.
     */
    private class MsgHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (ResultShowable) {
                        SCLib.rtk_sc_stop();
                        configFinished = true;
                        if (RenamingOfConfig) {
                            // The station info is read only when RenamingOfConfig is set;
                            // startConfig clears that flag after starting.
                            List<HashMap<String, Object>> mStaInfo = new ArrayList<>();
                            SCLib.rtk_sc_get_connected_sta_info(mStaInfo);
                            String tempIp = mStaInfo.get(0).get("IP").toString();
                        }
                    }
                    break;
                case -1:
                    SCLib.rtk_sc_stop();
                    configFinished = true;
                    break;
                case 6:
                    SCLib.rtk_sc_stop();
                    configFinished = true;
                    break;
                // Stops only the listener. The countdown keeps running and still decides success
                // or failure.
                case 5:
                    LogUtil.e("discoverThread", "==CFGTimeSendBack=====");
                    StopDiscoverThread();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posted by timerHandler; it just sends an empty message so handleMessage can count and
     * repost.
     */
    class TimerRunnable implements Runnable {
        @Override
        public void run() {
            Message message = timerHandler.obtainMessage();
            timerHandler.sendMessage(message);
        }
    }

    /**
     * Clearing the flag makes the loop exit at its next check. Closing the socket ends a pending
     * one-second receive early. Safe to call more than once, since close() runs only while ds is
     * set.
     */
    private void StopDiscoverThread() {
        isDiscoverThRunning = false;
        if (ds != null) {
            close();
        }
    }

    /**
     * Nulls ds after closing so later StopDiscoverThread calls skip it; any exception from close
     * is only printed.
     */
    public final void close() {
        try {
            ds.close();
            ds = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar back button only shows a toast and never leaves the screen during setup.
     */
    @Override
    protected void onBackButtonClick() {
        BaseApplication.showLongToast(R.string.can_not_jump);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Clears the learned UIDs and SCParams statics so the next setup starts fresh, shuts down
     * SCLib, stops the listener and cancels the Timer so no tick runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uidMaps.clear();
        SCLib.rtk_sc_exit();
        SCParams.ConnectedSSID = null;
        SCParams.ConnectedBSSID = null;
        SCParams.ConnectedPasswd = null;
        SCParams.PasswdText = null;
        StopDiscoverThread();
        timer.cancel();
    }

    /**
     * The hardware back key is consumed with a toast. Returning false still stops the default back
     * handling, because the superclass is not called for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.showLongToast(R.string.can_not_jump);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
