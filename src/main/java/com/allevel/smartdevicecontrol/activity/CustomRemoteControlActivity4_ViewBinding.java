/*
 * Butter Knife binding that finds R.id.textView_second in the activity's layout and assigns it to
 * textViewSecond. unbind clears that field again.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CustomRemoteControlActivity4_ViewBinding implements Unbinder {
  private CustomRemoteControlActivity4 target;

  public CustomRemoteControlActivity4_ViewBinding(CustomRemoteControlActivity4 target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CustomRemoteControlActivity4_ViewBinding(CustomRemoteControlActivity4 target,
      View source) {
    this.target = target;

    target.textViewSecond = Utils.findRequiredViewAsType(source, R.id.textView_second, "field 'textViewSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomRemoteControlActivity4 target = this.target;
    // A second unbind call throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSecond = null;
  }
}
