/*
 * Generates a six-digit temporary password by cycling six digit views through random values, then
 * passes it to the next screen. Tapping the temporary-password text hides the six underline views
 * and hides and disables itself. It then schedules a runnable that posts message 0 to the handler
 * every 20 ms, and each message writes a fresh SecureRandom digit from 0 to 9 into every view. A
 * second runnable fires after 1000 ms and posts message 1, which removes the repeating runnable so
 * the last digits stay. The next-step button joins the six views into a buffer and, if that text
 * is non-empty, forwards it with the device and bean to SendTemPwdActivity.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.Util;

import java.security.SecureRandom;

/**
 * 生成随机临时密码
 */
public class GenerRandomPwdActivity extends BaseActivity implements View.OnClickListener {

    private View viewLine1, viewLine2, viewLine3, viewLine4, viewLine5, viewLine6;
    private TextView textNumber1, textNumber2, textNumber3, textNumber4, textNumber5, textNumber6;
    private TextView textTemPwd;
    private Button btnNextStep;
    /**
     * Rebuilt from the six digit views on every next-step click and read right after getTextView
     * fills it.
     */
    private StringBuffer buffer;
    private Device mDevice;
    private DeviceBean deviceBean;
    /**
     * One generator shared by every refresh; each digit comes from nextInt(10), so each value is 0
     * to 9 inclusive.
     */
    private final SecureRandom random = new SecureRandom();

    @Override
    protected boolean hasBackButton() {
        return true;
    }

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
        return R.layout.activity_gener_random_pwd;
    }

    @Override
    protected void initView() {
        viewLine1 = findViewById(R.id.enter_text1);
        viewLine2 = findViewById(R.id.enter_text2);
        viewLine3 = findViewById(R.id.enter_text3);
        viewLine4 = findViewById(R.id.enter_text4);
        viewLine5 = findViewById(R.id.enter_text5);
        viewLine6 = findViewById(R.id.enter_text6);
        textNumber1 = (TextView) findViewById(R.id.text_number1);
        textNumber2 = (TextView) findViewById(R.id.text_number2);
        textNumber3 = (TextView) findViewById(R.id.text_number3);
        textNumber4 = (TextView) findViewById(R.id.text_number4);
        textNumber5 = (TextView) findViewById(R.id.text_number5);
        textNumber6 = (TextView) findViewById(R.id.text_number6);
        textTemPwd = (TextView) findViewById(R.id.text_tem_pwd);
        textTemPwd.setOnClickListener(this);
        btnNextStep = (Button) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry extras holding the device under "BUNDLE_MODEL" and
        // the bean under "deviceBean"; both are handed on to the next screen.
        Bundle bundle = getIntent().getExtras();
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        deviceBean = bundle.getParcelable("deviceBean");
    }

    // 每20毫秒刷新一次随机数字
    Runnable runnable = new Runnable() {
        // Sends the refresh message first, then re-posts itself on the same handler, so it repeats
        // every 20 ms until that handler's pending callbacks for it are removed.
        public void run() {
            Message message = new Message();
            message.what = 0;
            handler.sendMessage(message);
            handler.postDelayed(this, 20);
        }
    };
    /**
     * Scheduled once, 1000 ms after generation starts, so about 1000 / 20 = 50 refreshes happen
     * before the digits settle.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Created without a looper argument while the activity is constructed, so it is bound to that
     * thread's looper and updates the views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    textNumber1.setText(String.valueOf(random.nextInt(10)));
                    textNumber2.setText(String.valueOf(random.nextInt(10)));
                    textNumber3.setText(String.valueOf(random.nextInt(10)));
                    textNumber4.setText(String.valueOf(random.nextInt(10)));
                    textNumber5.setText(String.valueOf(random.nextInt(10)));
                    textNumber6.setText(String.valueOf(random.nextInt(10)));
                }
                break;
                case 1:
                    // The repeating runnable was posted through this same handler, so removing it
                    // here cancels its next pending run and freezes the digits on screen.
                    removeCallbacks(runnable);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_tem_pwd:
                // Hides all six underline views before the digits start changing.
                hindLine();
                handler.postDelayed(runnable, 20);
                // Disabling and hiding the trigger means it cannot be clicked again, so only one
                // refresh chain and one stop runnable are scheduled per screen.
                textTemPwd.setClickable(false);
                handler.postDelayed(stopRunnable, 1000);
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_next_step:
                // Joins the six current view texts in order; for example, views showing 4, 0, 7,
                // 1, 9, 3 give "407193".
                getTextView();
                String temPwd = buffer.toString();
                // Fails only when all six views hold no text; otherwise the joined text is passed
                // on as "temPwd" and this screen closes.
                if (!TextUtils.isEmpty(temPwd)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_MODEL", mDevice);
                    bundle.putString("temPwd", temPwd);
                    bundle.putParcelable("deviceBean", deviceBean);
                    Util.openActivity(GenerRandomPwdActivity.this, SendTemPwdActivity.class, bundle);
                    finish();

                } else {
                    Toast.makeText(GenerRandomPwdActivity.this, R.string.click_generate_random_pwd, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getTextView() {
        String number1 = textNumber1.getText().toString();
        String number2 = textNumber2.getText().toString();
        String number3 = textNumber3.getText().toString();
        String number4 = textNumber4.getText().toString();
        String number5 = textNumber5.getText().toString();
        String number6 = textNumber6.getText().toString();
        buffer = new StringBuffer();
        buffer.append(number1);
        buffer.append(number2);
        buffer.append(number3);
        buffer.append(number4);
        buffer.append(number5);
        buffer.append(number6);
    }

    private void hindLine() {
        viewLine1.setVisibility(View.INVISIBLE);
        viewLine2.setVisibility(View.INVISIBLE);
        viewLine3.setVisibility(View.INVISIBLE);
        viewLine4.setVisibility(View.INVISIBLE);
        viewLine5.setVisibility(View.INVISIBLE);
        viewLine6.setVisibility(View.INVISIBLE);
    }
}
