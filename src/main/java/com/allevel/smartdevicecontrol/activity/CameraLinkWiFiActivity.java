/*
 * Collects Wi-Fi credentials for a camera and passes them to the connecting screen. initView reads
 * the current connection's SSID. If the SSID is "<unknown ssid>", a dialog offers to turn Wi-Fi on
 * and then closes the screen; otherwise the SSID, with its quotes removed, goes into the username
 * field. Pressing the link button puts the WifiInfo and the typed password into a bundle, opens
 * CameraConnectingActivity with it and finishes. initData stores the Wi-Fi NetworkInfo from
 * ConnectivityManager in wifiNetInfo.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class CameraLinkWiFiActivity extends BaseActivity {

    private static final String TAG = CameraLinkWiFiActivity.class.getSimpleName();
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_camera_net_tips)
    TextView tvCameraNetTips;
    @BindView(R.id.link_btn)
    Button linkBtn;
    @BindView(R.id.iv_show_pass)
    ImageView ivShowPass;
    /**
     * Captured once in initView and later passed on as a parcelable under the key "wifi".
     */
    private WifiInfo wifiInfo;
    private Bundle bundle;

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Assigns the wifiManager field declared further down, which the dialog's listener uses
        // later.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();

        // "<unknown ssid>" is the value WifiManager reports when no network name is available.
        if (ssid.equals("<unknown ssid>")) {
            etUsername.setHint(R.string.check);
            //wifi未开启
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(R.string.alert);
            builder.setMessage(R.string.openwifiswitch);
            builder.setPositiveButton(R.string.conform,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Turns Wi-Fi on, asks the user to try again, and closes the screen so
                            // it is reopened with a real SSID.
                            wifiManager.setWifiEnabled(true);
                            BaseApplication.showShortToast(R.string.connect_again);
                            finish();
                        }
                    }).show();
        } else {
            etUsername.setText(whetherToRemoveTheDoubleQuotationMarks(ssid));
        }
    }

    /**
     * 判断是否去双引号
     */
    public String whetherToRemoveTheDoubleQuotationMarks(String str) {
        // Strips surrounding quotes on API 17 and later, for example "\"Home\"" becomes "Home";
        // other strings come back unchanged.
        if (Build.VERSION.SDK_INT >= 17 && str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        return str;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_link_wifi;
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
        return R.string.camera_step2_link_wifi;
    }

    @OnClick({R.id.et_password, R.id.iv_show_pass, R.id.link_btn, R.id.tv_camera_net_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_password:
                break;
            case R.id.iv_show_pass:
                // Util.setPasswordVisible receives both the field and the icon, so it can toggle
                // them together.
                Util.setPasswordVisible(this, etPassword, ivShowPass);
                break;
            case R.id.link_btn:

                etPassword.getText().toString();

                Intent intent = new Intent();
                // The bundle passed to Util.openActivity carries "wifi" (the WifiInfo) and
                // "password" (the field's text).
                bundle = new Bundle();//把连接wifi所需要的参数传给连接页面
                bundle.putParcelable("wifi", wifiInfo);
                intent.putExtras(bundle);
                bundle.putString("password", etPassword.getText().toString());
                Util.openActivity(this, CameraConnectingActivity.class, bundle);
                // Finishing means Back from the connecting screen does not return here.
                finish();
                break;
            case R.id.tv_camera_net_tips:
                Util.openActivity(this, CameraAboutWifiTipsActivity.class, null);
                break;
        }
    }

    @Override
    protected void initData() {
        ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        // Looks up Wi-Fi state through the TYPE_WIFI network type.
        wifiNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    NetworkInfo wifiNetInfo = null;
    WifiManager wifiManager = null;

    private void showWifiList() {
    }

    /**
     * Returns "" when the manager or connection info is null; quotes are stripped only when the
     * value is longer than two characters, for example "\"Lab\"" becomes "Lab".
     */
    private String getSSid() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String sSID = "";
        if (wifiMgr != null) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                sSID = wifiInfo.getSSID();
                if (sSID.length() > 2 && sSID.startsWith("\"") && sSID.endsWith("\"")) {
                    sSID = sSID.substring(1, sSID.length() - 1);
                }
            }
        }
        return sSID;
    }

    @Override
    protected void onBackButtonClick() {
        // Runs the base back handling and then closes this screen.
        super.onBackButtonClick();
        finish();
    }
}
