/*
 * Binds the delay screen's picker and seconds label, looking them up in the window's decor view
 * when no root is given, and nulls both fields on unbind. The constructor throws if either view is
 * missing or of another type.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.HourTimePickerView;

public class SceneDeviceDelaySettingActivity_ViewBinding implements Unbinder {
  private SceneDeviceDelaySettingActivity target;

  @UiThread
  public SceneDeviceDelaySettingActivity_ViewBinding(SceneDeviceDelaySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneDeviceDelaySettingActivity_ViewBinding(SceneDeviceDelaySettingActivity target,
      View source) {
    this.target = target;

    target.pickerView = Utils.findRequiredViewAsType(source, R.id.pick_view_second, "field 'pickerView'", HourTimePickerView.class);
    target.textSecond = Utils.findRequiredViewAsType(source, R.id.text_second, "field 'textSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneDeviceDelaySettingActivity target = this.target;
    // A second call to unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerView = null;
    target.textSecond = null;
  }
}
