/*
 * Gives callers the ways to obtain the app_start binding. The inflate overloads create the view
 * tree from R.layout.app_start, and the bind overloads wrap a view that already exists. Each
 * overload without a component argument forwards to its deprecated counterpart with
 * DataBindingUtil.getDefaultComponent(), so every path ends in inflateInternal or
 * ViewDataBinding.bind. The class exposes no view fields and no variables.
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
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.app_start: its views with ids and the bound variables.
 */
public abstract class AppStartBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the subclass tracks; AppStartBindingImpl
   * passes 0.
   */
  protected AppStartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppStartBinding>inflateInternal(inflater, R.layout.app_start, root, attachToRoot, component);
  }

  @NonNull
  public static AppStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated root is returned detached from
    // any ViewGroup.
    return ViewDataBinding.<AppStartBinding>inflateInternal(inflater, R.layout.app_start, null, false, component);
  }

  public static AppStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppStartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from R.layout.app_start; the layout id
    // passed here selects the matching binding class.
    return (AppStartBinding)bind(component, view, R.layout.app_start);
  }
}
