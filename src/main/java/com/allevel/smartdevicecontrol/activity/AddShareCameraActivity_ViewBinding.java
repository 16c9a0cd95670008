/*
 * Looks up six required views of the share screen by resource ID and casts each into the matching
 * field of the activity. unbind clears those fields, and a second call throws. No listeners are
 * attached here, so the activity registers its own clicks.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.CircularProgress;

/**
 * Holds the activity until unbind; null afterwards.
 */
public class AddShareCameraActivity_ViewBinding implements Unbinder {
  private AddShareCameraActivity target;

  public AddShareCameraActivity_ViewBinding(AddShareCameraActivity target) {
    // Searches from the window's decor view, so the content layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AddShareCameraActivity_ViewBinding(AddShareCameraActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout or the view is not of the expected
    // class.
    target.mEditAddCamera = Utils.findRequiredViewAsType(source, R.id.edit_add_camera, "field 'mEditAddCamera'", EditText.class);
    target.mRelativeConfirm = Utils.findRequiredViewAsType(source, R.id.relative_click, "field 'mRelativeConfirm'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", CircularProgress.class);
    target.mImageRemoteIcon = Utils.findRequiredViewAsType(source, R.id.image__remote_icon, "field 'mImageRemoteIcon'", ImageView.class);
    target.mImageCameraIcon = Utils.findRequiredViewAsType(source, R.id.image_camera_icon, "field 'mImageCameraIcon'", ImageView.class);
    target.mTextShareTitle = Utils.findRequiredViewAsType(source, R.id.text_share_title, "field 'mTextShareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddShareCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.mEditAddCamera = null;
    target.mRelativeConfirm = null;
    target.mLoading = null;
    target.mImageRemoteIcon = null;
    target.mImageCameraIcon = null;
    target.mTextShareTitle = null;
  }
}
