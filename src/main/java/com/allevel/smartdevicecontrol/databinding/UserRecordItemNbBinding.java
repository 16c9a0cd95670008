/*
 * Declares the view holder for the user record list item, which is bound to one AlarmRecordBean
 * variable. It exposes no views of its own, because its text views are private to the
 * implementation. setData is left abstract so the subclass can record the change and schedule a
 * rebind. The inflate and bind overloads go through ViewDataBinding and use DataBindingUtil's
 * default component when none is given.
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
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;

/**
 * Binding of R.layout.user_record_item_nb: its views with ids and the bound variables.
 */
public abstract class UserRecordItemNbBinding extends ViewDataBinding {
  /**
   * Null until setData is called; the getter returns it exactly as stored.
   */
  @Bindable
  protected AlarmRecordBean mData;

  protected UserRecordItemNbBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Accepts null, in which case the implementation sets all three texts to null.
   */
  public abstract void setData(@Nullable AlarmRecordBean data);

  @Nullable
  public AlarmRecordBean getData() {
    return mData;
  }

  @NonNull
  public static UserRecordItemNbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserRecordItemNbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates user_record_item_nb and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<UserRecordItemNbBinding>inflateInternal(inflater, R.layout.user_record_item_nb, root, attachToRoot, component);
  }

  @NonNull
  public static UserRecordItemNbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserRecordItemNbBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UserRecordItemNbBinding>inflateInternal(inflater, R.layout.user_record_item_nb, null, false, component);
  }

  public static UserRecordItemNbBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserRecordItemNbBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from user_record_item_nb.
    return (UserRecordItemNbBinding)bind(component, view, R.layout.user_record_item_nb);
  }
}
