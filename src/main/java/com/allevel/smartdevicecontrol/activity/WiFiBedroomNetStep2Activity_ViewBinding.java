/*
 * Binds the network name field, the password field and the start button of
 * WiFiBedroomNetStep2Activity from its layout. unbind clears all three fields and throws if it has
 * already run once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiBedroomNetStep2Activity_ViewBinding implements Unbinder {
  private WiFiBedroomNetStep2Activity target;

  public WiFiBedroomNetStep2Activity_ViewBinding(WiFiBedroomNetStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiBedroomNetStep2Activity_ViewBinding(WiFiBedroomNetStep2Activity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has the wrong type, so all three
    // fields are set once the constructor returns.
    target.editWifiName = Utils.findRequiredViewAsType(source, R.id.edit_wifi_name, "field 'editWifiName'", EditText.class);
    target.editWifiPwd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_pwd, "field 'editWifiPwd'", EditText.class);
    target.btnStartConfig = Utils.findRequiredViewAsType(source, R.id.btn_start_config, "field 'btnStartConfig'", Button.class);
  }

  @Override
  public void unbind() {
    WiFiBedroomNetStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editWifiName = null;
    target.editWifiPwd = null;
    target.btnStartConfig = null;
  }
}
