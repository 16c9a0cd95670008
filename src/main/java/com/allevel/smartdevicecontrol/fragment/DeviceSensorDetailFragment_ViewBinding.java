/*
 * Binds the eight view fields of DeviceSensorDetailFragment and later clears them. The constructor
 * looks up each id in the source view and casts it to the field type. unbind sets the fields to
 * null and drops the target, and it can run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DeviceSensorDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, so null marks bindings already cleared.
   */
  private DeviceSensorDetailFragment target;

  public DeviceSensorDetailFragment_ViewBinding(DeviceSensorDetailFragment target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, throws with the quoted field name in its
    // message.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleButton'", ToggleButton.class);
    target.mStateTextView = Utils.findRequiredViewAsType(source, R.id.text_state_value, "field 'mStateTextView'", TextView.class);
    target.mAlarmMessagelayout = Utils.findRequiredViewAsType(source, R.id.alarm_message_layout, "field 'mAlarmMessagelayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sencepic, "field 'mImageView'", ImageView.class);
    target.mTaskSettinglayout = Utils.findRequiredViewAsType(source, R.id.task_setting, "field 'mTaskSettinglayout'", RelativeLayout.class);
    target.devicearearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'devicearearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSensorDetailFragment target = this.target;
    // A second unbind throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeat call hits the check above.
    this.target = null;

    target.mEditText = null;
    target.mButton = null;
    target.mToggleButton = null;
    target.mStateTextView = null;
    target.mAlarmMessagelayout = null;
    target.mImageView = null;
    target.mTaskSettinglayout = null;
    target.devicearearl = null;
  }
}
