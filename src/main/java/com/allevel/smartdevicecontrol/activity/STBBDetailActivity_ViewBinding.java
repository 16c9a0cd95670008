/*
 * Binds eighteen STBBDetailActivity fields to views under a root view and adds tap forwarding to
 * seven of them: switch, menu, mute, digital, back, previous and next. All seven call the
 * activity's single onClick(View), which tells them apart by view id. Lookups run in source order
 * and stop at the first missing or mistyped id. unbind first nulls all eighteen fields, then
 * detaches the seven listeners through its own stored references, and it may run only once.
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

public class STBBDetailActivity_ViewBinding implements Unbinder {
  private STBBDetailActivity target;

  /**
   * Holds one view per attached listener, seven in all. unbind needs them because the matching
   * activity fields are already null by the time it removes the listeners.
   */
  private View switchClickTarget;
  private View menuClickTarget;
  private View muteClickTarget;
  private View digitalClickTarget;
  private View backClickTarget;
  private View prevClickTarget;
  private View nextClickTarget;

  /**
   * Resolves views from the window decor view, so the activity's layout must be in place before
   * this constructor runs.
   */
  public STBBDetailActivity_ViewBinding(STBBDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public STBBDetailActivity_ViewBinding(final STBBDetailActivity target, View source) {
    this.target = target;

    View view;
    // netbarTitle and layoutNetbar get no click listener from this binding.
    target.netbarTitle = Utils.findRequiredViewAsType(source, R.id.netbar_title, "field 'netbarTitle'", TextView.class);
    // The field layoutNetbar is filled from the view with id remote_control_tip, which is not an
    // id matching its name. Changing that id in the layout means changing it here.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    // For each clickable view, the pattern is the same. findRequiredView uses a description naming
    // both the field and onClick, castView checks the view is an ImageView, the view is stored for
    // unbind, and a debounced listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    switchClickTarget = view;
    // The debounce flag in DebouncingOnClickListener is shared by all such listeners. A tap on one
    // button therefore blocks taps on any other button until the posted re-enable step has run on
    // the main thread.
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
    view = Utils.findRequiredView(source, R.id.btn_mute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btn_mute, "field 'btnMute'", ImageView.class);
    muteClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_digital, "field 'btnDigital' and method 'onClick'");
    target.btnDigital = Utils.castView(view, R.id.btn_digital, "field 'btnDigital'", ImageView.class);
    digitalClickTarget = view;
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
    // Volume, circle menu, channel, items and the keyboard grid are bound as fields only, and this
    // binding attaches no listener to them.
    target.btnVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'btnVolume'", ImageView.class);
    target.btnCircleMenu = Utils.findRequiredViewAsType(source, R.id.btn_circle_menu, "field 'btnCircleMenu'", ImageView.class);
    target.btnChannel = Utils.findRequiredViewAsType(source, R.id.btn_channel, "field 'btnChannel'", ImageView.class);
    target.btnItems = Utils.findRequiredViewAsType(source, R.id.btn_items, "field 'btnItems'", LinearLayout.class);
    // The keyboard grid must be a MyGridView in the layout, or this lookup throws with the field
    // name in the message.
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", MyGridView.class);
    // layout_pre and layout_next are LinearLayout containers, and tapping anywhere on one forwards
    // to onClick with that container's id.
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
    // The change-key container and the three text labels are bound without listeners.
    target.changeKeyLayout = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'changeKeyLayout'", RelativeLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
  }

  @Override
  public void unbind() {
    STBBDetailActivity target = this.target;
    // A repeated unbind fails here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer points at any of these views after unbind.
    target.netbarTitle = null;
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.btnMenu = null;
    target.btnMute = null;
    target.btnDigital = null;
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

    // Each anonymous listener captures target. Clearing the listeners stops the views from keeping
    // the activity reachable and from forwarding taps after unbind.
    switchClickTarget.setOnClickListener(null);
    switchClickTarget = null;
    menuClickTarget.setOnClickListener(null);
    menuClickTarget = null;
    muteClickTarget.setOnClickListener(null);
    muteClickTarget = null;
    digitalClickTarget.setOnClickListener(null);
    digitalClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
    prevClickTarget.setOnClickListener(null);
    prevClickTarget = null;
    nextClickTarget.setOnClickListener(null);
    nextClickTarget = null;
  }
}
