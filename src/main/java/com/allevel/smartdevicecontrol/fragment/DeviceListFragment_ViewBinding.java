/*
 * Connects DeviceListFragment to its layout through ButterKnife: the constructor finds the type
 * row, the device-type label and the pull-to-refresh scroll view by id and assigns them to the
 * fragment. A missing or mistyped view makes findRequiredViewAsType throw. unbind clears those
 * fields and throws if it is called twice.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshScrollView;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    target.deviceTypeLayout = Utils.findRequiredViewAsType(source, R.id.device_type_layout, "field 'deviceTypeLayout'", LinearLayout.class);
    target.mTextViewDeviceType = Utils.findRequiredViewAsType(source, R.id.textview_device_type, "field 'mTextViewDeviceType'", TextView.class);
    target.mPtrScrollView = Utils.findRequiredViewAsType(source, R.id.ptr_scrollview_device, "field 'mPtrScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // The binding is emptied here, so a repeated unbind fails fast instead of touching a detached
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceTypeLayout = null;
    target.mTextViewDeviceType = null;
    target.mPtrScrollView = null;
  }
}
