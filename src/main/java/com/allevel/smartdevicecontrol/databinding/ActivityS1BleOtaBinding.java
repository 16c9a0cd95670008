/*
 * Declares the typed binding for the S1 BLE OTA layout. It exposes a commit button and holds three
 * bindable values: a click handler and two revision strings. Each value has an abstract setter
 * that a subclass must implement and a getter that returns the stored field. Instances are made by
 * the inflate overloads from R.layout.activity_s1_ble_ota or by bind on an existing root. The
 * overloads without a component argument pass the default component on.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.allevel.smartdevicecontrol.R;

/**
 * Binding of R.layout.activity_s1_ble_ota: its views with ids and the bound variables.
 */
public abstract class ActivityS1BleOtaBinding extends ViewDataBinding {
  /**
   * Commit button, passed in by the subclass constructor.
   */
  @NonNull
  public final Button commit;

  /**
   * Click listener; null until setHandler is called.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * String set through setLatestFirmeareRevision; null until then.
   */
  @Bindable
  protected String mLatestFirmeareRevision;

  /**
   * String set through setCurrentFirmwareRevision; null until then.
   */
  @Bindable
  protected String mCurrentFirmwareRevision;

  protected ActivityS1BleOtaBinding(Object _bindingComponent, View _root, int _localFieldCount, Button commit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commit = commit;
  }

  /**
   * Left abstract, so every concrete binding of this layout must implement it.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Left abstract; the getter below returns only what the implementation stored.
   */
  public abstract void setLatestFirmeareRevision(@Nullable String latestFirmeareRevision);

  @Nullable
  public String getLatestFirmeareRevision() {
    return mLatestFirmeareRevision;
  }

  /**
   * Left abstract; the getter below returns only what the implementation stored.
   */
  public abstract void setCurrentFirmwareRevision(@Nullable String currentFirmwareRevision);

  @Nullable
  public String getCurrentFirmwareRevision() {
    return mCurrentFirmwareRevision;
  }

  @NonNull
  public static ActivityS1BleOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityS1BleOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: true adds the views under root, false only uses
    // root for layout parameters.
    return ViewDataBinding.<ActivityS1BleOtaBinding>inflateInternal(inflater, R.layout.activity_s1_ble_ota, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityS1BleOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityS1BleOtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the tree is left detached.
    return ViewDataBinding.<ActivityS1BleOtaBinding>inflateInternal(inflater, R.layout.activity_s1_ble_ota, null, false, component);
  }

  public static ActivityS1BleOtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityS1BleOtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, so the view is expected to be this layout's tagged root.
    return (ActivityS1BleOtaBinding)bind(component, view, R.layout.activity_s1_ble_ota);
  }
}
