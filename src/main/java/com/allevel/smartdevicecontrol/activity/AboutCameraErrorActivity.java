package com.allevel.smartdevicecontrol.activity;

import com.allevel.smartdevicecontrol.R;

/**
 * Static page opened from the camera setup screen: why a camera may fail to join the Wi-Fi.
 */
public class AboutCameraErrorActivity extends BaseActivity {

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scr_camera_error_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_camera_error;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
