/*
 * Shows one success message picked from the launching intent's extras, then either closes itself
 * after a 3-second delay or shows a button that leads to a follow-up screen. initData checks the
 * extras in a fixed order, and the first non-empty string wins. Delayed branches post a Runnable
 * that sends a Message. The Message's what code makes handleMessage either finish, forward to
 * DeviceSettingActivity, open OrderRecordsActivity, or broadcast a password callback before
 * finishing. Some branches also send a local broadcast at once, so other screens can react while
 * this one is still visible.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.DeviceSettingActivity;
import com.allevel.smartdevicecontrol.model.AddDeviceBean;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.SerializableMap;
import com.allevel.smartdevicecontrol.util.Util;

import java.util.ArrayList;

/**
 * Most fields are filled in initData and read later by button listeners or by the
 * DIS_ACTIVITY_TIME3 case, so they must survive until the delayed message runs.
 */
public class SuccessActivity extends BaseActivity {

    private ArrayList<AddDeviceBean> addDeviceBeans;
    private ArrayList<Device> deviceBeans;
    private Device mDevice;
    private String uType;
    private boolean showOneDevice, isSuccess;
    private byte[] uid;
    private TextView mTextView;
    private String successStr;
    private String addFamilyUserSuccess;
    /**
     * Defaults to 0 when absent; in the family-user branch, the value 1 selects the "add
     * fingerprint" follow-up.
     */
    private int addFingerType;
    /**
     * Defaults to 0 when absent; in the family-user branch, the value 2 selects the "add password"
     * follow-up, but only when addFingerType is not 1.
     */
    private int addPwdType;
    private Button mBtnSettingPwd;
    /**
     * Defaults to -1 when the extra is missing, and is passed on unchanged to the fingerprint or
     * password screens.
     */
    private int memberId;
    private String deviceSubId;
    private DeviceBean deviceBean;

    /**
     * Message codes, one for each Runnable below; handleMessage switches on them to choose what
     * happens when a 3-second delay ends.
     */
    private static final int DIS_ACTIVITY_TIME1 = 1;
    private static final int DIS_ACTIVITY_TIME2 = 2;
    private static final int DIS_ACTIVITY_TIME3 = 3;
    private static final int DIS_ACTIVITY_TIME4 = 4;
    private static final int DIS_ACTIVITY_TIME5 = 5;
    private static final int DIS_ACTIVITY_TIME6 = 6;
    private static final int DIS_ACTIVITY_TIME7 = 7;
    private static final int DIS_ACTIVITY_TIME8 = 8;
    private SerializableMap<String, Object> maps;
    private Message message;

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean showBackBtn() {
        return false;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initView() {
        mTextView = findViewById(R.id.text_success);
        mBtnSettingPwd = findViewById(R.id.btn_setting_pwd);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras nothing is read, no text is set and no timer is scheduled, so the screen
        // stays open until the user leaves it.
        if (bundle == null) return;
        String doorLockAddSuccess = bundle.getString("doorLockAddSuccess");
        addDeviceBeans = bundle.getParcelableArrayList("addDeviceBeans");
        deviceBeans = (ArrayList<Device>) bundle.getSerializable("deviceBeans");
        showOneDevice = bundle.getBoolean("showOneDevice", false);
        uType = bundle.getString("uType");
        maps = (SerializableMap<String, Object>) bundle.getSerializable("classMap");
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        deviceSubId = bundle.getString("deviceSubId");
        successStr = bundle.getString("veriSuccessful");
        uid = bundle.getByteArray("uid");
        deviceBean = bundle.getParcelable("deviceBean");
        addFamilyUserSuccess = bundle.getString("addFamilySuccess");
        addFingerType = bundle.getInt("addFingerType", 0);
        addPwdType = bundle.getInt("addPwdType", 0);
        memberId = bundle.getInt("memberId", -1);
        String fingerSuccess = bundle.getString("fingerSuccess");
        // getStringExtra reads the same extras Bundle as bundle.getString, so these keys are
        // looked up the same way as the ones above.
        String addPwdSuccessful = getIntent().getStringExtra("addPwdSuccessful");
        String updPwdSuccess = getIntent().getStringExtra("updPwdSuccess");
        String hijackPwdSetting = getIntent().getStringExtra("hijackPwdSetting");
        getIntent().getStringExtra("hijackPwd");
        String updHijackPwdSuccess = getIntent().getStringExtra("updHijackPwdSuccess");
        String addWorkOrder = getIntent().getStringExtra("addWorkOrder");

        // The branches form a priority chain: if an intent carried both doorLockAddSuccess and
        // fingerSuccess, only the door-lock text is shown and only runnable3 is scheduled.
        if (!TextUtils.isEmpty(doorLockAddSuccess)) {
            mTextView.setText(doorLockAddSuccess);
            // After 3000 ms, runnable3 sends DIS_ACTIVITY_TIME3, which opens DeviceSettingActivity
            // with the device lists read above.
            handler.postDelayed(runnable3, 3000);             // 3s
        } else if (!TextUtils.isEmpty(successStr)) {
            mTextView.setText(successStr);
            mBtnSettingPwd.setVisibility(View.VISIBLE);
            // This branch has no timer; the screen stays open until the button forwards the
            // device, uid, sub id and bean to GestureEditActivity and then closes itself.
            mBtnSettingPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    bundle.putByteArray("uid", uid);
                    bundle.putString("deviceSubId", deviceSubId);
                    bundle.putParcelable("deviceBean", deviceBean);
                    Util.openActivity(SuccessActivity.this, GestureEditActivity.class, bundle);
                    finish();
                }
            });
        } else if (!TextUtils.isEmpty(addFamilyUserSuccess)) {
            isSuccess = true;
            Intent intent = new Intent();
            // The broadcast goes out as soon as this screen opens, before the user picks a
            // follow-up step.
            intent.setAction("add.user.success");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // addFingerType is tested first, so with addFingerType 1 and addPwdType 2 the
            // fingerprint button is shown. A pair such as (3, 0) matches none of the cases: no
            // text is set and no timer runs.
            if (addFingerType == 1) {
                mTextView.setText(addFamilyUserSuccess);
                mBtnSettingPwd.setVisibility(View.VISIBLE);
                mBtnSettingPwd.setText(R.string.start_add_fing);
                mBtnSettingPwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_MODEL", mDevice);
                        bundle.putInt("memberId", memberId);
                        // The index is stored as a Serializable, so it is boxed to an Integer with
                        // value 0.
                        bundle.putSerializable("fingerIndex", 0);
                        Util.openActivity(SuccessActivity.this, AddDoorLockFingActivity.class, bundle);
                        finish();
                    }
                });
            } else if (addPwdType == 2) {
                mTextView.setText(addFamilyUserSuccess);
                mBtnSettingPwd.setVisibility(View.VISIBLE);
                mBtnSettingPwd.setText(R.string.start_add_pwd);
                mBtnSettingPwd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_MODEL", mDevice);
                        bundle.putInt("memberId", memberId);
                        Util.openActivity(SuccessActivity.this, AddDoorLockPwdActivity.class, bundle);
                        finish();
                    }
                });
            } else if (addFingerType == 0 && addPwdType == 0) {
                mTextView.setText(addFamilyUserSuccess);
                handler.postDelayed(runnable1, 3000);             // 3s
            }
        } else if (!TextUtils.isEmpty(fingerSuccess)) {
            isSuccess = true;
            mTextView.setText(fingerSuccess);
            if (isSuccess) {
                Intent intent = new Intent();
                intent.setAction("add.finger.success");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            handler.postDelayed(runnable2, 3000);
        } else if (!TextUtils.isEmpty(addPwdSuccessful)) {
            mTextView.setText(addPwdSuccessful);
            // When the delay ends, runnable8 makes the handler broadcast the password-success
            // callback action and then finish.
            handler.postDelayed(runnable8, 3000);
        } else if (!TextUtils.isEmpty(updPwdSuccess)) {
            mTextView.setText(updPwdSuccess);
            handler.postDelayed(runnable4, 3000);
        } else if (!TextUtils.isEmpty(hijackPwdSetting)) {
            mTextView.setText(hijackPwdSetting);
            handler.postDelayed(runnable5, 3000);
        } else if (!TextUtils.isEmpty(updHijackPwdSuccess)) {
            mTextView.setText(updHijackPwdSuccess);
            handler.postDelayed(runnable6, 3000);
        } else if (!TextUtils.isEmpty(addWorkOrder)) {
            mTextView.setText(addWorkOrder);
            handler.postDelayed(runnable7, 3000);
        }
    }

    /**
     * Each Runnable only wraps its code in a Message. This makes every delayed action go through
     * the single switch in handleMessage.
     */
    private Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME1;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME2;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME3;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable4 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME4;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable5 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME5;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable6 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME6;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable7 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME7;
            handler.sendMessage(message);
        }
    };

    private Runnable runnable8 = new Runnable() {
        @Override
        public void run() {
            message = new Message();
            message.what = DIS_ACTIVITY_TIME8;
            handler.sendMessage(message);
        }
    };

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the activity, so both
     * the posted Runnables and their Messages run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DIS_ACTIVITY_TIME1:
                    finish();
                    break;
                case DIS_ACTIVITY_TIME2:
                    finish();
                    break;
                case DIS_ACTIVITY_TIME3:
                    // This forwards the lists and map received in initData, but sets uType to the
                    // fixed value "T" rather than the uType that was read.
                    Intent intent = new Intent(SuccessActivity.this, DeviceSettingActivity.class);
                    intent.putParcelableArrayListExtra("addDeviceBeans", addDeviceBeans);
                    intent.putExtra("deviceBeans", deviceBeans);
                    intent.putExtra("classMap", maps);
                    intent.putExtra("showOneDevice", showOneDevice);
                    intent.putExtra("uType", "T");
                    startActivity(intent);
                    finish();
                    break;
                case DIS_ACTIVITY_TIME4:
                    finish();
                    break;
                case DIS_ACTIVITY_TIME5:
                    finish();
                    break;
                case DIS_ACTIVITY_TIME6:
                    finish();
                    break;
                case DIS_ACTIVITY_TIME7:
                    // The order records screen is opened with no extras.
                    startActivity(new Intent(SuccessActivity.this, OrderRecordsActivity.class));
                    finish();
                    break;
                case DIS_ACTIVITY_TIME8:
                    Intent intent1 = new Intent();
                    intent1.setAction("com.allevel.add.password.success.callback");
                    LocalBroadcastManager.getInstance(SuccessActivity.this).sendBroadcast(intent1);
                    finish();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Cancels runnable3 and runnable7 and any of their messages already queued. This stops
     * DeviceSettingActivity or OrderRecordsActivity from being started after this activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable3);
        handler.removeCallbacks(runnable7);
        handler.removeMessages(DIS_ACTIVITY_TIME3);
        handler.removeMessages(DIS_ACTIVITY_TIME7);
        super.onDestroy();
    }
}
