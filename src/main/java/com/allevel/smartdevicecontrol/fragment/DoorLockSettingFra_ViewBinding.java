/*
 * Looks up the nine views of DoorLockSettingFra and assigns them to its fields. No click listeners
 * are set here, because the fragment attaches them itself in initView. unbind clears every field
 * and cannot be called twice.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DoorLockSettingFra_ViewBinding implements Unbinder {
  private DoorLockSettingFra target;

  public DoorLockSettingFra_ViewBinding(DoorLockSettingFra target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view is not of the expected class.
    target.relativeResetPwd = Utils.findRequiredViewAsType(source, R.id.relative_reset_pwd, "field 'relativeResetPwd'", RelativeLayout.class);
    target.relativeLinkageSetting = Utils.findRequiredViewAsType(source, R.id.relative_linkage_setting, "field 'relativeLinkageSetting'", RelativeLayout.class);
    target.relativeElectric = Utils.findRequiredViewAsType(source, R.id.relative_electric_quantity, "field 'relativeElectric'", RelativeLayout.class);
    // textElectric is the only TextView here; ElectricReceiver writes the battery percentage into
    // it.
    target.textElectric = Utils.findRequiredViewAsType(source, R.id.text_electric, "field 'textElectric'", TextView.class);
    target.relativeOpenRecord = Utils.findRequiredViewAsType(source, R.id.relative_open_record, "field 'relativeOpenRecord'", RelativeLayout.class);
    target.relativeExceptionWarn = Utils.findRequiredViewAsType(source, R.id.relative_exception_warn, "field 'relativeExceptionWarn'", RelativeLayout.class);
    target.relativeUserAdmin = Utils.findRequiredViewAsType(source, R.id.relative_user_admin, "field 'relativeUserAdmin'", RelativeLayout.class);
    // relativeDeviceMsg and arearl are bound under the ids device_msg and device_area_rl, which
    // onClick matches for the info and area rows.
    target.relativeDeviceMsg = Utils.findRequiredViewAsType(source, R.id.device_msg, "field 'relativeDeviceMsg'", RelativeLayout.class);
    target.arearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DoorLockSettingFra target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.relativeResetPwd = null;
    target.relativeLinkageSetting = null;
    target.relativeElectric = null;
    target.textElectric = null;
    target.relativeOpenRecord = null;
    target.relativeExceptionWarn = null;
    target.relativeUserAdmin = null;
    target.relativeDeviceMsg = null;
    target.arearl = null;
  }
}
