/*
 * Binds the six view fields of OpenDoorRecordList by layout id. Utils.findRequiredViewAsType fails
 * when a view is missing or has the wrong type. unbind() clears those fields again and may run
 * only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class OpenDoorRecordList_ViewBinding implements Unbinder {
  private OpenDoorRecordList target;

  public OpenDoorRecordList_ViewBinding(OpenDoorRecordList target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OpenDoorRecordList_ViewBinding(OpenDoorRecordList target, View source) {
    this.target = target;

    target.warninglistview = Utils.findRequiredViewAsType(source, R.id.list_warning, "field 'warninglistview'", PullToRefreshSwipeMenuListView.class);
    target.monthSwitchView = Utils.findRequiredViewAsType(source, R.id.view_month, "field 'monthSwitchView'", MonthSwitchView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.image_search_date, "field 'imageSearch'", ImageView.class);
    target.imageDeleteSearch = Utils.findRequiredViewAsType(source, R.id.image_delete_search, "field 'imageDeleteSearch'", ImageView.class);
    target.linearDelete = Utils.findRequiredViewAsType(source, R.id.linear_delete, "field 'linearDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OpenDoorRecordList target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warninglistview = null;
    target.monthSwitchView = null;
    target.textDate = null;
    target.imageSearch = null;
    target.imageDeleteSearch = null;
    target.linearDelete = null;
  }
}
