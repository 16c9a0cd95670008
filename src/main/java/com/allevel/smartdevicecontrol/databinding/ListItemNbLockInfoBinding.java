/*
 * Declares the binding contract for a lock-info list row: a bindable AlarmRecordBean, a bindable
 * click handler, and three views taken from the list_item_nb_lock_info layout. The static inflate
 * and bind methods create or wrap that layout and return the concrete subclass, which fills the
 * row's text views from the bean and attaches the handler to the edit icon.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.AlarmRecordBean;

public abstract class ListItemNbLockInfoBinding extends ViewDataBinding {
  /**
   * Record shown by the row; getData returns it as is, and only the subclass setter writes it,
   * also scheduling a rebind.
   */
  @Bindable
  protected AlarmRecordBean mData;

  @Bindable
  protected View.OnClickListener mHandler;

  public final ImageView edit;

  public final TextView text1;

  /**
   * Layout located by its id rather than a binding tag; no bound value is written to it.
   */
  public final LinearLayout userNameEdit;

  protected ListItemNbLockInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView edit, TextView text1, LinearLayout userNameEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.text1 = text1;
    this.userNameEdit = userNameEdit;
  }

  public abstract void setData(AlarmRecordBean data);

  public abstract void setHandler(View.OnClickListener handler);

  public AlarmRecordBean getData() {
    return mData;
  }

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public static ListItemNbLockInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemNbLockInfoBinding>inflateInternal(inflater, R.layout.list_item_nb_lock_info, root, attachToRoot, component);
  }

  public static ListItemNbLockInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockInfoBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ListItemNbLockInfoBinding>inflateInternal(inflater, R.layout.list_item_nb_lock_info, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout rather than creating a new one; the cast holds
   * only for that layout.
   */
  public static ListItemNbLockInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockInfoBinding bind(View view, Object component) {
    return (ListItemNbLockInfoBinding)bind(component, view, R.layout.list_item_nb_lock_info);
  }
}
