/*
 * Binds the next button of WiFiCurtainNetStep1Activity from its layout and clears the field in
 * unbind, which throws if it is called twice.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiCurtainNetStep1Activity_ViewBinding implements Unbinder {
  private WiFiCurtainNetStep1Activity target;

  public WiFiCurtainNetStep1Activity_ViewBinding(WiFiCurtainNetStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiCurtainNetStep1Activity_ViewBinding(WiFiCurtainNetStep1Activity target, View source) {
    this.target = target;

    // The lookup throws if btn_next_step is missing or is not a Button.
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    WiFiCurtainNetStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextStep = null;
  }
}
