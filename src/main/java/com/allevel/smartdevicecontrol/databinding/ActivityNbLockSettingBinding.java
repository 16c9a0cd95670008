/*
 * Declares the typed binding for the NB lock settings layout. It exposes the commit image, the
 * device name edit field and the list view. It also holds two bindable values, a click handler and
 * a message response bean, whose setters the subclass implements. Instances come from the inflate
 * overloads, which build views from R.layout.activity_nb_lock_setting, or from bind on an existing
 * root. Overloads without a component argument pass the default component on.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;

/**
 * Binding of R.layout.activity_nb_lock_setting: its views with ids and the bound variables.
 */
public abstract class ActivityNbLockSettingBinding extends ViewDataBinding {
  /**
   * Commit image; the subclass attaches the handler to it on every rebind that touches the handler
   * bit.
   */
  @NonNull
  public final ImageView commit;

  /**
   * Edit field that shows the bean's msg; the subclass also writes what the user types back into
   * that bean.
   */
  @NonNull
  public final EditText deviceName;

  /**
   * List view exposed for callers; the binding never sets an adapter or items on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * One listener shared by every clickable view the subclass wires, so it must tell the views
   * apart itself, for example by id.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Bean whose msg drives the device name field; the subclass copies edits back into it.
   */
  @Bindable
  protected BaseMsgResponseBean mData;

  protected ActivityNbLockSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView commit, EditText deviceName, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
    this.deviceName = deviceName;
    this.recyclerView = recyclerView;
  }

  /**
   * Left abstract; the subclass stores the listener, sets its dirty bit and schedules a rebind.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Left abstract; the subclass stores the bean, sets its dirty bit and schedules a rebind.
   */
  public abstract void setData(@Nullable BaseMsgResponseBean data);

  @Nullable
  public BaseMsgResponseBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityNbLockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNbLockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree from the layout and returns its binding; attachToRoot follows
    // LayoutInflater rules.
    return ViewDataBinding.<ActivityNbLockSettingBinding>inflateInternal(inflater, R.layout.activity_nb_lock_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNbLockSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNbLockSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the result is returned detached.
    return ViewDataBinding.<ActivityNbLockSettingBinding>inflateInternal(inflater, R.layout.activity_nb_lock_setting, null, false, component);
  }

  public static ActivityNbLockSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNbLockSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result; the view is expected to be this layout's tagged root.
    return (ActivityNbLockSettingBinding)bind(component, view, R.layout.activity_nb_lock_setting);
  }
}
