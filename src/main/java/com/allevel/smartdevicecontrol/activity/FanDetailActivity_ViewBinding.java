/*
 * Connects a FanDetailActivity to the views in its window. The constructor finds each required
 * view by id and stores it in a field of the activity. For eight clickable views it also sets a
 * listener that passes the click to the activity's one onClick method, and it keeps those views in
 * this object's own fields. unbind uses those fields to remove the listeners and clear every
 * reference. It may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class FanDetailActivity_ViewBinding implements Unbinder {
  private FanDetailActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners. The settings button has no
   * field in the activity and is reachable only through settingClickView.
   */
  private View switchClickView;
  private View speedClickView;
  private View classClickView;
  private View muteClickView;
  private View timingClickView;
  private View preClickView;
  private View nextClickView;
  private View settingClickView;

  /**
   * Searches the window's decor view, so every id below must exist somewhere in the activity's
   * current content.
   */
  public FanDetailActivity_ViewBinding(FanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanDetailActivity_ViewBinding(final FanDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    // This view is both stored in a field and given a listener, so it is found first and then
    // cast, not fetched in one typed lookup.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    switchClickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has
    // finished the first, so fast repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button shares this one handler, and the activity tells them apart by the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'onClick'");
    target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", ImageView.class);
    speedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class, "field 'btnClass' and method 'onClick'");
    target.btnClass = Utils.castView(view, R.id.btn_class, "field 'btnClass'", ImageView.class);
    classClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    muteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timing, "field 'btnTiming' and method 'onClick'");
    target.btnTiming = Utils.castView(view, R.id.btn_timing, "field 'btnTiming'", ImageView.class);
    timingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pre, "field 'layoutPre' and method 'onClick'");
    target.layoutPre = Utils.castView(view, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    preClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'layoutNext' and method 'onClick'");
    target.layoutNext = Utils.castView(view, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only read, not clicked, so no listener or click-view field is kept for them.
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'layoutChange'", RelativeLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    // Found only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_actionbar_setting, "method 'onClick'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FanDetailActivity target = this.target;
    // target is set to null on the first call, so a second unbind fails here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.btnSpeed = null;
    target.btnClass = null;
    target.btnMute = null;
    target.btnTiming = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.layoutChange = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // Listeners are removed before the references are dropped, so the views stop sending clicks to
    // an activity whose bindings are gone.
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    speedClickView.setOnClickListener(null);
    speedClickView = null;
    classClickView.setOnClickListener(null);
    classClickView = null;
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    timingClickView.setOnClickListener(null);
    timingClickView = null;
    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
  }
}
