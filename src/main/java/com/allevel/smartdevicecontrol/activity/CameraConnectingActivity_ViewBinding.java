/*
 * Binds the two views of CameraConnectingActivity by looking each one up under the source view,
 * and clears both fields on unbind. The one-argument constructor uses the activity window's decor
 * view as the source.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraConnectingActivity_ViewBinding implements Unbinder {
  private CameraConnectingActivity target;

  public CameraConnectingActivity_ViewBinding(CameraConnectingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraConnectingActivity_ViewBinding(CameraConnectingActivity target, View source) {
    this.target = target;

    target.timeTask = Utils.findRequiredViewAsType(source, R.id.timeTask, "field 'timeTask'", TextView.class);
    target.camConecting = Utils.findRequiredViewAsType(source, R.id.cam_conecting, "field 'camConecting'", ImageView.class);
  }

  @Override
  public void unbind() {
    CameraConnectingActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTask = null;
    target.camConecting = null;
  }
}
