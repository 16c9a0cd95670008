/*
 * Typed handle for R.layout.activity_add_share_user, with two public edit fields, name and
 * phoneInput, and two bindable variables: a click handler and an AntiFingerBean. The inflate
 * overloads create the views from the layout, and the bind overloads wrap a tree already inflated
 * from it. Overloads without a component pass DataBindingUtil's default component. The subclass
 * implements setHandler and setData to store the value and schedule a rebind, so the getters
 * return the last value set, or null before any call.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allevel.smartdevicecontrol.R;
import com.group.tonight.model.AntiFingerBean;

/**
 * Binding of R.layout.activity_add_share_user: its views with ids and the bound variables.
 */
public abstract class ActivityAddShareUserBinding extends ViewDataBinding {
  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phoneInput;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected AntiFingerBean mData;

  /**
   * Both fields are filled from views the subclass finds by id and never change after
   * construction.
   */
  protected ActivityAddShareUserBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText name, EditText phoneInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.phoneInput = phoneInput;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * The subclass writes text typed into name and phoneInput back into the bean passed here, so the
   * caller can read the entered values from that object.
   */
  public abstract void setData(@Nullable AntiFingerBean data);

  @Nullable
  public AntiFingerBean getData() {
    return mData;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only lends its
   * layout parameters.
   */
  @NonNull
  public static ActivityAddShareUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddShareUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddShareUserBinding>inflateInternal(inflater, R.layout.activity_add_share_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddShareUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddShareUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddShareUserBinding>inflateInternal(inflater, R.layout.activity_add_share_user, null, false, component);
  }

  public static ActivityAddShareUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddShareUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddShareUserBinding)bind(component, view, R.layout.activity_add_share_user);
  }
}
