/*
 * Binds four views of RemoteControlTimingTaskActivity by id, looking them up in the activity's
 * decor view. findRequiredViewAsType fails if an id is missing or has the wrong type. unbind nulls
 * the same four fields.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class RemoteControlTimingTaskActivity_ViewBinding implements Unbinder {
  private RemoteControlTimingTaskActivity target;

  public RemoteControlTimingTaskActivity_ViewBinding(RemoteControlTimingTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemoteControlTimingTaskActivity_ViewBinding(RemoteControlTimingTaskActivity target,
      View source) {
    this.target = target;

    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'noDataLayout'", LinearLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mPtrListView = Utils.findRequiredViewAsType(source, R.id.listview_device_task, "field 'mPtrListView'", PullToRefreshSwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    RemoteControlTimingTaskActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataLayout = null;
    target.mEditText = null;
    target.mButton = null;
    target.mPtrListView = null;
  }
}
