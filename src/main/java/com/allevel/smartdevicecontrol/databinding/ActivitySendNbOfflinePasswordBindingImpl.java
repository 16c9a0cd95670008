/*
 * Links the layout's name and phone inputs both ways to an AntiFingerBean, and gives one click
 * listener to both the phone book image and the commit button. setHandler and setData store the
 * value, mark bit 0x1 or 0x2, notify listeners and request a rebind. executeBindings then pushes
 * the listener and the bean's values into the views. The rebind-all bit 0x4, set only by
 * invalidateAll, also installs text watchers whose listeners copy typed text back into the current
 * bean. Values thus flow out on each binding pass and back in on each edit.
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
 * Binds R.layout.activity_send_nb_offline_password. The root is tagged "layout/activity_send_nb_offline_password_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ActivitySendNbOfflinePasswordBindingImpl extends ActivitySendNbOfflinePasswordBinding {

    /**
     * Slots 1 to 4 hold name, phone input, phone book and commit. The constructor sizes the array
     * to 5, leaving index 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.phone_input, 2);
        sViewsWithIds.put(R.id.phone_book, 3);
        sViewsWithIds.put(R.id.commit, 4);
    }

    @NonNull
    private final android.widget.ImageView phoneBook;
    @NonNull
    private final android.widget.Button commit;
    private long mDirtyFlags = -1L;

    /**
     * Reads mData when the edit happens, not when the listener is installed, so after setData the
     * same listener writes into the new bean.
     */
    private InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            com.group.tonight.model.AntiFingerBean data = mData;
            if (data != null) {
                data.setUname(callbackArg_0);
            }
        }
    };
    /**
     * Same pattern as the name listener, but it copies the phone input's text through setPhone.
     */
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            com.group.tonight.model.AntiFingerBean data = mData;
            if (data != null) {
                data.setPhone(callbackArg_0);
            }
        }
    };

    public ActivitySendNbOfflinePasswordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivitySendNbOfflinePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // These two views stay private. They are reached only through the listener binding, unlike
        // name and phoneInput, which the base class exposes.
        this.phoneBook = (android.widget.ImageView) bindings[3];
        this.commit = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The bit 0x4 alone drives all three blocks of executeBindings, because each of their
            // masks includes 0x4.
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
        // Only ids 1 and 2 are accepted. Any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.group.tonight.model.AntiFingerBean) variable);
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable com.group.tonight.model.AntiFingerBean data) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        com.group.tonight.model.AntiFingerBean data = mData;
        // 0x5 is the handler bit plus rebind-all. Both clickable views get the same listener,
        // which receives the clicked view to tell them apart.
        if ((dirtyFlags & 0x5L) != 0) {
            this.phoneBook.setOnClickListener(handler);
            this.commit.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null bean, both inputs are given null. On the first pass this block runs
            // before the watchers are installed below, so filling the inputs does not echo the
            // values back into the bean.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, data == null ? null : data.getUname());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, data == null ? null : data.getPhone());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The null before, on and after arguments leave only the attribute-changed listener
            // attached. Because only mask 0x4 reaches this block, it runs after construction or
            // invalidateAll, never after a single setter.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, nameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, phoneInputandroidTextAttrChanged);
        }
    }
}
