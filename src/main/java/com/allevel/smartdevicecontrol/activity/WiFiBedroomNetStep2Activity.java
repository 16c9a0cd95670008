/*
 * Second step of the bedroom device Wi-Fi setup. It shows network name and password fields and a
 * start button; clicking start opens step 3 with no extras.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class WiFiBedroomNetStep2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_wifi_name)
    EditText editWifiName;
    @BindView(R.id.edit_wifi_pwd)
    EditText editWifiPwd;
    @BindView(R.id.btn_start_config)
    Button btnStartConfig;

    @Override
    protected void initView() {
        // Only the start button is registered, so it is the only view that reaches onClick.
        btnStartConfig.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wi_fi_bedroom_net_step2;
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
    public void onClick(View v) {
        Util.openActivity(this, WiFiBedroomNetStep3Activity.class, null);
    }
}
