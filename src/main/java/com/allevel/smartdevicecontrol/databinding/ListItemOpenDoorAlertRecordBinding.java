/*
 * Declares the typed binding for the list_item_open_door_alert_record layout. It exposes the
 * commit, content and delete views and holds the AlarmRecordBean and click handler a row shows.
 * Subclasses implement setData and setHandler, which store the value and schedule the view update;
 * the getters only read the fields back. Every inflate and bind overload ends in inflateInternal
 * or ViewDataBinding.bind with that layout id, using the default DataBindingComponent when none is
 * given.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;

public abstract class ListItemOpenDoorAlertRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView delete;

  @Bindable
  protected AlarmRecordBean mData;

  @Bindable
  protected View.OnClickListener mHandler;

  protected ListItemOpenDoorAlertRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView commit, LinearLayout content, ImageView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.content = content;
    this.delete = delete;
  }

  @Nullable
  public AlarmRecordBean getData() {
    return mData;
  }

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setData(@Nullable AlarmRecordBean data);

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @NonNull
  public static ListItemOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the row is not added to
    // it, as adapter rows require.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemOpenDoorAlertRecordBinding>inflateInternal(inflater, R.layout.list_item_open_door_alert_record, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container is used to resolve the root's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemOpenDoorAlertRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemOpenDoorAlertRecordBinding>inflateInternal(inflater, R.layout.list_item_open_door_alert_record, null, false, component);
  }

  public static ListItemOpenDoorAlertRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemOpenDoorAlertRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout id.
    return (ListItemOpenDoorAlertRecordBinding)bind(component, view, R.layout.list_item_open_door_alert_record);
  }
}
