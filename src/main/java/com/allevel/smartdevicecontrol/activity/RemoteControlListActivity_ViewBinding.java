/*
 * Connects the activity's two bound fields to their views by id, and clears them again on unbind.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshScrollView;

public class RemoteControlListActivity_ViewBinding implements Unbinder {
  private RemoteControlListActivity target;

  /**
   * Without an explicit root, the lookups start at the window's decor view.
   */
  public RemoteControlListActivity_ViewBinding(RemoteControlListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemoteControlListActivity_ViewBinding(RemoteControlListActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name appears in the
    // error when it is missing.
    target.mPtrScrollView = Utils.findRequiredViewAsType(source, R.id.listview_control, "field 'mPtrScrollView'", PullToRefreshScrollView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RemoteControlListActivity target = this.target;
    // A second unbind throws; clearing target first is what marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrScrollView = null;
    target.noDataLayout = null;
  }
}
