/*
 * Binds CameraPreActivity's layout views into its fields by id and wires the help text and the
 * step-two button to the activity's onClick, which chooses its action by view id. The two
 * clickable views are kept so that unbind can detach their listeners. unbind sets each bound field
 * to null and throws if the binding was already cleared.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraPreActivity_ViewBinding implements Unbinder {
  private CameraPreActivity target;

  private View viewLgtishi;

  private View viewToStep2;

  public CameraPreActivity_ViewBinding(CameraPreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPreActivity_ViewBinding(final CameraPreActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleCamLink0 = Utils.findRequiredViewAsType(source, R.id.tv_Title_cam_link_step0, "field 'tvTitleCamLink0'", TextView.class);
    target.tvTitleCamLink1 = Utils.findRequiredViewAsType(source, R.id.tv_Title_cam_link_step1, "field 'tvTitleCamLink1'", TextView.class);
    target.shexiangjiStep = Utils.findRequiredViewAsType(source, R.id.shexiangji_step, "field 'shexiangjiStep'", ImageView.class);
    // The lookup throws when the id is missing, and the description names both the field and the
    // handler that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_lgtishi, "field 'tvLgtishi' and method 'onClick'");
    target.tvLgtishi = Utils.castView(view, R.id.tv_lgtishi, "field 'tvLgtishi'", TextView.class);
    viewLgtishi = view;
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_step2, "field 'btnToStep2' and method 'onClick'");
    target.btnToStep2 = Utils.castView(view, R.id.btn_to_step2, "field 'btnToStep2'", Button.class);
    viewToStep2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCamLink0 = null;
    target.tvTitleCamLink1 = null;
    target.shexiangjiStep = null;
    target.tvLgtishi = null;
    target.btnToStep2 = null;

    // Detaching the listeners releases the anonymous classes that capture the activity, so the
    // views stop referencing it.
    viewLgtishi.setOnClickListener(null);
    viewLgtishi = null;
    viewToStep2.setOnClickListener(null);
    viewToStep2 = null;
  }
}
