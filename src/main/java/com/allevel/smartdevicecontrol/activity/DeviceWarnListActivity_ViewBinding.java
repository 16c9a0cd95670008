/*
 * Binds five views of DeviceWarnListActivity by id from a source view into the activity's fields.
 * unbind nulls those fields, and a second unbind throws.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;

public class DeviceWarnListActivity_ViewBinding implements Unbinder {
  private DeviceWarnListActivity target;

  public DeviceWarnListActivity_ViewBinding(DeviceWarnListActivity target) {
    // The one-argument form searches the window's decor view, so it is only usable after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWarnListActivity_ViewBinding(DeviceWarnListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, naming the field in the
    // message.
    target.warningListView = Utils.findRequiredViewAsType(source, R.id.list_warning, "field 'warningListView'", RecyclerView.class);
    target.monthSwitchView = Utils.findRequiredViewAsType(source, R.id.view_calendar, "field 'monthSwitchView'", MonthSwitchView.class);
    target.textCalendar = Utils.findRequiredViewAsType(source, R.id.text_calendar, "field 'textCalendar'", TextView.class);
    target.imageSearchByDate = Utils.findRequiredViewAsType(source, R.id.image_search_date, "field 'imageSearchByDate'", ImageView.class);
    target.imageDeleteSearch = Utils.findRequiredViewAsType(source, R.id.image_delete_search, "field 'imageDeleteSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceWarnListActivity target = this.target;
    // The target is cleared on the first unbind, so this guard makes a second unbind fail instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warningListView = null;
    target.monthSwitchView = null;
    target.textCalendar = null;
    target.imageSearchByDate = null;
    target.imageDeleteSearch = null;
  }
}
