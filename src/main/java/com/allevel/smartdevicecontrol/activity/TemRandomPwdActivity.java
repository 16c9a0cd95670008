/*
 * Screen whose TimerView countdown starts as soon as initView finds it; initData keeps the
 * "addTiem" string extra from the launching intent.
 */
package com.allevel.smartdevicecontrol.activity;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.TimerView;

public class TemRandomPwdActivity extends BaseActivity {
    private TimerView countDownView;
    private String addTiem;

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
    protected int getLayoutResId() {
        return R.layout.activity_tem_random_pwd;
    }

    @Override
    protected void initView() {
        countDownView = findViewById(R.id.countdown);
        // start() runs from initView, before initData has read the intent extra.
        countDownView.start();
    }

    @Override
    protected void initData() {
        addTiem = getIntent().getStringExtra("addTiem");

    }

}
