/*
 * Static tips screen about camera Wi-Fi: it shows its layout under an action bar with a back
 * button and a string-resource title, and its initView and initData do nothing.
 */
package com.allevel.smartdevicecontrol.activity;

import com.allevel.smartdevicecontrol.R;

public class CameraAboutWifiTipsActivity extends BaseActivity {
    private static final String TAG = CameraAboutWifiTipsActivity.class.getSimpleName();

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
        return R.string.camera_about_wifi_tips;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_camera_about_wifi_tips;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }
}
