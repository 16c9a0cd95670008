/*
 * Concrete binding for the password-key row. It keeps a bitmask of what changed, and each setter
 * stores its value, sets a bit, notifies property listeners and schedules a rebind.
 * executeBindings then takes and clears the mask and touches only the properties whose inputs
 * changed, reusing one OnClickListenerImpl to wrap the handler.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemChangeMemberPasswordKeyBindingImpl extends ListItemChangeMemberPasswordKeyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // variables
    private com.allevel.smartdevicecontrol.databinding.ListItemChangeMemberPasswordKeyBindingImpl.OnClickListenerImpl mHandlerOnClickListener;

    public ListItemChangeMemberPasswordKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects two views into an array indexed by binding slot: slot 0 is the root
        // FrameLayout, slot 1 is the TextView passed up as item.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemChangeMemberPasswordKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings used to find the view once the reference is stored.
        this.item.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces the first pass to write every bound property; field initializers run after super
        // returns, so the all-ones start value is replaced here by 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setData(@Nullable java.lang.String Data) {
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
        // Snapshot and clear the mask under the same lock the setters use, so a setter that runs
        // after this point sets its bit again and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String data = mData;
        com.allevel.smartdevicecontrol.databinding.ListItemChangeMemberPasswordKeyBindingImpl.OnClickListenerImpl handlerOnClickListener = null;
        java.lang.String dataJavaLangObjectNull = null;

        // 0x5 is the handler bit plus the full-refresh bit. After only setData the mask is 0x2, so
        // 0x2 & 0x5 is 0 and the listener is left as is, while 0x2 & 0x6 is 2 and the text is
        // rewritten.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null handler leaves handlerOnClickListener null, so the later
                // setOnClickListener call removes any previous listener.
                if (handler != null) {
                    // read Handler::onClick
                    if (mHandlerOnClickListener == null) {
                        mHandlerOnClickListener = new com.allevel.smartdevicecontrol.databinding.ListItemChangeMemberPasswordKeyBindingImpl.OnClickListenerImpl();
                    }
                    handlerOnClickListener = mHandlerOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read data
                dataJavaLangObjectNull = data;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.item.setOnClickListener(handlerOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.item, dataJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Updates the wrapped handler and returns this wrapper, or null when the handler is null
         * so no listener gets installed.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
