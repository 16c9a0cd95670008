/*
 * Connects the second Wi-Fi curtain setup screen to its layout. The constructor finds the start
 * button, the Wi-Fi name and password fields and the show-password image by id under the given
 * root view and stores them in the activity's fields; unbind sets them back to null. The
 * one-argument form uses the window's decor view as root, and a missing id or wrong view type
 * fails at construction.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class WiFiCurtainNetStep2Activity_ViewBinding implements Unbinder {
  private WiFiCurtainNetStep2Activity target;

  public WiFiCurtainNetStep2Activity_ViewBinding(WiFiCurtainNetStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiCurtainNetStep2Activity_ViewBinding(WiFiCurtainNetStep2Activity target,
      View source) {
    this.target = target;

    target.btnStartConfig = Utils.findRequiredViewAsType(source, R.id.btn_start_config, "field 'btnStartConfig'", Button.class);
    target.editWifiName = Utils.findRequiredViewAsType(source, R.id.edit_wifi_name, "field 'editWifiName'", EditText.class);
    target.editWifiPwd = Utils.findRequiredViewAsType(source, R.id.edit_wifi_pwd, "field 'editWifiPwd'", EditText.class);
    target.imageShowPass = Utils.findRequiredViewAsType(source, R.id.image_show_pass, "field 'imageShowPass'", ImageView.class);
  }

  @Override
  public void unbind() {
    WiFiCurtainNetStep2Activity target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartConfig = null;
    target.editWifiName = null;
    target.editWifiPwd = null;
    target.imageShowPass = null;
  }
}
