/*
 * Binds five views from a warning-message layout to fields of a WarningMessageFragment and clears
 * them on unbind. The constructor looks up each view by id in the source view and casts it to the
 * field's type. unbind() gives each field up again.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;

public class WarningMessageFragment_ViewBinding implements Unbinder {
  private WarningMessageFragment target;

  /**
   * Every lookup is required: Butter Knife's findRequiredViewAsType throws if the id is missing or
   * the view has a different type, and the quoted field name appears in that error.
   */
  public WarningMessageFragment_ViewBinding(WarningMessageFragment target, View source) {
    this.target = target;

    target.mDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'mDateLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview_warning_message, "field 'mListView'", ListView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mButton'", Button.class);
    target.mMonthPagerView = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'mMonthPagerView'", MonthSwitchView.class);
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningMessageFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateLayout = null;
    target.mListView = null;
    target.mButton = null;
    target.mMonthPagerView = null;
    target.mTextDate = null;
  }
}
