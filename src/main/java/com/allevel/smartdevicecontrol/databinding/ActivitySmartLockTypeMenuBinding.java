/*
 * Gives typed access to R.layout.activity_smart_lock_type_menu: a RecyclerView and a Toolbar set
 * once in the constructor, with no bound variables, plus static inflate and bind factories.
 * Callers fill these views themselves, because the binding has nothing to push into them. Each
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id, with the
 * non-deprecated forms passing DataBindingUtil.getDefaultComponent().
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.activity_smart_lock_type_menu: its views with ids and the bound variables.
 */
public abstract class ActivitySmartLockTypeMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both views come from slots 1 and 2 of the array the Impl builds, in that order.
   */
  protected ActivitySmartLockTypeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySmartLockTypeMenuBinding>inflateInternal(inflater, R.layout.activity_smart_lock_type_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivitySmartLockTypeMenuBinding>inflateInternal(inflater, R.layout.activity_smart_lock_type_menu, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivitySmartLockTypeMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartLockTypeMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySmartLockTypeMenuBinding)bind(component, view, R.layout.activity_smart_lock_type_menu);
  }
}
