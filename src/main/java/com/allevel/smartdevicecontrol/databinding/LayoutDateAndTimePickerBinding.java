/*
 * Gives typed access to five WheelView widgets from R.layout.layout_date_and_time_picker: year,
 * month, day, hour and minutes. The subclass locates the widgets and passes them to the
 * constructor, which stores each one in a final field. Callers get an instance either by inflating
 * the layout or by binding a view that is already inflated. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent() and forward the call.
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
 * Binding of R.layout.layout_date_and_time_picker: its views with ids and the bound variables.
 */
public abstract class LayoutDateAndTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final WheelView year;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView minutes;

  /**
   * The argument order must be year, month, day, hour, minutes. LayoutDateAndTimePickerBindingImpl
   * passes mapBindings slots 1 to 5 in exactly that order, and since all five share one type,
   * swapping two would silently put the wrong wheel in a field.
   */
  protected LayoutDateAndTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, WheelView year, WheelView month, WheelView day, WheelView hour, WheelView minutes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.year = year;
    this.month = month;
    this.day = day;
    this.hour = hour;
    this.minutes = minutes;
  }

  @NonNull
  public static LayoutDateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDateAndTimePickerBinding>inflateInternal(inflater, R.layout.layout_date_and_time_picker, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDateAndTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned unattached and without any
    // parent layout params.
    return ViewDataBinding.<LayoutDateAndTimePickerBinding>inflateInternal(inflater, R.layout.layout_date_and_time_picker, null, false, component);
  }

  public static LayoutDateAndTimePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDateAndTimePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from R.layout.layout_date_and_time_picker; the layout id
    // passed here selects the binding class that is then cast.
    return (LayoutDateAndTimePickerBinding)bind(component, view, R.layout.layout_date_and_time_picker);
  }
}
