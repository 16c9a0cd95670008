/*
 * Binds the seconds picker and caption fields of LinkageDelaySetActivity, by default from the
 * window's decor view, and nulls them on unbind. Each lookup throws when its id is missing or the
 * view is not of the expected type, so the layout must contain both pick_view_second and
 * text_second.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.HourTimePickerView;

public class LinkageDelaySetActivity_ViewBinding implements Unbinder {
  private LinkageDelaySetActivity target;

  @UiThread
  public LinkageDelaySetActivity_ViewBinding(LinkageDelaySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkageDelaySetActivity_ViewBinding(LinkageDelaySetActivity target, View source) {
    this.target = target;

    target.pickerView = Utils.findRequiredViewAsType(source, R.id.pick_view_second, "field 'pickerView'", HourTimePickerView.class);
    target.textSecond = Utils.findRequiredViewAsType(source, R.id.text_second, "field 'textSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkageDelaySetActivity target = this.target;
    // A cleared target marks the binding as released, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerView = null;
    target.textSecond = null;
  }
}
