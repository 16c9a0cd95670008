/*
 * Checks a drawn gesture against the lock's stored gesture password on the server and offers an
 * SMS route for a forgotten gesture. When the gesture view reports a finished drawing through
 * checkedSuccess, the drawing is cleared and HttpClient.validateOriginalPwd is called with the
 * sub-id and code. Reply "1" opens DoorLockSettingActivity and closes this screen, "3" and "5"
 * show a shaking error message, and any other body changes nothing. The forgotten-password link
 * asks for confirmation, sends an SMS to the logged-in user name and, if that succeeds, opens
 * NumberKeyBoardActivity with the device data.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.AlertDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.model.DeviceBean;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.gestures.GestureContentView;
import com.allevel.smartdevicecontrol.view.gestures.GestureDrawline;

import cz.msebera.android.httpclient.Header;

/**
 * 手势登陆校验手势密码
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "GestureVerifyActivity";

    private FrameLayout mGestureContainer;
    /**
     * 提示文本框
     */
    private TextView mTextTip;
    /**
     * 手势View
     */
    private GestureContentView mGestureContentView;
    private TextView textForgetPwd;
    private View lineView;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private AlertDialog mDialog;

    private Device mDevice;
    private byte[] uid;
    /**
     * Sent with every validation request and forwarded to NumberKeyBoardActivity on the reset
     * path.
     */
    private String deviceSubId;
    private DeviceBean deviceBean;

    int i = 5;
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
        return R.layout.activity_gesture_verify;
    }

    @Override
    protected void initView() {
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        textForgetPwd= (TextView) findViewById(R.id.forget_pwd);
        lineView= findViewById(R.id.error_line);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        uid = bundle.getByteArray("uid");
        deviceSubId = bundle.getString("deviceSubId");
        deviceBean = bundle.getParcelable("deviceBean");
        // Relies on initView having already looked up the link.
        textForgetPwd.setOnClickListener(this);
        // Only checkedSuccess acts on this screen; onGestureCodeInput is left empty.
        mGestureContentView = new GestureContentView(this, true, new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {

            }

            @Override
            public void checkedSuccess(String inputCode) {
                Log.d(TAG, "checkedSuccess");
                // Clears the drawing before the request, so the pattern disappears whatever the
                // server answers.
                mGestureContentView.clearDrawlineState(0L);
                //校验手势密码正确与错误
                HttpClient.validateOriginalPwd(deviceSubId, inputCode, true, new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            String code = new String(bytes);
                            // Bodies other than "1", "3" or "5" fall through with no message and
                            // no navigation.
                            if (code.equals("1")) {
                                //跳转至锁主页面
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                                bundle.putByteArray("uid", uid);
                                bundle.putParcelable("deviceBean", deviceBean);
                                Util.openActivity(GestureVerifyActivity.this, DoorLockSettingActivity.class, bundle);
                                finish();
                            }else if ("3".equals(code)){
                                // Code "3" shows the wrong-pattern text with a shake and leaves
                                // the screen open for another attempt.
                                mTextTip.setText(Html.fromHtml(getString(R.string.verify_original_pwd_error)));
                                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                                mTextTip.startAnimation(shakeAnimation);
                            }else if ("5".equals(code)){
                                // Code "5" shows the too-many-attempts text with the same shake;
                                // nothing here blocks further drawing.
                                mTextTip.setText(Html.fromHtml(getString(R.string.verify_original_pwd_error_times_out)));
                                Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                                mTextTip.startAnimation(shakeAnimation);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Errors, including a null body, go to onFailure.
                            this.onFailure(i, headers, bytes, e);
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Shows a generic request error through the application-wide toast helper.
                        BaseApplication.showShortToast(R.string.request_error);
                    }
                });
            }
        });

        mGestureContentView.setParentView(mGestureContainer);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd:
                // Builds a confirmation dialog with cancellation turned off, so it is closed
                // through its two buttons.
                mDialog = new AlertDialog(GestureVerifyActivity.this).builder().setCancelable(false).setMsg(getResources().getString(R.string.reset_pwd)).setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismmis();
                    }
                }).setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismmis();
                        //发送验证码
                        HttpClient.sendSms(getLoginInfo().getUserName(), new MyAsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                try {
                                    // Unlike the validation reply, this body is passed through
                                    // Util.parseCode before it is compared with "1".
                                    String code = Util.parseCode(new String(bytes));
                                    if (code.equals("1")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("BUNDLE_MODEL", mDevice);
                                        bundle.putByteArray("uid", uid);
                                        // Adds deviceSubId, which the validation success path does
                                        // not pass on.
                                        bundle.putString("deviceSubId", deviceSubId);
                                        bundle.putParcelable("deviceBean", deviceBean);
                                        Util.openActivity(GestureVerifyActivity.this, NumberKeyBoardActivity.class, bundle);
                                        finish();
                                    } else {
                                        BaseApplication.showShortToast(R.string.sms_send_ailed);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    this.onFailure(i, headers, bytes, e);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                BaseApplication.showShortToast(R.string.sms_send_ailed);
                            }
                        });

                    }
                });
                mDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view's drawing cache and the reference to the view, then requests a garbage
        // collection.
        mGestureContentView.destroyDrawingCache();
        mGestureContentView = null;
        System.gc();
    }
}
