/*
 * Collects the Wi-Fi credentials for curtain motor setup. initData fills the name field with the
 * SSID of the currently connected network, taken from EspWifiAdminSimple. The image button toggles
 * password visibility through Util.setPasswordVisible. The start button checks that both fields
 * are filled, then opens step 3 with the SSID, password and current BSSID in a Bundle.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.esptouch.util.EspWifiAdminSimple;
import com.allevel.smartdevicecontrol.util.Util;

public class WiFiCurtainNetStep2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_wifi_name)
    EditText editWifiName;
    @BindView(R.id.edit_wifi_pwd)
    EditText editWifiPwd;
    @BindView(R.id.btn_start_config)
    Button btnStartConfig;
    @BindView(R.id.image_show_pass)
    ImageView imageShowPass;
    /**
     * Created in initData and read again on each start click, so initData must run before
     * openConnectStep3.
     */
    private EspWifiAdminSimple wifiAdminSimple;

    @Override
    protected void initView() {
        btnStartConfig.setOnClickListener(this);
        imageShowPass.setOnClickListener(this);
        // This puts the cursor at the end of whatever text the field holds at this moment.
        editWifiName.setSelection(editWifiName.getText().length());
    }

    @Override
    protected void initData() {
        wifiAdminSimple = new EspWifiAdminSimple(this);
        String ssid = wifiAdminSimple.getWifiConnectedSsid();
        // A null SSID becomes an empty field, which then stops the start click at the empty-name
        // check.
        editWifiName.setText(ssid==null?"":ssid);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wi_fi_scroll_curtain_net_step2;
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
        return R.string.connect_curtain_motor;
    }

    @Override
    public void onClick(View v) {
        // Both registered views share this handler, so the switch on the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_start_config:
                openConnectStep3();
                break;
            case R.id.image_show_pass:
                Util.setPasswordVisible(this, editWifiPwd, imageShowPass);
                break;
        }
    }

    private void openConnectStep3() {
        String ssid = editWifiName.getText().toString();
        String pwd = editWifiPwd.getText().toString();
        // The BSSID comes from the current connection at click time, not from the typed name, so
        // editing the name does not change it.
        String bssid = wifiAdminSimple.getWifiConnectedBssid();

        // The name is checked first. Both fields must be non-empty to continue, so a blank
        // password also stops here with a toast and no navigation.
        if(TextUtils.isEmpty(ssid)) {
            Toast.makeText(this, "请输入WiFi名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            Toast.makeText(this, "请输入WiFi密码", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // Step 3 reads these three keys back out of the extras.
        bundle.putString("apSSid", ssid);
        bundle.putString("apPassword", pwd);
        bundle.putString("apBSSid", bssid);
        Util.openActivity(this, WiFiCurtainNetStep3Activity.class, bundle);
    }
}
