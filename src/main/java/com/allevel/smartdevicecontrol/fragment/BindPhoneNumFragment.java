/*
 * Lets the logged-in user bind a phone number to their account, in a chain of three HTTP requests.
 * Tapping btn_send stores the area code and number in fields and calls sendSms. That request's
 * onStart marks a code as sent and starts a countdown on the send button. Tapping btn_register
 * reads the typed code and calls verificationMobile. Only a parsed code of "1" leads on to
 * handleBind, whose handler sets result 7000 and finishes the activity when the body is "1".
 * mPhoneNum and mHasSendSMSCode are written by the click handler and the send callbacks, and later
 * read by the verify and bind steps.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.SelectCtiyActivity;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyCountTimer;

import cz.msebera.android.httpclient.Header;

/**
 * Screen for binding a phone number to the logged-in user. Sending the SMS code, checking the
 * entered code and binding the number are three separate HTTP calls.
 */
public class BindPhoneNumFragment extends BaseFragment {
    private static final String TAG = BindPhoneNumFragment.class.getSimpleName();
    @BindView(R.id.et_areacode)
    TextView etAreacode;
    @BindView(R.id.et_phonenum)
    EditText etPhonenum;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * This is set as soon as an SMS request starts, and is reset if that request fails.
     * prepareForRegister checks only this flag.
     */
    private boolean mHasSendSMSCode = false;

    /**
     * Filled by prepareForRegister from the code field just before it is sent to
     * verificationMobile.
     */
    private String mSMSCode;
    /**
     * Read from the area-code view each time btn_send is tapped; that view is filled by
     * onActivityResult.
     */
    private String mCountryCode;
    /**
     * Captured on every send tap, even if that SMS request later fails, and reused by both the
     * verify and the bind requests.
     */
    private String mPhoneNum;

    /**
     * A new timer is created in each send request's onStart; onDestroyView and the send failure
     * path cancel whichever one is current.
     */
    private MyCountTimer countTimer;

    @Override
    protected void initView(View view) {
        // Must run before the field access below, since the views are null until bound.
        ButterKnife.bind(this, view);
        // If there is no network when the view is created, the register button is disabled.
        // It is enabled again once an SMS code is sent successfully.
        if (!Constants.isNetworkAvailable) {
            btnRegister.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown that was started on btnSend, so it does not keep running after the
        // view is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Reached only from mCheckSMSCodeHandler after the server accepts the code; the wait dialog
     * shown here is dismissed by mBindHandler on both success and failure.
     */
    private void handleBind() {
        showWaitDialog(getString(R.string.doing));
        // Binds the mPhoneNum captured when the code was sent, not whatever is in the field now.
        // The literal "1" is passed as given.
        HttpClient.bindPhoneAndEmail(loginInfo.getUserName(), mPhoneNum, "1", mBindHandler);
    }

    /**
     * The answer to the code check is {code}: only "1" goes on to bind the number.
     */
    private final MyAsyncHttpResponseHandler mCheckSMSCodeHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Only the value Util.parseCode pulls from the body is compared, unlike mBindHandler,
            // which compares the whole body; no wait dialog is open yet at this step.
            if (Util.parseCode(new String(responseBody)).equals("1")) {
                handleBind();
            } else {
                BaseApplication.showShortToast(R.string.smscode_error);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
            BaseApplication.showShortToast(R.string.bind_failed);
        }
    };

    /**
     * Ends the chain: on a body of exactly "1" it reports success to the host activity, and any
     * other body gives a failure toast.
     */
    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissWaitDialog();
            try {
                if (new String(responseBody).equals("1")) {
                    BaseApplication.showShortToast(R.string.bind_success);
                    // If the fragment is already detached, only the toast is shown and no result
                    // is set.
                    if (getActivity() != null) {
                        getActivity().setResult(7000);
                        getActivity().finish();
                    }
                } else {
                    BaseApplication.showShortToast(R.string.bind_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the success path is routed to onFailure, so the wait dialog is
                // still dismissed.
                this.onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
            BaseApplication.showShortToast(R.string.bind_failed);
            dismissWaitDialog();
        }
    };

    public void onResume() {
        super.onResume();
        // handleBind needs login info, so a missing session triggers a reconnect tagged with this
        // fragment's name on every resume.
        if (BaseApplication.loginInfo == null) {
            BaseApplication.getApplication().reConnect(TAG);
        }
    }

    @OnClick({R.id.btn_send, R.id.btn_register, R.id.et_areacode})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_areacode:
                Intent intent = new Intent(getActivity(), SelectCtiyActivity.class);
                // The chosen code comes back in onActivityResult, which checks the result code
                // 6000, not this request code.
                startActivityForResult(intent, 6000);
                break;
            case R.id.btn_send:
                // Both values are stored before the empty check, so an empty number still
                // overwrites the previous mPhoneNum.
                mCountryCode = etAreacode.getText().toString();
                mPhoneNum = etPhonenum.getText().toString();
                if (TextUtils.isEmpty(mPhoneNum)) {
                    BaseApplication.showShortToast(R.string.hint_phone);
                    etPhonenum.requestFocus();
                    return;
                }
                HttpClient.sendSms(mPhoneNum, new MyAsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // The flag and the countdown are set when the request starts, before any
                        // answer. So prepareForRegister passes as soon as a send is attempted.
                        super.onStart();
                        btnSend.setEnabled(false);
                        mHasSendSMSCode = true;
                        countTimer = new MyCountTimer(btnSend, R.color.black, R.color.gray);
                        countTimer.start();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_SHORT).show();
                            // Undoes the disable done in initView when there was no network.
                            btnRegister.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                        // Clears the flag so register is refused again, and restores the send
                        // button. onFinish is called directly after cancel so the timer's
                        // finishing step runs now.
                        mHasSendSMSCode = false;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "发送验证码失败", Toast.LENGTH_SHORT).show();
                            btnSend.setEnabled(true);
                            if (countTimer != null) {
                                countTimer.cancel();
                                countTimer.onFinish();
                            }
                        }
                    }
                });
                break;
            case R.id.btn_register:
                // 判断检测信息是否正确
                if (!prepareForRegister()) {
                    return;
                }
                // The server checks the entered code against the one it sent to mPhoneNum.
                HttpClient.verificationMobile(mPhoneNum, mSMSCode, mCheckSMSCodeHandler);
                break;
        }
    }

    /**
     * 检测信息是否正确
     */
    private boolean prepareForRegister() {
        // Passes once an SMS request has started. The entered code is read into mSMSCode, which the
        // server then checks.
        if (!Util.hasInternet()) {
            // Checked before the code is read, so mSMSCode keeps its old value when there is no
            // connection.
            BaseApplication.showShortToast(R.string.tip_no_internet);
            return false;
        }

        // An empty code is not rejected here; it goes to the server as typed.
        mSMSCode = etSmsCode.getText().toString();

        if (mHasSendSMSCode) {
            return true;
        } else {
            BaseApplication.showShortToast(R.string.smscode_error);
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picker is expected to finish with result code 6000 and a "code" extra, which
        // later becomes mCountryCode on the next send.
        if (resultCode == 6000) {
            String value = data.getStringExtra("code");
            etAreacode.setText(value);
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * Nothing to load; all work starts from clicks.
     */
    @Override
    protected void initData() {
    }


}
