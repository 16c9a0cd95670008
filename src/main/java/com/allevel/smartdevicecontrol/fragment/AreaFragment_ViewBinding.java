/*
 * Connects AreaFragment's pull-to-refresh list field to the view with id listview_area in the
 * given root, and clears it again on unbind.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

public class AreaFragment_ViewBinding implements Unbinder {
  private AreaFragment target;

  public AreaFragment_ViewBinding(AreaFragment target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or it is not a
    // PullToRefreshListView.
    target.mAreaPtrListView = Utils.findRequiredViewAsType(source, R.id.listview_area, "field 'mAreaPtrListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    AreaFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaPtrListView = null;
  }
}
