/*
 * Connects a ModifyDeviceTaskFragment to the views of its inflated layout. The constructor looks
 * up each id in source and stores the view, cast to the field's type, in the matching field of the
 * target. unbind then nulls the same fields and drops the target, so the fragment must not use
 * those fields after unbind runs.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;

public class ModifyDeviceTaskFragment_ViewBinding implements Unbinder{

	/**
	 * Set only between construction and unbind; a null value marks this binding as already
	 * cleared.
	 */
	private ModifyDeviceTaskFragment target;

	public ModifyDeviceTaskFragment_ViewBinding(ModifyDeviceTaskFragment target, View source) {
		this.target = target;
		
		// If an id is missing from source or its view has a different type, each lookup fails with
		// an exception naming the field given in the string argument. The layout behind source
		// must therefore contain every id used here.
		target.mTextRepeatValue = Utils.findRequiredViewAsType(source, R.id.textview_repeat_value, "field 'mTextRepeatValue'", TextView.class);
		target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
		target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_taskweek, "field 'mRelativeLayout'", RelativeLayout.class);
		target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleButton'", ToggleButton.class);
		target.mHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mHour'", WheelView.class);
		target.mMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mMinute'", WheelView.class);
		target.mSecond = Utils.findRequiredViewAsType(source, R.id.wheel_second, "field 'mSecond'", WheelView.class);
		target.mTaskName = Utils.findRequiredViewAsType(source, R.id.edittext_taskname, "field 'mTaskName'", TextView.class);
		target.imageviewTimeNext = Utils.findRequiredViewAsType(source, R.id.imageview_time_next, "field 'imageviewTimeNext'", ImageView.class);
		target.mRepeatDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_repeat_date, "field 'mRepeatDateLayout'", LinearLayout.class);
		target.mCheckbox1 = Utils.findRequiredViewAsType(source, R.id.toggleButton1, "field 'mCheckbox1'", ToggleButton.class);
		target.mCheckbox2  = Utils.findRequiredViewAsType(source, R.id.toggleButton2, "field 'mCheckbox2'", ToggleButton.class);
		target.mCheckbox3 = Utils.findRequiredViewAsType(source, R.id.toggleButton3, "field 'mCheckbox3'", ToggleButton.class);
		target.mCheckbox4 = Utils.findRequiredViewAsType(source, R.id.toggleButton4, "field 'mCheckbox4'", ToggleButton.class);
		target.mCheckbox5 = Utils.findRequiredViewAsType(source, R.id.toggleButton5, "field 'mCheckbox5'", ToggleButton.class);
		target.mCheckbox6 = Utils.findRequiredViewAsType(source, R.id.toggleButton6, "field 'mCheckbox6'", ToggleButton.class);
		target.mCheckbox7 = Utils.findRequiredViewAsType(source, R.id.toggleButton7, "field 'mCheckbox7'", ToggleButton.class);
		target.mImageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageview_next, "field 'mImageViewArrow'", ImageView.class);
	
		target.mSpinner = Utils.findRequiredViewAsType(source, R.id.curtain_condition, "field 'mSpinner'", Spinner.class);
	
		target.curtainBar=Utils.findRequiredViewAsType(source, R.id.seek_bar_curtain, "field 'curtainBar'", SeekBar.class);
		
	    target.actionTv=Utils.findRequiredViewAsType(source, R.id.textview_action, "field 'actionTv'", TextView.class);
	}
	@Override
	public void unbind() {
		// Reading target into a local and clearing the field before anything else makes a second
		// unbind throw instead of silently running again.
		ModifyDeviceTaskFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		// Every field set by the constructor is nulled here, so the fragment keeps no references
		// to the views of a released layout.
		target.mTextRepeatValue = null;
		target.mSubmitButton = null;
		target.mRelativeLayout = null;
		target.mToggleButton = null;
		target.mHour = null;
		target.mMinute = null;
		target.mSecond = null;
		target.mTaskName = null;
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
		target.mSpinner=null;
		target.curtainBar=null;
		target.actionTv=null;
	
	}
}
