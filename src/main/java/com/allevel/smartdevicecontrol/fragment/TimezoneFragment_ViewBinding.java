/*
 * Connects TimezoneFragment's annotated fields and its click handler to the views of its layout.
 * The constructor finds each view in source by id and casts it, throwing when a required view is
 * absent or of the wrong type. It also routes clicks on the three row layouts to target.onClick.
 * unbind reverses all of this: it nulls every bound field and detaches the listeners, and a
 * binding can be cleared only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class TimezoneFragment_ViewBinding implements Unbinder {
  private TimezoneFragment target;

  /**
   * The row views are kept here so unbind can still detach their click listeners after the
   * fragment's own fields have been nulled.
   */
  private View layoutTimezone1View;
  private View layoutTimezone2View;
  private View layoutTimezone3View;

  public TimezoneFragment_ViewBinding(final TimezoneFragment target, View source) {
    this.target = target;

    // This holds the raw view for each clickable row, because that view is needed both for the
    // cast into the field and for attaching the listener.
    View view;
    target.textCity1 = Utils.findRequiredViewAsType(source, R.id.text_city_1, "field 'textCity1'", TextView.class);
    target.textTime1 = Utils.findRequiredViewAsType(source, R.id.text_time_1, "field 'textTime1'", TextView.class);
    target.textTimeNote1 = Utils.findRequiredViewAsType(source, R.id.text_time_note_1, "field 'textTimeNote1'", TextView.class);
    // The description names both the field and onClick, so a missing view reports every member
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.layout_timezone_1, "field 'layoutTimezone1' and method 'onClick'");
    target.layoutTimezone1 = Utils.castView(view, R.id.layout_timezone_1, "field 'layoutTimezone1'", RelativeLayout.class);
    layoutTimezone1View = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing the clicked view on to
    // the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCity2 = Utils.findRequiredViewAsType(source, R.id.text_city_2, "field 'textCity2'", TextView.class);
    target.textTime2 = Utils.findRequiredViewAsType(source, R.id.text_time_2, "field 'textTime2'", TextView.class);
    target.textTimeNote2 = Utils.findRequiredViewAsType(source, R.id.text_time_note_2, "field 'textTimeNote2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_timezone_2, "field 'layoutTimezone2' and method 'onClick'");
    target.layoutTimezone2 = Utils.castView(view, R.id.layout_timezone_2, "field 'layoutTimezone2'", RelativeLayout.class);
    layoutTimezone2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textCity3 = Utils.findRequiredViewAsType(source, R.id.text_city_3, "field 'textCity3'", TextView.class);
    target.textTime3 = Utils.findRequiredViewAsType(source, R.id.text_time_3, "field 'textTime3'", TextView.class);
    target.textTimeNote3 = Utils.findRequiredViewAsType(source, R.id.text_time_note_3, "field 'textTimeNote3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_timezone_3, "field 'layoutTimezone3' and method 'onClick'");
    target.layoutTimezone3 = Utils.castView(view, R.id.layout_timezone_3, "field 'layoutTimezone3'", RelativeLayout.class);
    layoutTimezone3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimezoneFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without keeping references to it.
    target.textCity1 = null;
    target.textTime1 = null;
    target.textTimeNote1 = null;
    target.layoutTimezone1 = null;
    target.textCity2 = null;
    target.textTime2 = null;
    target.textTimeNote2 = null;
    target.layoutTimezone2 = null;
    target.textCity3 = null;
    target.textTime3 = null;
    target.textTimeNote3 = null;
    target.layoutTimezone3 = null;

    // Listeners are removed through the saved views because the fragment's layout fields are
    // already null at this point.
    layoutTimezone1View.setOnClickListener(null);
    layoutTimezone1View = null;
    layoutTimezone2View.setOnClickListener(null);
    layoutTimezone2View = null;
    layoutTimezone3View.setOnClickListener(null);
    layoutTimezone3View = null;
  }
}
