/*
 * Wires InforRemindActivity to its layout. Each required view is looked up in the source view, by
 * default the window's decor view, cast where a field needs it and assigned to the activity's
 * fields. The two toggles and the message-style row forward clicks through
 * DebouncingOnClickListener to the activity's single onClick, which switches on the view id.
 * unbind clears the fields and listeners once, and a second call throws IllegalStateException.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class InforRemindActivity_ViewBinding implements Unbinder {
  private InforRemindActivity target;

  /**
   * Kept so unbind can detach the click listeners; tvMsgStyle needs no such reference because it
   * gets no listener.
   */
  private View viewNoDistubr;

  private View viewShowInNotify;

  private View viewMsgStyle;

  public InforRemindActivity_ViewBinding(InforRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InforRemindActivity_ViewBinding(final InforRemindActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.toggleButton_no_distubr, "field 'toggleButtonNoDistubr' and method 'onClick'");
    target.toggleButtonNoDistubr = Utils.castView(view, R.id.toggleButton_no_distubr, "field 'toggleButtonNoDistubr'", ToggleButton.class);
    viewNoDistubr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleButton_show_in_notify, "field 'toggleButtonShowInNotify' and method 'onClick'");
    target.toggleButtonShowInNotify = Utils.castView(view, R.id.toggleButton_show_in_notify, "field 'toggleButtonShowInNotify'", ToggleButton.class);
    viewShowInNotify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMsgStyle = Utils.findRequiredViewAsType(source, R.id.tv_msg_style, "field 'tvMsgStyle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_msg_style, "method 'onClick'");
    viewMsgStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InforRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind is caught by the null check above.
    this.target = null;

    target.toggleButtonNoDistubr = null;
    target.toggleButtonShowInNotify = null;
    target.tvMsgStyle = null;

    viewNoDistubr.setOnClickListener(null);
    viewNoDistubr = null;
    viewShowInNotify.setOnClickListener(null);
    viewShowInNotify = null;
    viewMsgStyle.setOnClickListener(null);
    viewMsgStyle = null;
  }
}
