/*
 * Butter Knife view binding for ShowDeviceTaskFragment. The constructor looks up the title text,
 * the button, the device picture and the pull-to-refresh list by id and assigns them to the
 * fragment's fields. unbind clears those same four fields so the fragment keeps no view
 * references.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class ShowDeviceTaskFragment_ViewBinding implements Unbinder {
  private ShowDeviceTaskFragment target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class makes construction throw.
   */
  public ShowDeviceTaskFragment_ViewBinding(ShowDeviceTaskFragment target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_taskname, "field 'mTextView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mButton'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_devicepic, "field 'mImageView'", ImageView.class);
    target.mPtrListView = Utils.findRequiredViewAsType(source, R.id.listview_task, "field 'mPtrListView'", PullToRefreshSwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    ShowDeviceTaskFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mButton = null;
    target.mImageView = null;
    target.mPtrListView = null;
  }
}
