/*
 * Connects AddSenceTaskFragment's annotated view fields to the views of an inflated layout and
 * clears them again. The constructor looks up each view by id under source and stores it in the
 * matching fragment field. unbind drops the target and nulls the same fields, and it may run only
 * once per binding.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;

public class AddSenceTaskFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound; it is set to null once unbind has run, which is how a second
   * unbind is detected.
   */
  private AddSenceTaskFragment target;

  /**
   * Every lookup is required and typed: if an id is missing or its view has another class, Utils
   * throws at this point, naming the quoted field, so binding fails here instead of leaving a null
   * field to surface later.
   */
  public AddSenceTaskFragment_ViewBinding(AddSenceTaskFragment target, View source) {
    this.target = target;

    target.mEditTaskName = Utils.findRequiredViewAsType(source, R.id.edittext_taskname, "field 'mEditTaskName'", EditText.class);
    target.mTextRepeatValue = Utils.findRequiredViewAsType(source, R.id.textview_repeat_value, "field 'mTextRepeatValue'", TextView.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mHour'", WheelView.class);
    target.mMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mMinute'", WheelView.class);
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.wheel_second, "field 'mSecond'", WheelView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
    target.mSenceName = Utils.findRequiredViewAsType(source, R.id.text_sencename, "field 'mSenceName'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_taskweek, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sencepic, "field 'mImageView'", ImageView.class);
    target.mImageViewLayout = Utils.findRequiredViewAsType(source, R.id.imageViewLayout, "field 'mImageViewLayout'", RelativeLayout.class);
    target.mRepeatDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_repeat_date, "field 'mRepeatDateLayout'", LinearLayout.class);
    target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.toggleButton1, "field 'mCheckbox1'", ToggleButton.class);
    target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.toggleButton2, "field 'mCheckbox2'", ToggleButton.class);
    target.mCheckbox3 = Utils.findRequiredViewAsType(source, R.id.toggleButton3, "field 'mCheckbox3'", ToggleButton.class);
    target.mCheckbox4 = Utils.findRequiredViewAsType(source, R.id.toggleButton4, "field 'mCheckbox4'", ToggleButton.class);
    target.mCheckbox5 = Utils.findRequiredViewAsType(source, R.id.toggleButton5, "field 'mCheckbox5'", ToggleButton.class);
    target.mCheckbox6 = Utils.findRequiredViewAsType(source, R.id.toggleButton6, "field 'mCheckbox6'", ToggleButton.class);
    target.mCheckbox7 = Utils.findRequiredViewAsType(source, R.id.toggleButton7, "field 'mCheckbox7'", ToggleButton.class);
    target.mImageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageview_next, "field 'mImageViewArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is nulled first, so a repeated call throws
    // IllegalStateException instead of clearing again; after this, the fragment's view fields are
    // null and must not be used until it is bound again.
    AddSenceTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTaskName = null;
    target.mTextRepeatValue = null;
    target.mHour = null;
    target.mMinute = null;
    target.mSecond = null;
    target.mSubmitButton = null;
    target.mSenceName = null;
    target.mRelativeLayout = null;
    target.mImageView = null;
    target.mImageViewLayout = null;
    target.mRepeatDateLayout = null;
    target.mCheckbox1 = null;
    target.mCheckbox2 = null;
    target.mCheckbox3 = null;
    target.mCheckbox4 = null;
    target.mCheckbox5 = null;
    target.mCheckbox6 = null;
    target.mCheckbox7 = null;
    target.mImageViewArrow = null;
  }
}
