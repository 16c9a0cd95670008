package com.allevel.smartdevicecontrol.activity;

import com.allevel.smartdevicecontrol.R;

/**
 * Static page opened from the offline-lock dialog: what to check when a door lock is offline.
 */
public class DeviceExceptionActivity extends BaseActivity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scr_device_exception_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_device_exception;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
