/*
 * Binds the grid view from AddRemoteControlActivity's layout onto the activity and clears it
 * again. The one-argument constructor searches the window's decor view. unbind may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class AddRemoteControlActivity_ViewBinding implements Unbinder {
  private AddRemoteControlActivity target;

  public AddRemoteControlActivity_ViewBinding(AddRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRemoteControlActivity_ViewBinding(AddRemoteControlActivity target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
  }

  @Override
  public void unbind() {
    AddRemoteControlActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
