/*
 * Lets the user pick or type a name for a fingerprint key and sends it to the device, then waits
 * for the device's answer. Preset buttons only fill the name field. The save button starts
 * UpdateFringerNameTask, which calls updateK1FingerprintName on a worker thread. The answer
 * arrives as a local broadcast in UpdateFringerNameReceiver: state 0 opens SuccessActivity and
 * closes this screen. The receiver is created in initView, registered in initData and unregistered
 * in onDestroy.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;

public class SettingFingNameActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Device passed in under "BUNDLE_MODEL"; its uId addresses the update command, and it is
     * handed on unchanged to SuccessActivity.
     */
    private Device mDevice;
    /**
     * Identify the key being renamed; each falls back to -1 when its extra is missing and is sent
     * as is with the new name.
     */
    private int memberId;
    private int keyType;
    private int keyId;
    private int fingerIndex;

    private Button btnFingerName1;
    private Button btnFingerName2;
    private Button btnFingerName3;
    private Button btnFingerName4;
    private Button btnFingerName5;
    private Button btnFingerName6;
    private Button btnSaveFingerName;
    private Button btnHiJackFingerName;
    private EditText editFingerName;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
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
        return R.layout.activity_setting_fing_name;
    }

    /**
     * Created in initView and registered in initData, so initView has to have run before initData
     * registers it.
     */
    private UpdateFringerNameReceiver updateNameReceiver;

    @Override
    protected void initView() {
        // The null check keeps a single receiver instance, so the one registered and the one
        // unregistered in onDestroy stay the same object.
        if (updateNameReceiver == null) {
            updateNameReceiver = new UpdateFringerNameReceiver();
        }
        btnFingerName1 = (Button)findViewById(R.id.btn_finger_name1);
        btnFingerName2 = (Button)findViewById(R.id.btn_finger_name2);
        btnFingerName3 = (Button)findViewById(R.id.btn_finger_name3);
        btnFingerName4 = (Button)findViewById(R.id.btn_finger_name4);
        btnFingerName5 = (Button)findViewById(R.id.btn_finger_name5);
        btnFingerName6 = (Button)findViewById(R.id.btn_finger_name6);
        btnSaveFingerName = (Button)findViewById(R.id.btn_save_finger_name);
        btnHiJackFingerName = (Button)findViewById(R.id.btn_hijack_finger);
        editFingerName = (EditText) findViewById(R.id.edit_finger_name);
        // All eight buttons share this activity as listener; onClick tells them apart by view id.
        btnFingerName1.setOnClickListener(this);
        btnFingerName2.setOnClickListener(this);
        btnFingerName3.setOnClickListener(this);
        btnFingerName4.setOnClickListener(this);
        btnFingerName5.setOnClickListener(this);
        btnFingerName6.setOnClickListener(this);
        btnSaveFingerName.setOnClickListener(this);
        btnHiJackFingerName.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        registerReceiver();
        // getExtras() is used without a null check, so the launching intent must carry an extras
        // bundle that includes "BUNDLE_MODEL".
        Bundle b = getIntent().getExtras();
        mDevice = (Device) b.getSerializable("BUNDLE_MODEL");
        memberId = b.getInt("memberId", -1);
        keyType = b.getInt("keyType", -1);
        keyId = b.getInt("keyId", -1);
        fingerIndex = b.getInt("fingerIndex", 1);
    }

    @Override
    public void onClick(View view) {
        // The six preset buttons and the hijack button only copy their own label into the name
        // field, replacing anything typed; for example, tapping btn_finger_name3 puts that
        // button's text in the field. Nothing is sent until the save button runs
        // UpdateFringerNameTask.
        switch (view.getId()) {
            case R.id.btn_finger_name1:
                editFingerName.setText(btnFingerName1.getText().toString());
                break;
            case R.id.btn_finger_name2:
                editFingerName.setText(btnFingerName2.getText().toString());
                break;
            case R.id.btn_finger_name3:
                editFingerName.setText(btnFingerName3.getText().toString());
                break;
            case R.id.btn_finger_name4:
                editFingerName.setText(btnFingerName4.getText().toString());
                break;
            case R.id.btn_finger_name5:
                editFingerName.setText(btnFingerName5.getText().toString());
                break;
            case R.id.btn_finger_name6:
                editFingerName.setText(btnFingerName6.getText().toString());
                break;
            case R.id.btn_save_finger_name:
                new UpdateFringerNameTask().execute();
                break;
            case R.id.btn_hijack_finger:
                editFingerName.setText(btnHiJackFingerName.getText().toString());
                break;
            default:break;
        }
    }

    /**
     * Listens on the in-process local broadcast bus only, so the callback action has to be sent
     * through LocalBroadcastManager to reach this receiver.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allevel.update.fingerprint.name.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(updateNameReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateNameReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateNameReceiver);
        }
    }

    /**
     * Its return value is not used; success is reported later through the broadcast handled by
     * UpdateFringerNameReceiver.
     */
    class UpdateFringerNameTask extends AsyncTask<Object,Integer,Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            // With no device uId the task ends with no toast and no command.
            if (mDevice.getuId() != null){
                final String fingerName = editFingerName.getText().toString();
                if (TextUtils.isEmpty(fingerName)) {
                    // A Toast has to be shown from the UI thread, so the empty-name warning is
                    // posted back with runOnUiThread; the task then returns without sending.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettingFingNameActivity.this, getString(R.string.fingerprint_named),  Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    // Sends uId, memberId, keyType, keyId and the typed name; the reply comes back
                    // asynchronously as the fingerprint-name callback broadcast.
                    BaseApplication.getSerial().updateK1FingerprintName(mDevice.getuId(), memberId, keyType, keyId, fingerName);
                }
            }
            return null;
        }
    }

    class UpdateFringerNameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.allevel.update.fingerprint.name.callback")){
                // state defaults to -1 when absent, so only an explicit 0 counts as success; any
                // other value leaves the screen open with no message.
                int state = intent.getIntExtra("state", -1);
                if (state == 0){
                    // Passes the same device on to SuccessActivity together with the
                    // "fingerSuccess" text, then finish() removes this screen from the back stack.
                    Bundle b = new Bundle();
                    b.putSerializable("BUNDLE_MODEL", mDevice);
                    b.putString("fingerSuccess", "指纹添加成功");
                    Util.openActivity(SettingFingNameActivity.this, SuccessActivity.class, b);
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key does not close this screen; it only shows the save_first toast.
        BaseApplication.showShortToast(R.string.save_first);
    }
}
