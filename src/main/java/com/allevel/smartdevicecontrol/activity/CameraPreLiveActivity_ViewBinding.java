/*
 * Binds CameraPreLiveActivity's preview image, nickname text and monitor frame into its fields,
 * and sends taps on five views to the activity's single onClick, which chooses by view id. Four of
 * those views are looked up only for their listener and get no field. Each clickable view is held
 * here so that unbind can remove its listener; unbind then sets the three fields to null and
 * throws if called a second time.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraPreLiveActivity_ViewBinding implements Unbinder {
  private CameraPreLiveActivity target;

  private View viewEnterLiveView;

  private View viewMonitorLayout;

  private View viewSnapshot;

  private View viewAlum;

  private View viewVideo;

  public CameraPreLiveActivity_ViewBinding(CameraPreLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPreLiveActivity_ViewBinding(final CameraPreLiveActivity target, View source) {
    this.target = target;

    View view;
    target.ivFullview = Utils.findRequiredViewAsType(source, R.id.iv_fullview, "field 'ivFullview'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_monitor, "field 'MonitorLayout' and method 'onClick'");
    target.MonitorLayout = Utils.castView(view, R.id.layout_monitor, "field 'MonitorLayout'", FrameLayout.class);
    viewMonitorLayout = view;
    // The monitor frame and the enter-live button share one case in onClick, so both open live
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Described only by its method because no field is bound; a missing id still throws while
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_enterliveView, "method 'onClick'");
    viewEnterLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alum, "method 'onClick'");
    viewAlum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onClick'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The snapshot row leads to openAlbum, which starts the photos screen bound by
    // CameraPhotosActivity_ViewBinding.
    view = Utils.findRequiredView(source, R.id.rl_snapshot, "method 'onClick'");
    viewSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPreLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the exception above instead of touching
    // the views again.
    this.target = null;

    target.ivFullview = null;
    target.tvNickname = null;
    target.MonitorLayout = null;

    // Listeners are removed from all five views, so none keeps a reference to the activity after
    // unbind.
    viewMonitorLayout.setOnClickListener(null);
    viewMonitorLayout = null;
    viewEnterLiveView.setOnClickListener(null);
    viewEnterLiveView = null;
    viewAlum.setOnClickListener(null);
    viewAlum = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewSnapshot.setOnClickListener(null);
    viewSnapshot = null;
  }
}
