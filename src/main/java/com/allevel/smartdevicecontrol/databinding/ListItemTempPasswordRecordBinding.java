/*
 * Declares the view holder for the temporary password record list item. It exposes a single text
 * view and has no bindable variables, so callers set the text on it directly. The inflate
 * overloads create the layout through ViewDataBinding, either into a parent or detached, and the
 * bind overloads wrap a view already inflated. The overloads without a component pass
 * DataBindingUtil's default component.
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
 * Binding of R.layout.list_item_temp_password_record: its views with ids and the bound variables.
 */
public abstract class ListItemTempPasswordRecordBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass constructor from the id lookup; the binding never writes to it, so
   * its content comes only from the caller.
   */
  @NonNull
  public final TextView text1;

  protected ListItemTempPasswordRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  @NonNull
  public static ListItemTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates list_item_temp_password_record and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<ListItemTempPasswordRecordBinding>inflateInternal(inflater, R.layout.list_item_temp_password_record, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemTempPasswordRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a binding whose root has no parent; the caller has to attach it.
    return ViewDataBinding.<ListItemTempPasswordRecordBinding>inflateInternal(inflater, R.layout.list_item_temp_password_record, null, false, component);
  }

  public static ListItemTempPasswordRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemTempPasswordRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from list_item_temp_password_record.
    return (ListItemTempPasswordRecordBinding)bind(component, view, R.layout.list_item_temp_password_record);
  }
}
