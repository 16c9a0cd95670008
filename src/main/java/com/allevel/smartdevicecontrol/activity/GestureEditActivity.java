/*
 * Collects a new unlock gesture in two rounds and sends it to the server once both rounds match.
 * The gesture view reports each finished drawing to onGestureCodeInput, and codes shorter than
 * four characters are rejected without changing any state. The first accepted code is stored in
 * mFirstPassword and shown on the lock indicator, and each later code is compared with it. A match
 * calls HttpClient.setUnlockPassword and closes the screen, while a mismatch shows a shaking
 * warning and waits for another try. A reply body of "1" opens DoorLockSettingActivity with the
 * device, uid and bean.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.gestures.GestureContentView;
import com.allevel.smartdevicecontrol.view.gestures.GestureDrawline;
import com.allevel.smartdevicecontrol.view.gestures.LockIndicator;

import cz.msebera.android.httpclient.Header;

/**
 * 手势登陆设置手势密码
 */
public class GestureEditActivity extends BaseActivity {

    private static final String TAG = "GestureEditActivity";

    private FrameLayout mGestureContainer;
    /**
     * Cleared after the first accepted code and never set back, so after a mismatch the next
     * drawing is again compared with the stored first code instead of starting over.
     */
    private boolean mIsFirstInput = true;
    /**
     * 提示文本框
     */
    private TextView mTextTip;
    /**
     * 手势条
     */
    private LockIndicator mLockIndicator;
    /**
     * 手势View
     */
    private GestureContentView mGestureContentView;
    /**
     * 用户存储第一次绘制的解锁code
     */
    private String mFirstPassword = null;

    private Device mDevice;
    /**
     * Used only to forward to DoorLockSettingActivity when the password is set.
     */
    private byte[] uid;
    /**
     * Identifies the lock in the setUnlockPassword request.
     */
    private String deviceSubId;
    private DeviceBean deviceBean;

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
        return R.layout.activity_gesture_edit;
    }

    @Override
    protected void initView() {
        // 初始化一个显示各个点的viewGroup
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
    }

    @Override
    protected void initData() {
        // Requires extras holding the device, uid, sub-id and bean; the gesture callback built
        // below reads these fields.
        Bundle bundle = getIntent().getExtras();
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        uid = bundle.getByteArray("uid");
        deviceSubId = bundle.getString("deviceSubId");
        deviceBean = bundle.getParcelable("deviceBean");
        // All the logic runs in onGestureCodeInput; checkedSuccess does nothing on this screen.
        mGestureContentView = new GestureContentView(this, false, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // Invalid input returns before mIsFirstInput is cleared, so a too-short first
                // drawing keeps the screen in its first round.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color='#F94D51'>" + getResources().getString(R.string.draw_pattern) + "</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    // Shows the accepted first pattern on the small indicator so the user can
                    // repeat it.
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextTip.setText(R.string.draw_pattern_again);
                } else {
                    if (inputCode.equals(mFirstPassword)) {
                        Log.d(TAG, "第一次绘制的密码");
                        Log.d(TAG, "第二次绘制的密码");
                        //调用设置锁密码的接口
                        HttpClient.setUnlockPassword(deviceSubId, mFirstPassword, new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                try {
                                    String code = new String(bytes);
                                    // Only a reply body of exactly "1" counts as success. Any
                                    // other body, and every failure, is reported by onFailure.
                                    if (code.equals("1")) {
                                        Toast.makeText(GestureEditActivity.this, R.string.gesture_pass_setting_success, Toast.LENGTH_SHORT).show();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("BUNDLE_MODEL", mDevice);
                                        bundle.putByteArray("uid", uid);
                                        bundle.putParcelable("deviceBean", deviceBean);
                                        Util.openActivity(GestureEditActivity.this, DoorLockSettingActivity.class, bundle);
                                    } else {
                                        this.onFailure(i, headers, bytes, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Exceptions, for example from a null body, are handed to
                                    // onFailure, which reports them.
                                    this.onFailure(i, headers, bytes, e);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                Toast.makeText(getApplicationContext(), R.string.gesture_pass_setting_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The drawing is cleared and the screen closes right after the request
                        // starts; success and failure are reported later by the response handler.
                        mGestureContentView.clearDrawlineState(0L);
                        finish();
                    } else {
                        mTextTip.setText(Html.fromHtml("<font color='#F94D51'>" + getResources().getString(R.string.draw_pattern_inconsistent) + "</font>"));
                        // 左右移动动画
                        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                        mTextTip.startAnimation(shakeAnimation);
                        mGestureContentView.clearDrawlineState(0L);
                    }
                }
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess(String inputCode) {

            }
        });

        // Attaches the gesture view to the container looked up in initView, so initView must have
        // run first.
        mGestureContentView.setParentView(mGestureContainer);

        // Starts with an empty indicator before any pattern is accepted.
        updateCodeList("");
    }

    /**
     * 更新状态
     */
    private void updateCodeList(String inputCode) {
        // 更新选择的图案
        mLockIndicator.setPath(inputCode);
    }

    /**
     * 检查用户设置手势密码是否有效
     */
    private boolean isInputPassValidate(String inputPassword) {
        // Rejects null, empty and any code under four characters: "123" fails, "1234" passes.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }

        return true;
    }
}
