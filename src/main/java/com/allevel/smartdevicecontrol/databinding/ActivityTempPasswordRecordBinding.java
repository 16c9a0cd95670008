/*
 * Gives typed access to R.layout.activity_temp_password_record: a RecyclerView field set once in
 * the constructor, with no bound variables, plus static inflate and bind factories. Callers supply
 * the list's adapter and data, because the binding pushes nothing into the view. Each factory ends
 * in ViewDataBinding.inflateInternal or bind with this layout id, with the non-deprecated forms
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
 * Binding of R.layout.activity_temp_password_record: its views with ids and the bound variables.
 */
public abstract class ActivityTempPasswordRecordBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount passes straight to ViewDataBinding, and recyclerView is fixed here for the
   * binding's lifetime.
   */
  protected ActivityTempPasswordRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityTempPasswordRecordBinding>inflateInternal(inflater, R.layout.activity_temp_password_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityTempPasswordRecordBinding>inflateInternal(inflater, R.layout.activity_temp_password_record, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityTempPasswordRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTempPasswordRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTempPasswordRecordBinding)bind(component, view, R.layout.activity_temp_password_record);
  }
}
