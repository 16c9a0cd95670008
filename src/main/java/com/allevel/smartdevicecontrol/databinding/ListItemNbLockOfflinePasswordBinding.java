/*
 * Declares the binding contract for an offline-password list row: a bindable DeviceMemberBean, a
 * bindable click handler and the edit icon taken from the list_item_nb_lock_offline_password
 * layout. The static inflate and bind methods build or wrap that layout and return the concrete
 * subclass, which fills the alias, admin and username views and attaches the handler to the icon.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.DeviceMemberBean;

public abstract class ListItemNbLockOfflinePasswordBinding extends ViewDataBinding {
  /**
   * Member shown by the row; getData returns it as is, and the subclass setter writes it and
   * schedules a rebind.
   */
  @Bindable
  protected DeviceMemberBean mData;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Only the edit icon is exposed here; the row's text views stay private to the subclass.
   */
  public final ImageView edit;

  protected ListItemNbLockOfflinePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView edit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
  }

  public abstract void setData(DeviceMemberBean data);

  public abstract void setHandler(View.OnClickListener handler);

  public DeviceMemberBean getData() {
    return mData;
  }

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public static ListItemNbLockOfflinePasswordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockOfflinePasswordBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemNbLockOfflinePasswordBinding>inflateInternal(inflater, R.layout.list_item_nb_lock_offline_password, root, attachToRoot, component);
  }

  public static ListItemNbLockOfflinePasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockOfflinePasswordBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ListItemNbLockOfflinePasswordBinding>inflateInternal(inflater, R.layout.list_item_nb_lock_offline_password, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than creating a new one.
   */
  public static ListItemNbLockOfflinePasswordBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockOfflinePasswordBinding bind(View view, Object component) {
    return (ListItemNbLockOfflinePasswordBinding)bind(component, view, R.layout.list_item_nb_lock_offline_password);
  }
}
