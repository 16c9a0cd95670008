/*
 * Runs the last cat-eye network set-up step. It hands the home Wi-Fi credentials to the device
 * through the SDK's AP configuration on a pool thread, while a 70-second countdown on the handler
 * limits how long it waits. A success status makes the phone rejoin the home Wi-Fi and then asks
 * the bind presenter to bind the device. The presenter's callbacks then lead to a delayed retry,
 * an already-bound dialog, an error exit, or the hand-off to the next screen. The handler, the
 * volatile enableToback flag and the did field are shared by the countdown, the SDK callback and
 * the reconnect thread.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.cateye;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletix.n_life.utils.Global;
import com.xm.sdk.bean.DevAPInfo;
import com.xm.sdk.interfaces.ConfigWIFIListener;
import com.xm.sdk.interfaces.match.ConfigDeviceSSID;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.BuildConfig;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.AddCoreCodeActivity;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeBindPresenterImpl;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.NetWorkUtil;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;
import com.allevel.smartdevicecontrol.view.loadanim.MonIndicator;

import java.util.ArrayList;

/**
 * description: 猫眼配网第3步
 */

public class CatEyeAddStep3 extends BaseActivity implements CatEyeContract.CatEyeBindView, ConfigWIFIListener {

    private Handler handler;
    private String wifiSsid;
    private String wifiPass;
    private MonIndicator monIndicator;
    private CatEyeContract.CatEyeBindPresenter bindPresenter;
    private String uuid;
    private String subId;
    private String spaceId;
    private Button backBtn;
    /**
     * Stays false while set-up runs, which makes the back key do nothing. It turns true when the
     * countdown expires or the activity is destroyed. The reconnect thread polls it to know when
     * to stop, hence volatile.
     */
    private volatile boolean enableToback;
    /**
     * Device id from the SDK's status report, passed to every bind request. A report without
     * device info leaves the earlier value in place.
     */
    private String did;
    private String deviceSn;
    private TextView textTime;
    /**
     * Seconds left on the countdown: set to 70 in the constructor and lowered by one on each tick.
     */
    private int recLen;
    private LinearLayout timeLayout;
    private TextView neterrorTv;
    private WifiConnectManager wifiConnectManager;
    /**
     * Screen-dim wake lock. It stays null when PUSH_BUILD_TYPE is 0, because initData returns
     * before creating it.
     */
    private PowerManager.WakeLock wl;
    private AlertDialog switchNetWorkDialog;
    private String deviceId;
    private ConfigDeviceSSID configDeviceSSID;

    public CatEyeAddStep3() {
        recLen = 70;
    }

    /**
     * Ticks once a second on handler. The first run comes straight from handler.post and shows 69.
     * The run 70 seconds later takes recLen from 0 to -1, so it stops the AP configuration,
     * unlocks back and shows the failure view, then overwrites the -1 with 0.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            textTime.setText(String.format("%d", recLen));
            if (recLen < 0) {
                // Clears every pending post, including a delayed bind retry from catEyeBindWait,
                // so nothing fires after the timeout.
                handler.removeCallbacksAndMessages(null);
                configDeviceSSID.StopConfigUsingAP();
                enableToback = true;
                checkDevice();
                textTime.setText("0");   //倒计时到0
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sensor_step2;
    }

    @Override
    protected void initView() {
        monIndicator = (MonIndicator) findViewById(R.id.add_sensor_indicator);
        textTime = (TextView) findViewById(R.id.text_time);
        neterrorTv = (TextView) findViewById(R.id.neterror_tv);
        backBtn = (Button) findViewById(R.id.add_sensor_next_bt);
        timeLayout = (LinearLayout) findViewById(R.id.conn_time_layout);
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
    protected int getActionBarTitle() {
        return 0;
    }

    /**
     * Switches the page from progress to failure. It hides the indicator and timer, shows the
     * network-error text, and turns the bottom button into a plain exit.
     */
    private void checkDevice() {
        monIndicator.setVisibility(View.INVISIBLE);
        timeLayout.setVisibility(View.INVISIBLE);
        neterrorTv.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        wifiConnectManager = WifiConnectManager.getmWifiConnectManager();
        enableToback = false;
        monIndicator.setColors(new int[]{0xff33d058, 0xff33d058, 0xff33d058, 0xff33d058, 0xff33d058});
        handler = new Handler();
        bindPresenter = new CatEyeBindPresenterImpl(this, this);
        Intent wifiIntent = getIntent();
        wifiSsid = wifiIntent.getStringExtra("wifiSSID");
        wifiPass = wifiIntent.getStringExtra("wifiPass");
        String gatewayIp = wifiIntent.getStringExtra("gatewayIp");
        int wifiEncType = wifiIntent.getIntExtra("wifiEncType", 0);
        deviceSn = wifiIntent.getStringExtra("deviceSn");
        // AP configuration runs on a long-task pool thread rather than the UI thread.
        // configDeviceSSID is assigned on that thread, and both the countdown timeout and
        // ConfigWIFIStatus later call StopConfigUsingAP on it.
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                /**
                 * AP方式
                 */
                configDeviceSSID =new ConfigDeviceSSID(CatEyeAddStep3.this);
                // The login name is sent to the device as raw bytes in the platform default
                // charset; this activity is the listener that receives the result.
                configDeviceSSID.StartConfigUsingAP_Loock(wifiSsid,wifiPass,wifiEncType,gatewayIp,Global.loginName.getBytes());
            }
        });
        // The countdown runs alongside the configuration; it and onDestroy are what set
        // enableToback.
        handler.post(timeRunnable);
        // When PUSH_BUILD_TYPE is 0 no wake lock is taken, so wl stays null and onDestroy skips
        // the release.
        if (BuildConfig.PUSH_BUILD_TYPE == 0) {
            return;
        }
        PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
        wl = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "CatEyeAddStep3");

        if (wl != null) {
            wl.acquire();
        }
    }

    /**
     * Releases the wake lock if one was taken, and cancels the countdown and any queued retry so
     * they cannot touch the views afterwards. It also sets enableToback, so a running reconnect
     * loop exits and its queued bind returns early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wl != null) {
            wl.release();
        }
        handler.removeCallbacksAndMessages(null);
        enableToback = true;
    }

    /**
     * Back is ignored while set-up is in progress. It works again only after the countdown has
     * expired.
     */
    @Override
    public void onBackPressed() {
        if (enableToback) {
            super.onBackPressed();
        }
    }

    /**
     * Called by the presenter when the bind should be tried again later. After 5 s it resends the
     * same request as isConnectNet: an empty password goes as an empty string, a non-empty one is
     * AES-encrypted first.
     */
    @Override
    public void catEyeBindWait() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bindPresenter.bindCatEye(deviceSn, Global.loginName, did, wifiSsid,
                        TextUtils.isEmpty(wifiPass) ? "" : SymmetricEncoder.aesEncryptString(wifiPass, "YOUR_AES_KEY_16B"), "admin", "");

            }
        }, 5000);    //delay 5 seconds.
    }

    /**
     * Cancels the countdown and any pending retry, and stores the ids for catEyeActive. It
     * registers the free package and the contact for the serial number with null callbacks, then
     * asks the presenter whether the device is active.
     */
    @Override
    public void catEyeBindSuccess(String uuid, String subId, String spaceId, String deviceId) {
        handler.removeCallbacksAndMessages(null);
        this.uuid = uuid;
        this.subId = subId;
        this.spaceId = spaceId;
        this.deviceId = deviceId;
        addFreePackage(deviceSn);
        setCallObj(deviceSn);
        bindPresenter.checkDeviceActive(uuid);
    }

    @Override
    public void catEyeAlreadyBind() {
        buildDialog();
    }

    /**
     * Wraps the device in a one-element list with type "P". An active device goes to
     * DeviceSettingActivity and an inactive one to AddCoreCodeActivity, both with the same extras.
     * This page is finished so back does not return to it.
     */
    @Override
    public void catEyeActive(boolean isActive) {
        AddDeviceBean addDeviceBean = new AddDeviceBean("", deviceSn, getString(R.string.cateye_name), "P", "15,0,1", deviceId, subId, spaceId, "", uuid);
        ArrayList<AddDeviceBean> aList = new ArrayList<>();
        aList.add(addDeviceBean);
        Intent intent = null;
        if (isActive) {
            intent = new Intent(this, DeviceSettingActivity.class);
            intent.putParcelableArrayListExtra("addDeviceBeans", aList);
            intent.putExtra("uType", "P");
        } else {
            intent = new Intent(this, AddCoreCodeActivity.class);
            intent.putParcelableArrayListExtra("addDeviceBeans", aList);
            intent.putExtra("uType", "P");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeBindPresenter presenter) {

    }

    @Override
    public void showSuccessMsg(String str) {

    }

    /**
     * Any presenter error ends the step: the message is toasted and the page closes.
     */
    @Override
    public void showErrorMsg(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Builds and shows the dialog only on the first call; later calls do nothing. It cannot be
     * cancelled, so its OK button, which dismisses it and finishes the activity, is the only way
     * out.
     */
    private void buildDialog() {
        if (switchNetWorkDialog == null) {
            switchNetWorkDialog = new AlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.sensor_warn_delete_tips_title)).setMsg(getString(R.string.cateye_connect_step_switch_net))
                    .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switchNetWorkDialog.dismmis();
                            finish();
                        }
                    });
            switchNetWorkDialog.show();
        }
    }

    /**
     * Drops the current WiFi and retries joining wifiSsid every 1.5 s until a ping succeeds or the
     * countdown ends. The bind then runs on the UI thread, unless the countdown has ended.
     */
    private void isConnectNet() {
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    wifiConnectManager.disconnectWifi(null);
                    // ping runs before each connect. If the phone is already online, the loop body
                    // never runs and the bind is queued at once.
                    while (!NetWorkUtil.ping() && !enableToback) {
                        connectWifi();
                        Thread.sleep(1500);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (enableToback) {
                                return;
                            }
                            bindPresenter.bindCatEye(deviceSn, Global.loginName, did, wifiSsid,
                                    TextUtils.isEmpty(wifiPass) ? "" : SymmetricEncoder.aesEncryptString(wifiPass, "YOUR_AES_KEY_16B"), "admin", "");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks WifiConnectManager to join wifiSsid with the cipher type it looks up for that SSID; the
     * reconnect loop calls this on every pass.
     */
    private void connectWifi() {
        wifiConnectManager.connect(wifiSsid, wifiPass, "", wifiConnectManager.getCipherType(this, wifiSsid));
    }

    /**
     * The parameter named deviceId receives the device serial number from catEyeBindSuccess; the
     * user id is sent as a string.
     */
    private void addFreePackage(String deviceId) {
        HttpClient.addFreePackage(deviceId, "" + Global.userid, null);
    }

    private void setCallObj(String deviceId) {
        HttpClient.setContacts(deviceId, Global.loginName, null);
    }

    @Override
    public void ConfigWIFIStatus(final DevAPInfo devInfo, final int iStatus) {
        // The result arrives on the set-up thread; its toasts need the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ConfigWIFIStatus(devInfo, iStatus);
                }
            });
            return;
        }
        //反馈用户配置WiFi结果
        // A failed set-up reports no device info.
        if (devInfo != null) {
            did = devInfo.getDid();
            Log.e("did", did + "  sn  " + devInfo.getSn());
        }
        switch (iStatus) {
            // Status 0 starts the reconnect-and-bind work. isConnectNet only queues pool work, so
            // the UI thread is not held by the retry loop.
            case 0: {
                //用户配置WiFi成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnectNet();
                    }
                });
                break;
            }
            case -1: {
                //用户配置WiFi超时
                BaseApplication.showShortToast(R.string.text_time_out);
                break;
            }
            default: {
                BaseApplication.showShortToast(R.string.config_wifi_failed);
                //用户配置WiFi失败，未指定原因
                break;
            }
        }
        // AP configuration is stopped after any status. After a timeout or failure, the page keeps
        // waiting for the countdown to show the error view.
        configDeviceSSID.StopConfigUsingAP();
    }
}
