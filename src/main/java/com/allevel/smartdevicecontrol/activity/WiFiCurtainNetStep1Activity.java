/*
 * First step of the curtain motor Wi-Fi setup: it sets its own title, and its next button opens
 * the curtain step 2 screen with no extras.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

public class WiFiCurtainNetStep1Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @Override
    protected void initView() {
        // onClick ignores the view id, so any click registered here leads to step 2.
        btnNextStep.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wi_fi_scroll_curtain_net_step1;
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
        return R.string.add_curtain_motor;
    }

    @Override
    public void onClick(View v) {
        // A null bundle means step 2 is started without extras.
        Util.openActivity(this, WiFiCurtainNetStep2Activity.class, null);
    }
}
