/*
 * Declares the typed binding for the layout_base_confirm_popup_dialog layout: references to the
 * cancel and ok text views and a FrameLayout container, plus a bindable click handler. The setter
 * is abstract, so a subclass decides how the handler reaches the views. Static inflate and bind
 * overloads find the layout by its resource id through ViewDataBinding.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;

public abstract class LayoutBaseConfirmPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView ok;

  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Views must arrive in the declared order cancel, container, ok.
   */
  protected LayoutBaseConfirmPopupDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, FrameLayout container, TextView ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.container = container;
    this.ok = ok;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static LayoutBaseConfirmPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseConfirmPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBaseConfirmPopupDialogBinding>inflateInternal(inflater, R.layout.layout_base_confirm_popup_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBaseConfirmPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBaseConfirmPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the root's XML layout params are ignored until it is added
    // somewhere.
    return ViewDataBinding.<LayoutBaseConfirmPopupDialogBinding>inflateInternal(inflater, R.layout.layout_base_confirm_popup_dialog, null, false, component);
  }

  public static LayoutBaseConfirmPopupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBaseConfirmPopupDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a layout_base_confirm_popup_dialog layout.
    return (LayoutBaseConfirmPopupDialogBinding)bind(component, view, R.layout.layout_base_confirm_popup_dialog);
  }
}
