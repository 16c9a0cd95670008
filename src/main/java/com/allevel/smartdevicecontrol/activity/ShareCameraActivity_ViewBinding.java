/*
 * Binds ShareCameraActivity's views. The constructor looks up the QR image, the code label and the
 * submit button in the given root view, failing if any id is missing. It routes submit clicks to
 * target.onClick through a debouncing listener. unbind clears those references and the click
 * listener; a second call throws IllegalStateException.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ShareCameraActivity_ViewBinding implements Unbinder {
  private ShareCameraActivity target;

  private View viewSubmit;

  public ShareCameraActivity_ViewBinding(ShareCameraActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ShareCameraActivity_ViewBinding(final ShareCameraActivity target, View source) {
    this.target = target;

    View view;
    target.imageQrCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'imageQrCode'", ImageView.class);
    target.tvErweima = Utils.findRequiredViewAsType(source, R.id.tv_erweima, "field 'tvErweima'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_er, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageQrCode = null;
    target.tvErweima = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
