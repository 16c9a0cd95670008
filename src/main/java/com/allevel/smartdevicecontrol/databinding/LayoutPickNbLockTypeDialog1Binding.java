/*
 * Provides the ways to get a binding for R.layout.layout_pick_nb_lock_type_dialog_1, a layout that
 * exposes no view fields and no variables. The inflate overloads build a fresh view tree, and the
 * bind overloads wrap a view already inflated from that layout. Each overload lacking a component
 * argument forwards to its deprecated counterpart with DataBindingUtil.getDefaultComponent().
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
 * Binding of R.layout.layout_pick_nb_lock_type_dialog_1: its views with ids and the bound variables.
 */
public abstract class LayoutPickNbLockTypeDialog1Binding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the subclass passes 0 local fields because nothing is
   * observed.
   */
  protected LayoutPickNbLockTypeDialog1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutPickNbLockTypeDialog1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPickNbLockTypeDialog1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding for its root; when
    // attachToRoot is true the view is also added to root.
    return ViewDataBinding.<LayoutPickNbLockTypeDialog1Binding>inflateInternal(inflater, R.layout.layout_pick_nb_lock_type_dialog_1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPickNbLockTypeDialog1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPickNbLockTypeDialog1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view is returned detached.
    return ViewDataBinding.<LayoutPickNbLockTypeDialog1Binding>inflateInternal(inflater, R.layout.layout_pick_nb_lock_type_dialog_1, null, false, component);
  }

  public static LayoutPickNbLockTypeDialog1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPickNbLockTypeDialog1Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id; a view from any other layout does not yield this
    // type.
    return (LayoutPickNbLockTypeDialog1Binding)bind(component, view, R.layout.layout_pick_nb_lock_type_dialog_1);
  }
}
