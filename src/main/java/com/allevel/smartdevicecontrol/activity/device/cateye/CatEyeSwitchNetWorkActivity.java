/*
 * Lets the user pick a Wi-Fi network from a fresh scan and enter its password, then logs in to a
 * cat-eye device over P2P and sends it the new network settings. initData starts the scan, fills
 * the spinner two seconds later, registers a local close receiver and binds P2PService, whose
 * binder becomes cam and passes P2P results to notify. The next button, or the no-password dialog,
 * runs connectDevice on a worker pool. A login result of ok triggers configWifi, and a config
 * result of ok closes the screen. Some connection failure codes are retried up to three attempts
 * in total, and onBackPressed tears down the device link, the service binding and the receiver.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;
import com.allevel.smartdevicecontrol.contract.cateye.CatEyeContract;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.manager.PriorityExecutor;
import com.allevel.smartdevicecontrol.model.cateye.CatEyeInfoBean;
import com.allevel.smartdevicecontrol.presenter.cateye.CatEyeUpdateInfoPresenterImpl;
import com.allevel.smartdevicecontrol.service.P2PService;
import com.allevel.smartdevicecontrol.task.cateye.P2PBaseCallBack;
import com.allevel.smartdevicecontrol.task.cateye.P2PConstants;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.util.WifiConnectManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CatEyeSwitchNetWorkActivity extends BaseActivity implements P2PBaseCallBack, CatEyeContract.CatEyeUpdateInfoView {

    private Spinner spinner;
    private EditText wifiPass;
    private ImageView ivShowPass;
    /**
     * SSIDs shown in the spinner, in scan order; spinner positions index this list and not
     * wifiList, because blank SSIDs are skipped.
     */
    private List<String> list = new ArrayList<>();
    private WifiConnectManager wifiConnectManager;
    private List<ScanResult> wifiList;
    /**
     * ssid follows the spinner choice; ssidPass is read when next is pressed and becomes "" when
     * the user accepts an open network.
     */
    private String ssid, ssidPass;
    private AlertDialog noPassDialog;
    private CatEyeContract.CatEyeUpdateInfoPresenter updateInfoPresenter;
    private CatEyeInfoBean catEyeInfoBean;
    /**
     * quit is set by onBackPressed so that any later P2P notification only closes the screen
     * again.
     */
    private boolean isConnected, quit;
    private Handler mHandler;
    /**
     * Counts connectDevice calls since the last reset to 0; retries are allowed while it is below
     * 3, and 100 is written to stop further retries.
     */
    private int reconnectCount;
    private CloseReceiver closeReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_switch_net_work;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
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
    protected void initView() {
        spinner = findViewById(R.id.spinner_wifi);
        wifiPass = findViewById(R.id.et_wifi_pass);
        ivShowPass = findViewById(R.id.iv_show_pass);
    }

    @Override
    protected void initData() {
        updateInfoPresenter = new CatEyeUpdateInfoPresenterImpl(this, this);
        // The device to reconfigure comes from the launching intent; when it is absent, next shows
        // a data-cleared toast instead of connecting.
        catEyeInfoBean = getIntent().getParcelableExtra("catEyeInfo");
        wifiConnectManager = WifiConnectManager.getmWifiConnectManager();
        wifiConnectManager.startScan();
        mHandler = new Handler();
        showWaitDialog(getString(R.string.cateye_search_wifi));
        // The scan results are read after a fixed 2000 ms delay, with a wait dialog covering the
        // gap, so the list holds whatever the manager has at that point.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWifiData();
                dismissWaitDialog();
            }
        }, 2000);
        registerReceiver();

        try {
            // cam stays null until onServiceConnected runs; a bind exception is only logged.
            bindService(new Intent(this, P2PService.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initWifiData() {
        wifiList = wifiConnectManager.getWifiList();
        // A null or empty scan only shows a toast; the spinner still gets an empty adapter, ssid
        // stays null, and next then asks for a network.
        if (wifiList == null || wifiList.size() == 0) {
            Toast.makeText(this, getString(R.string.cateye_add_wifi_scan_error), Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < wifiList.size(); i++) {
                // Blank SSIDs are skipped, while a repeated SSID from several access points is
                // added once per scan result.
                if (!TextUtils.isEmpty(wifiList.get(i).SSID)) {
                    list.add(wifiList.get(i).SSID);
                }
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        // 设置下拉的样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ssid = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the first SSID so ssid is set even before the listener fires.
        if (list.size() > 0) {
            ssid = list.get(0);
        }
    }

    @Override
    public void onBackPressed() {
        // This is set first so that notifications arriving during teardown come back here instead
        // of continuing the flow.
        quit = true;
        try {
            if (cam != null) {
                cam.disConnectDevice();
                cam.removeCallBacks(this);
            }
            // All teardown shares one try block, so an exception, such as unbinding a connection
            // that is no longer bound, skips the remaining steps but still reaches
            // super.onBackPressed in finally.
            unbindService(connection);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
            dismissWaitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onBackPressed();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_show_pass:
                Util.setPasswordVisible(this, wifiPass, ivShowPass);
                break;
            case R.id.add_cateye_next_bt:
                // An empty password is not rejected: it becomes "" and the user confirms an open
                // network in the dialog, whose OK button repeats the connect steps below.
                ssidPass = wifiPass.getText().toString();
                if (TextUtils.isEmpty(ssid)) {
                    BaseApplication.showShortToast(R.string.enter_wifi);
                    return;
                } else {
                    if (TextUtils.isEmpty(ssidPass)) {
                        ssidPass = "";
                        showDialog();
                    } else {
                        if (catEyeInfoBean == null) {
                            BaseApplication.showShortToast(R.string.cateye_data_clear);
                            return;
                        } else {
                            // The presenter is given the device serial before the direct
                            // connection starts; reconnectCount is reset so that this press begins
                            // a fresh run of up to three attempts.
                            updateInfoPresenter.notifyServerDisconnectP2P(catEyeInfoBean.getDeviceSn());
                            showWaitDialog(getString(R.string.doing));
                            reconnectCount = 0;
                            connectDevice();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void updatePicInfoResult() {

    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void setPresenter(CatEyeContract.CatEyeUpdateInfoPresenter presenter) {

    }

    @Override
    public void uploadImgResult() {

    }

    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A local broadcast with this action closes the screen through the same teardown
                // as the back button.
                if ("com.allevel.cat.eye.close".equals(intent.getAction())) {
                    onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void registerReceiver() {
        closeReceiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.cat.eye.close");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    private void showDialog() {
        // The dialog is built once and reused on later presses.
        if (noPassDialog == null) {
            noPassDialog = new AlertDialog(this).builder()
                    .setMsg(getString(R.string.cateye_add_wifi_no_pass))
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noPassDialog.dismmis();
                        }
                    }).setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noPassDialog.dismmis();
                            if (catEyeInfoBean != null) {
                                updateInfoPresenter.notifyServerDisconnectP2P(catEyeInfoBean.getDeviceSn());
                                showWaitDialog(getString(R.string.doing));
                                reconnectCount = 0;
                                connectDevice();
                            } else {
                                BaseApplication.showShortToast(R.string.cateye_data_clear);
                            }
                        }
                    });
        }
        noPassDialog.show();
    }

    private synchronized void connectDevice() {
        // The count is incremented before the pool task runs, so notify sees the attempt already
        // counted. The first call makes it 1 and the retries make it 2 and 3; a failure at 3 gives
        // up.
        reconnectCount++;
        PriorityExecutor.createLongPool().execute(new Runnable() {
            @Override
            public void run() {
                if (catEyeInfoBean != null) {
                    // The binder call runs off the UI thread and its return value is only logged;
                    // this screen acts on the results delivered to notify.
                    Log.e("connectDevice ", cam.connectDevice(catEyeInfoBean) + "");
                } else {
                    // Without device data the count jumps to 100, so a failure schedules no retry.
                    reconnectCount = 100;
                }
            }
        });
    }

    private P2PService.P2PCam cam;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the cam object; registering this activity lets the service deliver the
            // subscribed message types to notify.
            cam = (P2PService.P2PCam) service;
            cam.addCallBacks(CatEyeSwitchNetWorkActivity.this);
        }
    };

    @Override
    public Set<Integer> getSubscriptionIds() {
        // A new set holding the three message types notify handles: login result, Wi-Fi config
        // result and connection failure.
        Set<Integer> p2pDataList = new HashSet<>();
        p2pDataList.add(P2PConstants.CAT_EYE_CONFIG_WIFI_RESULT);
        p2pDataList.add(P2PConstants.CAT_EYE_LOGIN_RESULT);
        p2pDataList.add(P2PConstants.CAT_EYE_CONN_FAILED);
        return p2pDataList;
    }

    @Override
    public <T> void notify(T... t) {
        // Once back has been pressed, any message stops retries and runs onBackPressed again on
        // the UI thread; the payload is not read.
        if (quit) {
            reconnectCount = 100;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
            return;
        }
        // t[0] is the message type. t[1] is an Integer array for connection failures and a
        // JSONObject array otherwise, and its value is at index 0.
        final int type = (Integer) t[0];
        if (type == P2PConstants.CAT_EYE_CONN_FAILED) {
            Integer[] resp_code = (Integer[]) t[1];
            int result = resp_code[0];
            switch (result) {
                // Error codes that trigger a reconnect attempt
                case -3:
                case -6:
                case -11:
                case -12:
                case -13:
                case -14:
                case -15:
                case -18:
                case -19:
                case -20:
                    // A retry waits 1000 ms on mHandler, which belongs to the thread that ran
                    // initData. Codes not listed above fall through with no action.
                    if (reconnectCount < 3) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectDevice();
                            }
                        }, 1000);
                    } else {
                        // After the third failed attempt the wait dialog closes and a failure
                        // toast is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                                BaseApplication.showShortToast(R.string.connstus_connection_fail);
                            }
                        });
                    }
                    break;
            }
        } else {
            JSONObject[] msg = (JSONObject[]) t[1];
            JSONObject object = msg[0];
            // optString gives "" when the key is missing, which is treated as failure like any
            // value other than ok.
            final String result = object.optString("result");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog();
                    if ("ok".equals(result)) {
                        switch (type) {
                            case P2PConstants.CAT_EYE_LOGIN_RESULT:
                                // After a successful login, setting the count to 100 blocks any
                                // late failure retry. The chosen network is then sent with an
                                // encryption flag derived from that SSID's cipher type, and a
                                // negative return is reported as a failure.
                                reconnectCount = 100;
                                isConnected = true;
                                if (cam.configWifi(ssid, ssidPass, wifiConnectManager.isEncryt(wifiConnectManager.getCipherType(CatEyeSwitchNetWorkActivity.this, ssid))) < 0) {
                                    dismissWaitDialog();
                                    BaseApplication.showShortToast(R.string.connstus_connection_fail);
                                }
                                break;
                            case P2PConstants.CAT_EYE_CONFIG_WIFI_RESULT:
                                // Once the Wi-Fi config is accepted, a success toast is shown and
                                // the screen closes through onBackPressed, which also disconnects
                                // the device.
                                dismissWaitDialog();
                                BaseApplication.showShortToast(R.string.config_wifi_success);
                                onBackPressed();
                                break;
                        }
                    } else {
                        // A non-ok result of either type only shows a failure toast and starts no
                        // retry.
                        BaseApplication.showShortToast(R.string.connstus_connection_fail);
                    }
                }
            });
        }
    }
}
