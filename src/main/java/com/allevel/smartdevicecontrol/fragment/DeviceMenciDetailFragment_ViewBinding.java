/*
 * Connects each annotated view field of DeviceMenciDetailFragment to the view with the same id
 * inside the given root, and clears those fields again on unbind. Each lookup checks that the view
 * exists and has the expected type, naming the field in the failure message.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DeviceMenciDetailFragment_ViewBinding implements Unbinder {
  private DeviceMenciDetailFragment target;

  /**
   * Assigns all eight fields at once, so the layout must already be inflated and contain every id
   * in source.
   */
  public DeviceMenciDetailFragment_ViewBinding(DeviceMenciDetailFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleButton'", ToggleButton.class);
    target.mStateTextView = Utils.findRequiredViewAsType(source, R.id.text_state_value, "field 'mStateTextView'", TextView.class);
    target.mBatteryTextView = Utils.findRequiredViewAsType(source, R.id.text_battery_value, "field 'mBatteryTextView'", TextView.class);
    target.mTaskSettinglayout = Utils.findRequiredViewAsType(source, R.id.task_setting, "field 'mTaskSettinglayout'", RelativeLayout.class);
    target.mAlarmMessagelayout = Utils.findRequiredViewAsType(source, R.id.alarm_message_layout, "field 'mAlarmMessagelayout'", RelativeLayout.class);
    target.deviceArearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'deviceArearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceMenciDetailFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mButton = null;
    target.mToggleButton = null;
    target.mStateTextView = null;
    target.mBatteryTextView = null;
    target.mTaskSettinglayout = null;
    target.mAlarmMessagelayout = null;
    target.deviceArearl = null;
  }
}
