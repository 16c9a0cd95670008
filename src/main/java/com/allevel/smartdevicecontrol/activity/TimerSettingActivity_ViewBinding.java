/*
 * Wires a TimerSettingActivity's fields to views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one looks up
 * each view by resource id from any given root. It binds four wheel views for start and end hour
 * and minute, seven day toggle buttons and a week text view. unbind drops the held activity and
 * nulls every bound field, so it can be called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.wheel.TemperatureWheelView;

public class TimerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null means the bindings were already cleared.
   */
  private TimerSettingActivity target;

  public TimerSettingActivity_ViewBinding(TimerSettingActivity target) {
    // Uses the whole window as the search root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TimerSettingActivity_ViewBinding(TimerSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.startHourPv = Utils.findRequiredViewAsType(source, R.id.start_hour_pv, "field 'startHourPv'", TemperatureWheelView.class);
    target.startMinutesPv = Utils.findRequiredViewAsType(source, R.id.start_minutes_pv, "field 'startMinutesPv'", TemperatureWheelView.class);
    target.endHourPv = Utils.findRequiredViewAsType(source, R.id.end_hour_pv, "field 'endHourPv'", TemperatureWheelView.class);
    target.endMinutesPv = Utils.findRequiredViewAsType(source, R.id.end_minutes_pv, "field 'endMinutesPv'", TemperatureWheelView.class);
    // Toggle ids 1 to 7 are bound to Monday through Sunday in that order.
    target.toggleButtonMon = Utils.findRequiredViewAsType(source, R.id.toggleButton1, "field 'toggleButtonMon'", ToggleButton.class);
    target.toggleButtonTues = Utils.findRequiredViewAsType(source, R.id.toggleButton2, "field 'toggleButtonTues'", ToggleButton.class);
    target.toggleButtonWed = Utils.findRequiredViewAsType(source, R.id.toggleButton3, "field 'toggleButtonWed'", ToggleButton.class);
    target.toggleButtonThur = Utils.findRequiredViewAsType(source, R.id.toggleButton4, "field 'toggleButtonThur'", ToggleButton.class);
    target.toggleButtonFri = Utils.findRequiredViewAsType(source, R.id.toggleButton5, "field 'toggleButtonFri'", ToggleButton.class);
    target.toggleButtonSat = Utils.findRequiredViewAsType(source, R.id.toggleButton6, "field 'toggleButtonSat'", ToggleButton.class);
    target.toggleButtonSun = Utils.findRequiredViewAsType(source, R.id.toggleButton7, "field 'toggleButtonSun'", ToggleButton.class);
    target.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
  }

  @Override
  public void unbind() {
    TimerSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields are cleared, so it no longer keeps
    // the activity reachable.
    this.target = null;

    target.startHourPv = null;
    target.startMinutesPv = null;
    target.endHourPv = null;
    target.endMinutesPv = null;
    target.toggleButtonMon = null;
    target.toggleButtonTues = null;
    target.toggleButtonWed = null;
    target.toggleButtonThur = null;
    target.toggleButtonFri = null;
    target.toggleButtonSat = null;
    target.toggleButtonSun = null;
    target.textWeek = null;
  }
}
