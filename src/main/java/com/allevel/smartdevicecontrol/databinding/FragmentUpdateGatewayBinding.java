/*
 * Declares the typed binding for the fragment_update_gateway layout. It holds final references to
 * nine views of that layout and one bindable click handler. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id, and every bind overload ends in
 * ViewDataBinding.bind. Either way the caller gets back a subclass that implements setHandler and
 * applies the handler to the views.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;

public abstract class FragmentUpdateGatewayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final Button btnUpdateZigbee;

  @NonNull
  public final TextView cameraSdkVersion;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textVersion1;

  @NonNull
  public final TextView textZigbeeVersion;

  @NonNull
  public final TextView textZigbeeVersion1;

  @NonNull
  public final TextView textviewAppVersion;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Views arrive already located, in exactly this parameter order; _localFieldCount is the number
   * of observable fields to track and goes straight to ViewDataBinding.
   */
  protected FragmentUpdateGatewayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpdate, Button btnUpdateZigbee, TextView cameraSdkVersion, LinearLayout tabLayout,
      TextView textVersion, TextView textVersion1, TextView textZigbeeVersion,
      TextView textZigbeeVersion1, TextView textviewAppVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.btnUpdateZigbee = btnUpdateZigbee;
    this.cameraSdkVersion = cameraSdkVersion;
    this.tabLayout = tabLayout;
    this.textVersion = textVersion;
    this.textVersion1 = textVersion1;
    this.textZigbeeVersion = textZigbeeVersion;
    this.textZigbeeVersion1 = textZigbeeVersion1;
    this.textviewAppVersion = textviewAppVersion;
  }

  /**
   * Abstract so the subclass can mark its own dirty bit and request a rebind; null is accepted.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentUpdateGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; as with LayoutInflater.inflate, root supplies layout
    // params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateGatewayBinding>inflateInternal(inflater, R.layout.fragment_update_gateway, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUpdateGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout params of the root view are dropped until it is
    // added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpdateGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUpdateGatewayBinding>inflateInternal(inflater, R.layout.fragment_update_gateway, null, false, component);
  }

  /**
   * For a view already inflated from fragment_update_gateway, using the default component.
   */
  public static FragmentUpdateGatewayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpdateGatewayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUpdateGatewayBinding)bind(component, view, R.layout.fragment_update_gateway);
  }
}
