/*
 * Declares the typed binding for the member info layout. It exposes the check box view and holds
 * the bound member detail bean, while a subclass supplies setData and the actual view updates.
 * Callers get an instance in one of two ways: an inflate overload builds views from
 * R.layout.activity_member_info, and bind attaches to an existing view. Each overload without a
 * component argument passes the library's default component to its sibling that takes one.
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
import com.allevel.smartdevicecontrol.model.base.DeviceMemberDetailBean;

/**
 * Binding of R.layout.activity_member_info: its views with ids and the bound variables.
 */
public abstract class ActivityMemberInfoBinding extends ViewDataBinding {
  /**
   * Check box from the layout, handed in by the subclass constructor. The binding logic never
   * writes to it, so its checked state is set only by caller code.
   */
  @NonNull
  public final CheckBox activeCheckBox;

  /**
   * Holds the last value passed to setData and is null until then. It is bindable so that
   * listeners on this binding can observe changes.
   */
  @Bindable
  protected DeviceMemberDetailBean mData;

  protected ActivityMemberInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox activeCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeCheckBox = activeCheckBox;
  }

  /**
   * Left abstract; the concrete binding stores the bean, marks it dirty and schedules a rebind.
   */
  public abstract void setData(@Nullable DeviceMemberDetailBean data);

  @Nullable
  public DeviceMemberDetailBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, except the caller does not pick a component; the default one
    // is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new views are added to root. When it is false, root only
    // supplies layout parameters, following LayoutInflater rules.
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated tree gets no parent layout parameters and is returned
    // detached.
    return ViewDataBinding.<ActivityMemberInfoBinding>inflateInternal(inflater, R.layout.activity_member_info, null, false, component);
  }

  public static ActivityMemberInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view is expected to be the tagged root of an
    // activity_member_info layout.
    return (ActivityMemberInfoBinding)bind(component, view, R.layout.activity_member_info);
  }
}
