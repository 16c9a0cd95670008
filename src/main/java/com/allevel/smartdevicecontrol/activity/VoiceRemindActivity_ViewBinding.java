/*
 * Routes clicks on five checkbox views of a VoiceRemindActivity to its onClick method. The
 * constructor finds each view by id, keeps a reference to it and attaches a debounced listener
 * that forwards the clicked view. unbind detaches all five listeners and drops the references, and
 * it throws if it is called a second time.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class VoiceRemindActivity_ViewBinding implements Unbinder {
  private VoiceRemindActivity target;

  /**
   * The view references exist only so unbind can remove their listeners.
   */
  private View viewOnline;

  private View viewOffline;

  private View viewScanCamera;

  private View viewHkeeperOnline;

  private View viewHkeeperOffline;

  public VoiceRemindActivity_ViewBinding(VoiceRemindActivity target) {
    // The decor view is the root, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VoiceRemindActivity_ViewBinding(final VoiceRemindActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent. The description string names the method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.cb_online, "method 'onClick'");
    viewOnline = view;
    // Repeat taps arriving in quick succession are debounced, so onClick sees one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_offline, "method 'onClick'");
    viewOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_scan_camera, "method 'onClick'");
    viewScanCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_hkeeper_online, "method 'onClick'");
    viewHkeeperOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_hkeeper_offline, "method 'onClick'");
    viewHkeeperOffline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceRemindActivity target = this.target;
    // The null check guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so a click after unbinding no
    // longer reaches the activity.
    viewOnline.setOnClickListener(null);
    viewOnline = null;
    viewOffline.setOnClickListener(null);
    viewOffline = null;
    viewScanCamera.setOnClickListener(null);
    viewScanCamera = null;
    viewHkeeperOnline.setOnClickListener(null);
    viewHkeeperOnline = null;
    viewHkeeperOffline.setOnClickListener(null);
    viewHkeeperOffline = null;
  }
}
