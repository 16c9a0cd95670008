/*
 * Fills three text views of the user record item from the uname, content and time of one
 * AlarmRecordBean. setData stores the bean, sets bit 0x1, notifies the data property and requests
 * a rebind. executeBindings takes the mask under the lock and, when the data bit or the rebind-all
 * bit is set, writes all three texts together. The bean's own fields are not observed, so changing
 * them in place shows only after setData or invalidateAll.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.user_record_item_nb. The root is tagged "layout/user_record_item_nb_0"; the other views are found by id.
 * Dirty bits: 0x1 is data, 0x2 rebinds everything.
 */
public class UserRecordItemNbBindingImpl extends UserRecordItemNbBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 of the four-slot bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.text1, 1);
        sViewsWithIds.put(R.id.text2, 2);
        sViewsWithIds.put(R.id.text3, 3);
    }

    /**
     * Private, so callers reach these texts only through the bound bean.
     */
    @NonNull
    private final android.widget.TextView text1;
    @NonNull
    private final android.widget.TextView text2;
    @NonNull
    private final android.widget.TextView text3;
    /**
     * invalidateAll in the constructor replaces this with 0x2 before the first pass.
     */
    private long mDirtyFlags = -1L;


    public UserRecordItemNbBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UserRecordItemNbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.text1 = (android.widget.TextView) bindings[1];
        this.text2 = (android.widget.TextView) bindings[2];
        this.text3 = (android.widget.TextView) bindings[3];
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
        // Variable id 2 is data. setData notifies property 2 but sets dirty bit 0x1, so variable
        // ids and dirty bits are separate numberings.
        if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.model.base.AlarmRecordBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.AlarmRecordBean data) {
        this.mData = data;
        synchronized(this) {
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
        // Read after the mask is cleared, so a bean set in the meantime is the one displayed, and
        // its own bit triggers one more pass.
        com.allevel.smartdevicecontrol.model.base.AlarmRecordBean data = mData;
        // 0x3 covers data and rebind-all. A null bean yields null for every getter, so
        // setData(null) followed by a pass blanks all three texts.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, data == null ? null : data.getUname());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text2, data == null ? null : data.getContent());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text3, data == null ? null : data.getTime());
        }
    }
}
