/*
 * A Butter Knife binder that looks up the required ListView for GateWayListActivity and clears it
 * again on unbind.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class GateWayListActivity_ViewBinding implements Unbinder {
  private GateWayListActivity target;

  public GateWayListActivity_ViewBinding(GateWayListActivity target) {
    // Binds against the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GateWayListActivity_ViewBinding(GateWayListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no list_device_sn view or that view is not a ListView.
    target.mDeviceSNListView = Utils.findRequiredViewAsType(source, R.id.list_device_sn, "field 'mDeviceSNListView'", ListView.class);
  }

  @Override
  public void unbind() {
    GateWayListActivity target = this.target;
    // A second unbind fails fast, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceSNListView = null;
  }
}
