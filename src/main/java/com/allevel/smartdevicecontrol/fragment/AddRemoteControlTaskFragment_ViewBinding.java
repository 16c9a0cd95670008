/*
 * Binds the views of an AddRemoteControlTaskFragment layout to the fragment's fields and later
 * releases them. The constructor looks up each view by id inside the given root view and writes it
 * straight into a field of the fragment. Those fields must therefore not be private, and the
 * layout must already be inflated. unbind clears every one of those fields and the stored target,
 * and a second call fails. Construction and unbind are meant to happen once each, in that order.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;

public class AddRemoteControlTaskFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private AddRemoteControlTaskFragment target;

  /**
   * Each lookup is required. If an id is absent from source, or the view found is not of the
   * requested class, ButterKnife throws and the fields after it stay unset. The quoted text names
   * the field in that error message.
   */
  public AddRemoteControlTaskFragment_ViewBinding(AddRemoteControlTaskFragment target,
      View source) {
    this.target = target;

    target.mTextRepeatValue = Utils.findRequiredViewAsType(source, R.id.textview_repeat_value, "field 'mTextRepeatValue'", TextView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_taskweek, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleButton'", ToggleButton.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mHour'", WheelView.class);
    target.mMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mMinute'", WheelView.class);
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.wheel_second, "field 'mSecond'", WheelView.class);
    target.mTaskName = Utils.findRequiredViewAsType(source, R.id.edittext_taskname, "field 'mTaskName'", TextView.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'mLayoutName'", RelativeLayout.class);
    target.imageviewTimeNext = Utils.findRequiredViewAsType(source, R.id.imageview_time_next, "field 'imageviewTimeNext'", ImageView.class);
    target.mRepeatDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_repeat_date, "field 'mRepeatDateLayout'", LinearLayout.class);
    // The seven toggle buttons toggleButton1 to toggleButton7 map in order to mCheckbox1 to
    // mCheckbox7.
    target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.toggleButton1, "field 'mCheckbox1'", ToggleButton.class);
    target.mCheckbox2 = Utils.findRequiredViewAsType(source, R.id.toggleButton2, "field 'mCheckbox2'", ToggleButton.class);
    target.mCheckbox3 = Utils.findRequiredViewAsType(source, R.id.toggleButton3, "field 'mCheckbox3'", ToggleButton.class);
    target.mCheckbox4 = Utils.findRequiredViewAsType(source, R.id.toggleButton4, "field 'mCheckbox4'", ToggleButton.class);
    target.mCheckbox5 = Utils.findRequiredViewAsType(source, R.id.toggleButton5, "field 'mCheckbox5'", ToggleButton.class);
    target.mCheckbox6 = Utils.findRequiredViewAsType(source, R.id.toggleButton6, "field 'mCheckbox6'", ToggleButton.class);
    target.mCheckbox7 = Utils.findRequiredViewAsType(source, R.id.toggleButton7, "field 'mCheckbox7'", ToggleButton.class);
    target.mImageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageview_next, "field 'mImageViewArrow'", ImageView.class);
    target.mImageViewAddTaskArrow = Utils.findRequiredViewAsType(source, R.id.imageview_next_addtask, "field 'mImageViewAddTaskArrow'", ImageView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.curtain_condition, "field 'mSpinner'", Spinner.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview_state, "field 'mTextView'", TextView.class);
    target.mTextViewAction = Utils.findRequiredViewAsType(source, R.id.textview_action, "field 'mTextViewAction'", TextView.class);
    target.mLayoutSetTask = Utils.findRequiredViewAsType(source, R.id.layout_taskstate, "field 'mLayoutSetTask'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any view class under this id is accepted.
    target.mDivierName = Utils.findRequiredView(source, R.id.divier_name, "field 'mDivierName'");
  }

  /**
   * Reverses the constructor. It drops the fragment reference first, then nulls every bound field
   * so the fragment no longer holds the view tree.
   */
  @Override
  public void unbind() {
    AddRemoteControlTaskFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRepeatValue = null;
    target.mSubmitButton = null;
    target.mRelativeLayout = null;
    target.mToggleButton = null;
    target.mHour = null;
    target.mMinute = null;
    target.mSecond = null;
    target.mTaskName = null;
    target.mLayoutName = null;
    target.imageviewTimeNext = null;
    target.mRepeatDateLayout = null;
    target.mCheckbox1 = null;
    target.mCheckbox2 = null;
    target.mCheckbox3 = null;
    target.mCheckbox4 = null;
    target.mCheckbox5 = null;
    target.mCheckbox6 = null;
    target.mCheckbox7 = null;
    target.mImageViewArrow = null;
    target.mImageViewAddTaskArrow = null;
    target.mSpinner = null;
    target.mTextView = null;
    target.mTextViewAction = null;
    target.mLayoutSetTask = null;
    target.mDivierName = null;
  }
}
