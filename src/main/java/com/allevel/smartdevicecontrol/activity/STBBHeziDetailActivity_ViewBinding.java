/*
 * Binds eighteen STBBHeziDetailActivity fields to views under a root view and adds tap forwarding
 * to eight of them: switch, menu, home, back, digtal, other, previous and next. All eight call the
 * activity's single onClick(View). The remaining ten views are plain fields with no listener from
 * this binding. Lookups run in source order and stop at the first missing or mistyped id, leaving
 * any earlier fields already set. unbind first nulls every field, then detaches the eight
 * listeners through stored references, and it may run only once.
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

public class STBBHeziDetailActivity_ViewBinding implements Unbinder {
  private STBBHeziDetailActivity target;

  /**
   * Holds one view per attached listener, eight in all, so unbind can remove each listener after
   * the activity's fields have been nulled.
   */
  private View switchClickTarget;
  private View menuClickTarget;
  private View homeClickTarget;
  private View backClickTarget;
  private View digtalClickTarget;
  private View otherClickTarget;
  private View prevClickTarget;
  private View nextClickTarget;

  /**
   * Uses the window decor view as root, so the content view must already be set before this
   * constructor runs.
   */
  public STBBHeziDetailActivity_ViewBinding(STBBHeziDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public STBBHeziDetailActivity_ViewBinding(final STBBHeziDetailActivity target, View source) {
    this.target = target;

    View view;
    // layoutNetbar is filled from the view with id remote_control_tip, and it gets no listener.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    // For each clickable view, the pattern is the same. findRequiredView is called with a
    // description naming the field and onClick, castView checks the type is ImageView, the view is
    // stored for unbind, and a debounced listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    switchClickTarget = view;
    // The debounce flag in DebouncingOnClickListener is shared across all such listeners. Rapid
    // taps, even on different buttons, are dropped until the re-enable step posted after the
    // accepted tap has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    menuClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", ImageView.class);
    homeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnCircleMenu sits between two clickable views but is bound as a field only.
    target.btnCircleMenu = Utils.findRequiredViewAsType(source, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    // The lookup uses the id btn_digtal exactly as spelled here, so the layout must declare that
    // same id.
    view = Utils.findRequiredView(source, R.id.btn_digtal, "field 'btnDigtal' and method 'onClick'");
    target.btnDigtal = Utils.castView(view, R.id.btn_digtal, "field 'btnDigtal'", ImageView.class);
    digtalClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnVolume is bound without a listener. btn_other, just below, is clickable.
    target.btnVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'btnVolume'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onClick'");
    target.btnOther = Utils.castView(view, R.id.btn_other, "field 'btnOther'", ImageView.class);
    otherClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnItems is cast to RelativeLayout, so the view at btn_items in this activity's layout must
    // be a RelativeLayout or a subclass of it, or the lookup throws.
    target.btnItems = Utils.findRequiredViewAsType(source, R.id.btn_items, "field 'btnItems'", RelativeLayout.class);
    // The keyboard grid must be declared as a MyGridView at keyboard_gridview.
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
    // The previous and next containers are LinearLayouts, and a tap anywhere on one forwards to
    // onClick with that container's id.
    view = Utils.findRequiredView(source, R.id.layout_pre, "field 'layoutPre' and method 'onClick'");
    target.layoutPre = Utils.castView(view, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    prevClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'layoutNext' and method 'onClick'");
    target.layoutNext = Utils.castView(view, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    nextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutChange comes from id change_key_layout. It, layoutOther and the three text labels are
    // bound without listeners.
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'layoutChange'", RelativeLayout.class);
    target.layoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layoutOther'", LinearLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
  }

  @Override
  public void unbind() {
    STBBHeziDetailActivity target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all eighteen fields leaves the activity holding no references to these views.
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.btnMenu = null;
    target.btnHome = null;
    target.btnBack = null;
    target.btnCircleMenu = null;
    target.btnDigtal = null;
    target.btnVolume = null;
    target.btnOther = null;
    target.btnItems = null;
    target.keyboardGridview = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.layoutChange = null;
    target.layoutOther = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // The stored views are still reachable here even though the activity's fields are null.
    // Clearing their listeners releases the anonymous classes that captured the activity and stops
    // taps from reaching it after unbind.
    switchClickTarget.setOnClickListener(null);
    switchClickTarget = null;
    menuClickTarget.setOnClickListener(null);
    menuClickTarget = null;
    homeClickTarget.setOnClickListener(null);
    homeClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
    digtalClickTarget.setOnClickListener(null);
    digtalClickTarget = null;
    otherClickTarget.setOnClickListener(null);
    otherClickTarget = null;
    prevClickTarget.setOnClickListener(null);
    prevClickTarget = null;
    nextClickTarget.setOnClickListener(null);
    nextClickTarget = null;
  }
}
