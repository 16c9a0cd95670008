/*
 * Connects the device type list on the add-device screen to the activity field. It finds the list
 * by id under the given root view, or under the window's decor view for the one-argument
 * constructor, and sets the field back to null on unbind.
 */
package com.allevel.smartdevicecontrol.activity.area;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AreaAddDeviceActivity_ViewBinding implements Unbinder {
  private AreaAddDeviceActivity target;

  public AreaAddDeviceActivity_ViewBinding(AreaAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AreaAddDeviceActivity_ViewBinding(AreaAddDeviceActivity target, View source) {
    this.target = target;

    target.deviceTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_add_device_recyclerView, "field 'deviceTypeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AreaAddDeviceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceTypeRecyclerView = null;
  }
}
