/*
 * First step of the bedroom device Wi-Fi setup: a next button that opens step 2 with no extras.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class WiFiBedroomNetStep1Activity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @Override
    protected void initView() {
        // The activity is its own listener, and onClick does not check the view id, so any view
        // registered here opens step 2.
        btnNextStep.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wi_fi_bedroom_net_step1;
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
        // A null bundle means step 2 is started without extras.
        Util.openActivity(this, WiFiBedroomNetStep2Activity.class, null);
    }
}
