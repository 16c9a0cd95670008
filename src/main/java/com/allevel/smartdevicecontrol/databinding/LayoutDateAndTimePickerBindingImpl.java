/*
 * Finds the five picker wheels by id and hands them to the superclass in a fixed order, then tags
 * the root and invalidates once. The layout declares no variables and no observable fields. As a
 * result, setVariable rejects every id and executeBindings does nothing beyond resetting the dirty
 * flags under the lock.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.layout_date_and_time_picker. The root is tagged "layout/layout_date_and_time_picker_0"; the other views are found by id.
 */
public class LayoutDateAndTimePickerBindingImpl extends LayoutDateAndTimePickerBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.year, 1);
        sViewsWithIds.put(R.id.month, 2);
        sViewsWithIds.put(R.id.day, 3);
        sViewsWithIds.put(R.id.hour, 4);
        // The ids take slots 1 to 5; with the root in slot 0 the array needs 6 entries, which is
        // the count passed to mapBindings.
        sViewsWithIds.put(R.id.minutes, 5);
    }

    private long mDirtyFlags = -1L;


    public LayoutDateAndTimePickerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor so the array is built once, before that constructor
        // reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutDateAndTimePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (cn.qqtheme.framework.widget.WheelView) bindings[1]
            , (cn.qqtheme.framework.widget.WheelView) bindings[2]
            , (cn.qqtheme.framework.widget.WheelView) bindings[3]
            , (cn.qqtheme.framework.widget.WheelView) bindings[4]
            , (cn.qqtheme.framework.widget.WheelView) bindings[5]
            );
        setRootTag(root);
        // Runs after setRootTag, so the root is already tagged when the rebind is requested.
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
        // Returns false for any id.
        return variableSet;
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
            // Reading and clearing happen in one synchronized block, so a flag set by another
            // thread either lands before the clear or triggers its own rebind.
            mDirtyFlags = 0;
        }
    }
}
