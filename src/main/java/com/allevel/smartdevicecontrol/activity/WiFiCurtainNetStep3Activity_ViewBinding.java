/*
 * Connects the third Wi-Fi curtain setup screen's countdown label to the activity field. It finds
 * the label by id under the given root view, or under the window's decor view for the one-argument
 * constructor, and sets the field back to null on unbind.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiCurtainNetStep3Activity_ViewBinding implements Unbinder {
  private WiFiCurtainNetStep3Activity target;

  public WiFiCurtainNetStep3Activity_ViewBinding(WiFiCurtainNetStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiCurtainNetStep3Activity_ViewBinding(WiFiCurtainNetStep3Activity target,
      View source) {
    this.target = target;

    target.textSecondTimer = Utils.findRequiredViewAsType(source, R.id.text_second_timer, "field 'textSecondTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    WiFiCurtainNetStep3Activity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSecondTimer = null;
  }
}
