/*
 * Attaches a NightVisionActivity's views through ButterKnife. The constructor looks up the
 * auto-change checkbox and the on/off toggle into the activity's fields, and routes clicks on two
 * row views to the activity's onClick. unbind undoes all of this and may succeed only once per
 * instance.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class NightVisionActivity_ViewBinding implements Unbinder {
  private NightVisionActivity target;

  /**
   * Kept so unbind can detach the click listener from this row.
   */
  private View view7f090718;

  private View view7f090719;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public NightVisionActivity_ViewBinding(NightVisionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NightVisionActivity_ViewBinding(final NightVisionActivity target, View source) {
    this.target = target;

    View view;
    target.rbNightAutoChange = Utils.findRequiredViewAsType(source, R.id.rb_night_auto_change, "field 'rbNightAutoChange'", CheckBox.class);
    target.toggleButtonNightOnOroff = Utils.findRequiredViewAsType(source, R.id.toggleButton_night_onOroff, "field 'toggleButtonNightOnOroff'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.rl_night_auto, "method 'onClick'");
    view7f090718 = view;
    // Clicks pass through DebouncingOnClickListener before reaching target.onClick, which gets the
    // clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_night_keep, "method 'onClick'");
    view7f090719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NightVisionActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNightAutoChange = null;
    target.toggleButtonNightOnOroff = null;

    view7f090718.setOnClickListener(null);
    view7f090718 = null;
    view7f090719.setOnClickListener(null);
    view7f090719 = null;
  }
}
