/*
 * Binds the open-record filter dialog to a BaseMsgResponseBean and a click handler. setHandler and
 * setData each store their value, set one dirty bit and request a rebind; executeBindings later
 * takes and clears the bits under the lock and updates only the matching views. The record's msg
 * fills the dialog's text input, and edits to that input are copied back through setMsg. The
 * handler receives clicks from the cancel, clear and ok views through one reused wrapper.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean;

public class FragmentDialogOpenRecordFilterBindingImpl extends FragmentDialogOpenRecordFilterBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The date picker has an id but no binding, so this table maps R.id.date_picker to index 5
        // for mapBindings to locate it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_picker, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text input bound both ways to data.msg; it has no public field in the base class.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Copies the input's text into data.msg, doing nothing while no record is set; the write
        // sets no dirty bit, so it never triggers a rebind that would rewrite the input
        // mid-typing.
        @Override
        public void onChange() {
            // Inverse of data.msg
            //         is data.setMsg((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.setMsg((java.lang.String) callbackArg_0)
            com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setMsg(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Collects the layout's 6 views into an array indexed 0 to 5.
     */
    public FragmentDialogOpenRecordFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Index mapping: 3 cancel, 2 clear, 5 datePicker, 4 ok; 0 is the root layout and 1 the text
     * input.
     */
    private FragmentDialogOpenRecordFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.DatePicker) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the markers that let mapBindings find these views, now that each is held in a
        // field.
        this.cancel.setTag(null);
        this.clear.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.ok.setTag(null);
        // Tags the root with this binding so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first pass sets the text, the listeners and the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone suffices because the masks 0x5, 0x6 and 0x4 tested below all
                // include it.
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
        // Id 1 routes to setHandler and id 2 to setData; any other id returns false, and a wrongly
        // typed value throws ClassCastException at the cast.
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
    public void setHandler(@Nullable View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 limits the next pass to the three click listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable BaseMsgResponseBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 limits the next pass to the text input's content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the record reach the input only on a
        // later setData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits together under the lock, so bits set during this pass stay
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        com.allevel.smartdevicecontrol.model.base.BaseMsgResponseBean data = mData;
        java.lang.String dataMsg = null;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        // Worked case: after setHandler alone dirtyFlags is 0x1; 0x1 & 0x5 is nonzero and 0x1 &
        // 0x6 is zero, so only the listeners are updated and the input text is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                // read handler::onClick
                handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mHandlerOnClickAndroidViewViewOnClickListener)).setValue(handler));
            }
        }
        // A null record yields a null string, which leaves the input empty.
        if ((dirtyFlags & 0x6L) != 0) {
                // read data != null ? data.msg : null
                dataMsg = ((data != null) ? ((java.lang.String) (data.getMsg())) : ((java.lang.String) (null)));
        }
        // With a null handler the wrapper is never fetched, so the three views lose their click
        // listeners.
        if ((dirtyFlags & 0x5L) != 0) {
            this.cancel.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.clear.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.ok.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataMsg);
        }
        // Attached only on the pass after invalidateAll, since bit 0x4 is set nowhere else.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Null in gives null out, so a null handler registers no listener; otherwise the same
         * wrapper comes back with its new delegate.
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
