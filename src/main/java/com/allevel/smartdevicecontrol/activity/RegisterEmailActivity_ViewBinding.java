/*
 * Fills the activity's annotated view fields by looking up each id in a root view, and sets them
 * back to null on unbind. The activity's layout must already be in place before construction,
 * since every lookup is required.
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

public class RegisterEmailActivity_ViewBinding implements Unbinder {
  private RegisterEmailActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field in the quoted string.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.ivShowPass = Utils.findRequiredViewAsType(source, R.id.iv_show_pass, "field 'ivShowPass'", ImageView.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    target.ivShowPassAgain = Utils.findRequiredViewAsType(source, R.id.iv_show_pass_again, "field 'ivShowPassAgain'", ImageView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.textviewEmailRegister = Utils.findRequiredViewAsType(source, R.id.textview_phone_register, "field 'textviewEmailRegister'", TextView.class);
    target.mEditSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mEditSMSCode'", EditText.class);
    target.mBtnSendSms = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSendSms'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterEmailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.etEmail = null;
    target.etPassword = null;
    target.ivShowPass = null;
    target.etPasswordAgain = null;
    target.ivShowPassAgain = null;
    target.btnRegister = null;
    target.textviewEmailRegister = null;
    target.mEditSMSCode = null;
    target.mBtnSendSms = null;
  }
}
