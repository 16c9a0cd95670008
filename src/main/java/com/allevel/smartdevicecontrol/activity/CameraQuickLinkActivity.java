/*
 * Provisions a camera onto the phone's current Wi-Fi network and then finds it on the local
 * network. onCreate initialises SCLibrary, routes its messages to MsgHandler, and scans Wi-Fi so
 * GetAllWifiList(String) can pick the scan entry for the connected SSID into mScanResult. The
 * search button passes that entry and the typed password to StartConfig, which fills SCLibrary and
 * SCParams and starts sending. DiscoverThread then waits on UDP for the device, answers it, and
 * posts the outcome to handler on the UI thread. configFinished, the static SCParams fields, and
 * the ds socket with its running flag are the state these paths share.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.realtek.simpleconfiglib.SCLibrary;
import com.tutk.IOTC.Packet;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.manager.Priority;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.manager.PriorityRunnable;
import com.allevel.smartdevicecontrol.util.FinderUtil.UdpWifiUtil;
import com.allevel.smartdevicecontrol.util.simpleconfig.FileOps;
import com.allevel.smartdevicecontrol.util.simpleconfig.SCParams;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The getLayoutResId, getActionBarTitle, hasActionBar and hasBackButton overrides hand screen
 * settings to BaseActivity.
 */
public class CameraQuickLinkActivity extends BaseActivity {
    private static final String TAG = "CameraQuickLinkActivity";
    private ProgressDialog cfgProgressDialog;
    private AlertDialog CfgResultDialog;
    /**
     * Total provisioning time for SCLibrary, parsed in StartConfig to 120000 ms, which is two
     * minutes.
     */
    private static final String WifiConfig_TIMEOUT = "120000";
    private EditText mEdtApPassword;
    private EditText mTvApSsid;
    private Button btnSearch;
    private Button btnNext;

    private List<ScanResult> mScanResults;
    /**
     * Display rows for the scanned networks, one map per row with list_item_upper and
     * list_item_below keys; rebuilt by GetAllWifiList and always ending with an Add more network
     * row that has no matching ScanResult in mScanResults.
     */
    private List<HashMap<String, Object>> wifiArrayList = new ArrayList<>();
    private boolean WifiConnecting = false;
    private boolean WifiConnected = false;
    private boolean WifiDisconnected = false;
    /**
     * Compared with CONNECTED, CONNECTING and DISCONNECTED when classifying the scan entry whose
     * BSSID equals SCParams.ConnectedBSSID; any other value, including the initial empty string,
     * sets none of the three flags.
     */
    private String WifiConnectStat = new String();
    private TextView tv_result;
    private TextView tv_quicklink_status;

    private long startConfigTime = 0;
    private long currentTime = 0;
    private long timeElasped = 0;
    /**
     * True while no provisioning run is active; StartConfig clears it just before rtk_sc_start,
     * and the stop paths (Pause, Rename and MsgHandler codes -1, 0 and 6) set it again.
     */
    private boolean configFinished = true;
    private boolean RenamingOfConfig = false;

    /**
     * PIN for the provisioning run; null makes StartConfig register the fixed default PIN, and the
     * Rename button refuses to continue when it is null or empty.
     */
    private String PINSet = null;

    private FileOps fileOps = new FileOps();

    private SCLibrary SCLib = new SCLibrary();

    /**
     * While true, MsgHandler code 0 closes the spinner and stops the run; the Finish button of the
     * client list sets it back to true.
     */
    private boolean ResultShowable = true;    //To show the resutl of #smart settings#
    /**
     * Message codes that the discovery worker posts to handler: a found device with its UID and IP
     * in the bundle, or no device or a failed reply.
     */
    private static final int OPT_FIND_DEV = 101;
    private static final int OPT_FIND_DEV_FAILED = 102;
    /**
     * Number of discovery rounds; each round waits up to 1 s in receive and then sleeps 1 s, so a
     * silent network is watched for up to about 240 seconds.
     */
    private static final int Discover_TIMEOUT = 120;
    private String str_result;

    private boolean isGetCurrentWifiConfig = false;
    /**
     * Scan entry of the phone's current network, set by GetAllWifiList(String) when the SSID
     * matches; StartConfig takes its SSID and BSSID, and the search button will not start while it
     * is null.
     */
    private ScanResult mScanResult = null;

    /**
     * Checks the password first, then starts provisioning for mScanResult; UDP discovery starts
     * only while configFinished is false, which StartConfig sets just before rtk_sc_start.
     */
    private View.OnClickListener btnSearchOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String password = mEdtApPassword.getText().toString();

            // The 8-character minimum is checked on the raw text before mScanResult, so a short
            // password is rejected even when no network is selected.
            if (password.length() < 8) {
                Toast.makeText(CameraQuickLinkActivity.this, R.string.password_error, Toast.LENGTH_SHORT).show();
                return;
            }

            tv_quicklink_status.setText(R.string.connstus_connecting);

            if (mScanResult != null) {
                StartConfig(mScanResult, password);
                if (!configFinished) {
                    DiscoverThread();
                }
            } else {
                Toast.makeText(CameraQuickLinkActivity.this, R.string.check_wifi, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Opens CameraAddActivity and finishes this screen, so Back does not return to it.
     */
    private View.OnClickListener btnNextOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(CameraQuickLinkActivity.this, CameraAddActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_quick_link;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rtk_sc_init and the TreadMsgHandler assignment come before WifiInit and the first scan,
        // so SCLibrary is ready and its messages reach MsgHandler; rtk_sc_exit in onDestroy is the
        // matching teardown.
        super.onCreate(savedInstanceState);
        SCLib.rtk_sc_init();
        SCLib.TreadMsgHandler = new MsgHandler();

        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(btnSearchOnClickListener);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(btnNextOnClickListener);
        mTvApSsid = (EditText) findViewById(R.id.tvApSssidConnected);
        mEdtApPassword = (EditText) findViewById(R.id.edtApPassword);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_quicklink_status = (TextView) findViewById(R.id.tv_quicklink_status);

        //----------------Init WLAN-----------------
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SCLib.WifiInit(this);

        // Fills the SSID field from the current connection and, on success, sets mScanResult for
        // it.
        initWifiList();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_camera_quick_link;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the static SCParams connection fields so a later screen does not reuse this run's
        // SSID, BSSID or password, then stops discovery; closing its socket also ends a receive
        // that is blocked in the worker.
        super.onDestroy();
        SCLib.rtk_sc_exit();
        SCParams.ConnectedSSID = null;
        SCParams.ConnectedBSSID = null;
        SCParams.ConnectedPasswd = null;
        SCParams.PasswdText = null;
        StopDiscoverThread();
    }

    /**
     * Returns false without scanning when there is no current SSID; otherwise it starts a scan,
     * rebuilds both lists from the results SCLibrary returns, and succeeds only when the current
     * SSID is among the kept entries.
     */
    private boolean refreshWifiList() {
        String ssid = getCurrentWifiSsid(this);

        if (ssid == null) {
            return false;
        }

        SCLib.WifiStartScan();
        return (GetAllWifiList(ssid) >= 0);
    }

    /**
     * Shows the current SSID when refreshWifiList found it, otherwise the check-Wi-Fi hint; on
     * failure mScanResult keeps its previous value, which starts as null.
     */
    private void initWifiList() {
        String ssid = getCurrentWifiSsid(this);

        if (refreshWifiList()) {
            /*Auto fill SSID*/
            mTvApSsid.setText(ssid);
        } else {
            mTvApSsid.setText(getText(R.string.tips_checkWifi));
        }
    }

    /**
     * Builds the same two lists as GetAllWifiList(String) but selects no network and returns
     * nothing; a null scan only empties wifiArrayList and leaves mScanResults as it was.
     */
    public void GetAllWifiList() {
        List<ScanResult> ScanResultsList = SCLib.WifiGetScanResults();

        if (ScanResultsList == null) {
            wifiArrayList.clear();
            return;
        }
        int scanCount = ScanResultsList.size();
        List<ScanResult> mScanResults_tmp = new ArrayList<>();

        ScanResult mScanResult_connected = null;
        WifiConnecting = false;
        WifiConnected = false;
        WifiDisconnected = false;

        if (ScanResultsList != null) {
            int otherCount = 0;
            for (int i = 0; i < scanCount; i++) {
                // Only entries stronger than -100 dBm with a non-empty SSID are kept; a level of
                // exactly -100 or an empty SSID is dropped.
                if (ScanResultsList.get(i).level > -100 && ScanResultsList.get(i).SSID != null && ScanResultsList.get(i).SSID.length() != 0) {
                    // The entry whose BSSID matches the last provisioned BSSID is held apart so it
                    // can be listed first; if WifiConnectStat matches none of the three states, it
                    // goes into neither list.
                    if (SCParams.ConnectedBSSID != null && SCParams.ConnectedBSSID.length() > 0 && SCParams.ConnectedBSSID.equals(ScanResultsList.get(i).BSSID)) {
                        if (WifiConnectStat.equals("CONNECTED")) {
                            WifiConnected = true;
                        } else if (WifiConnectStat.equals("CONNECTING")) {
                            WifiConnecting = true;
                        } else if (WifiConnectStat.equals("DISCONNECTED")) {
                            WifiDisconnected = true;
                        }
                        mScanResult_connected = ScanResultsList.get(i);
                    } else {
                        mScanResults_tmp.add(ScanResultsList.get(i));
                        otherCount = otherCount + 1;
                    }
                }
            }

            Collections.sort(mScanResults_tmp, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    return String.format("%d", lhs.level).compareTo(String.format("%d", rhs.level));
                }
            });

            mScanResults = new ArrayList<ScanResult>();
            HashMap<String, Object> map = null;
            wifiArrayList.clear();

            // With a recognised state, the held entry becomes row 0 with the state appended, for
            // example its BSSID, then -45dBm, then Connected, and the other kept entries follow.
            if (WifiConnected || WifiConnecting || WifiDisconnected) {
                mScanResults.add(mScanResult_connected);
                map = new HashMap<String, Object>();
                map.put("list_item_upper", mScanResult_connected.SSID);

                if (WifiConnected) {
                    map.put("list_item_below", mScanResult_connected.BSSID + "  " + mScanResult_connected.level + "dBm  Connected");
                } else if (WifiConnecting) {
                    map.put("list_item_below", mScanResult_connected.BSSID + "  " + mScanResult_connected.level + "dBm  Connecting");
                } else {
                    map.put("list_item_below", mScanResult_connected.BSSID + "  " + mScanResult_connected.level + "dBm  Disconnected");
                }
                wifiArrayList.add(map);

                for (int i = 0; i < otherCount; i++) {
                    mScanResults.add(mScanResults_tmp.get(i));
                    map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResults_tmp.get(i).SSID);
                    map.put("list_item_below", mScanResults_tmp.get(i).BSSID + "  " + mScanResults_tmp.get(i).level + "dBm");
                    wifiArrayList.add(map);
                }
                /*Add more network...*/
                map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);
            } else {
                for (int i = 0; i < otherCount; i++) {
                    mScanResults.add(mScanResults_tmp.get(i));
                    map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResults_tmp.get(i).SSID);
                    map.put("list_item_below", mScanResults_tmp.get(i).BSSID + "  " + mScanResults_tmp.get(i).level + "dBm");
                    wifiArrayList.add(map);
                }

                /*Add more network...*/
                map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);
            }
        }
    }

    /**
     * Uses the same filtering and ordering as GetAllWifiList(), then returns the index of ssid in
     * mScanResults and stores that entry in mScanResult; -1 means a null scan or no match, and in
     * both cases mScanResult is left unchanged.
     */
    public int GetAllWifiList(String ssid)
    {
        List<ScanResult> ScanResultsList = SCLib.WifiGetScanResults();
        // The early return comes before mScanResults is rebuilt, so the previous list of
        // ScanResult entries stays while the display rows are emptied.
        if (ScanResultsList == null) {
            wifiArrayList.clear();
            return -1;
        }
        int scanCount = ScanResultsList.size();
        List<ScanResult> mScanResults_tmp = new ArrayList<ScanResult>();
        ScanResult mScanResult_connected = null;
        WifiConnecting = false;
        WifiConnected = false;
        WifiDisconnected = false;

        if (ScanResultsList != null) {
            int otherCount = 0;
            for (int i = 0; i < scanCount; i++) {
                if (ScanResultsList.get(i).level > -100 && ScanResultsList.get(i).SSID != null && ScanResultsList.get(i).SSID.length() != 0) {
                    if (SCParams.ConnectedBSSID != null && SCParams.ConnectedBSSID.length() > 0 && SCParams.ConnectedBSSID.equals(ScanResultsList.get(i).BSSID)) {
                        if (WifiConnectStat.equals("CONNECTED"))
                            WifiConnected = true;
                        else if (WifiConnectStat.equals("CONNECTING"))
                            WifiConnecting = true;
                        else if (WifiConnectStat.equals("DISCONNECTED"))
                            WifiDisconnected = true;
                        mScanResult_connected = ScanResultsList.get(i);
                    } else {
                        mScanResults_tmp.add(ScanResultsList.get(i));
                        otherCount = otherCount + 1;
                    }
                }
            }
            Collections.sort(mScanResults_tmp, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult lhs, ScanResult rhs) {
                    return String.format("%d", lhs.level).compareTo(String.format("%d", rhs.level));
                }
            });
            mScanResults = new ArrayList<ScanResult>();
            HashMap<String, Object> map = null;
            wifiArrayList.clear();

            if (WifiConnected || WifiConnecting || WifiDisconnected) {
                mScanResults.add(mScanResult_connected);
                map = new HashMap<String, Object>();
                map.put("list_item_upper", mScanResult_connected.SSID);

                if (WifiConnected) {
                    map.put("list_item_below", mScanResult_connected.BSSID + "  " + mScanResult_connected.level + "dBm  Connected");
                } else if (WifiConnecting) {
                    map.put("list_item_below", mScanResult_connected.BSSID + "  " + mScanResult_connected.level + "dBm  Connecting");
                } else {
                    map.put("list_item_below", mScanResult_connected.BSSID + "  " + mScanResult_connected.level + "dBm  Disconnected");
                }
                wifiArrayList.add(map);
                for (int i = 0; i < otherCount; i++) {
                    mScanResults.add(mScanResults_tmp.get(i));
                    map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResults_tmp.get(i).SSID);
                    map.put("list_item_below", mScanResults_tmp.get(i).BSSID + "  " + mScanResults_tmp.get(i).level + "dBm");
                    wifiArrayList.add(map);
                }
                /*Add more network...*/
                map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);
            } else {
                for (int i = 0; i < otherCount; i++) {
                    mScanResults.add(mScanResults_tmp.get(i));
                    map = new HashMap<String, Object>();
                    map.put("list_item_upper", mScanResults_tmp.get(i).SSID);
                    map.put("list_item_below", mScanResults_tmp.get(i).BSSID + "  " + mScanResults_tmp.get(i).level + "dBm");
                    wifiArrayList.add(map);
                }

                /*Add more network...*/
                map = new HashMap<String, Object>();
                map.put("list_item_upper", "Add more network......");
                map.put("list_item_below", "");
                wifiArrayList.add(map);
            }
        }
        // Example: if mScanResults is Office, Home, Lab and ssid is home, match_ssid returns 1 and
        // mScanResult becomes the Home entry.
        int idx = match_ssid(mScanResults, ssid);
        if (idx >= 0) {
            mScanResult = mScanResults.get(idx);
        }
        return idx;
    }

    /**
     * Case-insensitive linear search that returns the position of the first entry whose SSID
     * equals ssid, or -1; ssid must be non-null, which refreshWifiList checks before the only call
     * path.
     */
    private int match_ssid(List<ScanResult> wifiList, String ssid) {
        int index = -1;
        int i = -1;
        for (ScanResult result : wifiList) {
            ++i;
            if (ssid.equalsIgnoreCase(result.SSID)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiMnager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiMnager.getConnectionInfo();
    }

    /**
     * Strips the double quotes that WifiInfo.getSSID() puts around UTF-8 names, so a quoted Home
     * becomes Home; an unquoted value is returned as is, and null comes back only when there is no
     * WifiInfo.
     */
    private String getCurrentWifiSsid(Context context) {
        WifiInfo info = getConnectionInfo(context);
        String realSsid = null;
        if (info != null) {
            int length = info.getSSID().length();
            if (info.getSSID().startsWith("\"") && info.getSSID().endsWith("\"")) {
                realSsid = info.getSSID().substring(1, length - 1);
            } else {
                realSsid = info.getSSID();
            }
        }
        return realSsid;
    }

    /**
     * Loads the SCLibrary timing settings, records the chosen network in SCParams, waits for the
     * phone to have an IP address, then sets PIN, SSID, password and BSSID and starts sending;
     * configFinished turns false only if rtk_sc_start is reached.
     */
    public void StartConfig(ScanResult mScanResult, String Password) {
        // set data formar type
        SCLib.rtk_sc_set_packet_type(true);

        // The timings are global statics of SCLibrary: 120000 ms in total, 0 ms of old-mode time,
        // one profile round every 1000 ms, and one copy of each packet with no gap except on the
        // device model checked below.
        SCLibrary.TotalConfigTimeMs = Integer.parseInt(WifiConfig_TIMEOUT);
        SCLibrary.OldModeConfigTimeMs = Integer.parseInt("0");
        SCLibrary.ProfileSendRounds = (byte) Integer.parseInt("1");
        SCLibrary.ProfileSendTimeIntervalMs = Integer.parseInt("1000");

        SCLibrary.PacketSendTimeIntervalMs = Integer.parseInt("0");

        // Samsung G9008 uses a longer packet send interval
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung") && Build.MODEL.equalsIgnoreCase("G9008"))
            SCLibrary.PacketSendTimeIntervalMs = Integer.parseInt("10");
        SCLibrary.EachPacketSendCounts = (byte) Integer.parseInt("1");

        // These static SCParams fields outlive this call and are read again by GetAllWifiList to
        // mark the provisioned network; onDestroy clears them.
        SCParams.ConnectedSSID = mScanResult.SSID;
        SCParams.ConnectedBSSID = mScanResult.BSSID;
        SCParams.ConnectedPasswd = Password;

        if (SCParams.ConnectedSSID != null && SCParams.ConnectedBSSID != null) {
            // make sure IP is OK before doing config
            int ip = SCLib.WifiGetIpInt();
            // Polls WifiGetIpInt up to 10 more times, 300 ms apart, so this wait lasts at most
            // about 3 seconds on the calling thread; an address still 0 aborts with a toast and
            // leaves configFinished unchanged.
            int num_test = 10;
            while (num_test > 0 && ip == 0) {
                ip = SCLib.WifiGetIpInt();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                --num_test;
            }
            if (ip == 0) {
                Toast.makeText(this, "Allocating IP, please wait a moment", Toast.LENGTH_SHORT).show();
                return;
            }

            SCLib.rtk_sc_reset();

            // A null PIN registers the fixed default PIN first; rtk_sc_set_pin then still receives
            // PINSet as it is, null included.
            if (this.PINSet == null)
                SCLib.rtk_sc_set_default_pin("57289961");
            SCLib.rtk_sc_set_pin(this.PINSet);

            // The SSID itself is passed only for a hidden network; for a visible one an empty SSID
            // is passed, and the BSSID is set below in both cases.
            if (!SCParams.isHiddenSSID)
                SCLib.rtk_sc_set_ssid("");
            else
                SCLib.rtk_sc_set_ssid(SCParams.ConnectedSSID);

            // A protected network needs a non-null password here; the search button has already
            // required at least 8 characters.
            if (!SCParams.IsOpenNetwork) {
                if (SCParams.ConnectedPasswd == null) {
                    Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                SCLib.rtk_sc_set_password(SCParams.ConnectedPasswd);
            } else {
                SCLib.rtk_sc_set_password("");    // empty string indicates an open network
            }
            SCLib.rtk_sc_set_bssid(SCParams.ConnectedBSSID);

            // startConfigTime marks the start of this run, and RenamingOfConfig is cleared after
            // the start, so a code 0 from MsgHandler shows no IP toast for this run.
            startConfigTime = System.currentTimeMillis();
            configFinished = false;
            SCLib.rtk_sc_start("", "");
            RenamingOfConfig = false;
        } else
            Toast.makeText(this, "Please select a Wi-Fi Network First", Toast.LENGTH_SHORT).show();
    }

    /**
     * cfgProgressDialog must exist before this is called. The spinner cannot be dismissed by Back
     * or outside taps; its Pause button stops the run, marks it finished and opens the client
     * list.
     */
    public void StartConfigPopUp() {
        this.cfgProgressDialog.setTitle("Wi-Fi: " + SCLib.getConnectedWifiSSID());
        this.cfgProgressDialog.setMessage("    Configuring......");

        this.cfgProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Progress dialog non-cancelable

        this.cfgProgressDialog.setCancelable(false);
        // Progress dialog button
        this.cfgProgressDialog.setButton("Pause", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SCLib.rtk_sc_stop();
                configFinished = true;
                ShowResultPopUp();
                dialog.cancel();
            }
        });
        this.cfgProgressDialog.show();
    }

    /**
     * Lists the clients that SCLibrary reports as connected, by name or else by MAC, and records
     * the first client's MAC with the PIN in the control PIN file, writing the word null when no
     * PIN is set.
     */
    public void ShowResultPopUp() {
        List<String> MacList = new ArrayList<String>();
        List<HashMap<String, String>> stalist = new ArrayList<HashMap<String, String>>();

        int numClients = SCLib.rtk_sc_get_connected_sta_num();
        // Zero clients gives one None row, no file write and no Rename button; otherwise stalist
        // must hold at least numClients maps, because exactly that many are read.
        if (numClients == 0) {
            MacList.add("None");
        } else {
            SCLib.rtk_sc_get_connected_sta_info(stalist);
            for (int i = 0; i < numClients; i++) {
                if (stalist.get(i).get("Name") == null)    // clients without a name are listed by MAC
                    MacList.add(stalist.get(i).get("MAC"));
                else
                    MacList.add(stalist.get(i).get("Name"));
            }
        }

        //write configure file
        if (stalist.size() > 0)
            fileOps.UpdateCtlPinFile(stalist.get(0).get("MAC").toString(), (PINSet != null && PINSet.length() > 0 ? PINSet : "null"));


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Client list:")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setItems(MacList.toArray(new String[MacList.size()]), null);
        // Rename stops the run and needs a non-empty PIN; it then reads the first client's IP and
        // the first row of MacList.
        if (numClients > 0) {
            builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SCLib.rtk_sc_stop();
                    configFinished = true;
                    // Check if PIN == empty
                    if (PINSet == null)
                    {
                        Toast.makeText(CameraQuickLinkActivity.this, "Null PIN", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (PINSet.length() == 0) {
                        Toast.makeText(CameraQuickLinkActivity.this, "No PIN, can not rename.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    List<HashMap<String, String>> slist = new ArrayList<HashMap<String, String>>();
                    SCLib.rtk_sc_get_connected_sta_info(slist);
                    String SYSIP = slist.get(0).get("IP").toString();
                    String SYSMAC = MacList.get(0).toString();
                    dialog.cancel();
                }
            });
        }
        // Finish only sets ResultShowable back to true and closes the list; the run was already
        // stopped by the Pause path that opened it.
        builder.setNegativeButton("Finish", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ResultShowable = true;
                dialog.cancel();
            }
        });
        CfgResultDialog = builder.show();
    }


    // Handles incoming messages sent from the WiFi Configuration functions
    private class MsgHandler extends Handler {
        byte ret;

        MsgHandler() {
            super();
            ret = 0;
        }

        /**
         * Runs on the UI thread that created the handler in onCreate. Codes -1 and 6 always stop
         * the library and set configFinished, code 0 does so only while ResultShowable is true,
         * and code 5 ends UDP discovery and shows msg.obj as the elapsed time.
         */
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    SCLib.rtk_sc_stop();
                    configFinished = true;
                    Toast.makeText(CameraQuickLinkActivity.this, "CfgSuccessACK", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // After this the worker leaves its loop at the next check and posts
                    // OPT_FIND_DEV_FAILED, unless a device had already answered.
                    StopDiscoverThread();
                    Toast.makeText(CameraQuickLinkActivity.this, "Config time elapsed: " + msg.obj + "ms", Toast.LENGTH_LONG).show();
                    break;
                case 0:
                    if (ResultShowable) {
                        if (cfgProgressDialog != null && cfgProgressDialog.isShowing()) cfgProgressDialog.dismiss();
                        SCLib.rtk_sc_stop();
                        configFinished = true;

                        if (RenamingOfConfig) {
                            List<HashMap<String, String>> slist = new ArrayList<HashMap<String, String>>();
                            SCLib.rtk_sc_get_connected_sta_info(slist);
                            String SYSIP = slist.get(0).get("IP").toString();
                            Toast.makeText(CameraQuickLinkActivity.this, "CfgSuccessACK ip[" + SYSIP + "]", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 6:
                    // The length toast and the dismiss happen only while the spinner is showing,
                    // but the stop below runs either way.
                    if (cfgProgressDialog != null && cfgProgressDialog.isShowing()) {
                        Toast.makeText(CameraQuickLinkActivity.this, "Wrong Profile Length!", Toast.LENGTH_SHORT).show();
                        cfgProgressDialog.dismiss();
                    }
                    SCLib.rtk_sc_stop();
                    configFinished = true;
                    break;
            }
        }
    }

    /**
     * Clearing the flag first makes the worker exit at its next round check; closing the shared
     * socket also wakes a receive that would otherwise block for up to 1 s.
     */
    private void StopDiscoverThread() {
        isDiscoverThRunning = false;
        if (ds != null) {
            close();
        }
    }

    /**
     * Closes the socket held in ds and clears the field; StopDiscoverThread checks ds for null
     * before calling, and any exception is only printed.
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
     * Shared between the UI thread and the discovery worker, hence volatile: the flag asks the
     * loop to stop, and ds exposes the worker's socket so StopDiscoverThread can close it.
     */
    private volatile boolean isDiscoverThRunning = false;
    private volatile DatagramSocket ds = null;
    /**
     * Runs on a PriorityExecutor pool thread: it listens on UDP port 10000 for a device
     * announcement, sends that device a 44-byte command on port 10001, and posts the outcome to
     * handler, which updates the views on the UI thread.
     */
    private void DiscoverThread() {
        PriorityExecutor mExecutor = PriorityExecutor.createLongPool();
        if (mExecutor != null) {
            mExecutor.execute(new PriorityRunnable(Priority.NORMAL, new Runnable() {
                @Override
                public void run() {
                    isDiscoverThRunning = true;
                    byte[] buf = new byte[256];
                    String StrIP = null;
                    boolean IsDisOK = false;
                    String StrUID = null;
                    DatagramSocket socket = null;
                    try {
                        // A 1 s receive timeout lets the loop check the stop flag regularly; a
                        // bind failure clears the flag, so the loop ends on its first check.
                        socket = new DatagramSocket(10000);
                        socket.setSoTimeout(1000);
                        ds = socket;
                    } catch (SocketException e) {
                        e.printStackTrace();
                        isDiscoverThRunning = false;
                    }

                    for (int i = 0; i < Discover_TIMEOUT; i++) {
                        if (!isDiscoverThRunning) {
                            i = Discover_TIMEOUT;
                            break;
                        }
                        try {
                            DatagramPacket dp = new DatagramPacket(buf, buf.length);

                            socket.receive(dp);
                            // A packet whose first byte is 0 counts as the announcement: 21 bytes
                            // from offset 4 of the 256-byte buffer are read as a zero-terminated
                            // UID, and the sender's address becomes the device IP. Other packets
                            // are skipped, and the loop sleeps and waits again.
                            if (buf[0] == (byte) 0x00)
                            {
                                IsDisOK = true;
                                byte[] tmpbuf = new byte[20 + 1];
                                System.arraycopy(buf, 4, tmpbuf, 0, tmpbuf.length);
                                StrIP = dp.getAddress().getHostAddress();
                                StrUID = CameraQuickLinkActivity.getString(tmpbuf);
                                break;
                            }
                        } catch (SocketException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The socket is closed here before the reply is sent, which frees port 10000
                    // for a later search.
                    try {
                        if (socket != null)
                            socket.close();
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                    if (IsDisOK) {
                        // The command is the 4 bytes Packet.intToByteArray_Little gives for 2,
                        // followed by 40 UID bytes (20 shorts times 2), 44 bytes in all; for the
                        // UID ABC the bytes after the command are A, B, C and then zeros.
                        short[] UDPconnKeyBuffer = new short[20];
                        byte[] command = Packet.intToByteArray_Little(2);
                        byte[] cmd = new byte[4 + UDPconnKeyBuffer.length * 2];

                        System.arraycopy(command, 0, cmd, 0, 4);

                        // At most the first 20 bytes of StrUID in the platform charset are sent;
                        // the remaining UID bytes stay zero.
                        byte[] uidBytes = StrUID.getBytes();
                        System.arraycopy(uidBytes, 0, cmd, 4, Math.min(uidBytes.length, 20));
                        // A result of 0 counts as success and reports the UID and IP to handler;
                        // any other result is reported the same way as no announcement.
                        int result = UdpWifiUtil.SendWifiSettingByUdp(CameraQuickLinkActivity.this, cmd, StrIP, 10001);

                        if (result == 0) {
                            Message msg = android.os.Message.obtain();//将Message实例化，
                            msg.obj = null;//将值赋给msg中的obj参数
                            msg.what = OPT_FIND_DEV;

                            Bundle data = new Bundle();

                            data.putString("str_uid", StrUID);
                            data.putString("str_ip", StrIP);
                            msg.setData(data);
                            handler.sendMessage(msg);
                        } else {
                            Message msg = android.os.Message.obtain();//将Message实例化，
                            msg.obj = null;//将值赋给msg中的obj参数
                            msg.what = OPT_FIND_DEV_FAILED;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Message msg = android.os.Message.obtain();//将Message实例化，
                        msg.obj = null;//将值赋给msg中的obj参数
                        msg.what = OPT_FIND_DEV_FAILED;
                        handler.sendMessage(msg);
                    }
                }
            }));
        }
    }

    // Reads a zero-terminated ASCII string from the buffer
    private static String getString(byte[] bs) {
        // Stops at the first zero or at the end of the array, so a UID filling all 21 bytes is
        // returned whole; the bytes A, B, 0, C give AB.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bs.length && bs[i] != 0; i++) {
            builder.append((char) bs[i]);
        }
        return builder.toString();
    }

    /**
     * Created as a field on the UI thread, so the discovery results are applied to the views
     * there; a found device hides the search button, shows Next and prints the UID in brackets,
     * for example [ABC].
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bl = msg.getData();

            switch (msg.what) {
                case OPT_FIND_DEV: {
                    btnSearch.setEnabled(false);
                    String StrUID = bl.getString("str_uid");
                    String StrIP = bl.getString("str_ip");

                    str_result = "[" + StrUID + "]";
                    tv_result.setText(str_result);
                    tv_quicklink_status.setText(R.string.tvFinishSearch);

                    btnSearch.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                }
                break;

                case OPT_FIND_DEV_FAILED: {
                    tv_quicklink_status.setText(R.string.tvFinishSearchNodev);
                }
                break;
            }

            super.handleMessage(msg);
        }
    };
}
