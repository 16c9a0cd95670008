/*
 * Gives typed access to R.layout.activity_share_device_user_list: a RecyclerView field set once in
 * the constructor, a bindable click listener with its getter, and static inflate and bind
 * factories. setHandler is abstract. The Impl subclass stores the listener, marks it dirty and
 * later sets it on a button kept privately there. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, with the non-deprecated forms
 * passing DataBindingUtil.getDefaultComponent().
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.activity_share_device_user_list: its views with ids and the bound variables.
 */
public abstract class ActivityShareDeviceUserListBinding extends ViewDataBinding {
  /**
   * Exposed so callers can attach an adapter and layout manager. The binding itself sets nothing
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected View.OnClickListener mHandler;

  protected ActivityShareDeviceUserListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract because the subclass must mark the dirty bit and request a rebind along with storing
   * the value.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityShareDeviceUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDeviceUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityShareDeviceUserListBinding>inflateInternal(inflater, R.layout.activity_share_device_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareDeviceUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDeviceUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityShareDeviceUserListBinding>inflateInternal(inflater, R.layout.activity_share_device_user_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityShareDeviceUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareDeviceUserListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShareDeviceUserListBinding)bind(component, view, R.layout.activity_share_device_user_list);
  }
}
