/*
 * Fills an alarm-record row from an AlarmRecordBean and sends clicks on both commit and delete to
 * one shared handler. Setters mark dirty bits (0x1 handler, 0x2 data, 0x4 full) and request a
 * rebind. executeBindings copies and clears the bits, then reads content, time, text and status
 * from the bean. From status == 0 it decides whether commit is enabled, which of two string
 * resources commit shows, and which colour constant mboundView4 gets. The content container is
 * found by id rather than tag, so it is only exposed as a field and never written.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;

public class ListItemOpenDoorAlertRecordBindingImpl extends ListItemOpenDoorAlertRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // content carries no binding tag, so its id is mapped to slot 6, after tagged slots 0 to 5.
    // That is why mapBindings is given a count of 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 6);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView2;

  @NonNull
  private final TextView mboundView4;

  // variables
  private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;

  private long mDirtyFlags = -1L;

  public ListItemOpenDoorAlertRecordBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ListItemOpenDoorAlertRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order: commit is slot 5, content is slot 6 and delete is slot
    // 3.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[3]);
    this.commit.setTag(null);
    this.delete.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (1 == variableId) {
      setHandler((android.view.View.OnClickListener) variable);
    }
    else if (2 == variableId) {
      setData((com.allevel.smartdevicecontrol.model.base.AlarmRecordBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.AlarmRecordBean Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int dataStatus = 0;
    int colorAndroidColorRedColorAndroidColorGray = 0;
    java.lang.String dataTime = null;
    java.lang.String stringValueDataIsStatusAndroidStringDoorLockConfirmationSecurityAndroidStringDangerBeenLifted = null;
    java.lang.String dataContent = null;
    boolean dataIsStatus = false;
    android.view.View.OnClickListener handler = mHandler;
    OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;
    com.allevel.smartdevicecontrol.model.base.AlarmRecordBean data = mData;
    java.lang.String dataText = null;

    // Example: a full rebind (0x4) satisfies both 0x5 and 0x6, so listeners and data are both
    // rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
      if (handler != null) {
        // read handler::onClick
        if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
          mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {



      // With null data, status stays 0. An empty row is therefore treated as status 0: commit is
      // enabled and shows the confirmation string, while the three text views receive null.
      if (data != null) {
        // read data.status
        dataStatus = data.getStatus();
        // read data.time
        dataTime = data.getTime();
        // read data.text
        dataText = data.getText();
        // read data.content
        dataContent = data.getContent();
      }


      // read data.status == 0
      dataIsStatus = (dataStatus) == (0);
      if((dirtyFlags & 0x6L) != 0) {
        if(dataIsStatus) {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
        }
        else {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x20L;
        }
      }
      // read data.status == 0 ? @string/door_lock_confirmation_security : @string/danger_been_lifted
      stringValueDataIsStatusAndroidStringDoorLockConfirmationSecurityAndroidStringDangerBeenLifted = ((dataIsStatus) ? (commit.getResources().getString(R.string.door_lock_confirmation_security)) : (commit.getResources().getString(R.string.danger_been_lifted)));
      // read data.status == 0 ? red : gray
      colorAndroidColorRedColorAndroidColorGray = ((dataIsStatus) ? (((dataStatus) == (0)) ? (-438959) : (-10066330)) : (-10066330));
    }
    // Example: status 2 makes dataIsStatus false, so commit is disabled, shows
    // R.string.danger_been_lifted (read through commit's Resources), and mboundView4 gets the
    // second colour constant. Status 0 enables commit, shows
    // R.string.door_lock_confirmation_security and uses the first constant.
    if ((dirtyFlags & 0x6L) != 0) {

      this.commit.setEnabled(dataIsStatus);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commit, stringValueDataIsStatusAndroidStringDoorLockConfirmationSecurityAndroidStringDangerBeenLifted);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataContent);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataText);
      // Set on every data pass, so a row rebound with a new record never keeps the colour from the
      // earlier one.
      this.mboundView4.setTextColor(colorAndroidColorRedColorAndroidColorGray);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // Both views share one listener, so the handler has to tell them apart from the View it
      // receives, for example by its id.
      this.commit.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
      this.delete.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
    }
  }

  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener{
    private View.OnClickListener value;

    /**
     * Re-pointing keeps one instance per binding. A null handler yields null so that
     * setOnClickListener removes the listener.
     */
    public OnClickListenerImpl setValue(View.OnClickListener value) {
      this.value = value;
      return value == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0);
    }
  }
}
