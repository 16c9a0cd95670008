/*
 * Connects AboutCameraActivity's annotated fields to views in its layout by id. It wires the
 * update button's clicks to the activity's onClick. unbind clears all of these again, and each
 * binding can be unbound only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AboutCameraActivity_ViewBinding implements Unbinder {
  private AboutCameraActivity target;

  private View btnUpdateView;

  @UiThread
  public AboutCameraActivity_ViewBinding(AboutCameraActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutCameraActivity_ViewBinding(final AboutCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so layout and field names must stay in sync.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a fast
    // double tap opens only one update dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.cameraSdkVersion = Utils.findRequiredViewAsType(source, R.id.camera_sdk_version, "field 'cameraSdkVersion'", TextView.class);
    target.tvAbcModelName = Utils.findRequiredViewAsType(source, R.id.tv_abc_modelName, "field 'tvAbcModelName'", TextView.class);
    target.tvAbcWifiname = Utils.findRequiredViewAsType(source, R.id.tv_abc_wifiname, "field 'tvAbcWifiname'", TextView.class);
    target.tvAbcWifiLevel = Utils.findRequiredViewAsType(source, R.id.tv_abc_wifi_level, "field 'tvAbcWifiLevel'", TextView.class);
    target.tvAbcNo = Utils.findRequiredViewAsType(source, R.id.tv_abc_no, "field 'tvAbcNo'", TextView.class);
    target.tvAbcIpAdress = Utils.findRequiredViewAsType(source, R.id.tv_abc_ipAdress, "field 'tvAbcIpAdress'", TextView.class);
    target.tvAbcMacAdress = Utils.findRequiredViewAsType(source, R.id.tv_abc_macAdress, "field 'tvAbcMacAdress'", TextView.class);
    target.tvFirmwareVer = Utils.findRequiredViewAsType(source, R.id.tv_FirmwareVer, "field 'tvFirmwareVer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutCameraActivity target = this.target;
    // Calling unbind a second time fails here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUpdate = null;
    target.cameraSdkVersion = null;
    target.tvAbcModelName = null;
    target.tvAbcWifiname = null;
    target.tvAbcWifiLevel = null;
    target.tvAbcNo = null;
    target.tvAbcIpAdress = null;
    target.tvAbcMacAdress = null;
    target.tvFirmwareVer = null;

    // Removing the listener frees the view from its reference to the activity through the click
    // callback.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
