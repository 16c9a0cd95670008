/*
 * Typed handle on the activity_door_lock_information_nb layout, exposing the device name and IMEI
 * text views and a RecyclerView. It also holds two bindable variables: a click handler and a
 * DeviceDetailBean. The static factories inflate or bind the tree and return the concrete
 * subclass. Callers then set the handler and the data, and the subclass stores each one and
 * follows it with a scheduled pass. The getters return whatever was last set, or null until then.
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
import androidx.recyclerview.widget.RecyclerView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.DeviceDetailBean;

/**
 * Binding of R.layout.activity_door_lock_information_nb: its views with ids and the bound variables.
 */
public abstract class ActivityDoorLockInformationNbBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView imei;

  /**
   * The binding pass never touches this view, so its adapter and layout manager have to be set by
   * whoever holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected DeviceDetailBean mData;

  protected ActivityDoorLockInformationNbBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceName, TextView imei, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
    this.imei = imei;
    this.recyclerView = recyclerView;
  }

  /**
   * Passing null removes the listener from those views on the next pass.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Stores the bean whose name and IMEI the subclass shows in deviceName and imei.
   */
  public abstract void setData(@Nullable DeviceDetailBean data);

  @Nullable
  public DeviceDetailBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityDoorLockInformationNbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoorLockInformationNbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoorLockInformationNbBinding>inflateInternal(inflater, R.layout.activity_door_lock_information_nb, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoorLockInformationNbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoorLockInformationNbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDoorLockInformationNbBinding>inflateInternal(inflater, R.layout.activity_door_lock_information_nb, null, false, component);
  }

  public static ActivityDoorLockInformationNbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoorLockInformationNbBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the lookup is keyed on the layout id.
    return (ActivityDoorLockInformationNbBinding)bind(component, view, R.layout.activity_door_lock_information_nb);
  }
}
