/*
 * Declares the typed binding for the list_item_open_door_record layout. It exposes checkBox and
 * holds the AlarmRecordBean the row shows. There is only a data variable and no click handler; the
 * subclass implements setData to store the bean and schedule the rebind. Every inflate and bind
 * overload ends in inflateInternal or ViewDataBinding.bind with that layout id, falling back to
 * the default DataBindingComponent.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;

public abstract class ListItemOpenDoorRecordBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @Bindable
  protected AlarmRecordBean mData;

  protected ListItemOpenDoorRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  @Nullable
  public AlarmRecordBean getData() {
    return mData;
  }

  /**
   * Implementations must also request a rebind, because assigning mData alone leaves the views
   * unchanged.
   */
  public abstract void setData(@Nullable AlarmRecordBean data);

  @NonNull
  public static ListItemOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component selects the DataBindingComponent that supplies binding adapters; a null value is
    // passed through unchanged.
    return ViewDataBinding.<ListItemOpenDoorRecordBinding>inflateInternal(inflater, R.layout.list_item_open_door_record, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOpenDoorRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemOpenDoorRecordBinding>inflateInternal(inflater, R.layout.list_item_open_door_record, null, false, component);
  }

  public static ListItemOpenDoorRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOpenDoorRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from list_item_open_door_record.
    return (ListItemOpenDoorRecordBinding)bind(component, view, R.layout.list_item_open_door_record);
  }
}
