/*
 * Implements the NB lock settings binding, including two-way text on the device name field. The
 * constructor maps the root and four id-listed views, keeps the delete button privately and
 * invalidates everything. setHandler and setData each set their own dirty bit and request a
 * rebind. executeBindings reads and clears the bits under the lock, then reattaches the handler to
 * commit and delete and pushes the bean's msg into the field. On a full rebind it also installs a
 * text watcher, which calls the inverse listener after each edit. That listener copies the field
 * text back into the current bean, so the field and the bean follow each other.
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
 * Binds R.layout.activity_nb_lock_setting. The root is tagged "layout/activity_nb_lock_setting_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ActivityNbLockSettingBindingImpl extends ActivityNbLockSettingBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the bindings array; slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commit, 1);
        sViewsWithIds.put(R.id.device_name, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    @NonNull
    private final android.widget.Button delete;
    /**
     * Every bit is set until the constructor's invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;

    /**
     * Kept as one field so the same listener instance is reused. It reads mData when it runs, so
     * it writes into whichever bean is current at that moment.
     */
    private InverseBindingListener deviceNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(deviceName);
            com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean data = mData;
            if (data != null) {
                data.setMsg(callbackArg_0);
            }
        }
    };

    public ActivityNbLockSettingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityNbLockSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Delete button is kept private, so it is reached only through the handler wiring in
        // executeBindings.
        this.delete = (android.widget.Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, and it is the only bit that installs the text watcher.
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
        // Id 1 is the handler and id 2 is data, the same ids the other bindings here use for those
        // names; any other id returns false.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean) variable);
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
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean data) {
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
        com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean data = mData;
        // Mask 0x5 matches the handler bit or a full rebind. Example: flags 0x2 after setData
        // alone skip the listeners and only refresh the text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.commit.setOnClickListener(handler);
            this.delete.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The adapter's setText returns early when the text is unchanged. Pushing back a value
            // the watcher just stored therefore does not start a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, data == null ? null : data.getMsg());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only when 0x4 is set, that is at construction or after invalidateAll; the
            // adapter swaps out an earlier watcher instead of adding a second one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.deviceName, null, null, null, deviceNameandroidTextAttrChanged);
        }
    }
}
