/*
 * Locates the province, city and county wheels and hands them to the superclass, then tags the
 * root and invalidates once. Nothing is bound from data: setVariable rejects every id,
 * onFieldChange reports no change, and executeBindings only clears the dirty flags under the lock.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.layout_custom_address_picker. The root is tagged "layout/layout_custom_address_picker_0"; the other views are found by id.
 */
public class LayoutCustomAddressPickerBindingImpl extends LayoutCustomAddressPickerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.province, 1);
        sViewsWithIds.put(R.id.city, 2);
        // Each id gets its own slot, 1 to 3; slot 0 holds the root, so mapBindings is asked for 4
        // slots.
        sViewsWithIds.put(R.id.county, 3);
    }

    /**
     * Every bit stays set until invalidateAll runs in the constructor and narrows the value to
     * 0x1, so the binding reports pending work from the start.
     */
    private long mDirtyFlags = -1L;


    public LayoutCustomAddressPickerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutCustomAddressPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.qqtheme.framework.widget.WheelView) bindings[1]
            , (cn.qqtheme.framework.widget.WheelView) bindings[2]
            , (cn.qqtheme.framework.widget.WheelView) bindings[3]
            );
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings only after the views are
        // stored and the root is tagged.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no observable reports here; returning
        // false means no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
