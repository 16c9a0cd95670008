/*
 * Typed handle for R.layout.activity_add_nb_lock, with three views exposed as final fields and two
 * bindable variables: a click handler and an AddNbLockActivity.DataBean. The static inflate
 * overloads build the view tree from the layout, and the bind overloads wrap a tree that was
 * already inflated from it. Overloads without a component argument pass DataBindingUtil's default
 * component. The subclass implements setHandler and setData so that each stores the value and
 * schedules a rebind, so each getter returns the last value set, or null before any call.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity;

/**
 * Binding of R.layout.activity_add_nb_lock: its views with ids and the bound variables.
 */
public abstract class ActivityAddNbLockBinding extends ViewDataBinding {
  @NonNull
  public final EditText imei;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final TextView areaTextView;

  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected AddNbLockActivity.DataBean mData;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The three views
   * arrive already found in the inflated tree and are stored once, as final fields.
   */
  protected ActivityAddNbLockBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText imei, TextView typeTextView, TextView areaTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imei = imei;
    this.typeTextView = typeTextView;
    this.areaTextView = areaTextView;
  }

  /**
   * The subclass stores the listener and marks it dirty. Views pick it up only on the next rebind,
   * not during this call.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable AddNbLockActivity.DataBean data);

  @Nullable
  public AddNbLockActivity.DataBean getData() {
    return mData;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself. With true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityAddNbLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddNbLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNbLockBinding>inflateInternal(inflater, R.layout.activity_add_nb_lock, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is unattached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityAddNbLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddNbLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddNbLockBinding>inflateInternal(inflater, R.layout.activity_add_nb_lock, null, false, component);
  }

  /**
   * For a view tree that already exists, as when the layout was set without going through inflate
   * here.
   */
  public static ActivityAddNbLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddNbLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddNbLockBinding)bind(component, view, R.layout.activity_add_nb_lock);
  }
}
