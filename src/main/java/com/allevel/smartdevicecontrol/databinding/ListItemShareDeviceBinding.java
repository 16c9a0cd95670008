/*
 * Declares the typed binding for the list_item_share_device layout. It exposes the delete image
 * and two text views and holds a ShareDeviceUserListActivity.DataBean and a click handler.
 * Subclasses implement setData and setHandler to store the value and schedule the update; the
 * getters only return the stored fields. Every inflate and bind overload resolves to
 * inflateInternal or ViewDataBinding.bind with that layout id, using the default
 * DataBindingComponent unless one is given.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity;

public abstract class ListItemShareDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * The row's data type is the nested DataBean of ShareDeviceUserListActivity, so this binding
   * compiles against that activity class.
   */
  @Bindable
  protected ShareDeviceUserListActivity.DataBean mData;

  @Bindable
  protected View.OnClickListener mHandler;

  protected ListItemShareDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Nullable
  public ShareDeviceUserListActivity.DataBean getData() {
    return mData;
  }

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable ShareDeviceUserListActivity.DataBean data);

  /**
   * The handler is the click listener for the row; which views it is attached to is decided in the
   * implementation.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @NonNull
  public static ListItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params; the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemShareDeviceBinding>inflateInternal(inflater, R.layout.list_item_share_device, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's XML layout params are not resolved against a container.
    return ViewDataBinding.<ListItemShareDeviceBinding>inflateInternal(inflater, R.layout.list_item_share_device, null, false, component);
  }

  public static ListItemShareDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemShareDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from list_item_share_device; bind locates the binding
    // class by that layout id.
    return (ListItemShareDeviceBinding)bind(component, view, R.layout.list_item_share_device);
  }
}
