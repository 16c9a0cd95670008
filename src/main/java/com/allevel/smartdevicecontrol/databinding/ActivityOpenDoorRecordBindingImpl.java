/*
 * Implements the open-door record binding. The constructor maps the tagged root and three
 * id-listed views, passes the list and the delete button up, keeps the calendar image, and
 * invalidates everything. setHandler, or setVariable with id 1, ORs in bit 0x1 and requests a
 * rebind. executeBindings takes and clears the bits under the lock and gives the same handler to
 * both calendar and delete, so one listener serves both buttons.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_open_door_record. The root is tagged "layout/activity_open_door_record_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 rebinds everything.
 */
public class ActivityOpenDoorRecordBindingImpl extends ActivityOpenDoorRecordBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the ids map to slots 1 to 3, which match the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_record_rv, 1);
        sViewsWithIds.put(R.id.delete, 2);
        sViewsWithIds.put(R.id.calendar, 3);
    }

    @NonNull
    private final android.widget.ImageView calendar;
    private long mDirtyFlags = -1L;


    public ActivityOpenDoorRecordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root plus the three mapped views; keep it in step with sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityOpenDoorRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Calendar image is private and reached only through the handler wiring.
        this.calendar = (android.widget.ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Full-rebind bit; the 0x3 mask in executeBindings includes it.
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
        // Only id 1 is known; anything else is reported as not set.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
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
            // ORing keeps a pending full-rebind bit, so it is not lost before executeBindings
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // Both views always receive the same handler together. Example: flags 0x1 after setHandler
        // pass 0x1 & 0x3 and rewire both.
        if ((dirtyFlags & 0x3L) != 0) {
            this.calendar.setOnClickListener(handler);
            this.delete.setOnClickListener(handler);
        }
    }
}
