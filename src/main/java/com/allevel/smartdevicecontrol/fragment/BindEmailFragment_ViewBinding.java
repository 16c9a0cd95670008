/*
 * Connects BindEmailFragment's annotated fields to views found by id in the given layout and
 * routes clicks on the send and register buttons to the fragment's onClick. The constructor fails
 * at once if any view is missing or of the wrong type, and keeps the two clickable views so unbind
 * can detach their listeners. unbind clears every field it set and may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class BindEmailFragment_ViewBinding implements Unbinder {
  private BindEmailFragment target;

  private View sendClickView;
  private View registerClickView;

  public BindEmailFragment_ViewBinding(final BindEmailFragment target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendClickView = view;
    // DebouncingOnClickListener lets only one of several quick taps through to doClick, so a
    // double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailCode = Utils.findRequiredViewAsType(source, R.id.email_code, "field 'emailCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailFragment target = this.target;
    // target is nulled by the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etSmsCode = null;
    target.btnSend = null;
    target.emailCode = null;
    target.btnRegister = null;

    // Listeners are removed so the buttons no longer hold references back to the fragment through
    // the anonymous listeners.
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
