/*
 * Updates a share-device list row from a ShareDeviceUserListActivity.DataBean and a click handler.
 * The constructor passes the delete ImageView and both TextViews to the superclass, tags the root
 * and invalidates everything. setHandler and setData each record a dirty bit and request a rebind.
 * executeBindings then clears the bits under the lock and applies the listener and the texts
 * according to which bits were set.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.list_item_share_device. The root is tagged "layout/list_item_share_device_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ListItemShareDeviceBindingImpl extends ListItemShareDeviceBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 1);
        sViewsWithIds.put(R.id.text1, 2);
        // Slots 1 to 3 follow the order delete, text1, text2, matching the casts in the private
        // constructor; slot 0 is the root, hence the 4 passed to mapBindings.
        sViewsWithIds.put(R.id.text2, 3);
    }

    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;


    public ListItemShareDeviceBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ListItemShareDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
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
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            // Id 2 takes the activity's nested DataBean; an object of any other type fails the
            // cast.
            setData((com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity.DataBean) variable);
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
            // Only bit 0x1 is set, so a later rebind re-applies the listener but leaves the texts
            // alone unless other bits are also set.
            mDirtyFlags |= 0x1L;
        }
        // Fires id 1, the same id that setVariable maps to the handler, so observers of this
        // binding see the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity.DataBean data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // Bits accumulate with |=, so a rebind sees the effect of every setter called before it.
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
        com.allevel.smartdevicecontrol.activity.area.adddevice.doorlock.ShareDeviceUserListActivity.DataBean data = mData;
        // Mask 0x5 is the handler bit or the rebind-all bit. For example, setHandler followed by
        // setData gives 0x3: 0x3 & 0x5 is 1 and 0x3 & 0x6 is 2, so the listener and the texts are
        // both applied in one pass.
        if ((dirtyFlags & 0x5L) != 0) {
            this.delete.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null bean, both TextViews receive null and the getters are not called.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, data == null ? null : data.getUname());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, data == null ? null : data.getPhone());
        }
    }
}
