/*
 * Starts enrollment of an anti-hijack fingerprint for one member. A button click shows a wait
 * dialog, locks the button and runs a background task. The task asks the serial layer to add a
 * type-5 key for the device uid and memberId. The outcome arrives only as the local broadcast
 * com.allevel.add.key.callback. State 0 hands off to AddFingActivity, and any other state unlocks
 * the button and shows a toast.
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

public class AddHijackFingActivity  extends BaseActivity  implements View.OnClickListener{
    private Button addHijackFinger;
    private AddHijackFingerReceiver fingerReceiver;
    private Device mDevice;
    private K1MemberInfo memberInfo;
    private ImageView doorlockImg,handImg;
    /**
     * Taken from the launch extras with -1 as default and passed unchanged to addK1Key.
     */
    private int memberId;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_hijack_fing;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        if (fingerReceiver == null) {
            fingerReceiver = new AddHijackFingerReceiver();
        }
        addHijackFinger = (Button) findViewById(R.id.btn_add_fingerpint);
        doorlockImg = findViewById(R.id.image_door_lock);
        handImg = findViewById(R.id.image_hand);
        addHijackFinger.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        registerReceiver();
        Bundle bundle = getIntent().getExtras();
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        memberInfo = (K1MemberInfo) bundle.getSerializable("k1MemberInfo");
        memberId = bundle.getInt("memberId",-1);
        // Devices with the SIXSIXEIGHT attribute get a different lock image and no hand image.
        if(mDevice.getAtrrId()==Constants.SIXSIXEIGHT){
            doorlockImg.setImageResource(R.drawable.sse);
            handImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_add_fingerpint){
            showWaitDialog(getString(R.string.doing));
            // Both flags stay off until a non-zero callback state turns them back on, which blocks
            // repeated requests while one is pending.
            addHijackFinger.setEnabled(false);
            addHijackFinger.setClickable(false);
            new AddAntiHijackFinger().execute();
        }
    }

    class AddHijackFingerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog is dismissed for any broadcast this receiver gets, before the action and
            // state are checked.
            dismissWaitDialog();
            // A missing state reads as -1 and falls through to the generic failure branch.
            int state = intent.getIntExtra("state", -1);
            if (intent.getAction().equals("com.allevel.add.key.callback")) {
                if(state == 0){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    bundle.putInt("addHijackFing", 1);  //添加防劫持指纹的标志 1
                    // Only the device and the flag are passed, so AddFingActivity reads
                    // fingerIndex as Bundle's default 0.
                    Util.openActivity(AddHijackFingActivity.this, AddFingActivity.class, bundle);
                    finish();
                }else if(state == 32){
                    addHijackFinger.setEnabled(true);
                    addHijackFinger.setClickable(true);
                    BaseApplication.showShortToast(R.string.device_leave_network);
                }else if(state == 35){
                    addHijackFinger.setEnabled(true);
                    addHijackFinger.setClickable(true);
                    BaseApplication.showShortToast(R.string.device_timeout);
                }else{
                    addHijackFinger.setEnabled(true);
                    addHijackFinger.setClickable(true);
                    BaseApplication.showShortToast(R.string.warning_add_failed);
                }
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.add.key.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(fingerReceiver, filter);

    }

    class AddAntiHijackFinger extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The request is sent only when the device has a uid; its return value is not used,
            // since the result comes back by broadcast.
            if (mDevice.getuId() != null) {
                // The arguments are device uid, member id and key type 5, the type that
                // AddFingActivity treats as finishing without naming.
                BaseApplication.getSerial().addK1Key(mDevice.getuId(), memberId, 5,"");
            }
            return null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        if (fingerReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fingerReceiver);
    }
}
