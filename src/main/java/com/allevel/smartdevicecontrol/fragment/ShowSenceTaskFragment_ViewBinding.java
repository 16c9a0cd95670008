/*
 * Connects the fragment's view fields to views in its inflated layout. The constructor finds each
 * view by id and casts it to the field's type, and findRequiredViewAsType throws an exception
 * naming the field when a view is missing. unbind clears every field and the target.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

public class ShowSenceTaskFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings are already cleared.
   */
  private ShowSenceTaskFragment target;

  public ShowSenceTaskFragment_ViewBinding(ShowSenceTaskFragment target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_sencename, "field 'mTextView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mButton'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_sencepic, "field 'mImageView'", ImageView.class);
    target.mImageViewLayout = Utils.findRequiredViewAsType(source, R.id.imageViewLayout, "field 'mImageViewLayout'", RelativeLayout.class);
    target.mPtrListView = Utils.findRequiredViewAsType(source, R.id.listview_task, "field 'mPtrListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShowSenceTaskFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mButton = null;
    target.mImageView = null;
    target.mImageViewLayout = null;
    target.mPtrListView = null;
  }
}
