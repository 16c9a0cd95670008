/*
 * Binds the views of SensingModeTimeActivity's layout to the activity's fields, and sends clicks
 * on one toggle button and five time rows to the activity's onClick. The two-argument constructor
 * does every lookup against a source view. The one-argument form uses the window's decor view as
 * that source. A required view that is missing from the layout, or has the wrong type, makes the
 * library throw while binding. The six clickable views are also kept in this object, so unbind can
 * remove their listeners after it clears the activity's fields. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SensingModeTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, and a later call uses that null to
   * see that the bindings are already gone.
   */
  private SensingModeTimeActivity target;

  /**
   * The clickable views are held here rather than read back from the activity, because unbind
   * nulls the activity's fields before it removes these listeners.
   */
  private View toggleButtonMode1ClickView;

  private View layoutTime0ClickView;

  private View layoutTime1ClickView;

  private View layoutTime2ClickView;

  private View layoutTime3ClickView;

  private View layoutTime4ClickView;

  public SensingModeTimeActivity_ViewBinding(SensingModeTimeActivity target) {
    // Looks views up across the whole window, so the activity's content view has to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SensingModeTimeActivity_ViewBinding(final SensingModeTimeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent or the
    // view cannot be cast.
    view = Utils.findRequiredView(source, R.id.toggleButton_mode1, "field 'toggleButtonMode1' and method 'onClick'");
    target.toggleButtonMode1 = Utils.castView(view, R.id.toggleButton_mode1, "field 'toggleButtonMode1'", ToggleButton.class);
    toggleButtonMode1ClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only fill fields and get no listener, so unbind just nulls them.
    target.checkbox0 = Utils.findRequiredViewAsType(source, R.id.checkbox0, "field 'checkbox0'", CheckBox.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    target.textView0 = Utils.findRequiredViewAsType(source, R.id.text_time0, "field 'textView0'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.text_time1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.text_time2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.text_time3, "field 'textView3'", TextView.class);
    // textView4 is bound to the custom-time id, not to a text_time4 id like the four before it.
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.tv_custom_time, "field 'textView4'", TextView.class);
    // Each time row repeats the toggle's steps: look it up, cast it to RelativeLayout, keep it for
    // unbind, then forward its clicks. All six click sources share the one onClick, which receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.layout_time0, "field 'layoutTime0' and method 'onClick'");
    target.layoutTime0 = Utils.castView(view, R.id.layout_time0, "field 'layoutTime0'", RelativeLayout.class);
    layoutTime0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time1, "field 'layoutTime1' and method 'onClick'");
    target.layoutTime1 = Utils.castView(view, R.id.layout_time1, "field 'layoutTime1'", RelativeLayout.class);
    layoutTime1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time2, "field 'layoutTime2' and method 'onClick'");
    target.layoutTime2 = Utils.castView(view, R.id.layout_time2, "field 'layoutTime2'", RelativeLayout.class);
    layoutTime2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time3, "field 'layoutTime3' and method 'onClick'");
    target.layoutTime3 = Utils.castView(view, R.id.layout_time3, "field 'layoutTime3'", RelativeLayout.class);
    layoutTime3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time4, "field 'layoutTime4' and method 'onClick'");
    target.layoutTime4 = Utils.castView(view, R.id.layout_time4, "field 'layoutTime4'", RelativeLayout.class);
    layoutTime4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SensingModeTimeActivity target = this.target;
    // Copying to a local and nulling the field first makes a second call fail at once instead of
    // touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleButtonMode1 = null;
    target.checkbox0 = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.textView0 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.layoutTime0 = null;
    target.layoutTime1 = null;
    target.layoutTime2 = null;
    target.layoutTime3 = null;
    target.layoutTime4 = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, and those
    // listeners capture the activity.
    toggleButtonMode1ClickView.setOnClickListener(null);
    toggleButtonMode1ClickView = null;
    layoutTime0ClickView.setOnClickListener(null);
    layoutTime0ClickView = null;
    layoutTime1ClickView.setOnClickListener(null);
    layoutTime1ClickView = null;
    layoutTime2ClickView.setOnClickListener(null);
    layoutTime2ClickView = null;
    layoutTime3ClickView.setOnClickListener(null);
    layoutTime3ClickView = null;
    layoutTime4ClickView.setOnClickListener(null);
    layoutTime4ClickView = null;
  }
}
