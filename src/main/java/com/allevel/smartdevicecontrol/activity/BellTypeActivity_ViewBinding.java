/*
 * Assigns BellTypeActivity's bound fields from the views in its window. The three option rows also
 * get click listeners that pass the clicked view to target.onClick. Each lookup is required and
 * throws if the id is missing or has the wrong type. The three row views are kept in fields so
 * unbind can detach their listeners. unbind nulls every target field and may be called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class BellTypeActivity_ViewBinding implements Unbinder {
  private BellTypeActivity target;

  /**
   * The three rows are kept here only so unbind can remove their click listeners.
   */
  private View relativeSoundView;
  private View relativeVibrateView;
  private View relativeSoundVibrateView;

  @UiThread
  public BellTypeActivity_ViewBinding(BellTypeActivity target) {
    // The decor view is the search root, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BellTypeActivity_ViewBinding(final BellTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'tvSound'", TextView.class);
    target.soundCheckbox = Utils.findRequiredViewAsType(source, R.id.sound_checkbox, "field 'soundCheckbox'", CheckBox.class);
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.relative_sound, "field 'relativeSound' and method 'onClick'");
    target.relativeSound = Utils.castView(view, R.id.relative_sound, "field 'relativeSound'", RelativeLayout.class);
    relativeSoundView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick switch on its id to pick the mode.
        target.onClick(p0);
      }
    });
    // These two views are bound but never read by BellTypeActivity.
    target.rbVideoQualityHigh = Utils.findRequiredViewAsType(source, R.id.rb_video_quality_high, "field 'rbVideoQualityHigh'", CheckBox.class);
    target.rlVideoQualityHigh = Utils.findRequiredViewAsType(source, R.id.rl_video_quality_high, "field 'rlVideoQualityHigh'", RelativeLayout.class);
    target.tvVibrate = Utils.findRequiredViewAsType(source, R.id.tv_vibrate, "field 'tvVibrate'", TextView.class);
    target.vibrateCheckbox = Utils.findRequiredViewAsType(source, R.id.vibrate_checkbox, "field 'vibrateCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.relative_vibrate, "field 'relativeVibrate' and method 'onClick'");
    target.relativeVibrate = Utils.castView(view, R.id.relative_vibrate, "field 'relativeVibrate'", RelativeLayout.class);
    relativeVibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSoundVibrate = Utils.findRequiredViewAsType(source, R.id.tv_sound_vibrate, "field 'tvSoundVibrate'", TextView.class);
    target.soundVibrateCheckbox = Utils.findRequiredViewAsType(source, R.id.sound_vibrate_checkbox, "field 'soundVibrateCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.relative_sound_vibrate, "field 'relativeSoundVibrate' and method 'onClick'");
    target.relativeSoundVibrate = Utils.castView(view, R.id.relative_sound_vibrate, "field 'relativeSoundVibrate'", RelativeLayout.class);
    relativeSoundVibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BellTypeActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSound = null;
    target.soundCheckbox = null;
    target.relativeSound = null;
    target.rbVideoQualityHigh = null;
    target.rlVideoQualityHigh = null;
    target.tvVibrate = null;
    target.vibrateCheckbox = null;
    target.relativeVibrate = null;
    target.tvSoundVibrate = null;
    target.soundVibrateCheckbox = null;
    target.relativeSoundVibrate = null;

    // Removing the listeners drops the anonymous classes that capture target, so the row views no
    // longer reference the activity.
    relativeSoundView.setOnClickListener(null);
    relativeSoundView = null;
    relativeVibrateView.setOnClickListener(null);
    relativeVibrateView = null;
    relativeSoundVibrateView.setOnClickListener(null);
    relativeSoundVibrateView = null;
  }
}
