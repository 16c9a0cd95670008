/*
 * ButterKnife binding that fills CameraFragment's two RelativeLayout fields from source and clears
 * them on unbind. It installs no click listeners; the fragment registers those itself in initView.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoLayout'", RelativeLayout.class);
    target.mChangeLanLayout = Utils.findRequiredViewAsType(source, R.id.change_language, "field 'mChangeLanLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoLayout = null;
    target.mChangeLanLayout = null;
  }
}
