/*
 * Typed access to the three WheelView widgets of R.layout.layout_custom_address_picker, together
 * with the usual ways to get an instance. The constructor receives views the subclass has already
 * located and stores them in final fields, so they stay fixed for the life of the binding. The
 * inflate overloads create a fresh view tree and the bind overloads wrap an existing one. Each
 * overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent().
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
import cn.qqtheme.framework.widget.WheelView;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.layout_custom_address_picker: its views with ids and the bound variables.
 */
public abstract class LayoutCustomAddressPickerBinding extends ViewDataBinding {
  @NonNull
  public final WheelView province;

  @NonNull
  public final WheelView city;

  @NonNull
  public final WheelView county;

  /**
   * The views must be passed in province, city, county order; LayoutCustomAddressPickerBindingImpl
   * supplies slots 1, 2 and 3 in that order, and because all three share one type a swap would not
   * fail to compile.
   */
  protected LayoutCustomAddressPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, WheelView province, WheelView city, WheelView county) {
    super(_bindingComponent, _root, _localFieldCount);
    this.province = province;
    this.city = city;
    this.county = county;
  }

  @NonNull
  public static LayoutCustomAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; in either case a non-null root
    // supplies the layout params.
    return ViewDataBinding.<LayoutCustomAddressPickerBinding>inflateInternal(inflater, R.layout.layout_custom_address_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCustomAddressPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomAddressPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomAddressPickerBinding>inflateInternal(inflater, R.layout.layout_custom_address_picker, null, false, component);
  }

  public static LayoutCustomAddressPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomAddressPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from R.layout.layout_custom_address_picker, because
    // the layout id decides which binding class is returned.
    return (LayoutCustomAddressPickerBinding)bind(component, view, R.layout.layout_custom_address_picker);
  }
}
