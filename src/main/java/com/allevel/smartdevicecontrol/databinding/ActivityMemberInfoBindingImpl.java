/*
 * Implements the member info binding. The constructor maps the tagged root and the views listed in
 * sViewsWithIds into an array, keeps the check box and the status text view, and calls
 * invalidateAll so the first pass is a full rebind. setData, or setVariable with id 2, records a
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and copies the bean's activation status into the text view. The bean itself is not observed
 * (onFieldChange returns false), so changes inside it show only after setData or invalidateAll
 * runs again.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_member_info. The root is tagged "layout/activity_member_info_0"; the other views are found by id.
 * Dirty bits: 0x1 is data, 0x2 rebinds everything.
 */
public class ActivityMemberInfoBindingImpl extends ActivityMemberInfoBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; numbering starts at 1 because slot 0 holds
        // the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.active_check_box, 1);
        sViewsWithIds.put(R.id.activation_status, 2);
    }

    @NonNull
    private final android.widget.TextView activationStatus;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;


    public ActivityMemberInfoBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root plus the two id-mapped views, so it must grow along with
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityMemberInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.activationStatus = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because 0x2 alone already passes the 0x3 mask in
            // executeBindings and forces every binding.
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
        // Id 2 is the data variable. Any other id is left alone and reported as false, so callers
        // can tell the variable does not belong to this layout.
        if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.model.base.DeviceMemberDetailBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.DeviceMemberDetailBean data) {
        this.mData = data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear that id 2 changed before the rebind is scheduled.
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
        com.allevel.smartdevicecontrol.model.base.DeviceMemberDetailBean data = mData;
        // Example: after setData alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text
        // is refreshed. A null bean passes null text instead of failing.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activationStatus, data == null ? null : data.getActivationStatus());
        }
    }
}
