/*
 * Concrete binding for R.layout.activity_base_data_binding. It finds the toolbar, the child
 * container and the title view by id, and copies the data string into the title on each pass that
 * needs it. setData sets bit 0x1 and schedules a rebind. executeBindings takes and clears the
 * flags under the lock and writes the title when either bit is set.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_base_data_binding. The root is tagged "layout/activity_base_data_binding_0"; the other views are found by id.
 * Dirty bits: 0x1 is data, 0x2 rebinds everything.
 */
public class ActivityBaseDataBindingBindingImpl extends ActivityBaseDataBindingBinding {

    /**
     * Three ids take slots 1 to 3 and the root slot 0, hence the 4 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.child_layout_container, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
    }

    /**
     * Private, so the title changes only through setData and the rebind, not through callers
     * touching the view.
     */
    @NonNull
    private final android.widget.TextView title;
    private long mDirtyFlags = -1L;


    public ActivityBaseDataBindingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityBaseDataBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.title = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Only id 2 is accepted. Other ids return false, and a non-String value throws
        // ClassCastException.
        if (2 == variableId) {
            setData((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable java.lang.String data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property id (2) and the dirty bit (0x1) differ: the id is the one setVariable
        // accepts for data, while the bits are local to this class.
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
        java.lang.String data = mData;
        // 0x3 covers data (0x1) and full rebind (0x2). For example, right after construction the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the title is set from mData. If mData is still
        // null, the title shows no text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, data);
        }
    }
}
