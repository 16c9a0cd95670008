/*
 * Binds the four view fields of DeviceSocketDetailFragment and later clears them. The constructor
 * looks up and casts each id from the source view. unbind sets them to null and drops the target,
 * and it can run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DeviceSocketDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, so null means already cleared.
   */
  private DeviceSocketDetailFragment target;

  public DeviceSocketDetailFragment_ViewBinding(DeviceSocketDetailFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, naming the field.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleButton'", ToggleButton.class);
    target.arearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSocketDetailFragment target = this.target;
    // A second unbind throws because the target was dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mButton = null;
    target.mToggleButton = null;
    target.arearl = null;
  }
}
