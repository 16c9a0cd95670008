/*
 * Typed handle for R.layout.activity_base_data_binding, with a Toolbar and a FrameLayout reachable
 * from outside and one String variable, data, which the subclass shows in the toolbar title view.
 * Nothing here adds views to childLayoutContainer; filling it is left to callers. Static inflate
 * and bind overloads build the handle from the layout or from an existing view tree. They use
 * DataBindingUtil's default component unless the deprecated overloads are given one.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.activity_base_data_binding: its views with ids and the bound variables.
 */
public abstract class ActivityBaseDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout childLayoutContainer;

  /**
   * The last string passed to setData, or null until then.
   */
  @Bindable
  protected String mData;

  protected ActivityBaseDataBindingBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout childLayoutContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.childLayoutContainer = childLayoutContainer;
  }

  /**
   * The string reaches the title view only on the next rebind, not during this call.
   */
  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  /**
   * attachToRoot true adds the inflated tree to root. With false, root only lends its layout
   * parameters.
   */
  @NonNull
  public static ActivityBaseDataBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseDataBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseDataBindingBinding>inflateInternal(inflater, R.layout.activity_base_data_binding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseDataBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseDataBindingBinding>inflateInternal(inflater, R.layout.activity_base_data_binding, null, false, component);
  }

  public static ActivityBaseDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseDataBindingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBaseDataBindingBinding)bind(component, view, R.layout.activity_base_data_binding);
  }
}
