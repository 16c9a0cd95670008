/*
 * Concrete binding for the lock-info row. Each setter stores its value, marks a bit in a change
 * mask, notifies property listeners and schedules a rebind; executeBindings later takes and clears
 * that mask and updates only what changed. The handler reaches the edit icon through a reusable
 * OnClickListenerImpl, and the bean's time, uname and content strings go into three text views,
 * all set to null when the bean is null.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;

public class ListItemNbLockInfoBindingImpl extends ListItemNbLockInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The user_name_edit layout carries an id instead of a binding tag, so it is mapped here
        // to slot 5 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name_edit, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView timeView;
    @NonNull
    private final android.widget.TextView unameView;
    // variables
    private OnClickListenerImpl mHandlerOnClickListener;

    public ListItemNbLockInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 text1, 2 time, 3 user name, 4 edit icon, 5 the id-mapped layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ListItemNbLockInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Lookup tags are cleared on views found by tag; userNameEdit, mapped by id, gets no such
        // call.
        this.edit.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeView = (android.widget.TextView) bindings[2];
        this.timeView.setTag(null);
        this.unameView = (android.widget.TextView) bindings[3];
        this.unameView.setTag(null);
        this.text1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it matches both the 0x5 and 0x6 masks in
                // executeBindings, so every bound property is rewritten on the next pass.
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
        // Id 1 maps to the handler and 2 to the bean; an unknown id returns false, and a value of
        // the wrong type for a known id throws ClassCastException.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.model.base.AlarmRecordBean) variable);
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
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.AlarmRecordBean Data) {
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
        // Copy and clear the mask under the setters' lock; a setter that runs after this sets its
        // bit again and schedules another pass, so no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        com.allevel.smartdevicecontrol.model.base.AlarmRecordBean data = mData;
        OnClickListenerImpl handlerOnClickListener = null;
        java.lang.String dataContent = null;
        java.lang.String dataTime = null;
        java.lang.String dataUname = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (handler != null) {
                    // read Handler::onClick
                    if (mHandlerOnClickListener == null) {
                        mHandlerOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickListener = mHandlerOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean the three strings keep their null defaults, so the row's text
                // views are emptied rather than left showing an earlier record.
                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                    // read data.time
                    dataTime = data.getTime();
                    // read data.uname
                    dataUname = data.getUname();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.edit.setOnClickListener(handlerOnClickListener);
        }
        // Rewritten together whenever the bean changes or a full refresh is pending; a mask of 0x3
        // from both setters passes both the 0x5 and 0x6 tests and updates listener and texts in
        // one pass.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, dataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unameView, dataUname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, dataContent);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Reused across passes so the view keeps one wrapper object; returns null for a null
         * handler, leaving the edit icon with no listener.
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
