/*
 * Binds CameraShareActivity's four @BindView fields to the views found by id, throwing if any is
 * missing, and sets them back to null on unbind.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.PullToRefreshLayout;
import com.allevel.smartdevicecontrol.view.PullableListView;

public class CameraShareActivity_ViewBinding implements Unbinder {
  private CameraShareActivity target;

  public CameraShareActivity_ViewBinding(CameraShareActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CameraShareActivity_ViewBinding(CameraShareActivity target, View source) {
    this.target = target;

    target.mShareMemberListView = Utils.findRequiredViewAsType(source, R.id.swipemenu_listview, "field 'mShareMemberListView'", PullableListView.class);
    target.mRelativeShare = Utils.findRequiredViewAsType(source, R.id.relative_add_share, "field 'mRelativeShare'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pral, "field 'mRefreshLayout'", PullToRefreshLayout.class);
    target.mViewFloat = Utils.findRequiredView(source, R.id.view_float, "field 'mViewFloat'");
  }

  @Override
  public void unbind() {
    CameraShareActivity target = this.target;
    // A second unbind throws, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareMemberListView = null;
    target.mRelativeShare = null;
    target.mRefreshLayout = null;
    target.mViewFloat = null;
  }
}
