/*
 * Binds the action setting screen's checkboxes, row layouts, both containers, seek bar and percent
 * label, and routes clicks on the two checkboxes and two rows to the activity's onClick through
 * debouncing listeners. Each clickable view is kept in a field so unbind can detach its listener
 * after the activity's fields are cleared. Any required view that is missing or of the wrong type
 * makes the constructor throw.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SceneDeviceActionSettingActivity_ViewBinding implements Unbinder {
  private SceneDeviceActionSettingActivity target;

  /**
   * References held only so unbind can remove the click listeners set on these views.
   */
  private View checkboxOpenClickable;
  private View layoutOpenClickable;
  private View checkboxCloseClickable;
  private View layoutCloseClickable;

  @UiThread
  public SceneDeviceActionSettingActivity_ViewBinding(SceneDeviceActionSettingActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneDeviceActionSettingActivity_ViewBinding(final SceneDeviceActionSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast into the activity field, remembered, then given a
    // DebouncingOnClickListener, which drops a click arriving right after another so a double tap
    // does not run onClick twice.
    view = Utils.findRequiredView(source, R.id.checkbox_open, "field 'checkboxOpen' and method 'onClick'");
    target.checkboxOpen = Utils.castView(view, R.id.checkbox_open, "field 'checkboxOpen'", CheckBox.class);
    checkboxOpenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open, "field 'layoutOpen' and method 'onClick'");
    target.layoutOpen = Utils.castView(view, R.id.layout_open, "field 'layoutOpen'", RelativeLayout.class);
    layoutOpenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_close, "field 'checkboxClose' and method 'onClick'");
    target.checkboxClose = Utils.castView(view, R.id.checkbox_close, "field 'checkboxClose'", CheckBox.class);
    checkboxCloseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "field 'layoutClose' and method 'onClick'");
    target.layoutClose = Utils.castView(view, R.id.layout_close, "field 'layoutClose'", RelativeLayout.class);
    layoutCloseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The containers, seek bar and label are bound without click handling; they only need the
    // field assignment.
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.scene_action, "field 'actionLayout'", LinearLayout.class);
    target.percentLayout = Utils.findRequiredViewAsType(source, R.id.scene_percent_action, "field 'percentLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_curtain, "field 'seekBar'", SeekBar.class);
    target.seekbarValue = Utils.findRequiredViewAsType(source, R.id.seekbar_value, "field 'seekbarValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneDeviceActionSettingActivity target = this.target;
    // Calling unbind twice throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxOpen = null;
    target.layoutOpen = null;
    target.checkboxClose = null;
    target.layoutClose = null;
    target.actionLayout = null;
    target.percentLayout = null;
    target.seekBar = null;
    target.seekbarValue = null;

    // Listeners are set to null so the views stop holding references to the activity after
    // unbinding.
    checkboxOpenClickable.setOnClickListener(null);
    checkboxOpenClickable = null;
    layoutOpenClickable.setOnClickListener(null);
    layoutOpenClickable = null;
    checkboxCloseClickable.setOnClickListener(null);
    checkboxCloseClickable = null;
    layoutCloseClickable.setOnClickListener(null);
    layoutCloseClickable = null;
  }
}
