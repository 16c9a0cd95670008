/*
 * Declares the typed access to R.layout.activity_send_nb_offline_password: two EditText fields set
 * once in the constructor, a click listener and an AntiFingerBean held as bindable variables with
 * getters, and static inflate and bind factories. The setters are abstract. The Impl subclass
 * supplies them together with the dirty tracking that makes a new value reach the views. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id, with the
 * non-deprecated forms passing DataBindingUtil.getDefaultComponent().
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
 * Binding of R.layout.activity_send_nb_offline_password: its views with ids and the bound variables.
 */
public abstract class ActivitySendNbOfflinePasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phoneInput;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Besides being shown in the two inputs, this bean is also the target that the subclass's text
   * listeners write edits into.
   */
  @Bindable
  protected AntiFingerBean mData;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The Impl passes 0.
   */
  protected ActivitySendNbOfflinePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText name, EditText phoneInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.phoneInput = phoneInput;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable AntiFingerBean data);

  @Nullable
  public AntiFingerBean getData() {
    return mData;
  }

  @NonNull
  public static ActivitySendNbOfflinePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendNbOfflinePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivitySendNbOfflinePasswordBinding>inflateInternal(inflater, R.layout.activity_send_nb_offline_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendNbOfflinePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendNbOfflinePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivitySendNbOfflinePasswordBinding>inflateInternal(inflater, R.layout.activity_send_nb_offline_password, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivitySendNbOfflinePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySendNbOfflinePasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySendNbOfflinePasswordBinding)bind(component, view, R.layout.activity_send_nb_offline_password);
  }
}
