/*
 * ButterKnife binding for BindPhoneNumFragment. The constructor looks up each required view in
 * source, casts it into the fragment's fields, and sends clicks on the area-code, send and
 * register views to the fragment's single onClick through debouncing listeners. unbind nulls those
 * fields, removes the listeners and may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class BindPhoneNumFragment_ViewBinding implements Unbinder {
  private BindPhoneNumFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View areacodeView;

  private View sendView;

  private View registerView;

  public BindPhoneNumFragment_ViewBinding(final BindPhoneNumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_areacode, "field 'etAreacode' and method 'onClick'");
    target.etAreacode = Utils.castView(view, R.id.et_areacode, "field 'etAreacode'", TextView.class);
    areacodeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'etPhonenum'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneNumFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAreacode = null;
    target.etPhonenum = null;
    target.etSmsCode = null;
    target.btnSend = null;
    target.btnRegister = null;

    // Removing the listeners stops the views from holding the fragment through their anonymous
    // listeners.
    areacodeView.setOnClickListener(null);
    areacodeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
