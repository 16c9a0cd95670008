/*
 * Ties each view field of DeviceTHDetailFragment to the view with the matching id in the inflated
 * layout, and clears those fields again on unbind. The constructor looks the views up one by one;
 * each required lookup fails when its id is absent, and the message names the field. Each binding
 * instance can be unbound once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DeviceTHDetailFragment_ViewBinding implements Unbinder {
  private DeviceTHDetailFragment target;

  public DeviceTHDetailFragment_ViewBinding(DeviceTHDetailFragment target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is absent or the
    // view has a different type.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mTemperatureTextViewValue = Utils.findRequiredViewAsType(source, R.id.text_temperature_value, "field 'mTemperatureTextViewValue'", TextView.class);
    target.symbolsTv = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'symbolsTv'", TextView.class);
    target.mHumidityTextView = Utils.findRequiredViewAsType(source, R.id.text_humidity_value, "field 'mHumidityTextView'", TextView.class);
    target.mTaskSettinglayout = Utils.findRequiredViewAsType(source, R.id.task_setting, "field 'mTaskSettinglayout'", RelativeLayout.class);
    target.mTemperature = Utils.findRequiredViewAsType(source, R.id.layout_temperature, "field 'mTemperature'", RelativeLayout.class);
    target.mHumidity = Utils.findRequiredViewAsType(source, R.id.layout_humidity, "field 'mHumidity'", RelativeLayout.class);
    // The divider fields are typed as plain View, so no type check is needed.
    target.mDivierT = Utils.findRequiredView(source, R.id.divier_T, "field 'mDivierT'");
    target.mDivierH = Utils.findRequiredView(source, R.id.divier_H, "field 'mDivierH'");
    target.arearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeviceTHDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to these views once the binding is
    // cleared.
    target.mEditText = null;
    target.mButton = null;
    target.mTemperatureTextViewValue = null;
    target.symbolsTv = null;
    target.mHumidityTextView = null;
    target.mTaskSettinglayout = null;
    target.mTemperature = null;
    target.mHumidity = null;
    target.mDivierT = null;
    target.mDivierH = null;
    target.arearl = null;
  }
}
