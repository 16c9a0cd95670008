/*
 * Binds eight views of RemoteControlUpdateActivity into the activity's fields and clears those
 * fields again in unbind. The constructor resolves every id against one root view and fails as
 * soon as an id is missing or has the wrong type. No click listeners are attached here, so these
 * views only become readable fields. unbind may run once, and afterwards every bound field on the
 * activity is null.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class RemoteControlUpdateActivity_ViewBinding implements Unbinder {
  private RemoteControlUpdateActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, or the required lookups below throw.
   */
  public RemoteControlUpdateActivity_ViewBinding(RemoteControlUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemoteControlUpdateActivity_ViewBinding(RemoteControlUpdateActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent or
    // the view is not the given class, so dropping or retyping a view in the layout fails here.
    target.mGatewayInfo = Utils.findRequiredViewAsType(source, R.id.textview_gateway_version, "field 'mGatewayInfo'", TextView.class);
    target.getNewVersionLayout = Utils.findRequiredViewAsType(source, R.id.get_new_version_layout, "field 'getNewVersionLayout'", RelativeLayout.class);
    target.versioninfoLayout = Utils.findRequiredViewAsType(source, R.id.version_info_layout, "field 'versioninfoLayout'", RelativeLayout.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.textview_app_version, "field 'appVersion'", TextView.class);
    target.appCurrentVersion = Utils.findRequiredViewAsType(source, R.id.text_version_app, "field 'appCurrentVersion'", TextView.class);
    target.appNewVersion = Utils.findRequiredViewAsType(source, R.id.text_newversion, "field 'appNewVersion'", TextView.class);
    target.appUpdateLog = Utils.findRequiredViewAsType(source, R.id.text_newversion_log, "field 'appUpdateLog'", TextView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_update_app, "field 'mBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RemoteControlUpdateActivity target = this.target;
    // A second unbind lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatewayInfo = null;
    target.getNewVersionLayout = null;
    target.versioninfoLayout = null;
    target.appVersion = null;
    target.appCurrentVersion = null;
    target.appNewVersion = null;
    target.appUpdateLog = null;
    target.mBtn = null;
  }
}
