/*
 * Gives typed access to the views and variables of the fragment_dialog_open_record_filter layout:
 * the cancel and ok texts, the clear image and the date picker, plus a BaseMsgResponseBean record
 * and a click handler. Callers get an instance from inflate or bind, then pass the record and
 * handler through the abstract setters, which the concrete subclass applies to the views. The
 * getters return the last values stored by those setters.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;

public abstract class FragmentDialogOpenRecordFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final TextView ok;

  /**
   * Record whose msg text fills the filter's text input and receives edits typed into it; may be
   * null.
   */
  @Bindable
  protected BaseMsgResponseBean mData;

  /**
   * Click handler shared by the cancel, clear and ok views once set.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Receives views the subclass has already located; _localFieldCount is handed to the base class
   * unchanged.
   */
  protected FragmentDialogOpenRecordFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, ImageView clear, DatePicker datePicker, TextView ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.clear = clear;
    this.datePicker = datePicker;
    this.ok = ok;
  }

  public abstract void setData(@Nullable BaseMsgResponseBean data);

  @Nullable
  public BaseMsgResponseBean getData() {
    return mData;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentDialogOpenRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only lends layout parameters and
    // the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogOpenRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<FragmentDialogOpenRecordFilterBinding>inflateInternal(inflater, R.layout.fragment_dialog_open_record_filter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogOpenRecordFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and gets no container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogOpenRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogOpenRecordFilterBinding>inflateInternal(inflater, R.layout.fragment_dialog_open_record_filter, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating one.
   */
  public static FragmentDialogOpenRecordFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogOpenRecordFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (FragmentDialogOpenRecordFilterBinding)bind(component, view, R.layout.fragment_dialog_open_record_filter);
  }
}
