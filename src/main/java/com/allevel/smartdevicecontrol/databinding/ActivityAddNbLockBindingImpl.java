/*
 * Concrete binding for R.layout.activity_add_nb_lock. The constructor finds nine views by id, and
 * executeBindings copies the handler and DataBean into them. setHandler and setData store a value,
 * set its dirty bit and request a rebind. The later pass takes and clears the flags under the lock
 * and updates only the view groups whose bits are set. The imei, name and address fields get text
 * both ways: setText pushes DataBean values in, and three inverse listeners, attached on a full
 * rebind, write edits back.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_add_nb_lock. The root is tagged "layout/activity_add_nb_lock_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ActivityAddNbLockBindingImpl extends ActivityAddNbLockBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so ids start at 1
     * and the array needs 10 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imei, 1);
        sViewsWithIds.put(R.id.type_text_view, 2);
        sViewsWithIds.put(R.id.area_text_view, 3);
        sViewsWithIds.put(R.id.qr_code, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.type, 6);
        sViewsWithIds.put(R.id.area, 7);
        sViewsWithIds.put(R.id.address, 8);
        sViewsWithIds.put(R.id.commit, 9);
    }

    @NonNull
    private final android.widget.ImageView qrCode;
    @NonNull
    private final android.widget.EditText name;
    @NonNull
    private final android.widget.TextView type;
    @NonNull
    private final android.widget.TextView area;
    @NonNull
    private final android.widget.EditText address;
    @NonNull
    private final android.widget.Button commit;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4, so the
     * first executeBindings runs every branch.
     */
    private long mDirtyFlags = -1L;

    private InverseBindingListener imeiandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(imei);
            // mData is read into a local once, so the null check and the setter act on the same
            // object. Edits go to whichever bean is bound when the text changes.
            com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity.DataBean data = mData;
            if (data != null) {
                data.setImei(callbackArg_0);
            }
        }
    };
    private InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity.DataBean data = mData;
            if (data != null) {
                data.setName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener addressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(address);
            com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity.DataBean data = mData;
            if (data != null) {
                data.setAddress(callbackArg_0);
            }
        }
    };

    public ActivityAddNbLockBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root at 0 plus the nine ids in sViewsWithIds. null means no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityAddNbLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing in the DataBean is observed, so the views change only
        // through setData, setHandler or invalidateAll. Each cast relies on the layout keeping
        // that widget type, or it throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.qrCode = (android.widget.ImageView) bindings[4];
        this.name = (android.widget.EditText) bindings[5];
        this.type = (android.widget.TextView) bindings[6];
        this.area = (android.widget.TextView) bindings[7];
        this.address = (android.widget.EditText) bindings[8];
        this.commit = (android.widget.Button) bindings[9];
        // Stores this binding as a tag on the root, so a later lookup on the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: pending 0x1 or 0x2 bits are dropped, because 0x4 alone enters
            // every branch of executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter or
            // invalidateAll until the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the handler id and 2 the data id. Any other id returns false so the caller knows
        // nothing was applied. A value of the wrong type throws ClassCastException here.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity.DataBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 1. The views themselves are updated later, by
        // the pass requestRebind schedules.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity.DataBean data) {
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
            // The flags are snapshotted and cleared under the lock. A setter that runs during the
            // view updates sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.AddNbLockActivity.DataBean data = mData;
        // 0x5 means handler or full rebind. For example, after setData alone the flags are 0x2,
        // and 0x2 & 0x5 = 0, so the click listeners stay as they were. One listener serves the QR
        // code, type, area and commit views, so it has to tell them apart by the clicked view.
        if ((dirtyFlags & 0x5L) != 0) {
            this.qrCode.setOnClickListener(handler);
            this.type.setOnClickListener(handler);
            this.area.setOnClickListener(handler);
            this.commit.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // 0x6 means data or full rebind. With data null, each field is cleared. The adapter
            // skips a field whose text already matches, which keeps the cursor in place.
            // typeTextView and areaTextView get no text from this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.imei, data == null ? null : data.getImei());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, data == null ? null : data.getName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, data == null ? null : data.getAddress());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are attached only on a full rebind, the first pass included. They need no
            // reattaching after setData, because each one reads mData when it fires.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.imei, null, null, null, imeiandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, nameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.address, null, null, null, addressandroidTextAttrChanged);
        }
    }
}
