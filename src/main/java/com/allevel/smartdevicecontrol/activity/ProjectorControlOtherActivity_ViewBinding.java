/*
 * Binds the single key grid of ProjectorControlOtherActivity and clears it on unbind, which throws
 * if it is called a second time.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class ProjectorControlOtherActivity_ViewBinding implements Unbinder {
  private ProjectorControlOtherActivity target;

  public ProjectorControlOtherActivity_ViewBinding(ProjectorControlOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectorControlOtherActivity_ViewBinding(ProjectorControlOtherActivity target,
      View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view found there is not a MyGridView.
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
  }

  @Override
  public void unbind() {
    ProjectorControlOtherActivity target = this.target;
    // target is null after the first unbind, so a null here marks a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardGridview = null;
  }
}
