/*
 * Connects DeviceDetailFragment to its inflated layout through ButterKnife. The constructor finds
 * each view by id and assigns it to the fragment's package-visible field. findRequiredViewAsType
 * throws when a view is missing or has the wrong type, and its message names the field. unbind
 * nulls every view field so the fragment no longer holds the views.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ColorPickView;

public class DeviceDetailFragment_ViewBinding implements Unbinder {
  private DeviceDetailFragment target;

  /**
   * Reached through ButterKnife.bind(this, view) in DeviceDetailFragment.initView.
   */
  public DeviceDetailFragment_ViewBinding(DeviceDetailFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'mToggleButton'", ToggleButton.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_brightness, "field 'mSeekBar'", SeekBar.class);
    target.mColorPickView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'mColorPickView'", ColorPickView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.color_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mChangeColorButton = Utils.findRequiredViewAsType(source, R.id.btn_changecolor, "field 'mChangeColorButton'", Button.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.color_show, "field 'mTextView'", TextView.class);
    target.arearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
    target.brightnessLayout = Utils.findRequiredViewAsType(source, R.id.brightness_layout, "field 'brightnessLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceDetailFragment target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the device, receiver and colour state stay untouched.
    target.mEditText = null;
    target.mButton = null;
    target.mToggleButton = null;
    target.mSeekBar = null;
    target.mColorPickView = null;
    target.mRadioGroup = null;
    target.mChangeColorButton = null;
    target.mTextView = null;
    target.arearl = null;
    target.brightnessLayout = null;
  }
}
