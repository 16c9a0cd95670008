/*
 * Butter Knife binding that finds R.id.keyboard_gridview as a MyGridView and assigns it to
 * keyboardGridview. unbind clears that field. Lookup fails with an exception if the view is
 * missing or has another type.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class CustomRemoteControlDetailActivity_ViewBinding implements Unbinder {
  private CustomRemoteControlDetailActivity target;

  public CustomRemoteControlDetailActivity_ViewBinding(
      CustomRemoteControlDetailActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CustomRemoteControlDetailActivity_ViewBinding(CustomRemoteControlDetailActivity target,
      View source) {
    this.target = target;

    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
  }

  @Override
  public void unbind() {
    CustomRemoteControlDetailActivity target = this.target;
    // A second unbind call throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardGridview = null;
  }
}
