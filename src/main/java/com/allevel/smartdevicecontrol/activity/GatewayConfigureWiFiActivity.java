/*
 * Configures the Wi-Fi network of the current gateway (Global.sncode) through the serial helper,
 * and learns every result from local broadcasts. On start it asks whether the client is online; an
 * "irinfo" broadcast with status 1 sends a subcommand-1 request and starts a network scan, and
 * status 0 reports failure. The scan result broadcast fills the spinner and preselects the network
 * reported last, while the configure broadcast records that network and password and, for
 * subCommand 2, closes the screen on success. Tapping the spinner clears the list and scans again.
 * The button sends new credentials unless they equal the ones already reported.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.ClickControlledSpinner;

import java.util.List;

public class GatewayConfigureWiFiActivity extends BaseActivity implements View.OnClickListener {
    private TextView gatewayName;
    private Button btnConfigure;
    private ArrayAdapter<String> adapter;
    private ClickControlledSpinner spinnerWifiList;
    private EditText editPwd;
    private ImageView imageEye;
    /**
     * Stays -1 until a known ssid is found or appended; setSelection uses it only when ssid is
     * non-empty, so it is then a valid index.
     */
    private int position =-1;
    private List<String> wifiList;
    /**
     * ssid and pwd are the network and password last reported by the configure broadcast; they
     * drive preselection and the "already configured" check.
     */
    private String ssid;
    private String pwd;
    private int status;
    private WiFiReceiver wiFiReceiver;
    @Override
    protected void initView() {
        if (wiFiReceiver == null) {
            wiFiReceiver = new WiFiReceiver();
        }
        gatewayName = findViewById(R.id.gateway_name);
        spinnerWifiList = findViewById(R.id.spinner_wifi_name);
        editPwd = findViewById(R.id.edit_wifi_pwd);
        imageEye = findViewById(R.id.image_eye);
        imageEye.setOnClickListener(this);
        btnConfigure = findViewById(R.id.btn_config_wifi);
        btnConfigure.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Registered before the online-status request is sent, so the "irinfo" reply cannot arrive
        // unheard.
        registerReceiver();
        showWaitDialog(getResources().getString(R.string.xlistview_header_hint_loading));
        String sncode = Global.sncode;
        BaseApplication.getSerial().getTheOnlineStatusOfThClient(sncode);
        // Requires the starting intent to carry extras with the key "gatewayName".
        String accessGateWayName =getIntent().getExtras().getString("gatewayName");
        gatewayName.setText(accessGateWayName);

        spinnerWifiList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String wifiName = adapter.getItem(position);
                // Choosing a network other than the configured one clears the password, so the
                // stored password is never sent with a different SSID.
                if (!wifiName.equals(ssid)){
                    editPwd.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerWifiList.setOnClickMyListener(new ClickControlledSpinner.OnClickMyListener() {
            @Override
            public void onClickm() {
                // The background thread only posts a message 100 ms later, so the rescan itself
                // runs on the UI thread in mhandler.
                new Thread(mrunnable).start();
            }
        });
    }

    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // wifiList is also the spinner adapter's backing list, so clearing it empties the
            // dropdown until the next scan broadcast.
            if (wifiList != null) {
                wifiList.clear();
            }

            spinnerWifiList.performClick();
            showWaitDialog(getResources().getString(R.string.xlistview_header_hint_loading));
            new QueryWiFiListTask().execute();
        }
    };

    Runnable mrunnable = new Runnable() {
        @Override
        public void run() {
            // The message's what value (0) is not read; handleMessage rescans for any message.
            mhandler.sendEmptyMessageDelayed(0, 100);

        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_eye:
                Util.setPasswordVisible(this,editPwd, imageEye);
                break;
            case R.id.btn_config_wifi:
                // Checked before getSelectedItem, so the spinner has a selected item below.
                if (wifiList == null || wifiList.size() == 0) {
                    Toast.makeText(this, R.string.no_wifi_found, Toast.LENGTH_SHORT).show();
                    return;
                }
                String wifiName = spinnerWifiList.getSelectedItem().toString();
                String wifiPwd = editPwd.getText().toString();
                if (TextUtils.isEmpty(wifiName)) {
                    Toast.makeText(this, R.string.wifi_name_not_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(wifiPwd)) {
                    Toast.makeText(this, R.string.wifi_pwd_not_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only when both a configured ssid and pwd are known can an identical entry be
                // detected; then the screen just closes without sending anything.
                if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {
                    if ( wifiName.equals(ssid) && wifiPwd.equals(pwd) ) {
                        Toast.makeText(this, R.string.current_wifi_configured, Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        new ConfigurWiFiTask(wifiName, wifiPwd).execute();
                    }
                }else {
                    // With no known configuration, any non-empty name and password are sent.
                    new ConfigurWiFiTask(wifiName, wifiPwd).execute();
                }
                break;
            default:break;
        }
    }


    /**
     * 注册接受广播信息
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.search.wifi.information");
        intentFilter.addAction("com.allevel.configure.wifi.information");
        intentFilter.addAction("com.zontck.smartdevicecontrol.irinfo");
        LocalBroadcastManager.getInstance(this).registerReceiver(wiFiReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spinnerWifiList = null;
        if (wiFiReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wiFiReceiver);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.configure_wifi;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gateway_configure_wi_fi;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    class WiFiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

                //广播，显示搜索wifi后的列表
                if (intent.getAction().equals("com.allevel.search.wifi.information")) {
                    // Replaces the list from each scan broadcast; a null or empty list leaves the
                    // old adapter in place but still closes the dialog.
                    wifiList = (List<String>) intent.getSerializableExtra("wifiList");

                    if (wifiList != null && wifiList.size() != 0) {
                        adapter = new ArrayAdapter<String>(GatewayConfigureWiFiActivity.this, android.R.layout.simple_spinner_item, wifiList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerWifiList.setAdapter(adapter);

                        if (!TextUtils.isEmpty(ssid)) {
                            if (wifiList.contains(ssid)) {
                                position = wifiList.indexOf(ssid);
                            } else {
                                // A configured network missing from the scan is appended, so it
                                // becomes the last index: for example, 3 scanned networks give
                                // position 3.
                                wifiList.add(ssid);
                                position = wifiList.size() - 1;
                            }
                        }

                        // Having both ssid and pwd means the gateway is already configured, so the
                        // button is relabelled to switch networks and the fields are prefilled.
                        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd)) {

                            spinnerWifiList.setSelection(position);
                            editPwd.setText(pwd);
                            btnConfigure.setText(R.string.switch_wifi_network);
                        }else {
                            btnConfigure.setText(R.string.configure_wifi_network);
                        }
                    }
                    dismissWaitDialog();

                    //配置wifi信息
                } else if (intent.getAction().equals("com.allevel.configure.wifi.information")) {

                    int subCmd = intent.getIntExtra("subCmd", -1);

                    int state = intent.getIntExtra("state", -1);
                    // ssid and pwd are overwritten by every configure broadcast, whatever its
                    // subCmd, so a later scan preselects this network.
                    ssid = intent.getStringExtra("ssid");
                    pwd = intent.getStringExtra("pwd");
                    //配置
                    if (subCmd == 2) {
                        // Only subCmd 2 replies produce a message; state 0 is success and closes
                        // the screen, any other state (including a missing extra, -1) shows
                        // failure.
                        if (state == 0) {
                            Toast.makeText(context, R.string.config_wifi_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, R.string.config_wifi_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (intent.getAction().equals("com.zontck.smartdevicecontrol.irinfo")) {
                    // Values other than 1 and 0, including a missing extra (-1), leave the loading
                    // dialog open.
                    status = intent.getIntExtra("status", -1);
                    if (status == 1) {
                        BaseApplication.getSerial().configurWIFIInfo(1, "ss", "ss");
                        new QueryWiFiListTask().execute();
                    } else if (status == 0) {
                        dismissWaitDialog();
                        BaseApplication.showShortToast(R.string.failed_connection_wifi);
                    }
                }

        }
    }
    class ConfigurWiFiTask extends AsyncTask<Object,Integer,Object> {

        private String wifiName;
        private String wifiPwd;

        public ConfigurWiFiTask(String wifiName, String wifiPwd) {
            this.wifiName = wifiName;
            this.wifiPwd = wifiPwd;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Sends subcommand 2 with the chosen credentials; its outcome comes back as a
            // configure broadcast with subCmd 2.
            BaseApplication.getSerial().configurWIFIInfo(2, wifiName, wifiPwd);
            return null;
        }
    }
    class QueryWiFiListTask extends AsyncTask<Object,Integer,Object> {

        @Override
        protected Object doInBackground(Object... params) {
            // Scan results come back as the "com.allevel.search.wifi.information" broadcast, not
            // as this task's result.
            BaseApplication.getSerial().searchWifi();
            return null;
        }
    }

}
