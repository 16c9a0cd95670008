/*
 * Defines the list-row binding for R.layout.list_item_anti_finger_list: two TextView fields plus
 * two bindable variables, a click handler and an AntiFingerBean. The setters are abstract so the
 * subclass can mark its dirty bits and request a rebind, while the getters read the protected
 * fields directly. Instances come from the inflate overloads, which build a new row view, or from
 * the bind overloads, which wrap an existing one. Overloads without a component argument forward
 * to their deprecated counterparts with DataBindingUtil.getDefaultComponent().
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
import com.group.tonight.model.AntiFingerBean;

/**
 * Binding of R.layout.list_item_anti_finger_list: its views with ids and the bound variables.
 */
public abstract class ListItemAntiFingerListBinding extends ViewDataBinding {
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected AntiFingerBean mData;

  protected ListItemAntiFingerListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text1, TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
    this.text2 = text2;
  }

  /**
   * Implementations store the value and request a rebind; assigning mHandler directly would skip
   * the view update.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable AntiFingerBean data);

  @Nullable
  public AntiFingerBean getData() {
    // Returns the last value set, even if the views have not yet been rebound.
    return mData;
  }

  @NonNull
  public static ListItemAntiFingerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAntiFingerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAntiFingerListBinding>inflateInternal(inflater, R.layout.list_item_anti_finger_list, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAntiFingerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAntiFingerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemAntiFingerListBinding>inflateInternal(inflater, R.layout.list_item_anti_finger_list, null, false, component);
  }

  public static ListItemAntiFingerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAntiFingerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.list_item_anti_finger_list.
    return (ListItemAntiFingerListBinding)bind(component, view, R.layout.list_item_anti_finger_list);
  }
}
