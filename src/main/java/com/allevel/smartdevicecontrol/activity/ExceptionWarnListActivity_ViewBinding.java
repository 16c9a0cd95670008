/*
 * Connects ExceptionWarnListActivity's seven bound view fields to views in its layout and later
 * clears them. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor looks up each id under the given root with
 * Utils.findRequiredViewAsType, cast to the field's type.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class ExceptionWarnListActivity_ViewBinding implements Unbinder {
  private ExceptionWarnListActivity target;

  public ExceptionWarnListActivity_ViewBinding(ExceptionWarnListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExceptionWarnListActivity_ViewBinding(ExceptionWarnListActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when a required view is absent or
    // of another type.
    target.warningListView = Utils.findRequiredViewAsType(source, R.id.list_warning, "field 'warningListView'", PullToRefreshSwipeMenuListView.class);
    target.monthSwitchView = Utils.findRequiredViewAsType(source, R.id.view_calendar, "field 'monthSwitchView'", MonthSwitchView.class);
    target.textCalendar = Utils.findRequiredViewAsType(source, R.id.text_calendar, "field 'textCalendar'", TextView.class);
    target.imageSearchByDate = Utils.findRequiredViewAsType(source, R.id.image_search_date, "field 'imageSearchByDate'", ImageView.class);
    target.imageDeleteSearch = Utils.findRequiredViewAsType(source, R.id.image_delete_search, "field 'imageDeleteSearch'", ImageView.class);
    target.exceptionDelete = Utils.findRequiredViewAsType(source, R.id.exception_delete, "field 'exceptionDelete'", LinearLayout.class);
    target.activityDoorExceptionWarningList = Utils.findRequiredViewAsType(source, R.id.activity_door_exception_warning_list, "field 'activityDoorExceptionWarningList'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExceptionWarnListActivity target = this.target;
    // The target is cleared here, so a second unbind fails fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningListView = null;
    target.monthSwitchView = null;
    target.textCalendar = null;
    target.imageSearchByDate = null;
    target.imageDeleteSearch = null;
    target.exceptionDelete = null;
    target.activityDoorExceptionWarningList = null;
  }
}
