/*
 * Fills SoundRemoteOtherActivity's keyboardGridview from the layout, and clears it on unbind. A
 * missing keyboard_gridview id throws during construction. A second unbind() throws because target
 * is already null.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class SoundRemoteOtherActivity_ViewBinding implements Unbinder {
  private SoundRemoteOtherActivity target;

  public SoundRemoteOtherActivity_ViewBinding(SoundRemoteOtherActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SoundRemoteOtherActivity_ViewBinding(SoundRemoteOtherActivity target, View source) {
    this.target = target;

    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
  }

  @Override
  public void unbind() {
    SoundRemoteOtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardGridview = null;
  }
}
