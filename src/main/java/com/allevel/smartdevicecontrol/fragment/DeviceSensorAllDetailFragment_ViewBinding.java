/*
 * Connects the fragment's seven view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id in the source view, requires it to exist with the expected type
 * and assigns it to the fragment. unbind nulls every field and may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DeviceSensorAllDetailFragment_ViewBinding implements Unbinder {
  private DeviceSensorAllDetailFragment target;

  public DeviceSensorAllDetailFragment_ViewBinding(DeviceSensorAllDetailFragment target,
      View source) {
    this.target = target;

    // A missing view or wrong type fails here, and the field name is used in the error message.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mStateTextView = Utils.findRequiredViewAsType(source, R.id.text_state_value, "field 'mStateTextView'", TextView.class);
    target.mAlarmMessagelayout = Utils.findRequiredViewAsType(source, R.id.alarm_message_layout, "field 'mAlarmMessagelayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sencepic, "field 'mImageView'", ImageView.class);
    target.mTaskSettinglayout = Utils.findRequiredViewAsType(source, R.id.task_setting, "field 'mTaskSettinglayout'", RelativeLayout.class);
    target.arearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSensorAllDetailFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mButton = null;
    target.mStateTextView = null;
    target.mAlarmMessagelayout = null;
    target.mImageView = null;
    target.mTaskSettinglayout = null;
    target.arearl = null;
  }
}
