/*
 * Keeps the layout's commit button and two revision text views in step with three bound values: a
 * click listener and two strings. Each setter stores its value, sets its dirty bit under the
 * object's lock, notifies property listeners and asks for a rebind. executeBindings later takes
 * and clears the whole mask in one locked step, then updates only the views whose bit, or the
 * rebind-all bit, is set. The constructor maps the views first and calls invalidateAll last, so
 * the first binding pass fills every view.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_s1_ble_ota. The root is tagged "layout/activity_s1_ble_ota_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is latestFirmeareRevision, 0x4 is currentFirmwareRevision, 0x8 rebinds everything.
 */
public class ActivityS1BleOtaBindingImpl extends ActivityS1BleOtaBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 3 hold the
     * commit button and the two text views, and the array size of 4 leaves index 0 for the root,
     * which is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commit, 1);
        sViewsWithIds.put(R.id.latest_revision, 2);
        sViewsWithIds.put(R.id.current_revision, 3);
    }

    @NonNull
    private final android.widget.TextView latestRevision;
    @NonNull
    private final android.widget.TextView currentRevision;
    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true even before invalidateAll
     * narrows the mask to 0x8.
     */
    private long mDirtyFlags = -1L;


    public ActivityS1BleOtaBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of the bindings array: indices 0 to 3, matching the highest index,
        // 3, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityS1BleOtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched (count 0), which is why onFieldChange returns false for
        // every change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.latestRevision = (android.widget.TextView) bindings[2];
        this.currentRevision = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Runs only after the final view fields are assigned, so the first executeBindings finds
        // them set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. The bit 0x8 on its own selects every view in
            // executeBindings, because each of its masks includes 0x8.
            mDirtyFlags = 0x8L;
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
        // Variable ids 1, 3 and 4 match the ids passed to notifyPropertyChanged in the setters.
        // Any other id returns false so the caller learns this layout lacks that variable. A value
        // of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setLatestFirmeareRevision((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setCurrentFirmwareRevision((java.lang.String) variable);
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
        // Property listeners hear of the change at once, but the view itself is touched only
        // later, when the requested rebind runs executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLatestFirmeareRevision(@Nullable java.lang.String latestFirmeareRevision) {
        this.mLatestFirmeareRevision = latestFirmeareRevision;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCurrentFirmwareRevision(@Nullable java.lang.String currentFirmwareRevision) {
        this.mCurrentFirmwareRevision = currentFirmwareRevision;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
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
            // Reading and clearing under one lock means a setter racing with this pass either
            // lands in this mask or leaves its bit for the next pass, so its update is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String latestFirmeareRevision = mLatestFirmeareRevision;
        java.lang.String currentFirmwareRevision = mCurrentFirmwareRevision;
        // 0x9 is the handler bit 0x1 plus the rebind-all bit 0x8. Example: after only
        // setLatestFirmeareRevision, the mask is 0x2. It fails 0x9 and 0xc but passes 0xa, so only
        // latestRevision is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            this.commit.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.latestRevision, latestFirmeareRevision);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentRevision, currentFirmwareRevision);
        }
    }
}
