/*
 * Binds MotionDetectionActivity's views from a source view into the activity's fields. It also
 * routes clicks on the five rl_motionDec rows to the activity's onClick through debouncing
 * listeners. The constructor looks up every id as required, so a layout missing one fails at bind
 * time. The row views are kept in this object's own fields so unbind can detach their listeners.
 * unbind clears both the activity's fields and those listeners, and it may run only once per
 * binding.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class MotionDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the binding was already
   * released.
   */
  private MotionDetectionActivity target;

  /**
   * Row views are held apart from the activity's fields so that unbind can still reach them after
   * nulling the activity's references.
   */
  private View rlMotionDecMaxView;
  private View rlMotionDecHighView;
  private View rlMotionDecMiddleView;
  private View rlMotionDecLowView;
  /**
   * The off row exists only here; the activity has no field for it, only the click handler.
   */
  private View rlMotionDecOffView;

  public MotionDetectionActivity_ViewBinding(MotionDetectionActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public MotionDetectionActivity_ViewBinding(final MotionDetectionActivity target,
      View source) {
    this.target = target;

    target.rbMotionDecOn = Utils.findRequiredViewAsType(source, R.id.rb_motionDec_on, "field 'rbMotionDecOn'", ToggleButton.class);
    target.rbMotionDecMax = Utils.findRequiredViewAsType(source, R.id.rb_motionDec_max, "field 'rbMotionDecMax'", CheckBox.class);
    target.rbMotionDecHigh = Utils.findRequiredViewAsType(source, R.id.rb_motionDec_high, "field 'rbMotionDecHigh'", CheckBox.class);
    target.rbMotionDecMiddle = Utils.findRequiredViewAsType(source, R.id.rb_motionDec_middle, "field 'rbMotionDecMiddle'", CheckBox.class);
    target.rbMotionDecLow = Utils.findRequiredViewAsType(source, R.id.rb_motionDec_low, "field 'rbMotionDecLow'", CheckBox.class);
    View view;
    // One lookup feeds both the field and the click handler; the description string is what the
    // library puts in its error when the id is absent.
    view = Utils.findRequiredView(source, R.id.rl_motionDec_max, "field 'rlMotionDecMax' and method 'onClick'");
    // castView checks that the found view really is a RelativeLayout before storing it.
    target.rlMotionDecMax = Utils.castView(view, R.id.rl_motionDec_max, "field 'rlMotionDecMax'", RelativeLayout.class);
    rlMotionDecMaxView = view;
    // All four rows and the off row forward to the same activity onClick, which tells them apart
    // by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motionDec_high, "field 'rlMotionDecHigh' and method 'onClick'");
    target.rlMotionDecHigh = Utils.castView(view, R.id.rl_motionDec_high, "field 'rlMotionDecHigh'", RelativeLayout.class);
    rlMotionDecHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motionDec_middle, "field 'rlMotionDecMiddle' and method 'onClick'");
    target.rlMotionDecMiddle = Utils.castView(view, R.id.rl_motionDec_middle, "field 'rlMotionDecMiddle'", RelativeLayout.class);
    rlMotionDecMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motionDec_low, "field 'rlMotionDecLow' and method 'onClick'");
    target.rlMotionDecLow = Utils.castView(view, R.id.rl_motionDec_low, "field 'rlMotionDecLow'", RelativeLayout.class);
    rlMotionDecLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two PIR toggles get fields only, no click handler from this binding.
    target.btnPirMotion = Utils.findRequiredViewAsType(source, R.id.rb_ll_pir_moving, "field 'btnPirMotion'", ToggleButton.class);
    target.btnPir = Utils.findRequiredViewAsType(source, R.id.rb_ll_pir, "field 'btnPir'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.rl_motionDec_off, "method 'onClick'");
    rlMotionDecOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MotionDetectionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMotionDecOn = null;
    target.rbMotionDecMax = null;
    target.rbMotionDecHigh = null;
    target.rbMotionDecMiddle = null;
    target.rbMotionDecLow = null;
    target.rlMotionDecMax = null;
    target.rlMotionDecHigh = null;
    target.rlMotionDecMiddle = null;
    target.rlMotionDecLow = null;
    target.btnPirMotion = null;
    target.btnPir = null;

    // Listeners are removed through the views kept here, so rows stop calling back into the
    // released activity.
    rlMotionDecMaxView.setOnClickListener(null);
    rlMotionDecMaxView = null;
    rlMotionDecHighView.setOnClickListener(null);
    rlMotionDecHighView = null;
    rlMotionDecMiddleView.setOnClickListener(null);
    rlMotionDecMiddleView = null;
    rlMotionDecLowView.setOnClickListener(null);
    rlMotionDecLowView = null;
    rlMotionDecOffView.setOnClickListener(null);
    rlMotionDecOffView = null;
  }
}
