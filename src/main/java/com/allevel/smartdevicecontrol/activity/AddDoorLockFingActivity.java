/*
 * Reads the device, member info, finger index and member id from the intent extras. A button tap
 * disables the button, shows a wait dialog and runs the request on a background task. The receiver
 * is registered in initData and unregistered in onDestroy. When it fires, it dismisses the dialog;
 * on state 0 it opens AddFingActivity with the device and finger index and finishes. Any other
 * state re-enables the button and shows a toast chosen by the state value.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valletix.n_life.info.K1MemberInfo;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * Sends an add-key request for one member of a door lock device. The outcome arrives later as a
 * local broadcast on "com.allevel.add.key.callback".
 */
public class AddDoorLockFingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created in initView if absent; registered in initData and unregistered in onDestroy.
     */
    private AddFingerprintReceiver fingerprintReceiver;
    private Button btnAddFingerPrints;
    private Device mDevice;
    private K1MemberInfo memberInfo;
    /**
     * Not used in the request; it is only forwarded to AddFingActivity on success.
     */
    private int fingerIndex;
    /**
     * Defaults to -1 when the extra is absent; passed as the member argument of addK1Key.
     */
    private int memberId;
    private ImageView doorlockImg,handImg;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_door_lock_fing;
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
    protected void initView() {
        if (null == fingerprintReceiver) {
            fingerprintReceiver = new AddFingerprintReceiver();
        }
        btnAddFingerPrints = findViewById(R.id.btn_add_fingerpint);
        doorlockImg = findViewById(R.id.image_door_lock);
        handImg = findViewById(R.id.image_hand);
        btnAddFingerPrints.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        registerReceiver();
        Bundle bundle = getIntent().getExtras();
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        memberInfo = (K1MemberInfo) bundle.getSerializable("k1MemberInfo");
        // Stored as a serializable Integer and unboxed by the cast.
        fingerIndex = (int) bundle.getSerializable("fingerIndex");
        memberId = bundle.getInt("memberId", -1);
        // For these two attribute ids, a different lock image is shown and the hand image is
        // hidden.
        if (mDevice.getAtrrId() == Constants.SIXSIXEIGHT || mDevice.getAtrrId() == Constants._6683D){
            doorlockImg.setImageResource(R.drawable.sse);
            handImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_fingerpint:
                // Without a device uId, the screen shows a failure toast and sends no request.
                if (mDevice.getuId() == null) {
                    BaseApplication.showShortToast(R.string.warning_add_failed);
                    break;
                }
                // The button stays disabled until the receiver reports a result, so this screen
                // cannot start a second request while one is pending.
                btnAddFingerPrints.setEnabled(false);
                btnAddFingerPrints.setClickable(false);
                showWaitDialog(getString(R.string.doing));
                new AddFingerprintTask().execute();
                break;
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.allevel.add.key.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(fingerprintReceiver, intentFilter);
    }

    class AddFingerprintReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog is dismissed for any received broadcast, before the action or state is
            // checked.
            dismissWaitDialog();
            if (intent.getAction().equals("com.allevel.add.key.callback")) {
                // A missing state defaults to -1, which falls into the general failure branch.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    bundle.putInt("fingerIndex",fingerIndex);
                    Util.openActivity(AddDoorLockFingActivity.this, AddFingActivity.class,bundle);
                    finish();
                }else if(state == 32){
                    btnAddFingerPrints.setEnabled(true);
                    btnAddFingerPrints.setClickable(true);
                    BaseApplication.showShortToast(R.string.device_leave_network);
                }else if(state == 35){
                    btnAddFingerPrints.setEnabled(true);
                    btnAddFingerPrints.setClickable(true);
                    BaseApplication.showShortToast(R.string.device_timeout);
                }else {
                    btnAddFingerPrints.setEnabled(true);
                    btnAddFingerPrints.setClickable(true);
                    BaseApplication.showShortToast(R.string.warning_add_failed);
                }
            }
        }
    }

    /**
     * Runs the add call off the main thread and returns nothing; the outcome arrives only through
     * the broadcast.
     */
    class AddFingerprintTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // Repeats the uId null check from onClick before calling the serial interface.
            if (mDevice.getuId() != null) {
                BaseApplication.getSerial().addK1Key(mDevice.getuId(), memberId, 2,"123456");
            }
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same LocalBroadcastManager instance that registerReceiver used.
        if (null != fingerprintReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fingerprintReceiver);
        }
    }
}
