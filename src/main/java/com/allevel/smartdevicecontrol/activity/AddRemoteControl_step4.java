/*
 * Final step of adding an infrared remote. When the bound socket service reports that the device
 * registered, the screen rejoins the saved home Wi-Fi and waits until NetWorkUtil.ping() succeeds.
 * It then polls the device's online status and re-creates the user's binding on the server, which
 * also adds the device as a sub-device, before opening the device settings screen. success() runs
 * blocking loops with sleeps and posts UI changes through handler. CtrlReceiver feeds those loops
 * by setting isConnecting and deviceStatusIsOk. A 5-second tick counts addDeviceCountdown down and
 * returns to the main screen when it runs out. onDestroy sets the flags that end the loops and
 * retries.
 */
package com.allevel.smartdevicecontrol.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletix.n_life.event.IrDevTpyeEnum;
import com.valletix.n_life.info.IrDeviceInfo;
import com.valletix.n_life.utils.Global;
import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.service.SocConnectService;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddRemoteControl_step4 extends Activity implements SocConnectService.SocketRegLinstenner {
    private static final String TAG = AddRemoteControl_step4.class.getSimpleName();
    @BindView(R.id.iv_ir_connecting)
    ImageView ivIrConnecting;
    @BindView(R.id.connect_wifi_second)
    TextView textView;
    @BindView(R.id.connect_wifi_txt)
    TextView textViewConnectWifi;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    private WifiConnectManager wifiConnectManager;

    private CtrlReceiver sCtrlReceiver;
    private WifiManager wifiManager;
    /**
     * True only while the last Wi-Fi state broadcast was CONNECTING. success() reads it to avoid
     * starting a new connect while one is pending.
     */
    private boolean isConnecting;
    /**
     * Set once the device has registered or the user cancels. After that the target network is the
     * saved home Wi-Fi, not Constants.IR_WIFI.
     */
    private boolean isRegisterOk;
    //倒计数
    private int connectCountdown = 15;
    /**
     * Ticks every 5 s, not every second. Message k arrives at 5·(k−1) s and leaves 60−k, so the
     * 60th message, about 295 s after start, hits 0 and ends the attempt.
     */
    private int addDeviceCountdown = 60;
    /**
     * SN from the last success() callback. requestBindDataRunnable deletes the binding under this
     * SN before rebinding.
     */
    private String oldSn;
    // 红外遥控器的uId
    private String uId;
    private AnimationDrawable animationDrawable;
    private SocConnectService.SocketClient socketClient;
    /**
     * deviceStatusIsOk ends success()'s online-poll loop, and isGetData stops
     * requestBindDataRunnable. onDestroy sets both to true so background work stops with the
     * screen.
     */
    private boolean deviceStatusIsOk, isGetData, isQueryIrDevice;
    private Handler addDevicehandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Captured before the decrement, so the first tick shows "60", and the last value
            // shown before failure is "2".
            String msg1 = "" + addDeviceCountdown;
            addDeviceCountdown--;
            // A removeCallbacks alone would not stop ticks already queued. This path also finishes
            // the screen, and onDestroy then clears everything on this handler.
            if (addDeviceCountdown < 1) {
                addDevicehandler.removeCallbacks(addDeviceRunnable);
                BaseApplication.showShortToast(R.string.title_connect_failed);
                Util.openActivity(AddRemoteControl_step4.this, MainActivity.class, null);
                AddRemoteControl_step4.this.finish();
            } else {
                textView.setText(String.format(getString(R.string.connect_wifi_time), msg1));
            }
        }
    };
    Runnable addDeviceRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable first sends a tick, then reschedules itself 5 s later. Posting it with
            // delay 0 in onCreate gives an immediate first tick.
            addDevicehandler.sendEmptyMessage(0);
            addDevicehandler.postDelayed(this, 5000);
        }
    };
    Runnable requestBindDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Retries every 5 s until a sub-device call succeeds (bindSub sets isGetData) or the
            // screen is destroyed. An online-status broadcast with status 1 resets isGetData to
            // false, which keeps retries going.
            if (!isGetData) {
                // true makes the delete callback rebind Constants.IR_SNCODE afterwards, whether
                // the delete succeeded or failed.
                delAllUserImfraedBinding(oldSn, true);
                handler.postDelayed(this, 5000);
            }
        }
    };
    /**
     * Selects how CtrlReceiver reads the "irinfo" broadcast: 0 as an online status, 1 as a list of
     * IR devices. success() sets it to 0 before polling.
     */
    int dataType = 0;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers this screen before starting the socket, so a success or failed report from
            // the socket is delivered to this screen.
            socketClient = (SocConnectService.SocketClient) service;
            socketClient.setSocketRegLinstener(AddRemoteControl_step4.this);
            socketClient.startSocket();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (socketClient != null) {
                socketClient.stopSocket();
            }
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Same pattern as addDevicehandler but with 1 s ticks from runnable. Starting at 15,
            // the 15th tick reaches 0, shows the failure text and opens the system Wi-Fi settings.
            String msg1 = "" + connectCountdown;
            connectCountdown--;
            if (connectCountdown < 1) {
                handler.removeCallbacks(runnable);
                textViewConnectWifi.setText(R.string.connect_wifi_failed_txt);
                textView.setVisibility(View.GONE);

                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };
    private final MyAsyncHttpResponseHandler userImfraedBindingHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {
            try {
                // The body is parsed as JSON. Any parse error is only logged, so no toast appears
                // in that case.
                String response = new String(responseBody);
                JSONObject obj = new JSONObject(response);
                String code = obj.optString("code");
                String deviceId = obj.optString("id");
                LogUtil.e("userImfraedBinding result ", response);
                // Only code "1" continues the flow. The returned id becomes the parent id for
                // bindSub, with config "14,0,1".
                if (code.equals("1")) {         //绑定成功
                    BaseApplication.showShortToast(R.string.add_ir_device_success);
                    bindSub(deviceId, "14,0,1");
                } else if (code.equals("0")) {  //绑定失败
                    BaseApplication.showShortToast(R.string.bind_failed);
                } else if (code.equals("-2")) {
                    BaseApplication.showShortToast(R.string.bind_failed);
                } else if (code.equals("-3")) {
                    BaseApplication.showShortToast(R.string.bind_failed);
                }
            } catch (Exception e) {
                LogUtil.e("userImfraedBinding exception ", e.getLocalizedMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // A transport failure sets the shared Constants.IR_CONNECTING flag to true.
            Constants.IR_CONNECTING = true;

            LogUtil.e("userImfraedBinding exception ", error.getLocalizedMessage());
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_remotecontrol_add_step4);
        ButterKnife.bind(this);
        initView();
        initData();
        // Shows the starting value before the first tick replaces it with the same "60".
        textView.setText(String.format(getString(R.string.connect_wifi_time), "60"));
        addDevicehandler.postDelayed(addDeviceRunnable, 0);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.smartdevicecontrol.gomainactivity");
        intentFilter.addAction("com.allevel.smartdevicecontrol.irmessage");
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        intentFilter.addAction("com.zontck.smartdevicecontrol.connect.closed");
        // The receiver is created and registered only once, and onDestroy unregisters the same
        // instance. The Wi-Fi state is a system broadcast, so it is also registered with the
        // context.
        if (sCtrlReceiver == null) {
            sCtrlReceiver = new CtrlReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(sCtrlReceiver,
                    intentFilter);
            registerReceiver(sCtrlReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }

        Intent intent = new Intent(this, SocConnectService.class);
        // BIND_AUTO_CREATE starts SocConnectService if it is not running. The socket starts only
        // once onServiceConnected delivers the binder.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        textViewConnectWifi.setText(R.string.connect_wifi_to_lampServer);
    }

    protected void initView() {
        ButterKnife.bind(this);
    }

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    protected void initData() {
        textView.setVisibility(View.VISIBLE);
        // wifiConnectManager is obtained here, before the service connects, so success() and
        // connectWifi() can rely on it.
        wifiConnectManager = WifiConnectManager.getmWifiConnectManager();
        ivIrConnecting.setImageResource(R.drawable.ir_connecting);
        // The drawable set just above is cast to AnimationDrawable, so R.drawable.ir_connecting
        // must be an animation-list.
        animationDrawable = (AnimationDrawable) ivIrConnecting.getDrawable();
        animationDrawable.start();
    }

    @OnClick({R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Setting isRegisterOk before leaving marks the home network as the target, and
                // connectWifi() then tries to rejoin it so the phone does not stay on the device's
                // network.
                isRegisterOk = true;
                connectWifi();
                Util.openActivityNoHistory(this, MainActivity.class, null);
                finish();
                break;
        }
    }

    /**
     * Blocks its calling thread through several sleep loops, so every view change goes through
     * handler.post onto the thread that created handler.
     */
    @Override
    public void success(String SN) {
        isRegisterOk = true;
        oldSn = SN;
        // Forgets the Constants.IR_WIFI network before joining the saved one, so the phone does
        // not switch back to it.
        wifiConnectManager.disconnectWifi(Constants.IR_WIFI);
        wifiConnectManager.removeNetWork(Constants.IR_WIFI);
        handler.post(new Runnable() {
            @Override
            public void run() {
                textViewConnectWifi.setText(R.string.remotecontrol_connect);
            }
        });
        try {
            connectWifi();
            Thread.sleep(3500);
            // Waits until ping succeeds, or gives up once the screen is gone (cancelled or timed
            // out). A new connect starts only when no connection attempt is pending. isConnecting
            // is true only while the network state is CONNECTING.
            while (!NetWorkUtil.ping()) {
                if (isDestroyed()) {
                    return;
                }
                if (!isConnecting) {
                    connectWifi();
                    Thread.sleep(3500);
                } else {
                    Thread.sleep(1500);
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    textViewConnectWifi.setText(R.string.connect_wifi_success);
                }
            });
            // With internet reachable, the app-level connection is re-established before the
            // device is queried.
            BaseApplication.getApplication().reConnect(TAG);

            dataType = 0;
            int pollCount = 0;
            // Each pass asks for the online status of Constants.IR_SNCODE and waits 1 s. The
            // answer arrives through CtrlReceiver. Passes 0 to 30 query, 31 queries in all, then
            // pass 31 breaks. The loop takes about 31 s, plus 1.5 s for each pass that saw an
            // empty Global.group.
            while (!deviceStatusIsOk) {
                if (Global.group.size() < 1) {
                    BaseApplication.getApplication().reConnect(TAG);
                    Thread.sleep(1500);
                }
                if (pollCount > 30) {
                    break;
                }
                BaseApplication.getSerial().getTheOnlineStatusOfThClient(Constants.IR_SNCODE);
                LogUtil.d(TAG, "get device online status..." + Constants.IR_SNCODE);
                Thread.sleep(1000);
                pollCount++;
            }
            // Starts the delete-and-rebind retries even when the loop gave up without an online
            // status.
            handler.post(requestBindDataRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failed(String contentmsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseApplication.showShortToast(R.string.add_ir_device_failed);
            }
        });
    }

    /**
     * When isRegisterOk is set, it rejoins the saved home Wi-Fi only while the phone is still on
     * Constants.IR_WIFI. Both SSID forms are compared because WifiInfo.getSSID() wraps UTF-8 names
     * in double quotes. Otherwise it joins the strongest Constants.IR_WIFI access point found in a
     * scan, with no password, and does nothing if the scan has no match.
     */
    private void connectWifi(WifiInfo wifiInfo) {
        if (isRegisterOk) {
            String wifiName = wifiInfo.getSSID();
            if (wifiName.equalsIgnoreCase("\"" + Constants.IR_WIFI + "\"")
                    || wifiName.equalsIgnoreCase(Constants.IR_WIFI)) {
                connectWifi();
            }
        } else {
            if (!wifiInfo.getSSID().equalsIgnoreCase("\"" + Constants.IR_WIFI + "\"")
                    || !wifiInfo.getSSID().equalsIgnoreCase(Constants.IR_WIFI)) {
                ScanResult scanResult = wifiConnectManager.getTheSameSSIDMaxLevelBSSID(Constants.IR_WIFI);
                if (scanResult != null) {
                    wifiConnectManager.connect(Constants.IR_WIFI, "",
                            scanResult.BSSID, WifiConnectManager.WifiCipherType.WIFICIPHER_NOPASS);
                }
            }
        }
    }

    private void connectWifi() {
        // The home network's SSID and password come from values stored in the application under
        // Constants keys. No BSSID is passed, and the cipher type is looked up by SSID.
        String wifiName1 = BaseApplication.getApplication().getString(Constants.IR_WIFI_SSID);
        String pwd = BaseApplication.getApplication().getString(Constants.IR_WIFI_PASS);
        wifiConnectManager.connect(wifiName1, pwd, "", wifiConnectManager.getCipherType(this, wifiName1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends background work: isGetData stops requestBindDataRunnable, deviceStatusIsOk ends the
        // online-poll loop, and isDestroyed() ends the ping loop.
        isGetData = true;
        isQueryIrDevice = deviceStatusIsOk = true;
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (sCtrlReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(sCtrlReceiver);
            // Unregisters from both places it was registered in onCreate. Both registrations share
            // the single null check.
            unregisterReceiver(sCtrlReceiver);
        }
        if (addDevicehandler != null) {
            addDevicehandler.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Always deletes the binding between the logged-in user and sn first. The follow-up does not
     * depend on whether the delete succeeded. With b true, Constants.IR_SNCODE is then bound again
     * as type "R" and the app connection is restarted. With b false the delete is only a rollback.
     */
    public void delAllUserImfraedBinding(String sn, final boolean b) {
        HttpClient.delDeviceBinding(BaseApplication.loginInfo.getUserName(), sn, new MyAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (b) {
                    HttpClient.userDeviceBinding(BaseApplication.loginInfo.getUserName(),
                            Constants.IR_SNCODE, "v8智慧管家", "R",
                            userImfraedBindingHandler);
                    BaseApplication.getApplication().reConnect("");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (b) {
                    HttpClient.userDeviceBinding(BaseApplication.loginInfo.getUserName(),
                            Constants.IR_SNCODE, "v8智慧管家", "R",
                            userImfraedBindingHandler);
                    BaseApplication.getApplication().reConnect("");
                }
            }
        });
    }

    /**
     * Registers the remote as a sub-device under parent id with the given config. On server code
     * "1" it opens DeviceSettingActivity with the new device and finishes. Any other code, a parse
     * error or a transport failure deletes the binding with no rebind and shows a bind-failure
     * toast.
     */
    private void bindSub(final String id, String config) {
        HttpClient.addLightDevice(Constants.IR_SNCODE, BaseApplication.loginInfo.getUserName(), id, config,
                "v8智慧管家", new MyAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Set before the code is checked, so any HTTP success stops the retry
                        // runnable, even when the server code reports failure.
                        isGetData = true;
                        String content = new String(responseBody);
                        LogUtil.e(TAG, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.optString("code");
                            String deviceId = jsonObject.optString("deviceSubId");
                            String spaceDeviceId = jsonObject.optString("spaceDeviceId");
                            if (code.equals("1")) {
                                LogUtil.e(TAG, content + " =====数据同步成功");
                                AddDeviceBean device = new AddDeviceBean("", Constants.IR_SNCODE,
                                        "v8智慧管家", "R", "14,0,1",
                                        id, deviceId, spaceDeviceId, "", "");
                                ArrayList<AddDeviceBean> list = new ArrayList<>();
                                list.add(device);
                                Intent intent = new Intent(AddRemoteControl_step4.this, DeviceSettingActivity.class);
                                SerializableMap classMap = new SerializableMap();
                                // Maps a button label to the screen it opens.
                                // DeviceSettingActivity receives the map as "classMap", so the
                                // label text is the key.
                                Map<String, Class> map = new HashMap<>();
                                String btnText = getString(R.string.bed_room_add_time);
                                map.put(btnText, RemoteControlTimingTaskActivity.class);
                                classMap.setMap(map);
                                intent.putExtra("classMap", classMap);
                                intent.putParcelableArrayListExtra("addDeviceBeans", list);
                                intent.putExtra("uType", "R");
                                startActivity(intent);
                                finish();
                            } else {
                                LogUtil.e(TAG, "=====数据同步失败");
                                delAllUserImfraedBinding(Constants.IR_SNCODE, false);
                                BaseApplication.showShortToast(R.string.bind_failed);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            delAllUserImfraedBinding(Constants.IR_SNCODE, false);
                            BaseApplication.showShortToast(R.string.bind_failed);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        delAllUserImfraedBinding(Constants.IR_SNCODE, false);
                        BaseApplication.showShortToast(R.string.bind_failed);
                    }
                });
    }


    private class CtrlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "irinfo" and Wi-Fi state actions have a case here. The other actions in the
            // filter fall through and are ignored.
            switch (action) {
                case "com.zontck.smartdevicecontrol.irinfo":
                    if (dataType == 0) {
                        // Defaults to -1 when the extra is missing. Any status other than 0 or 1
                        // changes neither flag, but the waiting text is still shown.
                        int status = intent.getIntExtra("status", -1);
                        textViewConnectWifi.setText(R.string.waiting_remotectrl_online);
                        if (status == 0) {
                            deviceStatusIsOk = false;
                        } else if (status == 1) {
                            deviceStatusIsOk = true;
                            // Clearing isGetData keeps requestBindDataRunnable retrying after a
                            // new online report, even if an earlier sub-device call had set it.
                            isGetData = false;
                        }
                    } else if (dataType == 1) {
                        List<IrDeviceInfo> list = (List<IrDeviceInfo>) intent
                                .getSerializableExtra("IrDeviceInfo");
                        // only the first light device in the list is considered
                        for (IrDeviceInfo device : list) {
                            if (device.getDevtype() == IrDevTpyeEnum.LIGHT.getVal()) {
                                if (device.getSn().equals(Constants.IR_SNCODE)) {
                                    // uId is taken only if the first light device carries this
                                    // remote's SN. A first light with another SN ends the search
                                    // without setting uId.
                                    uId = Util.getUid(device.getIrid());
                                    isQueryIrDevice = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    if (wifiManager == null) {
                        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    }
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // Only CONNECTING sets isConnecting to true. Other states not listed here,
                    // such as SUSPENDED, leave it unchanged.
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        isConnecting = false;
                    } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        isConnecting = false;
                    } else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
                        isConnecting = true;
                    } else if (info.getState().equals(NetworkInfo.State.DISCONNECTING)) {
                        isConnecting = false;
                    }
                    break;
            }
        }
    }
}
