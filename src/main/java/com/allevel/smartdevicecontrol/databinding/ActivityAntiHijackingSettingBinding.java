/*
 * Typed handle for R.layout.activity_anti_hijacking_setting, which exposes a single RecyclerView
 * and has no bindable variables. Callers use it only to inflate the layout and reach the list. The
 * inflate overloads build the view tree from the layout, and the bind overloads wrap a tree
 * already inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component.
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
 * Binding of R.layout.activity_anti_hijacking_setting: its views with ids and the bound variables.
 */
public abstract class ActivityAntiHijackingSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * recyclerView is set once from the view the subclass finds by id. Nothing in this class sets an
   * adapter or layout manager on it, so the caller must.
   */
  protected ActivityAntiHijackingSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityAntiHijackingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAntiHijackingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAntiHijackingSettingBinding>inflateInternal(inflater, R.layout.activity_anti_hijacking_setting, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is unattached and has no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityAntiHijackingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAntiHijackingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAntiHijackingSettingBinding>inflateInternal(inflater, R.layout.activity_anti_hijacking_setting, null, false, component);
  }

  /**
   * Use when the view tree already exists, for example after the layout was set directly. The
   * binding is made for that tree.
   */
  public static ActivityAntiHijackingSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAntiHijackingSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAntiHijackingSettingBinding)bind(component, view, R.layout.activity_anti_hijacking_setting);
  }
}
