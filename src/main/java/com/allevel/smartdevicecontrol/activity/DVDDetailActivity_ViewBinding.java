/*
 * Butter Knife binding for DVDDetailActivity that assigns its views to the activity's fields.
 * Seven views are wired to the activity's single onClick method: six have fields and the settings
 * button has none. The binding keeps its own reference to each of these seven views so unbind can
 * detach their listeners. Eight further views are bound as fields only. unbind nulls every field,
 * removes the listeners, and can run only once.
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

public class DVDDetailActivity_ViewBinding implements Unbinder {
  private DVDDetailActivity target;

  /**
   * These references exist only so unbind can clear the click listeners.
   */
  private View btnSwitchViewRef;
  private View btnOpenViewRef;
  private View btnMenuViewRef;
  private View btnMuteViewRef;
  private View layoutPreViewRef;
  private View layoutNextViewRef;
  private View settingViewRef;

  public DVDDetailActivity_ViewBinding(DVDDetailActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public DVDDetailActivity_ViewBinding(final DVDDetailActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RelativeLayout. The description string is used in
    // the exception message.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    View view;
    // The lookup and the cast are split because the untyped view is also needed for the listener
    // and the stored reference.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    btnSwitchViewRef = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset is posted back to
    // the main thread. Every click here goes to the same target.onClick, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onClick'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", ImageView.class);
    btnOpenViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    btnMenuViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    btnMuteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pre, "field 'layoutPre' and method 'onClick'");
    target.layoutPre = Utils.castView(view, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    layoutPreViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'layoutNext' and method 'onClick'");
    target.layoutNext = Utils.castView(view, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    layoutNextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These eight views get no listener, so unbind only nulls their fields.
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'layoutChange'", RelativeLayout.class);
    target.btnCircleMenu = Utils.findRequiredViewAsType(source, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    target.btnGroup1 = Utils.findRequiredViewAsType(source, R.id.btn_group_1, "field 'btnGroup1'", ImageView.class);
    target.btnGroup2 = Utils.findRequiredViewAsType(source, R.id.btn_group_2, "field 'btnGroup2'", ImageView.class);
    target.btnGroup3 = Utils.findRequiredViewAsType(source, R.id.btn_group_3, "field 'btnGroup3'", ImageView.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    // The settings button has no field on the activity; only its click wiring and this reference
    // are kept.
    view = Utils.findRequiredView(source, R.id.btn_actionbar_setting, "method 'onClick'");
    settingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DVDDetailActivity target = this.target;
    // A second unbind call throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the views.
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.btnOpen = null;
    target.btnMenu = null;
    target.btnMute = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.layoutChange = null;
    target.btnCircleMenu = null;
    target.btnGroup1 = null;
    target.btnGroup2 = null;
    target.btnGroup3 = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // Each listener holds the activity through target, so removing it breaks the view-to-activity
    // reference before the stored view reference is dropped.
    btnSwitchViewRef.setOnClickListener(null);
    btnSwitchViewRef = null;
    btnOpenViewRef.setOnClickListener(null);
    btnOpenViewRef = null;
    btnMenuViewRef.setOnClickListener(null);
    btnMenuViewRef = null;
    btnMuteViewRef.setOnClickListener(null);
    btnMuteViewRef = null;
    layoutPreViewRef.setOnClickListener(null);
    layoutPreViewRef = null;
    layoutNextViewRef.setOnClickListener(null);
    layoutNextViewRef = null;
    settingViewRef.setOnClickListener(null);
    settingViewRef = null;
  }
}
