/*
 * ButterKnife binding for CameraListFragment that fills mCameraPtrListView from lstCameraList,
 * failing if that view is missing or of another type. unbind clears it and may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class CameraListFragment_ViewBinding implements Unbinder {
  private CameraListFragment target;

  public CameraListFragment_ViewBinding(CameraListFragment target, View source) {
    this.target = target;

    target.mCameraPtrListView = Utils.findRequiredViewAsType(source, R.id.lstCameraList, "field 'mCameraPtrListView'", PullToRefreshSwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    CameraListFragment target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraPtrListView = null;
  }
}
