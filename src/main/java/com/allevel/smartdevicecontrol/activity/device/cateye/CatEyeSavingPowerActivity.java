package com.allevel.smartdevicecontrol.activity.device.cateye;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;

/**
 * Power-saving page of the cat eye settings: explains how the battery door viewer sleeps and what
 * wakes it. The viewer offers no power-saving command, so the page only informs.
 */
public class CatEyeSavingPowerActivity extends BaseActivity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scr_saving_power_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_saving_power;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
