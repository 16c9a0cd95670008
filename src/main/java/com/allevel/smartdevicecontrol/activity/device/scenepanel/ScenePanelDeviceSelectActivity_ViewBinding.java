/*
 * Connects ScenePanelDeviceSelectActivity's recyclerView and btnConfirm fields to their views by
 * id and clears them again. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given view. Utils.findRequiredViewAsType fails when a required
 * view is missing. unbind nulls both fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.allevel.smartdevicecontrol.activity.device.scenepanel;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ScenePanelDeviceSelectActivity_ViewBinding implements Unbinder {
  private ScenePanelDeviceSelectActivity target;

  public ScenePanelDeviceSelectActivity_ViewBinding(ScenePanelDeviceSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScenePanelDeviceSelectActivity_ViewBinding(ScenePanelDeviceSelectActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ScenePanelDeviceSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;
  }
}
