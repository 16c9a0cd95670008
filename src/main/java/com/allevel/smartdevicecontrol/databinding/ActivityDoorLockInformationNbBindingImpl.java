/*
 * Concrete binding for activity_door_lock_information_nb: it maps six id'd views and wires one
 * click handler to the open-record, alert-record and settings views. It also writes a
 * DeviceDetailBean's name and IMEI into the two text views. Each setter stores its value, sets its
 * own dirty bit (0x1 for handler, 0x2 for data) and requests a pass. executeBindings snapshots and
 * clears the bits, then updates only the groups whose bit, or the full-rebind bit 0x4, is set.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_door_lock_information_nb. The root is tagged "layout/activity_door_lock_information_nb_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ActivityDoorLockInformationNbBindingImpl extends ActivityDoorLockInformationNbBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_name, 1);
        sViewsWithIds.put(R.id.imei, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.open_record, 4);
        sViewsWithIds.put(R.id.alert_record, 5);
        // The three views without public fields are kept in private fields so that the pass can
        // set their listeners.
        sViewsWithIds.put(R.id.setting, 6);
    }

    @NonNull
    private final android.widget.TextView openRecord;
    @NonNull
    private final android.widget.TextView alertRecord;
    @NonNull
    private final android.widget.ImageView setting;
    /**
     * Stays all ones until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;


    public ActivityDoorLockInformationNbBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at slot 0 and the six id'd views at slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityDoorLockInformationNbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.openRecord = (android.widget.TextView) bindings[4];
        this.alertRecord = (android.widget.TextView) bindings[5];
        this.setting = (android.widget.ImageView) bindings[6];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 match the handler and data setters, and other ids return false.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.model.DeviceDetailBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener handler) {
        this.mHandler = handler;
        // Only the handler bit is set, so the next pass leaves the texts alone unless something
        // else marked them.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.DeviceDetailBean data) {
        this.mData = data;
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
        android.view.View.OnClickListener handler = mHandler;
        com.allevel.smartdevicecontrol.model.DeviceDetailBean data = mData;
        // 0x5 means handler (0x1) or full rebind (0x4). Trace: setHandler then setData before a
        // pass gives 0x3. Then 0x3 & 0x5 = 0x1 and 0x3 & 0x6 = 0x2, so both groups run once.
        if ((dirtyFlags & 0x5L) != 0) {
            this.openRecord.setOnClickListener(handler);
            this.alertRecord.setOnClickListener(handler);
            this.setting.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null bean shows null text in both views rather than throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, data == null ? null : data.getDeviceName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imei, data == null ? null : data.getImei());
        }
    }
}
