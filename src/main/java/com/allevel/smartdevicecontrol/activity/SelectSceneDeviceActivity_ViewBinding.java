/*
 * Finds the activity's RecyclerView and save button by id, either from a given view or from the
 * window's decor view, and nulls them again on unbind.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SelectSceneDeviceActivity_ViewBinding implements Unbinder {
  private SelectSceneDeviceActivity target;

  public SelectSceneDeviceActivity_ViewBinding(SelectSceneDeviceActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSceneDeviceActivity_ViewBinding(SelectSceneDeviceActivity target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    SelectSceneDeviceActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.btnSave = null;
  }
}
