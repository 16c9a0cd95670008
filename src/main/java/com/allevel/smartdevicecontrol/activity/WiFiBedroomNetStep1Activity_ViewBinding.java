/*
 * Binds the next button of WiFiBedroomNetStep1Activity from the layout into its field, and clears
 * that field in unbind, which throws if it is called twice.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiBedroomNetStep1Activity_ViewBinding implements Unbinder {
  private WiFiBedroomNetStep1Activity target;

  public WiFiBedroomNetStep1Activity_ViewBinding(WiFiBedroomNetStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiBedroomNetStep1Activity_ViewBinding(WiFiBedroomNetStep1Activity target, View source) {
    this.target = target;

    // The lookup throws if btn_next_step is missing or is not a Button, so the field is non-null
    // once construction succeeds.
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    WiFiBedroomNetStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextStep = null;
  }
}
