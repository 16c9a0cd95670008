/*
 * Connects BedRoomDetailFragment's imageTimer field to the ImageView with id image_timer in the
 * given root, and clears it on unbind.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class BedRoomDetailFragment_ViewBinding implements Unbinder {
  private BedRoomDetailFragment target;

  public BedRoomDetailFragment_ViewBinding(BedRoomDetailFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView, so a layout without image_timer fails
    // here.
    target.imageTimer = Utils.findRequiredViewAsType(source, R.id.image_timer, "field 'imageTimer'", ImageView.class);
  }

  @Override
  public void unbind() {
    BedRoomDetailFragment target = this.target;
    // Guards against unbinding twice, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTimer = null;
  }
}
