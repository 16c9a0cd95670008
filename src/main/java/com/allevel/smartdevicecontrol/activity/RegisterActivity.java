/*
 * Screen for creating an account with a phone number and SMS code or, when started with the extra
 * "type" set to 1, for resetting a password the same way. onCreate reads the mode, sets the labels
 * and wires the listeners. Four text watchers keep the submit button enabled only while the phone,
 * SMS code and both password fields are all non-empty. The send button requests an SMS code and
 * runs a countdown on itself. Submit runs prepareForRegister, whose local checks must all pass
 * before handleRegister encrypts the password and sends either the reset or the register request.
 * The area-code field opens a picker whose result is written back in onActivityResult.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.group.tonight.callback.MyAsyncHttpResponseHandler;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.AppValidationMgr;
import com.allevel.smartdevicecontrol.util.HttpClient;
import com.allevel.smartdevicecontrol.util.OkGoHttpClient;
import com.allevel.smartdevicecontrol.util.SimpleTextWatcher;
import com.allevel.smartdevicecontrol.util.SymmetricEncoder;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.MyCountTimer;

import cz.msebera.android.httpclient.Header;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
  protected static final String TAG = RegisterActivity.class.getSimpleName();
  /**
   * Plain-text response bodies of the register call, matched in mRegisterHandler: "-1" means the
   * account exists, "-2" means the SMS code was rejected and "0" means success.
   */
  private static final String REGISTER_USER_EXIST = "-1";
  private static final String REGISTER_FAILED = "-2";
  private static final String RESET_PASS_SUCESS = "1";
  private static final String RESET_PASS_FAILED = "0";
  private static final String REGISTER_SUCESS = "0";

  private String mUserPhone;
  /**
   * 0 for registration, 1 for password reset; set from the "type" extra in onCreate and read by
   * onClick and handleRegister.
   */
  private int mType = 0;

  @BindView(R.id.et_sms_code) EditText mEditSMSCode;
  @BindView(R.id.et_password) EditText mEditPassword;
  @BindView(R.id.et_password_again) EditText mEditPasswordAgain;
  @BindView(R.id.btn_register) Button mBtnRegister;
  @BindView(R.id.btn_send) Button mBtnSendSms;
  @BindView(R.id.textview_email_register) TextView mBtnRegisterEmail;
  @BindView(R.id.et_phonenum) EditText mEditPhoneNum;
  @BindView(R.id.et_areacode) TextView mAreaCode;
  @BindView(R.id.iv_show_pass) ImageView ivShowPass;
  @BindView(R.id.iv_show_pass_again) ImageView ivShowPassAgain;
  /**
   * Countdown shown on the send-SMS button; a new one is made on each send in onStart, and it is
   * cancelled on send failure and in onDestroy.
   */
  private MyCountTimer countTimer;

  /**
   * Handles only the register response, not the reset one. The body is decoded to a String with
   * the platform charset and switched on the codes above; for example, a body of "-2" shows the
   * SMS-code error and focuses the code field, and any unmatched body shows the generic failure
   * toast.
   */
  private final MyAsyncHttpResponseHandler mRegisterHandler = new MyAsyncHttpResponseHandler() {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      dismissWaitDialog();
      try {
        String subResult = new String(responseBody);
        switch (subResult) {
          case REGISTER_SUCESS:
            BaseApplication.showShortToast(R.string.register_sucess);
            Util.openActivity(RegisterActivity.this, LoginActivity.class, null);
            break;
          case REGISTER_FAILED:
            BaseApplication.showShortToast(R.string.smscode_error);
            mEditSMSCode.requestFocus();
            break;
          case REGISTER_USER_EXIST:
            BaseApplication.showShortToast(R.string.register_user_exist);
            break;
          default:
            BaseApplication.showShortToast(R.string.register_failed);
            break;
        }
      } catch (Exception e) {
        e.printStackTrace();
        // An exception while handling the body falls back to the same toast and dialog cleanup as
        // a network failure.
        onFailure(statusCode, headers, responseBody, e);
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      BaseApplication.showShortToast(R.string.register_failed);
      dismissWaitDialog();
    }
  };
  /**
   * Each of the four watchers tests its own field through s, which holds the changed text, and
   * reads the other three fields directly. The button is therefore enabled only when all four are
   * non-empty; clearing any one field disables it again.
   */
  private final TextWatcher mPhoneWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (!TextUtils.isEmpty(s)
          && !TextUtils.isEmpty(mEditPassword.getText().toString())
          && !TextUtils.isEmpty(mEditPasswordAgain.getText().toString())
          && !TextUtils.isEmpty(mEditSMSCode.getText().toString())) {
        mBtnRegister.setEnabled(true);
      } else {
        mBtnRegister.setEnabled(false);
      }
    }
  };
  private final TextWatcher mEditSMSCodeWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (!TextUtils.isEmpty(s)
          && !TextUtils.isEmpty(mEditPassword.getText().toString())
          && !TextUtils.isEmpty(mEditPasswordAgain.getText().toString())
          && !TextUtils.isEmpty(mEditPhoneNum.getText().toString())) {
        mBtnRegister.setEnabled(true);
      } else {
        mBtnRegister.setEnabled(false);
      }
    }
  };
  private final TextWatcher mEditPasswordWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (!TextUtils.isEmpty(s)
          && !TextUtils.isEmpty(mEditPhoneNum.getText().toString())
          && !TextUtils.isEmpty(mEditPasswordAgain.getText().toString())
          && !TextUtils.isEmpty(mEditSMSCode.getText().toString())) {
        mBtnRegister.setEnabled(true);
      } else {
        mBtnRegister.setEnabled(false);
      }
    }
  };
  private final TextWatcher mEditPasswordAgainWatcher = new SimpleTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (!TextUtils.isEmpty(s)
          && !TextUtils.isEmpty(mEditPassword.getText().toString())
          && !TextUtils.isEmpty(mEditPhoneNum.getText().toString())
          && !TextUtils.isEmpty(mEditSMSCode.getText().toString())) {
        mBtnRegister.setEnabled(true);
      } else {
        mBtnRegister.setEnabled(false);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getIntent().getExtras();
    if (args != null) {
      // Unboxed straight from the extras, so any caller that passes extras is expected to include
      // an Integer "type".
      mType = (Integer) args.get("type");
      mUserPhone = args.getString("userPhone");
    }

    if (mType == 1) {
      // 如果当前是修改密码
      setActionBarTitle(getString(R.string.reset_pass_byphone));
      mBtnRegisterEmail.setText(getString(R.string.reset_pass_byemail));
      mBtnRegister.setText(getString(R.string.reset));
      // The phone is prefilled before the watchers are attached below, so this setText does not
      // change the button state; the cursor is placed after the prefilled number.
      if (mUserPhone != null) {
        mEditPhoneNum.setText(mUserPhone);
        mEditPhoneNum.setSelection(mUserPhone.length());
      }
    } else {
      setActionBarTitle(getString(R.string.register_phone));
    }
    // Starts disabled; the watchers enable it once every field has text.
    mBtnRegister.setEnabled(false);
    mBtnRegister.setOnClickListener(this);
    mBtnRegisterEmail.setOnClickListener(this);
    mBtnSendSms.setOnClickListener(this);
    mEditPhoneNum.addTextChangedListener(mPhoneWatcher);
    mEditSMSCode.addTextChangedListener(mEditSMSCodeWatcher);
    mEditPassword.addTextChangedListener(mEditPasswordWatcher);
    mEditPasswordAgain.addTextChangedListener(mEditPasswordAgainWatcher);

    ivShowPass.setOnClickListener(this);
    ivShowPassAgain.setOnClickListener(this);
    mAreaCode.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_register:
        // prepareForRegister both validates and, when all checks pass, sends the request itself.
        if (!(prepareForRegister())) {
          return;
        }
        break;
      case R.id.btn_send:
        // Disabled at once so repeated taps cannot send several requests; it is re-enabled just
        // below if the phone field is empty.
        mBtnSendSms.setEnabled(false);
        String areaCode = mAreaCode.getText().toString();
        final String userName = mEditPhoneNum.getText().toString();
        if (TextUtils.isEmpty(mEditPhoneNum.getText().toString())) {
          BaseApplication.showShortToast(R.string.hint_phone);
          mEditPhoneNum.requestFocus();
          mBtnSendSms.setEnabled(true);
          return;
        }
        HttpClient.sendSms(userName, new MyAsyncHttpResponseHandler(){
          @Override public void onStart() {
            super.onStart();
            mBtnSendSms.setEnabled(false);

            // Each send creates a fresh timer that drives the button, replacing the previous
            // reference.
            countTimer = new MyCountTimer(mBtnSendSms, R.color.black, R.color.gray);
            countTimer.start();
          }

          @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Toast.makeText(getApplicationContext(), "验证码已发送", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
              Throwable error) {
            Toast.makeText(getApplicationContext(), "发送验证码失败", Toast.LENGTH_SHORT).show();
            mBtnSendSms.setEnabled(true);
            // Cancelling stops the ticks, and onFinish is called by hand so the end-of-countdown
            // step runs now instead of when time runs out.
            if (countTimer != null) {
              countTimer.cancel();
              countTimer.onFinish();
            }
          }
        });
        break;
      case R.id.textview_email_register:
        // 如果当前是重置密码
        if (mType == 1) {
          // In reset mode the email screen is passed type 1 so it also runs as a reset.
          Bundle args = new Bundle();
          args.putInt("type", 1);
          Util.openActivityNoHistory(this, RegisterEmailActivity.class, args);
        } else {
          Util.openActivityNoHistory(this, RegisterEmailActivity.class, null);
        }
        break;
      case R.id.iv_show_pass: {
        Util.setPasswordVisible(this, mEditPassword, ivShowPass);
        // Puts the cursor back at the end after the visibility toggle so typing continues after
        // the existing text.
        Spannable text = mEditPassword.getText();
        if (text != null) {
          Selection.setSelection(text, text.length());
        }
        break;
      }
      case R.id.iv_show_pass_again: {
        Util.setPasswordVisible(this, mEditPasswordAgain, ivShowPassAgain);
        Spannable text = mEditPasswordAgain.getText();
        if (text != null) {
          Selection.setSelection(text, text.length());
        }
        break;
      }
      case R.id.et_areacode:
        // 6000 is the request code; onActivityResult below tests the result code against the same
        // value.
        startActivityForResult(
            new Intent(RegisterActivity.this, SelectCtiyActivity.class), 6000);
        break;
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_register;
  }

  @Override
  protected boolean hasBackButton() {
    return true;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    // Both password fields reject emoji input through the filters from AppValidationMgr.
    mEditPassword.setFilters(AppValidationMgr.emoJiFilters);
    mEditPasswordAgain.setFilters(AppValidationMgr.emoJiFilters);
  }

  private void handleRegister() {
    String username = mEditPhoneNum.getText().toString();
    String password = mEditPassword.getText().toString();
    String smsCode = mEditSMSCode.getText().toString();
    // Only the encrypted password is passed to either request below.
    String encryptPassWord = SymmetricEncoder.aesEncryptString(password, "AES_KEY_16_BYTES");

    // Each success and failure callback on both paths dismisses this dialog.
    showWaitDialog(mType== 1? this.getString(R.string.progress_reset_pass):this.getString(R.string.progress_register));
    if (mType == 1) {
      HttpClient.resetPass(username, encryptPassWord, smsCode,
          new OkGoHttpClient.SimpleDataCallback<Void>(this) {
            @Override
            public void onSuccess(Void model) {
              dismissWaitDialog();
              BaseApplication.showShortToast(R.string.reset_pass_sucess);
              Util.openActivity(RegisterActivity.this,LoginActivity.class,null);
            }

            @Override
            public void onError(Exception e) {
              // super.onError runs first so the callback's default error handling still happens
              // before the dialog closes.
              super.onError(e);
              dismissWaitDialog();
            }
          });
    } else {
      // The "1" argument is sent as given, and the reply is handled by mRegisterHandler.
      HttpClient.register(username, encryptPassWord, smsCode, "1", mRegisterHandler);
    }
  }

  /**
   * Runs the local checks in order and stops at the first failure with a toast and false. A true
   * result means the request has already been sent.
   */
  private boolean prepareForRegister() {
    if (!Util.hasInternet()) {
      BaseApplication.showShortToast(R.string.tip_no_internet);
      return false;
    }
    String password = mEditPassword.getText().toString();
    String newpsw_again = mEditPasswordAgain.getText().toString();

    if (!password.equals(newpsw_again)) {
      BaseApplication.showShortToast(R.string.tip_oldpass_newpass_error);
      return false;
    }

    // The length limit is inclusive, 6 to 12 characters: 5 characters fail and 12 pass.
    if (!(password.length() >= 6 && password.length() <= 12)) {
      BaseApplication.showShortToast(R.string.pwd_number_letter_length);
      return false;
    }
    if (AppValidationMgr.isRepeat(password)) {
      BaseApplication.showShortToast(R.string.pwd_number_letter_repeat);
      return false;
    }
    if (AppValidationMgr.hasSpecial(password)) {
      BaseApplication.showShortToast(R.string.pwd_special_letter);
      return false;
    }
    if (!AppValidationMgr.isAllNumOrLetter(password)) {
      BaseApplication.showShortToast(R.string.pwd_number_letter);
      return false;
    }
    handleRegister();
    return true;
  }

  @Override protected void onDestroy() {
    // Stops the countdown so it does not keep updating the button after the screen is gone.
    if (countTimer != null) {
      countTimer.cancel();
    }
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result code of 6000 carries the chosen area code in the "code" extra.
    if (resultCode == 6000) {
      String code = data.getStringExtra("code");
      mAreaCode.setText(code);
    }
  }
}
