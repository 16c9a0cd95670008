/*
 * Door lock home screen with four tiles and an action-bar settings button, each of which opens
 * another screen. The device and info map from the intent are forwarded to the unlock screen and
 * the user screen under "BUNDLE_MODEL" and "data". Leaving by the back button or the back key
 * hides the settings button.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DoorLockActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.image_open_list)
    ImageView imageOpenList;

    @BindView(R.id.image_open_lock)
    ImageView linearOpenLock;

    @BindView(R.id.image_warning)
    ImageView imageWarnList;

    @BindView(R.id.image_user_admin)
    ImageView imageUserAdmin;

    @BindView(R.id.btn_actionbar_setting)
    ImageButton imageButtonSetting;

    private Device lockDevice;

    /**
     * Starts empty, but initData replaces it with the intent's "data" extra, which is null if the
     * bundle lacks that key.
     */
    private Map<String,String> lockInfoMap = new HashMap<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_door_lock;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.title_lock;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onBackButtonClick() {
        super.onBackButtonClick();
        // The field can be null once the view binding has been cleared, hence the check.
        if(imageButtonSetting!=null){
            imageButtonSetting.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        imageOpenList.setOnClickListener(this);
        linearOpenLock.setOnClickListener(this);
        imageWarnList.setOnClickListener(this);
        imageUserAdmin.setOnClickListener(this);
        // Replaces the bound field with the button found in the action bar's custom view, so that
        // this button is the one shown and wired.
        imageButtonSetting=(ImageButton) mActionBar.getCustomView().findViewById(R.id.btn_actionbar_setting);
        imageButtonSetting.setVisibility(View.VISIBLE);
        imageButtonSetting.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lockDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
            // Unchecked cast: the "data" extra must be a map of strings to strings, or later reads
            // of it fail.
            lockInfoMap = (Map<String, String>) bundle.getSerializable("data");
        }

    }

    @Override
    public void onClick(View v) {
        Bundle configInfo;
        switch (v.getId()) {
            case R.id.image_open_list:
                //open lock record list
                Util.openActivity(this, OpenDoorRecordList.class, null);
                break;
            case R.id.image_open_lock:
                // The unlock and user-admin tiles send identical bundles and differ only in the
                // screen they open.
                configInfo = new Bundle();
                configInfo.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                configInfo.putSerializable("BUNDLE_MODEL", lockDevice);
                // Works as long as the map is a Serializable type such as HashMap; a null map is
                // stored as null.
                configInfo.putSerializable("data", (Serializable) lockInfoMap);
                Util.openActivity(DoorLockActivity.this, CommonActivity.class, configInfo);

                break;
            case R.id.image_user_admin:
                configInfo = new Bundle();
                configInfo.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_SHOWDEVICETASK");
                configInfo.putSerializable("BUNDLE_MODEL", lockDevice);
                configInfo.putSerializable("data", (Serializable) lockInfoMap);
                Util.openActivity(DoorLockActivity.this, UserControlListActivity.class, configInfo);
                break;
            case R.id.image_warning:
                Util.openActivity(this, ExceptionWarnListActivity.class, null);
                break;
            case R.id.btn_actionbar_setting:
                configInfo = new Bundle();
                configInfo.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_LOCK_SETTING");
                // The settings screen gets only a task key, with no device or map.
                Util.openActivity(this, CommonActivity.class, configInfo);
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the settings button and finishes the activity directly; all other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //To hide the header's upper right button.
            if(imageButtonSetting!=null){
                imageButtonSetting.setVisibility(View.GONE);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
