/*
 * Runs the fingerprint enrollment screen for one device. It listens for local enrollment-progress
 * broadcasts and drops any whose uid differs from the device passed in the launch bundle. For each
 * accepted step it shows a fuller fingerprint image. Two handlers split the work: mHandler holds
 * only the inactivity timeout (runnable2), while handler runs the UI messages that both runnables
 * post. On completion, key type 5 closes the screen at once, and key type 2 opens
 * SettingFingNameActivity two seconds later with the ids from the last callback.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.Arrays;

public class AddFingActivity extends BaseActivity  implements View.OnClickListener{
    private AddFingerStateReceiver fingerStateReceiver;
    /**
     * Filled from each matching broadcast, with -1 for any absent extra; memberId, keyType and
     * keyId are later copied into the naming-screen bundle.
     */
    private int memberId, keyType, keyId, fingerIndex, number, state;
    private TextView textAddFing, textPrompt;
    private ImageView imageFing;
    /**
     * Message codes for handler: 1 opens the naming screen, 2 reports a wait timeout and closes.
     */
    private static final int DIS_ACTIVITY_TIME = 1;
    private static final int DIS_ACTIVITY_TIME2 = 2;
    private Device mDevice ;
    private int addHijackFing;
    /**
     * Carries only the timeout runnable, so clearing it cancels the timeout without touching the
     * messages queued on handler.
     */
    private Handler mHandler;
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
        return R.layout.activity_add_fing;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        // initData registers this same instance, so it must exist before registration and stay the
        // same object for onDestroy to unregister it.
        if (fingerStateReceiver == null) {
            fingerStateReceiver = new AddFingerStateReceiver();
        }
        imageFing = findViewById(R.id.image_fing);
        textAddFing = (TextView) findViewById(R.id.text_add_hand);
        textPrompt = (TextView) findViewById(R.id.text_prompt);
        Button btnFinish = (Button) findViewById(R.id.button);
        btnFinish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        registerReceiver();
        Bundle bundle = getIntent().getExtras();
        // The launch extras must carry the device under BUNDLE_MODEL, because every callback is
        // matched against its uid.
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        addHijackFing = bundle.getInt("addHijackFing", 0);
        fingerIndex = bundle.getInt("fingerIndex");
        mHandler = new Handler();
        // Initial wait is 15 s. If no accepted step reschedules or clears it, runnable2 ends the
        // screen with the wait_timeout toast.
        mHandler.postDelayed(runnable2, 1000 * 15);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.add.fingerprint.state.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(fingerStateReceiver, filter);

    }

    class AddFingerStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.allevel.add.fingerprint.state.callback")) {
                byte[] bytes = intent.getByteArrayExtra("uid");
                // Arrays.equals compares contents, so a callback counts only if its uid bytes
                // equal the device's; broadcasts for other devices are ignored.
                if (Arrays.equals(bytes, mDevice.getuId())) {
                    memberId = intent.getIntExtra("memberId", -1);
                    keyType = intent.getIntExtra("keyType", -1);
                    keyId = intent.getIntExtra("keyId", -1);
                    state = intent.getIntExtra("state", -1);
                    number = intent.getIntExtra("number", -1);
                    if(state == 0){
                        // Clearing first means a stale timeout cannot fire between steps; each
                        // branch below re-arms it only if it still expects more input.
                        mHandler.removeCallbacksAndMessages(null);
                        // A number extra marks an intermediate capture. Values 1 to 5 re-arm a 10
                        // s timeout and pick images fingerprint1, 3, 5, 7, 9; for example, number
                        // 3 shows fingerprint5. Any other value leaves the image unchanged and no
                        // timeout pending.
                        if (number != -1) {      //添加指纹过程中
                            switch (number){
                                case 1:
                                    mHandler.postDelayed(runnable2, 1000 * 10);
                                    if(state == 0)
                                        imageFing.setImageResource(R.drawable.fingerprint1);
                                    break;
                                case 2:
                                    mHandler.postDelayed(runnable2, 1000 * 10);
                                    if(state == 0)
                                        imageFing.setImageResource(R.drawable.fingerprint3);
                                    break;
                                case 3:
                                    mHandler.postDelayed(runnable2, 1000 * 10);
                                    if(state == 0)
                                        imageFing.setImageResource(R.drawable.fingerprint5);
                                    break;
                                case 4:
                                    mHandler.postDelayed(runnable2, 1000 * 10);
                                    if(state == 0)
                                        imageFing.setImageResource(R.drawable.fingerprint7);
                                    break;
                                case 5:
                                    mHandler.postDelayed(runnable2, 1000 * 10);
                                    if(state == 0)
                                        imageFing.setImageResource(R.drawable.fingerprint9);
                                    break;
                            }
                        } else {
                            // With no number the enrollment is complete; the timeout was cleared
                            // above and is not re-armed.
                            imageFing.setImageResource(R.drawable.fingerprint11);
                            // Type 5 is the key type AddHijackFingActivity requests, and it closes
                            // without going to the naming screen.
                            if (keyType == 5){
                                textAddFing.setText(getResources().getString(R.string.btn_text_finish));
                                textPrompt.setText(getResources().getString(R.string.antihold_finger_set_successfully));
                                finish();
                            }else if (keyType == 2){
                                textAddFing.setText(getResources().getString(R.string.btn_text_finish));
                                textPrompt.setText(getResources().getString(R.string.finger_success));
                                // After 2 s, runnable posts DIS_ACTIVITY_TIME, which opens the
                                // naming screen; for other key types the screen stays open with no
                                // timeout pending.
                                handler.postDelayed(runnable, 2000);
                            }
                        }
                    }else if(state == 32){
                        BaseApplication.showShortToast(R.string.device_leave_network);
                        finish();
                    }else if(state == 35){
                        BaseApplication.showShortToast(R.string.device_timeout);
                        finish();
                    }else if(state ==2){
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(runnable2, 1000 * 10);
                        BaseApplication.showShortToast(R.string.finger_repeat);
                    }else{
                        BaseApplication.showShortToast(R.string.warning_add_failed);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both queues so that no delayed timeout or navigation can run after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (fingerStateReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(fingerStateReceiver);

    }

    /**
     * Runs on mHandler or handler but only forwards a message, so the navigation logic stays in
     * one place.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = DIS_ACTIVITY_TIME;
            handler.sendMessage(msg);
        }
    };

    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = DIS_ACTIVITY_TIME2;
            handler.sendMessage(msg);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DIS_ACTIVITY_TIME:
                    // Combines the ids from the most recent callback with the fingerIndex read at
                    // launch, which is 0 when the launcher did not supply it.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    bundle.putInt("memberId", memberId);
                    bundle.putInt("keyType", keyType);
                    bundle.putInt("keyId", keyId);
                    bundle.putInt("fingerIndex", fingerIndex);
                    Util.openActivity(AddFingActivity.this, SettingFingNameActivity.class, bundle);
                    finish();
                    break;
                case DIS_ACTIVITY_TIME2:
                    BaseApplication.showShortToast(R.string.wait_timeout);
                    finish();
                    break;
            }
        }
    };
}
