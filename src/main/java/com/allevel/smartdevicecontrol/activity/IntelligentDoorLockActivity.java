/*
 * Door lock screen that shows an action-bar settings button and forwards its launch data to a
 * settings screen. initData reads a serialized lock-info map under "data" and a Device under
 * "BUNDLE_MODEL". A click on the button packs both into a new bundle with the task key
 * "BUNDLE_TASK_LOCK_SETTING" and opens CommonActivity.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 智能门锁页面
 */
public class IntelligentDoorLockActivity extends BaseActivity implements View.OnClickListener {
    Device device;
    /**
     * Starts as an empty map. initData replaces it whenever extras exist, and it becomes null if
     * the "data" key is absent.
     */
    Map<String, String> lockInfoMap = new HashMap<String, String>();

    @Override
    protected int getActionBarTitle() {
        return super.getActionBarTitle();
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
        return R.layout.activity_intelligent;
    }

    @Override
    protected void initView() {
        ImageButton imageButton = (ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        imageButton.setOnClickListener(this);
        imageButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
            device = (Device) bundle.getSerializable("BUNDLE_MODEL");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_actionbar_setting) {
            Bundle bundle = new Bundle();
            // The cast is needed because putSerializable takes a Serializable and the Map
            // interface is not one. A HashMap value satisfies it at runtime.
            bundle.putSerializable("data", (Serializable) lockInfoMap);
            bundle.putSerializable("BUNDLE_MODEL", device);
            bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_LOCK_SETTING");
            Util.openActivity(this, CommonActivity.class, bundle);
        }

    }
}
