/*
 * Declares the data-binding contract for a list row that shows one string and reacts to clicks. It
 * holds a bindable text value, a bindable click handler and the single TextView taken from the
 * inflated layout. The static inflate and bind methods inflate or wrap the
 * list_item_change_member_password_key layout and return the concrete subclass, whose setters
 * store values and schedule a rebind.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;

public abstract class ListItemChangeMemberPasswordKeyBinding extends ViewDataBinding {
  /**
   * Last value given to setData, returned unchanged by getData; only the subclass setter writes
   * it, and it then schedules a rebind.
   */
  @Bindable
  protected String mData;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * TextView handed in by the subclass constructor and never reassigned; the subclass writes mData
   * into it and attaches the handler to it.
   */
  public final TextView item;

  protected ListItemChangeMemberPasswordKeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  public abstract void setData(String data);

  public abstract void setHandler(View.OnClickListener handler);

  public String getData() {
    return mData;
  }

  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Inflates the row with the default binding component; with attachToRoot false the parent only
   * supplies layout params.
   */
  public static ListItemChangeMemberPasswordKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChangeMemberPasswordKeyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ListItemChangeMemberPasswordKeyBinding>inflateInternal(inflater, R.layout.list_item_change_member_password_key, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout root's layout params are not resolved against any
   * container.
   */
  public static ListItemChangeMemberPasswordKeyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChangeMemberPasswordKeyBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ListItemChangeMemberPasswordKeyBinding>inflateInternal(inflater, R.layout.list_item_change_member_password_key, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the cast holds
   * only for that layout.
   */
  public static ListItemChangeMemberPasswordKeyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChangeMemberPasswordKeyBinding bind(View view, Object component) {
    return (ListItemChangeMemberPasswordKeyBinding)bind(component, view, R.layout.list_item_change_member_password_key);
  }
}
