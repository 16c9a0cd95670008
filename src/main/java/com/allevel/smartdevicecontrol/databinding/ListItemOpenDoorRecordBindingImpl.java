/*
 * Shows one open-door record from an AlarmRecordBean: date, time, user name and content go to four
 * text views, the checked flag goes to checkBox, and the date view is hidden when the date is
 * null. With only one variable, the dirty bits are 0x1 for data and 0x2 for a full rebind, and
 * executeBindings acts when either bit is in mask 0x3. No listener is set on checkBox here; this
 * class only pushes the bean's checked flag into it.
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

public class ListItemOpenDoorRecordBindingImpl extends ListItemOpenDoorRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Both are null, so all six views are found by their layout tags in slots 0 to 5, matching the
    // count 6 passed to mapBindings.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final TextView mboundView4;

  @NonNull
  private final TextView mboundView5;

  // variables
  private long mDirtyFlags = -1L;

  public ListItemOpenDoorRecordBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ListItemOpenDoorRecordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // checkBox is slot 2, between mboundView1 and mboundView3.
    super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[2]);
    this.checkBox.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-rebind bit in this class, because data alone uses 0x1.
      mDirtyFlags = 0x2L;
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
    // Only id 2 (data) is accepted. Id 1, which other rows use for a handler, returns false here.
    if (2 == variableId) {
      setData((com.allevel.smartdevicecontrol.model.base.AlarmRecordBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.AlarmRecordBean Data) {
    this.mData = Data;
    synchronized(this) {
      // Data uses bit 0x1 here, while notifyPropertyChanged still uses variable id 2. Dirty bits
      // and variable ids are numbered separately.
      mDirtyFlags |= 0x1L;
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
    int androidVisibilityDataIsDateNullGONEVISIBLE = 0;
    java.lang.String dataDate = null;
    java.lang.String dataTime = null;
    boolean dataChecked = false;
    com.allevel.smartdevicecontrol.model.base.AlarmRecordBean data = mData;
    java.lang.String dataUname = null;
    boolean dataIsDateNull = false;
    java.lang.String dataContent = null;

    if ((dirtyFlags & 0x3L) != 0) {



      // With null data, every text is null, checked is false, and the null date hides mboundView1.
      if (data != null) {
        // read data.uname
        dataUname = data.getUname();
        // read data.date
        dataDate = data.getDate();
        // read data.time
        dataTime = data.getTime();
        // read data.content
        dataContent = data.getContent();
        // read data.checked
        dataChecked = data.isChecked();
      }


      // read data.date == null
      dataIsDateNull = (dataDate) == (null);
      if((dirtyFlags & 0x3L) != 0) {
        if(dataIsDateNull) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }
      // read data.date == null? View.GONE : View.VISIBLE
      androidVisibilityDataIsDateNullGONEVISIBLE = ((dataIsDateNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Example: a bean with date null and time "10:00" hides mboundView1 and writes "10:00" to
    // mboundView3.
    if ((dirtyFlags & 0x3L) != 0) {

      // Each rebind overwrites whatever the user toggled on the box with the bean's flag, so the
      // bean must be updated first for a toggle to survive a rebind.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, dataChecked);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataDate);
      // The date view is collapsed with GONE rather than hidden, so it takes no space when the
      // record has no date.
      this.mboundView1.setVisibility(androidVisibilityDataIsDateNullGONEVISIBLE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataUname);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataContent);
    }
  }
}
