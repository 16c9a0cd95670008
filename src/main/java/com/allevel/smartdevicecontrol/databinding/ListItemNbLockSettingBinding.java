/*
 * Declares the binding contract for a lock-setting list row: a bindable BaseMsgResponseBean, a
 * bindable click handler, and a RelativeLayout and TextView taken from the
 * list_item_nb_lock_setting layout. The setters are abstract, and the static inflate and bind
 * methods create or wrap that layout and return the concrete binding for it.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;

public abstract class ListItemNbLockSettingBinding extends ViewDataBinding {
  /**
   * Bean held for the row; getData returns the stored reference, and only a subclass setter writes
   * it.
   */
  @Bindable
  protected BaseMsgResponseBean mData;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Views from the inflated layout, assigned once in the constructor and never reassigned.
   */
  public final RelativeLayout menu;

  public final TextView text1;

  protected ListItemNbLockSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout menu, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menu = menu;
    this.text1 = text1;
  }

  public abstract void setData(BaseMsgResponseBean data);

  public abstract void setHandler(View.OnClickListener handler);

  public BaseMsgResponseBean getData() {
    return mData;
  }

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Inflates with the default binding component; the deprecated overload lets a caller pass its
   * own component instead.
   */
  public static ListItemNbLockSettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockSettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemNbLockSettingBinding>inflateInternal(inflater, R.layout.list_item_nb_lock_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the root view to a container
   * itself.
   */
  public static ListItemNbLockSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockSettingBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ListItemNbLockSettingBinding>inflateInternal(inflater, R.layout.list_item_nb_lock_setting, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast holds only for that layout.
   */
  public static ListItemNbLockSettingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemNbLockSettingBinding bind(View view, Object component) {
    return (ListItemNbLockSettingBinding)bind(component, view, R.layout.list_item_nb_lock_setting);
  }
}
