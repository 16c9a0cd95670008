/*
 * Fills the activity's recyclerView and btnConfirm fields from the view tree and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup needs a
 * view of the right type, and Utils.findRequiredViewAsType reports the quoted field name if it
 * fails.
 */
package com.allevel.smartdevicecontrol.activity.device.scenepanel;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ScenePanelSceneSelectActivity_ViewBinding implements Unbinder {
  private ScenePanelSceneSelectActivity target;

  public ScenePanelSceneSelectActivity_ViewBinding(ScenePanelSceneSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScenePanelSceneSelectActivity_ViewBinding(ScenePanelSceneSelectActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    ScenePanelSceneSelectActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnConfirm = null;
  }
}
