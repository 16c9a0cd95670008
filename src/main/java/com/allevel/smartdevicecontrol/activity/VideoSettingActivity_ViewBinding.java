/*
 * Connects a VideoSettingActivity to its layout. The constructor finds three option widgets and
 * stores them in the activity's fields. It also attaches debounced click listeners to three row
 * views, and every listener forwards to the activity's single onClick. unbind undoes both steps
 * and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class VideoSettingActivity_ViewBinding implements Unbinder {
  private VideoSettingActivity target;

  /**
   * Each row view is kept so that unbind can detach its listener later.
   */
  private View viewOff;

  private View viewFulltime;

  private View viewAlarm;

  public VideoSettingActivity_ViewBinding(VideoSettingActivity target) {
    // The window's decor view is the search root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSettingActivity_ViewBinding(final VideoSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has the wrong type; the full-time
    // option must be a ToggleButton, while the other two must be CheckBoxes.
    target.rbVideoSettingOff = Utils.findRequiredViewAsType(source, R.id.rb_video_setting_off, "field 'rbVideoSettingOff'", CheckBox.class);
    target.rbVideoSettingFulltime = Utils.findRequiredViewAsType(source, R.id.rb_video_setting_fulltime, "field 'rbVideoSettingFulltime'", ToggleButton.class);
    target.rbVideoSettingAlarm = Utils.findRequiredViewAsType(source, R.id.rb_video_setting_alarm, "field 'rbVideoSettingAlarm'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_video_setting_off, "method 'onClick'");
    viewOff = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps reaches onClick once
    // instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_setting_fulltime, "method 'onClick'");
    viewFulltime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_setting_alarm, "method 'onClick'");
    viewAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSettingActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbVideoSettingOff = null;
    target.rbVideoSettingFulltime = null;
    target.rbVideoSettingAlarm = null;

    // Detaching the listeners stops the rows from calling into an activity whose fields are now
    // null.
    viewOff.setOnClickListener(null);
    viewOff = null;
    viewFulltime.setOnClickListener(null);
    viewFulltime = null;
    viewAlarm.setOnClickListener(null);
    viewAlarm = null;
  }
}
