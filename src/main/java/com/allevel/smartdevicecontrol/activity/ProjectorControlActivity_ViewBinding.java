/*
 * Binds the views of a projector remote screen to fields of ProjectorControlActivity and wires six
 * of those views to its onClick method. The constructor looks up each view by id in the given
 * root, casts it to the declared widget type and stores it in the activity. Each clickable view is
 * also kept in a private field of this binding. unbind may be called only once after binding: it
 * clears the activity's fields, then detaches each stored listener and drops the reference, so the
 * views no longer hold anything that calls into the activity.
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
import com.allevel.smartdevicecontrol.view.MyGridView;

public class ProjectorControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private ProjectorControlActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners, and each field pairs
   * with one listener set in the constructor.
   */
  private View view7f090166;

  private View view7f090132;

  private View view7f0900f8;

  private View view7f090104;

  private View view7f090115;

  private View view7f090143;

  public ProjectorControlActivity_ViewBinding(ProjectorControlActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectorControlActivity_ViewBinding(final ProjectorControlActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type,
    // so a layout change that drops one of these ids fails here at bind time rather than later.
    target.netbarTitle = Utils.findRequiredViewAsType(source, R.id.netbar_title, "field 'netbarTitle'", TextView.class);
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    view7f090166 = view;
    // All six click listeners lead to the same target.onClick, which must tell the buttons apart
    // by view id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view7f0900f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The volume and channel images are bound as fields only, and no listener is attached to them
    // here.
    target.btnVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'btnVolume'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_circle_menu, "field 'btnCircleMenu' and method 'onClick'");
    target.btnCircleMenu = Utils.castView(view, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnChannel = Utils.findRequiredViewAsType(source, R.id.btn_channel, "field 'btnChannel'", ImageView.class);
    target.layoutPre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    target.changeKeyLayout = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'changeKeyLayout'", RelativeLayout.class);
    target.btnItems = Utils.findRequiredViewAsType(source, R.id.btn_items, "field 'btnItems'", LinearLayout.class);
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    // These two views get a listener but no activity field, so they are reachable only through the
    // reference stored in this binding.
    view = Utils.findRequiredView(source, R.id.btn_digtal, "method 'onClick'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "method 'onClick'");
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectorControlActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netbarTitle = null;
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.btnMenu = null;
    target.btnBack = null;
    target.btnVolume = null;
    target.btnCircleMenu = null;
    target.btnChannel = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.changeKeyLayout = null;
    target.btnItems = null;
    target.keyboardGridview = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that calls into the activity.
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f0900f8.setOnClickListener(null);
    view7f0900f8 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
  }
}
