/*
 * Runs one screen in two modes: registering a new account by email, or, when started with an
 * Integer extra "type" of 1, resetting a password through an emailed verification code. In
 * registration, the register button opens a dialog that shows the typed email. Its confirm button
 * then runs handleRegister, which validates through prepareForRegister and sends the AES-encrypted
 * password to mRegisterHandler. In reset mode, btn_send requests a code and starts a countdown,
 * and the register button verifies that code first. mCheckEmailCodeHandler sets mReSetType to 2 so
 * prepareForRegister also checks passwords, then submits the reset to mResetPassHandler. Three
 * text watchers enable the register button only while the email and both password fields are
 * non-empty.
 */
package com.allevel.smartdevicecontrol.activity;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.ConfirmEmailDialog;
import com.allevel.smartdevicecontrol.util.AppValidationMgr;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.SimpleTextWatcher;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyCountTimer;

import cz.msebera.android.httpclient.Header;

public class RegisterEmailActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = RegisterEmailActivity.class.getSimpleName();
    /**
     * Read from the intent extras; only 1 selects reset mode, and every other value, including the
     * default when no extras arrive, selects registration.
     */
    private int mType = 0; //1-修改密码
    /**
     * Set to 2 only after the server accepts the email code, which makes prepareForRegister also
     * check passwords; nothing sets it back, so later taps in this activity keep checking them.
     */
    private int mReSetType = 0; //2-校验邮箱验证码
    /**
     * Created once in onCreate; its return_modify and go_register views route clicks back to this
     * activity's onClick.
     */
    private ConfirmEmailDialog mDialog;
    private TextView mTextViewModify, mTextViewRegister, mTextViewEmailAccount;

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_show_pass)
    ImageView ivShowPass;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.iv_show_pass_again)
    ImageView ivShowPassAgain;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.textview_phone_register)
    TextView textviewEmailRegister;
    @BindView(R.id.et_sms_code)
    EditText mEditSMSCode;
    @BindView(R.id.btn_send)
    Button mBtnSendSms;

    /**
     * Found by id in onCreate rather than bound, and made visible only in reset mode.
     */
    private LinearLayout mEmailCodeLayout;

    /**
     * Stays null until the first send-code tap, hence the null check in onDestroy; each tap
     * replaces it with a new timer.
     */
    private MyCountTimer countTimer;

    /**
     * Every handler compares the whole response body against these strings, so the meaning of "1"
     * or "0" depends on which request answered.
     */
    private static final String REGISTER_SUCESS = "0";

    //已存在该用户
    private static final String REGISTER_USER_EXIST = "1";

    //注册失败
    private static final String REGISTER_FAILED = "-2";

    //发送邮箱验证码成功
    private static final String SEND_EMAIL_CODE_SUCESS = "1";

    //发送邮箱验证码失败
    private static final String SEND_EMAIL_CODE_FAILED = "0";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_email;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initView() {
        // setFilters replaces any input filters the layout declared on these fields with the
        // shared emoji filter array.
        etPassword.setFilters(AppValidationMgr.emoJiFilters);
        etPasswordAgain.setFilters(AppValidationMgr.emoJiFilters);
        etEmail.setFilters(AppValidationMgr.emoJiFilters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEmailCodeLayout = (LinearLayout) findViewById(R.id.email_code);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A non-null extras bundle must carry an Integer under "type", because the value is
            // cast and unboxed.
            mType = (Integer) bundle.get("type");
        }
        // Reset mode shows the code row, relabels the switch link and button, and leaves the
        // watchers and listeners below unchanged.
        if (mType == 1) {
            setActionBarTitle(getString(R.string.reset_pass_byemail));
            mEmailCodeLayout.setVisibility(View.VISIBLE);
            textviewEmailRegister.setText(getString(R.string.reset_pass_byphone));
            btnRegister.setText(getString(R.string.reset));
        } else {
            setActionBarTitle(getString(R.string.register_email));
        }
        // Starts disabled; only the three watchers below turn it on.
        btnRegister.setEnabled(false);
        btnRegister.setOnClickListener(this);
        textviewEmailRegister.setOnClickListener(this);
        ivShowPass.setOnClickListener(this);
        ivShowPassAgain.setOnClickListener(this);
        etEmail.addTextChangedListener(mUserNameWatcher);
        etPassword.addTextChangedListener(mPassswordWatcher);
        etPasswordAgain.addTextChangedListener(mPassswordAgainWatcher);
        mDialog = new ConfirmEmailDialog(this, R.style.Password_DialogStyle);
        // These views are looked up inside the dialog, not the activity layout, so their ids reach
        // onClick through this listener.
        mTextViewModify = (TextView) mDialog.findViewById(R.id.return_modify);
        mTextViewRegister = (TextView) mDialog.findViewById(R.id.go_register);
        mTextViewEmailAccount = (TextView) mDialog.findViewById(R.id.email_account);
        mTextViewModify.setOnClickListener(this);
        mTextViewRegister.setOnClickListener(this);
        mBtnSendSms.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops driving the send button after the activity is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_show_pass:
                Util.setPasswordVisible(this, etPassword, ivShowPass);
                // After toggling visibility, this puts the caret after the last character of the
                // password.
                CharSequence text = etPassword.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.iv_show_pass_again:
                Util.setPasswordVisible(this, etPasswordAgain, ivShowPassAgain);
                CharSequence content = etPasswordAgain.getText();
                if (content instanceof Spannable) {
                    Spannable spanText = (Spannable) content;
                    Selection.setSelection(spanText, content.length());
                }
                break;
            case R.id.btn_register:
                // In reset mode the code must be non-empty before prepareForRegister runs; until a
                // code has been accepted, that call checks only connectivity and the email.
                if (mType == 1) {
                    String emailAccount = etEmail.getText().toString();
                    String code = mEditSMSCode.getText().toString();
                    if (Util.isEmpty(code)) {
                        BaseApplication.showShortToast(R.string.hint_input_email_code);
                        mEditSMSCode.requestFocus();
                        return;
                    }
                    if (!prepareForRegister()) {
                        return;
                    }
                    HttpClient.checkEmailCode(emailAccount, code, mCheckEmailCodeHandler);
                } else {
                    // Registration sends nothing yet: the dialog asks the user to confirm the
                    // email, and go_register or return_modify decide what happens next.
                    Util.setDialogAnimations(mDialog);
                    mDialog.show();
                    mTextViewEmailAccount.setText(etEmail.getText().toString());
                }
                break;
            case R.id.textview_phone_register:
                // Passing type 1 makes the phone-based screen open in reset mode as well.
                if (mType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);//标志重置密码
                    Util.openActivityNoHistory(this, RegisterActivity.class, bundle);
                } else {
                    Util.openActivityNoHistory(this, RegisterActivity.class, null);
                }
                break;
            case R.id.go_register:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                handleRegister();
                break;
            case R.id.return_modify:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                etEmail.requestFocus();
                break;
            // Validates before requesting a code, passes the email as both arguments, and starts
            // the countdown as soon as the request is issued, before any reply.
            case R.id.btn_send:
                if (!prepareForRegister()) {
                    return;
                }
                String emailAccount = etEmail.getText().toString();
                HttpClient.sendEmailAccount(emailAccount, emailAccount, mSendEmailCodeHandler);

                countTimer = new MyCountTimer(mBtnSendSms, R.color.black, R.color.gray);
                countTimer.start();
                break;
            default:
                break;
        }
    }

    /**
     * Runs only from the dialog's confirm button, so this is the first validation on the
     * registration path; the password goes out AES-encrypted, with fixed "" and "0" arguments.
     */
    private void handleRegister() {
        if (!prepareForRegister()) {
            return;
        }
        String account = etEmail.getText().toString();
        String pwd = etPassword.getText().toString();
        showWaitDialog(getString(R.string.progress_register));
        HttpClient.register(account, SymmetricEncoder.aesEncryptString(pwd, "AES_KEY_16_BYTES"), "", "0", mRegisterHandler);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false:
     * connectivity, email present, email format, then the password rules.
     */
    private boolean prepareForRegister() {
        if (!Util.hasInternet()) {
            BaseApplication.showShortToast(R.string.tip_no_internet);
            return false;
        }
        String account = etEmail.getText().toString();
        if (Util.isEmpty(account)) {
            BaseApplication.showShortToast(R.string.tip_please_input_email);
            etEmail.requestFocus();
            return false;
        }
        if (!Util.isEmail(account)) {
            BaseApplication.showShortToast(R.string.email_error);
            return false;
        }
        // Passwords are checked on registration, or on reset once the email code has been verified
        if (mType != 1 || mReSetType == 2) {
            String pwd = etPassword.getText().toString();
            if (Util.isEmpty(pwd)) {
                BaseApplication.showShortToast(R.string.tip_please_input_password);
                etPassword.requestFocus();
                return false;
            }
            String passwordCfm = etPasswordAgain.getText().toString();
            if (!pwd.equals(passwordCfm)) {
                BaseApplication.showShortToast(R.string.tip_oldpass_newpass_error);
                return false;
            }
            // The length range is inclusive: "abc12" (5 characters) fails, "abc123" (6) passes,
            // and a 13-character password fails.
            if (pwd.length() < 6 || pwd.length() > 12) {
                BaseApplication.showShortToast(R.string.pwd_number_letter_length);
                return false;
            }
            if (AppValidationMgr.isRepeat(pwd)) {
                BaseApplication.showShortToast(R.string.pwd_number_letter_repeat);
                return false;
            }
            if (AppValidationMgr.hasSpecial(pwd)) {
                BaseApplication.showShortToast(R.string.pwd_special_letter);
                return false;
            }
            if (!AppValidationMgr.isAllNumOrLetter(pwd)) {
                BaseApplication.showShortToast(R.string.pwd_number_letter);
                return false;
            }
        }
        return true;
    }

    /**
     * Each watcher tests its own new text s plus the current text of the other two fields, so
     * together they keep the button enabled only while all three are non-empty; the code field
     * plays no part.
     */
    private final TextWatcher mUserNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etPasswordAgain.getText().toString())) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        }
    };
    private final TextWatcher mPassswordWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etPasswordAgain.getText().toString())) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        }
    };
    private final TextWatcher mPassswordAgainWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPassword.getText().toString()) && !TextUtils.isEmpty(etEmail.getText().toString())) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        }
    };

    /**
     * Results of the register request; a body matching none of the codes, such as one with a
     * trailing newline, closes the wait dialog and shows nothing.
     */
    private final MyAsyncHttpResponseHandler mRegisterHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            dismissWaitDialog();
            try {
                String responseMessage = new String(responseBody);
                switch (responseMessage) {
                    case REGISTER_SUCESS:
                        BaseApplication.showShortToast(R.string.register_sucess);
                        // On success CommonActivity gets the account and the unencrypted password
                        // from the fields, along with a task key.
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_UPDATEUSERINFO");
                        bundle.putString("account", etEmail.getText().toString());
                        bundle.putString("pwd", etPassword.getText().toString());
                        Util.openActivity(RegisterEmailActivity.this, CommonActivity.class, bundle);
                        break;
                    case REGISTER_USER_EXIST:
                        BaseApplication.showShortToast(R.string.register_user_exist);
                        etEmail.requestFocus();
                        break;
                    case REGISTER_FAILED:
                        BaseApplication.showShortToast(R.string.register_failed);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions here fall into onFailure, which shows the generic failure toast.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.register_failed);
            dismissWaitDialog();
        }

    };

    //发送邮箱验证码
    private final MyAsyncHttpResponseHandler mSendEmailCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String responseMessage = new String(responseBody);
                if (responseMessage.equals(SEND_EMAIL_CODE_SUCESS)) {
                    BaseApplication.showShortToast(R.string.textview_send_email_code);
                } else if (responseMessage.equals(SEND_EMAIL_CODE_FAILED)) {
                    BaseApplication.showShortToast(R.string.textview_email_code_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.textview_send_email_code_failed);
            // Cancelling and then calling onFinish directly returns the send button to its
            // end-of-countdown state at once rather than after the full count.
            countTimer.cancel();
            countTimer.onFinish();
            dismissWaitDialog();
        }

    };

    //重置密码邮箱验证码效验
    private final MyAsyncHttpResponseHandler mCheckEmailCodeHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String responseMessage = new String(responseBody);
                if (responseMessage.equals(SEND_EMAIL_CODE_SUCESS)) {
                    mReSetType = 2;
                    if (!prepareForRegister()) {
                        return;
                    }
                    String emailAccount = etEmail.getText().toString();
                    // Reads etPassword; at this point prepareForRegister has already required it
                    // to equal the confirmation field.
                    String pwdAgain = etPassword.getText().toString();
                    HttpClient.resetPassByEmail(mEditSMSCode.getText().toString(), emailAccount, SymmetricEncoder.aesEncryptString(pwdAgain, "AES_KEY_16_BYTES"), mResetPassHandler);
                } else if (responseMessage.equals(SEND_EMAIL_CODE_FAILED)) {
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

    //重置密码
    private final MyAsyncHttpResponseHandler mResetPassHandler = new MyAsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String responseMessage = new String(responseBody);
                if (responseMessage.equals(SEND_EMAIL_CODE_SUCESS)) {
                    BaseApplication.showShortToast(R.string.textview_restpass_sucess);
                    Util.openActivity(RegisterEmailActivity.this, LoginActivity.class, null);
                } else if (responseMessage.equals(SEND_EMAIL_CODE_FAILED)) {
                    BaseApplication.showShortToast(R.string.textview_restpass_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BaseApplication.showShortToast(R.string.textview_restpass_failed);
            dismissWaitDialog();
        }

    };
}
