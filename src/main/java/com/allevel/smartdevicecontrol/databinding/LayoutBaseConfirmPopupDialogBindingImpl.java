/*
 * Binds the confirm dialog's cancel and ok views to a single click handler. setHandler, or
 * setVariable with id 1, stores the listener, sets bit 0x1 and requests a rebind. executeBindings
 * later copies the listener onto both views when either the handler bit or the rebind-all bit is
 * set. The dirty flags are the state shared between the setter, invalidateAll and executeBindings,
 * and every access to them synchronizes on this.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.layout_base_confirm_popup_dialog. The root is tagged "layout/layout_base_confirm_popup_dialog_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 rebinds everything.
 */
public class LayoutBaseConfirmPopupDialogBindingImpl extends LayoutBaseConfirmPopupDialogBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.container, 2);
        // These ids take slots 1 to 3 of the mapBindings array; with the root at slot 0 that makes
        // 4 slots, and the constructor casts the slots in this same order.
        sViewsWithIds.put(R.id.ok, 3);
    }

    private long mDirtyFlags = -1L;


    public LayoutBaseConfirmPopupDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutBaseConfirmPopupDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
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
        if (1 == variableId) {
            // Id 1 is the handler variable; passing an object that is not a View.OnClickListener
            // fails the cast with ClassCastException.
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener handler) {
        // The listener is stored before bit 0x1 is set, so the rebind that requestRebind schedules
        // reads the new listener.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable maps to the handler.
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
        // Mask 0x3 covers the handler bit and the rebind-all bit. After setHandler the flags are
        // 0x1, and after invalidateAll they are 0x2; either gives a nonzero result, so both views
        // receive the listener. A null handler leaves both views with no click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancel.setOnClickListener(handler);
            this.ok.setOnClickListener(handler);
        }
    }
}
