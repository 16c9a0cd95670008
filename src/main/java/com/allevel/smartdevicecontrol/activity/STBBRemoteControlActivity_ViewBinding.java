/*
 * Connects STBBRemoteControlActivity's annotated fields to views in a layout and sends clicks on
 * nine of them to the activity's onClick, under ButterKnife's Unbinder contract. The constructor
 * looks up each id under source, casts the result to the field's type and stores it in the
 * activity. The views that get click listeners are also kept privately, so that unbind can detach
 * those listeners later. unbind clears the activity's fields first, then the listeners. A second
 * call throws because the target has already been cleared.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.MyGridView;

public class STBBRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private STBBRemoteControlActivity target;

  /**
   * These nine views are kept only so unbind can remove their click listeners.
   */
  private View btnSwitchTvView;
  private View btnSwitchJidingheView;
  private View btnMenuView;
  private View btnMuteView;
  private View btnDigitalView;
  private View btnBackView;
  private View btnOtherView;
  private View layoutPreView;
  private View layoutNextView;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public STBBRemoteControlActivity_ViewBinding(STBBRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public STBBRemoteControlActivity_ViewBinding(final STBBRemoteControlActivity target,
      View source) {
    // Sixteen required lookups follow. Each one fails when its id is missing from source, so the
    // layout must contain every one of them.
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used here for views that need
    // no listener.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    // The description string only names the field and method in the error that a missing view
    // raises.
    view = Utils.findRequiredView(source, R.id.btn_switch_tv, "field 'btnSwitchTv' and method 'onClick'");
    target.btnSwitchTv = Utils.castView(view, R.id.btn_switch_tv, "field 'btnSwitchTv'", ImageView.class);
    btnSwitchTvView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_jidinghe, "field 'btnSwitchJidinghe' and method 'onClick'");
    target.btnSwitchJidinghe = Utils.castView(view, R.id.btn_switch_jidinghe, "field 'btnSwitchJidinghe'", ImageView.class);
    btnSwitchJidingheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_digital, "field 'btnDigital' and method 'onClick'");
    target.btnDigital = Utils.castView(view, R.id.btn_digital, "field 'btnDigital'", ImageView.class);
    btnDigitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onClick'");
    target.btnOther = Utils.castView(view, R.id.btn_other, "field 'btnOther'", ImageView.class);
    btnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Volume, circle menu and channel get no click listener here; the activity attaches its own
    // touch listener to them in initView.
    target.btnVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'btnVolume'", ImageView.class);
    target.btnCircleMenu = Utils.findRequiredViewAsType(source, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    target.btnChannel = Utils.findRequiredViewAsType(source, R.id.btn_channel, "field 'btnChannel'", ImageView.class);
    target.btnItems = Utils.findRequiredViewAsType(source, R.id.btn_items, "field 'btnItems'", LinearLayout.class);
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
    // The previous and next layouts are bound as LinearLayout and route clicks to onClick just
    // like the image buttons.
    view = Utils.findRequiredView(source, R.id.layout_pre, "field 'layoutPre' and method 'onClick'");
    target.layoutPre = Utils.castView(view, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    layoutPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_next, "field 'layoutNext' and method 'onClick'");
    target.layoutNext = Utils.castView(view, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    layoutNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changeKeyLayout = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'changeKeyLayout'", RelativeLayout.class);
  }

  /**
   * Reads target into a local variable and clears the field before doing anything else, so a
   * repeated call fails fast with IllegalStateException.
   */
  @Override
  public void unbind() {
    STBBRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from keeping references to its views after
    // unbinding.
    target.layoutNetbar = null;
    target.btnSwitchTv = null;
    target.btnSwitchJidinghe = null;
    target.btnMenu = null;
    target.btnMute = null;
    target.btnDigital = null;
    target.btnBack = null;
    target.btnOther = null;
    target.btnVolume = null;
    target.btnCircleMenu = null;
    target.btnChannel = null;
    target.btnItems = null;
    target.keyboardGridview = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.changeKeyLayout = null;

    // Each listener captures target, so detaching it releases that reference from the view as
    // well.
    btnSwitchTvView.setOnClickListener(null);
    btnSwitchTvView = null;
    btnSwitchJidingheView.setOnClickListener(null);
    btnSwitchJidingheView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnDigitalView.setOnClickListener(null);
    btnDigitalView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOtherView.setOnClickListener(null);
    btnOtherView = null;
    layoutPreView.setOnClickListener(null);
    layoutPreView = null;
    layoutNextView.setOnClickListener(null);
    layoutNextView = null;
  }
}
