/*
 * Binds the fragment's name field, submit button and pull-to-refresh list by id, throwing if any
 * of them is absent or of another type. unbind nulls all three fields and throws if it is called a
 * second time.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

public class TriggerTaskMenciFragment_ViewBinding implements Unbinder {
  private TriggerTaskMenciFragment target;

  public TriggerTaskMenciFragment_ViewBinding(TriggerTaskMenciFragment target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'mEditText'", EditText.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mDevicePtrListView = Utils.findRequiredViewAsType(source, R.id.listview_device_task, "field 'mDevicePtrListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TriggerTaskMenciFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null check on mDevicePtrListView makes a late refresh finish skip
    // the header.
    target.mEditText = null;
    target.mButton = null;
    target.mDevicePtrListView = null;
  }
}
