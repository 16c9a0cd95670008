/*
 * Connects the settings activity to its layout. The constructor looks up the three wheels and the
 * submit button by id, casting each one and failing if a view is absent, and sends button clicks
 * to the activity's onClick through a debouncing listener. unbind nulls those fields, detaches the
 * listener and can run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.wheel.WheelViewSmart;

public class AirConditionSmartModeSetting_ViewBinding implements Unbinder {
  private AirConditionSmartModeSetting target;

  private View view7f090162;

  public AirConditionSmartModeSetting_ViewBinding(AirConditionSmartModeSetting target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AirConditionSmartModeSetting_ViewBinding(final AirConditionSmartModeSetting target,
      View source) {
    this.target = target;

    View view;
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.wheel_temperature, "field 'mTemperature'", WheelViewSmart.class);
    target.mSomatosensory = Utils.findRequiredViewAsType(source, R.id.wheel_somatosensory, "field 'mSomatosensory'", WheelViewSmart.class);
    target.mMode = Utils.findRequiredViewAsType(source, R.id.wheel_mode, "field 'mMode'", WheelViewSmart.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = Utils.castView(view, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
    view7f090162 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick, so one tap
    // cannot start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirConditionSmartModeSetting target = this.target;
    // A second unbind throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTemperature = null;
    target.mSomatosensory = null;
    target.mMode = null;
    target.mSubmitButton = null;

    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
