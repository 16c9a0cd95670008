/*
 * Declares the view holder for the smart lock type menu list item. It keeps the one text view and
 * two bindable variables, a click handler and a string, and leaves both setters abstract so the
 * subclass can record a change and schedule a rebind. Every inflate and bind overload ends in
 * ViewDataBinding, which either inflates the layout or wraps a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.list_item_smart_lock_type_menu: its views with ids and the bound variables.
 */
public abstract class ListItemSmartLockTypeMenuBinding extends ViewDataBinding {
  /**
   * Found in the layout by id and passed in by the subclass constructor; it is final, so it is
   * never reassigned afterwards.
   */
  @NonNull
  public final TextView text1;

  /**
   * Written by the subclass setter, which also marks the variable dirty; the getter returns
   * whatever was last stored, null before any set.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected String mData;

  protected ListItemSmartLockTypeMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  /**
   * Abstract so the implementation can store the listener and request a rebind; null is accepted
   * and clears the click listener on the next pass.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  @NonNull
  public static ListItemSmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_item_smart_lock_type_menu, adds it to root only when
    // attachToRoot is true, and returns the binding for its root.
    return ViewDataBinding.<ListItemSmartLockTypeMenuBinding>inflateInternal(inflater, R.layout.list_item_smart_lock_type_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSmartLockTypeMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // somewhere itself.
    return ViewDataBinding.<ListItemSmartLockTypeMenuBinding>inflateInternal(inflater, R.layout.list_item_smart_lock_type_menu, null, false, component);
  }

  public static ListItemSmartLockTypeMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSmartLockTypeMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding finds for the view; the view is expected to be the
    // root inflated from list_item_smart_lock_type_menu.
    return (ListItemSmartLockTypeMenuBinding)bind(component, view, R.layout.list_item_smart_lock_type_menu);
  }
}
