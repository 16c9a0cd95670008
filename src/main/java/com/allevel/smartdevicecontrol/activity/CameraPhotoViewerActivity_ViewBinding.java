/*
 * Connects the viewer activity's three view fields to views found by id in a layout tree, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. Each lookup fails when the id is missing or the view has a different type.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.viewpager.HackyViewPager;

public class CameraPhotoViewerActivity_ViewBinding implements Unbinder {
  private CameraPhotoViewerActivity target;

  public CameraPhotoViewerActivity_ViewBinding(CameraPhotoViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPhotoViewerActivity_ViewBinding(CameraPhotoViewerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", HackyViewPager.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.titleRelative = Utils.findRequiredViewAsType(source, R.id.titleRelative, "field 'titleRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraPhotoViewerActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.locationText = null;
    target.titleRelative = null;
  }
}
