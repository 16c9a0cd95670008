/*
 * Butter Knife view binding for ShowAreaDetailFragment, created by ButterKnife.bind in initView.
 * The constructor finds each of the five views by id in the inflated layout and stores them in the
 * fragment's fields. unbind clears those fields again so the fragment no longer holds the views.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ShowAreaDetailFragment_ViewBinding implements Unbinder {
  private ShowAreaDetailFragment target;

  public ShowAreaDetailFragment_ViewBinding(ShowAreaDetailFragment target, View source) {
    this.target = target;

    // If an id is absent or the view has another type, findRequiredViewAsType throws. The quoted
    // field name goes into that error message.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview_areaname, "field 'mTextView'", TextView.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.listview_device, "field 'mDeviceListView'", ListView.class);
    target.mButtonOpen = Utils.findRequiredViewAsType(source, R.id.btn_openall, "field 'mButtonOpen'", Button.class);
    target.mButtonClose = Utils.findRequiredViewAsType(source, R.id.btn_closeall, "field 'mButtonClose'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_area, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowAreaDetailFragment target = this.target;
    // Each binding can be cleared only once; a second unbind call fails because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDeviceListView = null;
    target.mButtonOpen = null;
    target.mButtonClose = null;
    target.mImageView = null;
  }
}
