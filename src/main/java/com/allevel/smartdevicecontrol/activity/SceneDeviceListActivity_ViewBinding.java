/*
 * Binds the scene device list's recycler view and add button to the activity fields, using the
 * window's decor view as root when none is given, and clears both on unbind. A missing or mistyped
 * view makes the constructor throw.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SceneDeviceListActivity_ViewBinding implements Unbinder {
  private SceneDeviceListActivity target;

  @UiThread
  public SceneDeviceListActivity_ViewBinding(SceneDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneDeviceListActivity_ViewBinding(SceneDeviceListActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneDeviceListActivity target = this.target;
    // Unbinding a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.btnSave = null;
  }
}
