/*
 * Exposes the views and variables of the dialog_update_record_creater layout as typed fields, so
 * callers reach the name input, the three phone inputs, the checkbox and the text buttons without
 * looking them up. Callers get an instance through inflate or bind, which resolve the layout and
 * return the concrete subclass. They then supply the checkbox listener, the AntiFingerBean record
 * and the click handler through the abstract setters. The getters return whatever the setters last
 * stored, and the subclass decides how those values reach the views.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.group.tonight.callback.MyCheckBoxListener;
import com.group.tonight.model.AntiFingerBean;
import com.allevel.smartdevicecontrol.R;

public abstract class DialogUpdateRecordCreaterBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  @NonNull
  public final EditText name;

  @NonNull
  public final CheckBox openButton;

  @NonNull
  public final TextView phoneBook;

  @NonNull
  public final TextView phoneBook1;

  @NonNull
  public final TextView phoneBook2;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText phoneInput1;

  @NonNull
  public final EditText phoneInput2;

  /**
   * Last value passed to setListener; the subclass reads it on rebind to drive the checkbox and
   * the fields that depend on it.
   */
  @Bindable
  protected MyCheckBoxListener mListener;

  /**
   * Record whose fields fill the inputs and receive text typed back into them; null is accepted.
   */
  @Bindable
  protected AntiFingerBean mData;

  /**
   * Click handler that the subclass attaches to the button-like text views.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * Receives views the subclass has already located; _localFieldCount is handed to the base class
   * unchanged.
   */
  protected DialogUpdateRecordCreaterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel, TextView commit, EditText name, CheckBox openButton, TextView phoneBook,
      TextView phoneBook1, TextView phoneBook2, EditText phoneInput, EditText phoneInput1,
      EditText phoneInput2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.commit = commit;
    this.name = name;
    this.openButton = openButton;
    this.phoneBook = phoneBook;
    this.phoneBook1 = phoneBook1;
    this.phoneBook2 = phoneBook2;
    this.phoneInput = phoneInput;
    this.phoneInput1 = phoneInput1;
    this.phoneInput2 = phoneInput2;
  }

  public abstract void setListener(@Nullable MyCheckBoxListener listener);

  @Nullable
  public MyCheckBoxListener getListener() {
    return mListener;
  }

  public abstract void setData(@Nullable AntiFingerBean data);

  @Nullable
  public AntiFingerBean getData() {
    return mData;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only lends layout parameters
   * and the view is returned unattached.
   */
  @NonNull
  public static DialogUpdateRecordCreaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateRecordCreaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding created for it, cast to
    // this type.
    return ViewDataBinding.<DialogUpdateRecordCreaterBinding>inflateInternal(inflater, R.layout.dialog_update_record_creater, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogUpdateRecordCreaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpdateRecordCreaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUpdateRecordCreaterBinding>inflateInternal(inflater, R.layout.dialog_update_record_creater, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogUpdateRecordCreaterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpdateRecordCreaterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this layout; any other layout yields a binding of a
    // different type.
    return (DialogUpdateRecordCreaterBinding)bind(component, view, R.layout.dialog_update_record_creater);
  }
}
