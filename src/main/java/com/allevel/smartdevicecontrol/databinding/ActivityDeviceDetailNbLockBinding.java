/*
 * Typed handle on the activity_device_detail_nb_lock layout, exposing its start_time text view and
 * one bindable DeviceDetailBean variable. Callers inflate a new tree or bind an existing one
 * through the static factories, then call setData. The concrete subclass stores the bean and
 * schedules a pass that copies its fields into views. getData returns the last bean set, which may
 * be null.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;

/**
 * Binding of R.layout.activity_device_detail_nb_lock: its views with ids and the bound variables.
 */
public abstract class ActivityDeviceDetailNbLockBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the mapped views, so it refers to the inflated view for the
   * binding's whole life.
   */
  @NonNull
  public final TextView startTime;

  @Bindable
  protected DeviceDetailBean mData;

  protected ActivityDeviceDetailNbLockBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startTime = startTime;
  }

  /**
   * The implementation stores the bean, marks it dirty and requests a rebind. Assigning mData
   * directly would skip the view update.
   */
  public abstract void setData(@Nullable DeviceDetailBean data);

  @Nullable
  public DeviceDetailBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityDeviceDetailNbLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailNbLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component is handed through to the library's lookup, and the layout id selects the
    // concrete binding class.
    return ViewDataBinding.<ActivityDeviceDetailNbLockBinding>inflateInternal(inflater, R.layout.activity_device_detail_nb_lock, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDetailNbLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailNbLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDetailNbLockBinding>inflateInternal(inflater, R.layout.activity_device_detail_nb_lock, null, false, component);
  }

  public static ActivityDeviceDetailNbLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDetailNbLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, since the lookup is keyed on the layout id.
    return (ActivityDeviceDetailNbLockBinding)bind(component, view, R.layout.activity_device_detail_nb_lock);
  }
}
