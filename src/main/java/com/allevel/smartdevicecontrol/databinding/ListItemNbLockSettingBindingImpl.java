/*
 * Binds a list row's views to a BaseMsgResponseBean and a click handler. setData and setHandler
 * store the value, set a dirty bit (0x2 for data, 0x1 for handler) and request a rebind.
 * executeBindings later takes and clears the bits and writes only the affected views: the bean's
 * code goes to the image through CustomDataBindingAttr.setSrc, its message goes to text1, and the
 * handler goes to menu through a reused OnClickListenerImpl. invalidateAll sets 0x4, which both
 * masks 0x5 and 0x6 contain, so the first pass after construction writes every view.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.util.CustomDataBindingAttr;

public class ListItemNbLockSettingBindingImpl extends ListItemNbLockSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    /**
     * Pending-change bits: 0x1 handler, 0x2 data, 0x4 everything. The field starts at -1 (all bits
     * set) until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ListItemNbLockSettingBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 3 tagged views into an array indexed by binding slot. Both
        // lookup tables are null, so views are found by tag only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemNbLockSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observed fields, so onFieldChange never has
        // anything to report. Slot 0 becomes menu and slot 1 becomes text1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.menu.setTag(null);
        this.text1.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Without it, the views keep their layout defaults until a
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already selects every view in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the handler id and 2 is the data id. Any other id returns false so the caller knows
        // this layout lacks that variable. A value of the wrong type fails at the cast with
        // ClassCastException.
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
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that the handler changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean Data) {
        this.mData = Data;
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
            // Copying and clearing under the lock means a setter running during this pass sets its
            // bit again and triggers another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are written as they are when data is null: code 0 goes to the image and a
        // null message goes to text1.
        int dataCode = 0;
        java.lang.String dataMsg = null;
        android.view.View.OnClickListener handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;
        com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean data = mData;

        // Example: after only setHandler, dirtyFlags is 0x1. Since 0x1 & 0x5 is nonzero this block
        // runs, while 0x1 & 0x6 is 0, so the data blocks are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null handler leaves the local listener null, which then clears menu's click
            // listener.
            if (handler != null) {
                // read handler::onClick
                if (mHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                handlerOnClickAndroidViewViewOnClickListener = mHandlerOnClickAndroidViewViewOnClickListener.setValue(handler);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                if (data != null) {
                    // read data.code
                    dataCode = data.getCode();
                    // read data.msg
                    dataMsg = data.getMsg();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views are written whenever data or a full rebind is pending, even if only one
            // of the values changed.
            CustomDataBindingAttr.setSrc(this.mboundView2, dataCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, dataMsg);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.menu.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null handler, so the view receives no listener instead of a wrapper
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
