/*
 * Binds an email address to the logged-in account through three server requests: send a
 * verification code, check the code the user typed, then bind the address. The send and register
 * buttons both run prepareForRegister first, which stops the request locally when there is no
 * connection or the address is empty or malformed. Each reply goes to one of three handler fields,
 * and they form a chain: a "1" from the check handler calls handleBind, and a "1" from the bind
 * handler finishes the host activity with result 7001. countTimer is started on each send and
 * cancelled when a send fails or the view is destroyed.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyCountTimer;

import cz.msebera.android.httpclient.Header;

public class BindEmailFragment extends BaseFragment {

    private static final String TAG = BindEmailFragment.class.getSimpleName();

    /**
     * Both the send-code and the check-code replies are compared against these raw bodies; any
     * other body shows no toast at all.
     */
    private static final String SEND_EMAIL_CODE_SUCESS = "1";
    private static final String SEND_EMAIL_CODE_FAILED = "0";

    private MyCountTimer countTimer;
    private int selectionEnd;
    private int before;
    private int cou;

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.email_code)
    LinearLayout emailCode;
    @BindView(R.id.btn_register)
    Button btnRegister;

    private int mMaxLenth = 200;

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        // The network flag is read once, when the view is created. If it is false, the register
        // button starts disabled until a code is sent with the network available.
        if (!Constants.isNetworkAvailable) {
            btnRegister.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // countTimer stays null until the first send, so the check is needed when the view is
        // destroyed before any code was requested.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_bind_email;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null loginInfo means no session is held; each return to this screen asks the
        // application to reconnect, passing this class's TAG.
        if (BaseApplication.loginInfo == null) {
            BaseApplication.getApplication().reConnect(TAG);
        }
    }

    @Override
    @OnClick({R.id.btn_register, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:// 发送邮箱验证码
                if (!prepareForRegister()) {
                    return;
                }
                // Enabling happens only after the local checks pass, which clears the disabled
                // state initView sets when the network flag was false at creation.
                btnRegister.setEnabled(true);
                String emailaccount2 = etEmail.getText().toString();
                HttpClient.sendEmailAccount(emailaccount2, emailaccount2, mSendEmailCodeHandler);
                // A new timer replaces the field on each send, so onFailure and onDestroyView
                // always act on the most recent one.
                countTimer = new MyCountTimer(btnSend, R.color.black, R.color.gray);
                countTimer.start();
                break;

            case R.id.btn_register:// 提交邮箱验证信息

                String emailAccount = etEmail.getText().toString();
                String emailCode = etSmsCode.getText().toString();
                // The code is checked before prepareForRegister, so an empty code is reported
                // first even when the address is also missing or invalid.
                if (Util.isEmpty(emailCode)) {
                    BaseApplication.showShortToast(R.string.hint_input_email_code);
                    etSmsCode.requestFocus();
                    return;
                }
                if (!prepareForRegister()) {
                    return;
                }

                // Binding does not start here; mCheckEmailCodeHandler calls handleBind only when
                // the server replies "1".
                HttpClient.checkEmailCode(emailAccount, emailCode, mCheckEmailCodeHandler);
                break;

            default:
                break;
        }
    }

    /**
     * 在请求之前进行检查，可以减少请求
     */
    private boolean prepareForRegister() {
        if (!Util.hasInternet()) {
            BaseApplication.showShortToast(R.string.tip_no_internet);
            return false;
        }

        String userName = etEmail.getText().toString();
        if (Util.isEmpty(userName)) {
            BaseApplication.showShortToast(R.string.tip_please_input_email);
            etEmail.requestFocus();
            return false;
        } else {
            if (!Util.isEmail(userName)){
                BaseApplication.showShortToast(R.string.email_error);
                return false;
            }
        }

        return true;
    }

    /**
     * 验证码校验通过后绑定邮箱
     */
    private void handleBind() {
        // The address is read again from the field at this moment, not kept from the check
        // request, and is sent with the logged-in user name and the fixed argument "2"; the wait
        // dialog stays up until mBindHandler dismisses it.
        String emailAccount = etEmail.getText().toString();
        showWaitDialog(getString(R.string.doing));
        HttpClient.bindPhoneAndEmail(loginInfo.getUserName(), emailAccount, "2", mBindHandler);
    }

    private final MyAsyncHttpResponseHandler mSendEmailCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                if (result.equals(SEND_EMAIL_CODE_SUCESS)) {
                    BaseApplication.showShortToast(R.string.textview_send_email_code);
                } else if (result.equals(SEND_EMAIL_CODE_FAILED)) {
                    BaseApplication.showShortToast(R.string.textview_email_code_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while reading the reply is routed to onFailure, so the user gets
                // the same failure toast and the timer is reset.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.textview_send_email_code_failed);
            countTimer.cancel();
            // Calling onFinish right after cancel runs the timer's end step now instead of when
            // the count runs out.
            countTimer.onFinish();
            dismissWaitDialog();
        }
    };

    private final MyAsyncHttpResponseHandler mCheckEmailCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String result = new String(responseBody);
                if (result.equals(SEND_EMAIL_CODE_SUCESS)) {
                    // The address is checked again because it can be edited, or the connection
                    // lost, while the code check is in flight.
                    if (!prepareForRegister()) {
                        return;
                    }
                    String emailaccount = etEmail.getText().toString();
                    handleBind();
                } else if (result.equals(SEND_EMAIL_CODE_FAILED)) {
                    BaseApplication.showShortToast(R.string.textview_email_code_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.textview_email_code_error);
            dismissWaitDialog();
        }
    };

    private final MyAsyncHttpResponseHandler mBindHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The dialog is dismissed before parsing so it closes whatever the reply holds.
            dismissWaitDialog();
            try {
                String result = new String(responseBody);
                if (result.equals("1")) {
                    BaseApplication.showShortToast(R.string.bind_success);
                    // The result code is set before finish so the launching activity receives 7001
                    // as the sign of a successful bind.
                    getActivity().setResult(7001);
                    getActivity().finish();
                } else {
                    BaseApplication.showShortToast(R.string.bind_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.bind_failed);
            dismissWaitDialog();
        }
    };

}
