/*
 * Binds each view field of RegisterActivity to its view by id and later releases those references.
 * The constructors look up every id under the given root with Butterknife's
 * findRequiredViewAsType, which throws when a view is missing or of the wrong type, so either
 * every field is bound or construction fails. unbind clears the stored target first and then nulls
 * the same fields, so an instance can be unbound only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised if the lookup fails.
    target.mEditSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEditSMSCode'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEditPassword'", EditText.class);
    target.mEditPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'mEditPasswordAgain'", EditText.class);
    target.mBtnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    target.mBtnSendSms = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSendSms'", Button.class);
    target.mBtnRegisterEmail = Utils.findRequiredViewAsType(source, R.id.textview_email_register, "field 'mBtnRegisterEmail'", TextView.class);
    target.mEditPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'mEditPhoneNum'", EditText.class);
    target.mAreaCode = Utils.findRequiredViewAsType(source, R.id.et_areacode, "field 'mAreaCode'", TextView.class);
    target.ivShowPass = Utils.findRequiredViewAsType(source, R.id.iv_show_pass, "field 'ivShowPass'", ImageView.class);
    target.ivShowPassAgain = Utils.findRequiredViewAsType(source, R.id.iv_show_pass_again, "field 'ivShowPassAgain'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSMSCode = null;
    target.mEditPassword = null;
    target.mEditPasswordAgain = null;
    target.mBtnRegister = null;
    target.mBtnSendSms = null;
    target.mBtnRegisterEmail = null;
    target.mEditPhoneNum = null;
    target.mAreaCode = null;
    target.ivShowPass = null;
    target.ivShowPassAgain = null;
  }
}
