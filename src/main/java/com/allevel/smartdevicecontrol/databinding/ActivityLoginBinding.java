/*
 * Typed handle on the activity_login layout, exposing the icon, the username and password fields,
 * a click handler and a LoginActivity.DataBean. The static factories inflate or bind the tree and
 * return the concrete subclass. setHandler and setData are implemented in that subclass, where the
 * bean also receives text typed into the two fields. The getters return the last values set, or
 * null until a setter runs.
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
import com.allevel.smartdevicecontrol.activity.LoginActivity;
import com.allevel.smartdevicecontrol.view.CircleImageView;

/**
 * Binding of R.layout.activity_login: its views with ids and the bound variables.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etPassword;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected LoginActivity.DataBean mData;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView icon, EditText etUsername, EditText etPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.etUsername = etUsername;
    this.etPassword = etPassword;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Setting null leaves text typed into the fields with nowhere to go until a bean is set again.
   */
  public abstract void setData(@Nullable LoginActivity.DataBean data);

  @Nullable
  public LoginActivity.DataBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, since the lookup is keyed on the layout id.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
