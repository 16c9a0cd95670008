/*
 * Declares the typed binding for the open-door alert record layout. It exposes the record list
 * view and holds one bindable click handler, whose setter the subclass implements. Instances are
 * made by the inflate overloads from R.layout.activity_open_door_alert_record or by bind on an
 * existing root. The overloads without a component argument forward the default component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.activity_open_door_alert_record: its views with ids and the bound variables.
 */
public abstract class ActivityOpenDoorAlertRecordBinding extends ViewDataBinding {
  /**
   * Record list exposed for callers to fill; the binding sets nothing on it.
   */
  @NonNull
  public final RecyclerView openRecordRv;

  /**
   * Listener the subclass attaches to the calendar image. It is null until setHandler is called,
   * which leaves the image with no click listener.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  protected ActivityOpenDoorAlertRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView openRecordRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openRecordRv = openRecordRv;
  }

  /**
   * Left abstract; the subclass stores the listener and schedules a rebind that applies it.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static ActivityOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: true adds the views under root, false only
    // borrows root's layout parameters.
    return ViewDataBinding.<ActivityOpenDoorAlertRecordBinding>inflateInternal(inflater, R.layout.activity_open_door_alert_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the tree is returned detached.
    return ViewDataBinding.<ActivityOpenDoorAlertRecordBinding>inflateInternal(inflater, R.layout.activity_open_door_alert_record, null, false, component);
  }

  public static ActivityOpenDoorAlertRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOpenDoorAlertRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the tagged root of this layout, because the result is cast to
    // this type.
    return (ActivityOpenDoorAlertRecordBinding)bind(component, view, R.layout.activity_open_door_alert_record);
  }
}
