/*
 * Shows a loading animation for two seconds after something was sent, then moves on to the next
 * screen and closes itself. If a "sendRandomPwd" text came in, it is shown and
 * TemRandomPwdActivity opens next with the "addTiem" extra. Otherwise SuccessActivity opens with
 * the device and a family-member-added message. The delayed runnables post messages to handler,
 * which does the navigation. onDestroy drops anything still pending.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.loadanim.MonIndicator;

/**
 * 添加成功提示
 */

public class SendMessageActivity extends BaseActivity {

    private MonIndicator monIndicator;
    private TextView textView;
    private Device mDevice;
    private String sendRnadomPwdSuccess;
    private String addTiem;
    private int addFingerType;
    private int addPwdType;
    private int memberId;
    /**
     * What codes telling handleMessage which screen to open next.
     */
    private static final int DIS_ACTIVITY_TIME = 1;
    private static final int DIS_ACTIVITY_TIME2 = 2;

    @Override
    protected void initView() {
        monIndicator = (MonIndicator) findViewById(R.id.add_sensor_indicator);
        textView = (TextView) findViewById(R.id.text_view);
    }

    @Override
    protected void initData() {
        // All five indicator entries get the same colour.
        monIndicator.setColors(new int[]{0xff33d058, 0xff33d058, 0xff33d058, 0xff33d058, 0xff33d058});

        Bundle bundle = getIntent().getExtras();

        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        addFingerType = bundle.getInt("addFingerType", 0);
        addPwdType = bundle.getInt("addPwdType", 0);
        // memberId defaults to -1 when absent and is forwarded unchanged to SuccessActivity.
        memberId = bundle.getInt("memberId",-1);
        sendRnadomPwdSuccess = getIntent().getStringExtra("sendRandomPwd");
        addTiem = getIntent().getStringExtra("addTiem");
        // Any non-empty text picks the random-password path; null or empty picks the success path.
        if (!TextUtils.isEmpty(sendRnadomPwdSuccess)) {
            textView.setText(sendRnadomPwdSuccess);
            handler.postDelayed(runnable2, 2000);

        } else {
            handler.postDelayed(runnable, 2000);
        }

    }

    @Override
    protected int getActionBarTitle() {
        return R.string.text_null;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_send_message;
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DIS_ACTIVITY_TIME:
                    Bundle bundle = new Bundle();
                    bundle.putString("addFamilySuccess", "家庭成员添加成功");
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    // Finger type 1 forwards the finger type and memberId, and password type 2
                    // forwards the password type and memberId. Both zero opens SuccessActivity
                    // with only the message and device. Any other combination, e.g. finger 0 and
                    // password 1, opens nothing but still finishes.
                    if (addFingerType == 1) {
                        bundle.putInt("addFingerType", addFingerType);
                        bundle.putInt("memberId",memberId);
                        Util.openActivity(SendMessageActivity.this, SuccessActivity.class, bundle);
                    } else if (addPwdType == 2) {
                        bundle.putInt("addPwdType", addPwdType);
                        bundle.putInt("memberId",memberId);
                        Util.openActivity(SendMessageActivity.this, SuccessActivity.class, bundle);
                    } else if (addFingerType == 0 && addPwdType == 0) {
                        Util.openActivity(SendMessageActivity.this, SuccessActivity.class, bundle);
                    }
                    finish();
                    break;
                case DIS_ACTIVITY_TIME2:
                    Intent intent = new Intent(SendMessageActivity.this, TemRandomPwdActivity.class);
                    intent.putExtra("addTiem", addTiem);
                    startActivity(intent);

                    finish();
                    break;
                default:
                    break;
            }

        }

    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable only sends a message to the same handler, so all navigation happens in
            // handleMessage.
            Message message = new Message();
            message.what = DIS_ACTIVITY_TIME;
            handler.sendMessage(message);
        }
    };
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = DIS_ACTIVITY_TIME2;
            handler.sendMessage(message);
        }
    };


    @Override
    protected void onDestroy() {
        // Removes the pending runnables and messages, so leaving within the two seconds does not
        // start the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }


}
