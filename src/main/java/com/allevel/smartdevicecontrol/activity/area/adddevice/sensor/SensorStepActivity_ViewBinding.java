/*
 * Connects SensorStepActivity's annotated fields and click handler to views in the layout. The
 * constructor looks up each view by id, fails if a required one is missing, and installs
 * debouncing listeners that forward to onClick. unbind reverses all of that. The two view fields
 * are kept only so unbind can detach the listeners.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.sensor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SensorStepActivity_ViewBinding implements Unbinder {
  private SensorStepActivity target;

  private View view2131296400;

  private View view2131296399;

  @UiThread
  public SensorStepActivity_ViewBinding(SensorStepActivity target) {
    // Without an explicit root, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorStepActivity_ViewBinding(final SensorStepActivity target, View source) {
    this.target = target;

    View view;
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.add_sensor_tips_tv, "field 'tipsTv'", TextView.class);
    target.addSensorIV = Utils.findRequiredViewAsType(source, R.id.add_sensor_iv, "field 'addSensorIV'", ImageView.class);
    // findRequiredView throws when the id is absent, naming the field and method in the message;
    // castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.add_sensor_no_light_tips_tv, "field 'addSensorNoLightTipsTv' and method 'onClick'");
    target.addSensorNoLightTipsTv = Utils.castView(view, R.id.add_sensor_no_light_tips_tv, "field 'addSensorNoLightTipsTv'", TextView.class);
    view2131296400 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap on next does not
    // start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_sensor_next_bt, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.add_sensor_next_bt, "field 'nextBtn'", Button.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorStepActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTv = null;
    target.addSensorIV = null;
    target.addSensorNoLightTipsTv = null;
    target.nextBtn = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
