/*
 * Binds the activity's keyboard grid field to the view with id keyboard_gridview, searching the
 * window's decor view when no root is given, and clears that field again on unbind. The lookup
 * throws if the layout lacks that view or it is not a MyGridView.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class STBBRemoteControlOtherActivity_ViewBinding implements Unbinder {
  private STBBRemoteControlOtherActivity target;

  @UiThread
  public STBBRemoteControlOtherActivity_ViewBinding(STBBRemoteControlOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public STBBRemoteControlOtherActivity_ViewBinding(STBBRemoteControlOtherActivity target,
      View source) {
    this.target = target;

    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    STBBRemoteControlOtherActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardGridview = null;
  }
}
