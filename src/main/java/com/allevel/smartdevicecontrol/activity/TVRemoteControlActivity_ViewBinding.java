/*
 * Binds TVRemoteControlActivity's view fields to the views in its layout by id, and sends clicks
 * on eight buttons to target.onClick. The two-argument constructor does every lookup, and the
 * one-argument form searches the window's decor view. unbind reverses the work: it clears the
 * target's fields and detaches the listeners. It works once per binding.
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

public class TVRemoteControlActivity_ViewBinding implements Unbinder {
  private TVRemoteControlActivity target;

  /**
   * The eight clickable views are kept here only so that unbind can remove their listeners after
   * the target's fields are cleared.
   */
  private View viewSwitchTv;

  private View viewMenu;

  private View viewSignal;

  private View viewHome;

  private View viewMute;

  private View viewDigital;

  private View viewBack;

  private View viewOther;

  /**
   * Searches the whole window, so the activity's content view must already be set, or the required
   * lookups fail.
   */
  public TVRemoteControlActivity_ViewBinding(TVRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TVRemoteControlActivity_ViewBinding(final TVRemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception that findRequiredView throws when the id is
    // missing from the layout, so a wrong layout fails at bind time rather than with a later
    // NullPointerException.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_tv, "field 'btnSwitchTv' and method 'onClick'");
    target.btnSwitchTv = Utils.castView(view, R.id.btn_switch_tv, "field 'btnSwitchTv'", ImageView.class);
    viewSwitchTv = view;
    // DebouncingOnClickListener ignores a second click that arrives before its re-enable post has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signal, "field 'btnSignal' and method 'onClick'");
    target.btnSignal = Utils.castView(view, R.id.btn_signal, "field 'btnSignal'", ImageView.class);
    viewSignal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onClick'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", ImageView.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_digital, "field 'btnDigital' and method 'onClick'");
    target.btnDigital = Utils.castView(view, R.id.btn_digital, "field 'btnDigital'", ImageView.class);
    viewDigital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "field 'btnOther' and method 'onClick'");
    target.btnOther = Utils.castView(view, R.id.btn_other, "field 'btnOther'", ImageView.class);
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are bound without listeners; the activity handles their input itself.
    target.btnVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'btnVolume'", ImageView.class);
    target.btnCircleMenu = Utils.findRequiredViewAsType(source, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    target.btnChannel = Utils.findRequiredViewAsType(source, R.id.btn_channel, "field 'btnChannel'", ImageView.class);
    target.btnItems = Utils.findRequiredViewAsType(source, R.id.btn_items, "field 'btnItems'", LinearLayout.class);
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
    target.layoutPre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'layoutChange'", RelativeLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
  }

  @Override
  public void unbind() {
    TVRemoteControlActivity target = this.target;
    // The target is copied and then cleared from the field, so a second unbind call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNetbar = null;
    target.btnSwitchTv = null;
    target.btnMenu = null;
    target.btnSignal = null;
    target.btnHome = null;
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
    target.layoutChange = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // Listeners are detached after the target's fields are cleared, so these stored references are
    // the only way left to reach the clickable views.
    viewSwitchTv.setOnClickListener(null);
    viewSwitchTv = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewSignal.setOnClickListener(null);
    viewSignal = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewDigital.setOnClickListener(null);
    viewDigital = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
  }
}
