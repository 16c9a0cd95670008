/*
 * Connects SoundControlActivity's view fields to the layout and routes clicks on eleven controls
 * to the activity's single onClick(View). The constructor looks up each required view in source,
 * casts it into the activity's field, and for clickable controls attaches a
 * DebouncingOnClickListener that forwards the clicked view. Each view that got a listener is also
 * kept in a private field here, so unbind() can detach it. unbind() clears the activity's view
 * fields and every listener, and it may run only once per instance.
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

public class SoundControlActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); a null value is what makes a second unbind()
   * throw.
   */
  private SoundControlActivity target;

  /**
   * Each of these eleven fields holds a view that received a click listener. Four of them (switch,
   * menu, mute, circle menu) are also stored on the target; the other seven exist only here, so
   * unbind() can reach them.
   */
  private View btnSwitchView;
  private View btnMenuView;
  private View btnMuteView;
  private View btnCircleMenuView;
  private View btnPauseView;
  private View btnFastForwardView;
  private View btnRewindView;
  private View btnPlayView;
  private View btnDigtalView;
  private View btnOtherView;
  private View btnStopView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can satisfy an id. The content view must already be set, or the required lookups below throw.
   */
  public SoundControlActivity_ViewBinding(SoundControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is absent, with the quoted description
   * naming the field or method. This means a layout that lacks any one of these ids fails here,
   * before any field is partly used.
   */
  public SoundControlActivity_ViewBinding(final SoundControlActivity target, View source) {
    this.target = target;

    // Reused for every clickable control, so each block must copy it into its own field before the
    // next lookup overwrites it.
    View view;
    target.netbarTitle = Utils.findRequiredViewAsType(source, R.id.netbar_title, "field 'netbarTitle'", TextView.class);
    // The layoutNetbar field is filled from the remote_control_tip id, not from an id that matches
    // its name.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    // Looked up as a plain View first so the same object can both fill the typed field, through
    // castView, and take the listener. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    btnSwitchView = view;
    // A debouncing listener drops clicks that arrive while an earlier debounced click is still
    // being handled. Every control here forwards to the same target.onClick, which must tell them
    // apart by view id.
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
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.btnVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'btnVolume'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_circle_menu, "field 'btnCircleMenu' and method 'onClick'");
    target.btnCircleMenu = Utils.castView(view, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    btnCircleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnChannel = Utils.findRequiredViewAsType(source, R.id.btn_channel, "field 'btnChannel'", ImageView.class);
    target.btnItems = Utils.findRequiredViewAsType(source, R.id.btn_items, "field 'btnItems'", LinearLayout.class);
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
    target.layoutPre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    target.changeKeyLayout = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'changeKeyLayout'", RelativeLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    // From here on the controls are bound for clicks only. No activity field receives them, so the
    // activity can reach them only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_pause, "method 'onClick'");
    btnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_forward, "method 'onClick'");
    btnFastForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rewind, "method 'onClick'");
    btnRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "method 'onClick'");
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_digtal, "method 'onClick'");
    btnDigtalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other, "method 'onClick'");
    btnOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "method 'onClick'");
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once per constructed binding. After this, the activity's view fields are
   * null, and any code that reads them then will get null.
   */
  @Override
  public void unbind() {
    SoundControlActivity target = this.target;
    // A second call finds target already null and fails fast instead of dereferencing the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netbarTitle = null;
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.btnMenu = null;
    target.btnMute = null;
    target.btnBack = null;
    target.btnVolume = null;
    target.btnCircleMenu = null;
    target.btnChannel = null;
    target.btnItems = null;
    target.keyboardGridview = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.changeKeyLayout = null;
    target.textPre = null;
    target.textCenter = null;
    target.textNext = null;

    // Detaching the listeners stops them from calling into the activity after unbinding. Nulling
    // the stored views then releases this object's hold on the view tree.
    btnSwitchView.setOnClickListener(null);
    btnSwitchView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnCircleMenuView.setOnClickListener(null);
    btnCircleMenuView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    btnFastForwardView.setOnClickListener(null);
    btnFastForwardView = null;
    btnRewindView.setOnClickListener(null);
    btnRewindView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnDigtalView.setOnClickListener(null);
    btnDigtalView = null;
    btnOtherView.setOnClickListener(null);
    btnOtherView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
  }
}
