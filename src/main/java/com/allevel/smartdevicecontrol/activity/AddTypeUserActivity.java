/*
 * A chooser screen with three rows, each opening AddPhoneUserActivity with the incoming device
 * data passed on. The rows differ only in an extra: "addFingerType" set to 1, "addPwdType" set to
 * 2, or neither for the phone row. A local broadcast with the action "add.user.success" closes
 * this screen, so it does not stay on the back stack after a user is added. The receiver is
 * created in initView, registered in initData and unregistered in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

public class AddTypeUserActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relAddFingerPrint;
    private RelativeLayout relAddPwd;
    private RelativeLayout relAddPhone;

    /**
     * Both are read from the launching intent and forwarded unchanged to every target screen.
     */
    private Device mDevice;
    private DeviceBean deviceBean;

    private AddUserSuccessReceiver successReceiver;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_type_user;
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
        return R.string.text_null;
    }

    @Override
    protected void initView() {
        // The null check keeps one receiver instance, so the same object is later registered and
        // unregistered.
        if (null == successReceiver) {
            successReceiver = new AddUserSuccessReceiver();
        }
        relAddFingerPrint = findViewById(R.id.add_fingerprint_user);
        relAddPwd = findViewById(R.id.add_pwd_user);
        relAddPhone = findViewById(R.id.add_phone_user);

        relAddFingerPrint.setOnClickListener(this);
        relAddPwd.setOnClickListener(this);
        relAddPhone.setOnClickListener(this);
    }

    /**
     * Expects the launching intent to carry extras holding a Serializable under "BUNDLE_MODEL" and
     * a Parcelable under "deviceBean". It registers the receiver created in initView, so initView
     * must have run first.
     */
    @Override
    protected void initData() {
        registerReceiver();
        Bundle bundle = getIntent().getExtras();
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        deviceBean = bundle.getParcelable("deviceBean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_fingerprint_user:
                Bundle bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                // The receiving screen can tell the mode by which key is present; the phone row
                // below sets neither key.
                bundle.putInt("addFingerType", 1);
                bundle.putParcelable("deviceBean", deviceBean);
                Util.openActivity(this, AddPhoneUserActivity.class, bundle);
                break;

            case R.id.add_pwd_user:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("BUNDLE_MODEL", mDevice);
                bundle2.putInt("addPwdType", 2);
                bundle2.putParcelable("deviceBean", deviceBean);
                Util.openActivity(this, AddPhoneUserActivity.class, bundle2);
                break;

            case R.id.add_phone_user:
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("BUNDLE_MODEL", mDevice);
                bundle3.putParcelable("deviceBean", deviceBean);
                Util.openActivity(this, AddPhoneUserActivity.class, bundle3);
                break;
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app with the matching action
     * reach the receiver.
     */
    private void registerReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("add.user.success");

        LocalBroadcastManager.getInstance(this).registerReceiver(successReceiver, intentFilter);
    }

    class AddUserSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the filter finishes the activity; the intent's contents are
            // ignored.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance so it is not left registered after this activity
        // is destroyed.
        if (successReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(successReceiver);
        }
    }
}
