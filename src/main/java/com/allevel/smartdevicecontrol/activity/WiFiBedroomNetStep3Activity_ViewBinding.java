/*
 * Binds the countdown text view of WiFiBedroomNetStep3Activity from its layout, and clears it in
 * unbind, which throws if it is called twice.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiBedroomNetStep3Activity_ViewBinding implements Unbinder {
  private WiFiBedroomNetStep3Activity target;

  public WiFiBedroomNetStep3Activity_ViewBinding(WiFiBedroomNetStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiBedroomNetStep3Activity_ViewBinding(WiFiBedroomNetStep3Activity target, View source) {
    this.target = target;

    // The lookup throws if text_second_timer is absent or is not a TextView.
    target.textSecondTimer = Utils.findRequiredViewAsType(source, R.id.text_second_timer, "field 'textSecondTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    WiFiBedroomNetStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSecondTimer = null;
  }
}
