/*
 * Looks up the five toggles of CameraVoiceTipsActivity and its five row views under a root view,
 * assigns the toggles to the activity's fields and wires each row's click to its onClick. unbind
 * undoes both. The row views are kept in fields only so that unbind can remove their listeners.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraVoiceTipsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds it null and throws.
   */
  private CameraVoiceTipsActivity target;

  private View rlCameraOnlineView;
  private View rlCameraOfflineView;
  private View rlCameraUserLoginView;
  private View rlSmartOnlineView;
  private View rlSmartOfflineView;

  /**
   * Uses the activity window's decor view as the root, so the lookups search the whole screen.
   */
  public CameraVoiceTipsActivity_ViewBinding(CameraVoiceTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraVoiceTipsActivity_ViewBinding(final CameraVoiceTipsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field or method when the id is absent
    // under the root; the typed lookups also require a ToggleButton.
    target.rbCameraOnline = Utils.findRequiredViewAsType(source, R.id.rb_camera_online, "field 'rbCameraOnline'", ToggleButton.class);
    target.rbCameraOffline = Utils.findRequiredViewAsType(source, R.id.rb_camera_offline, "field 'rbCameraOffline'", ToggleButton.class);
    target.rbCameraUserLogin = Utils.findRequiredViewAsType(source, R.id.rb_camera_user_login, "field 'rbCameraUserLogin'", ToggleButton.class);
    target.rbSmartOnline = Utils.findRequiredViewAsType(source, R.id.rb_smart_online, "field 'rbSmartOnline'", ToggleButton.class);
    target.rbSmartOffline = Utils.findRequiredViewAsType(source, R.id.rb_smart_offline, "field 'rbSmartOffline'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.rl_camera_online, "method 'onClick'");
    rlCameraOnlineView = view;
    // DebouncingOnClickListener ignores a click that follows too quickly after one it has just
    // handled, so a single tap flips a toggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_offline, "method 'onClick'");
    rlCameraOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_camera_user_login, "method 'onClick'");
    rlCameraUserLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smart_online, "method 'onClick'");
    rlSmartOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smart_offline, "method 'onClick'");
    rlSmartOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears target first so bindings cannot be cleared twice, then nulls the activity's fields
    // and detaches each row listener so neither side keeps the other reachable.
    CameraVoiceTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCameraOnline = null;
    target.rbCameraOffline = null;
    target.rbCameraUserLogin = null;
    target.rbSmartOnline = null;
    target.rbSmartOffline = null;

    rlCameraOnlineView.setOnClickListener(null);
    rlCameraOnlineView = null;
    rlCameraOfflineView.setOnClickListener(null);
    rlCameraOfflineView = null;
    rlCameraUserLoginView.setOnClickListener(null);
    rlCameraUserLoginView = null;
    rlSmartOnlineView.setOnClickListener(null);
    rlSmartOnlineView = null;
    rlSmartOfflineView.setOnClickListener(null);
    rlSmartOfflineView = null;
  }
}
