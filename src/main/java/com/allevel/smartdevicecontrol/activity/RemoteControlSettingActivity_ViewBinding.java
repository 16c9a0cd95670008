/*
 * Wires the layout's views into RemoteControlSettingActivity's fields and routes clicks on the
 * seven clickable views to its onClick through debouncing listeners. The constructor looks up each
 * view by id under the source view, which defaults to the window's decor view. A lookup fails when
 * an id is missing or the view has the wrong type. Clickable views are kept so unbind can detach
 * their listeners; unbind clears everything once and throws on a second call.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class RemoteControlSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings are already cleared.
   */
  private RemoteControlSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener; the edit text has no such field because it
   * gets no listener.
   */
  private View layoutTaskView;
  private View layoutDeviceInfoView;
  private View layoutModeTimeView;
  private View layoutAreaView;
  private View toggleButtonMode1View;
  private View toggleButtonMode2View;
  private View btnSubmitView;

  public RemoteControlSettingActivity_ViewBinding(RemoteControlSettingActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RemoteControlSettingActivity_ViewBinding(final RemoteControlSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this message, naming the field and the method, when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.layout_task, "field 'layoutTask' and method 'onClick'");
    target.layoutTask = Utils.castView(view, R.id.layout_task, "field 'layoutTask'", RelativeLayout.class);
    layoutTaskView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after one is
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_info, "field 'layoutDeviceInfo' and method 'onClick'");
    target.layoutDeviceInfo = Utils.castView(view, R.id.layout_device_info, "field 'layoutDeviceInfo'", RelativeLayout.class);
    layoutDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_taskmode_time, "field 'layoutModeTime' and method 'onClick'");
    target.layoutModeTime = Utils.castView(view, R.id.layout_taskmode_time, "field 'layoutModeTime'", RelativeLayout.class);
    layoutModeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_device_area_info, "field 'layoutArea' and method 'onClick'");
    target.layoutArea = Utils.castView(view, R.id.layout_device_area_info, "field 'layoutArea'", RelativeLayout.class);
    layoutAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleButton_mode1, "field 'toggleButtonMode1' and method 'onClick'");
    target.toggleButtonMode1 = Utils.castView(view, R.id.toggleButton_mode1, "field 'toggleButtonMode1'", ToggleButton.class);
    toggleButtonMode1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleButton_mode2, "field 'toggleButtonMode2' and method 'onClick'");
    target.toggleButtonMode2 = Utils.castView(view, R.id.toggleButton_mode2, "field 'toggleButtonMode2'", ToggleButton.class);
    toggleButtonMode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up and cast in one step, with no click listener, because onClick is not bound to this
    // id.
    target.edittextDevicename = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'edittextDevicename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RemoteControlSettingActivity target = this.target;
    // A second unbind throws rather than nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding references to its views after unbind.
    target.layoutTask = null;
    target.layoutDeviceInfo = null;
    target.layoutModeTime = null;
    target.layoutArea = null;
    target.toggleButtonMode1 = null;
    target.toggleButtonMode2 = null;
    target.edittextDevicename = null;
    target.btnSubmit = null;

    // Removing each listener drops the views' references to the anonymous listeners, which capture
    // the target.
    layoutTaskView.setOnClickListener(null);
    layoutTaskView = null;
    layoutDeviceInfoView.setOnClickListener(null);
    layoutDeviceInfoView = null;
    layoutModeTimeView.setOnClickListener(null);
    layoutModeTimeView = null;
    layoutAreaView.setOnClickListener(null);
    layoutAreaView = null;
    toggleButtonMode1View.setOnClickListener(null);
    toggleButtonMode1View = null;
    toggleButtonMode2View.setOnClickListener(null);
    toggleButtonMode2View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
