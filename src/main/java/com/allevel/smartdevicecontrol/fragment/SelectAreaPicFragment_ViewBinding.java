/*
 * ButterKnife binder that sets SelectAreaPicFragment's mGridview from R.id.gridview in the given
 * view and clears it again on unbind.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SelectAreaPicFragment_ViewBinding implements Unbinder {
  private SelectAreaPicFragment target;

  public SelectAreaPicFragment_ViewBinding(SelectAreaPicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a GridView.
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
  }

  @Override
  public void unbind() {
    SelectAreaPicFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridview = null;
  }
}
