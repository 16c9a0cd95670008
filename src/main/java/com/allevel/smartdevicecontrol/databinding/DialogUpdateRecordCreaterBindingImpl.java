/*
 * Keeps the update-record dialog's views in step with three variables: an AntiFingerBean record, a
 * MyCheckBoxListener and a click handler. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views each bit covers. Record fields are written into the name
 * and phone inputs, and typed text flows back through the record's setters. The listener's checked
 * state enables or disables phoneInput1/2 and phoneBook1/2, and the handler receives clicks from
 * cancel, commit and the three phone-book views.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.group.tonight.callback.MyCheckBoxListener;
import com.group.tonight.model.AntiFingerBean;

public class DialogUpdateRecordCreaterBindingImpl extends DialogUpdateRecordCreaterBinding {

    /**
     * Both stay null: there are no included layouts and no views located only by id, so
     * mapBindings finds all 14 views through the markers in the layout.
     */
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
    private final android.widget.FrameLayout mboundView0;
    /**
     * Row whose visibility follows data.keyType: VISIBLE when it is 0, GONE for any other value.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Disabled and dimmed together with the second and third phone rows while the listener reports
     * unchecked.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Only its text colour follows the checked state; unlike mboundView6 it is never disabled.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private OnClickListenerImpl mHandlerOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name input's text changes, once setTextWatcher has attached it; copies the
        // text into data.uname, and with no record set the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of data.uname
            //         is data.setUname((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.setUname((java.lang.String) callbackArg_0)
            com.group.tonight.model.AntiFingerBean data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                // This write sets no dirty bit, so it never triggers a rebind that would rewrite
                // the input while the user types.
                data.setUname(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the name listener, copying phoneInput's text into data.phone when a
        // record is set.
        @Override
        public void onChange() {
            // Inverse of data.phone
            //         is data.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.setPhone((java.lang.String) callbackArg_0)
            com.group.tonight.model.AntiFingerBean data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener phoneInput1androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, copying phoneInput1's text into data.gheraoPhone1 when a record is set.
        @Override
        public void onChange() {
            // Inverse of data.gheraoPhone1
            //         is data.setGheraoPhone1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput1);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.setGheraoPhone1((java.lang.String) callbackArg_0)
            com.group.tonight.model.AntiFingerBean data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setGheraoPhone1(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener phoneInput2androidTextAttrChanged = new InverseBindingListener() {
        // Same pattern, copying phoneInput2's text into data.gheraoPhone2 when a record is set.
        @Override
        public void onChange() {
            // Inverse of data.gheraoPhone2
            //         is data.setGheraoPhone2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput2);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.setGheraoPhone2((java.lang.String) callbackArg_0)
            com.group.tonight.model.AntiFingerBean data = mData;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {




                data.setGheraoPhone2(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Collects the layout's 14 bound views into an array indexed 0 to 13 and hands it to the
     * private constructor.
     */
    public DialogUpdateRecordCreaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Index mapping: 12 cancel, 13 commit, 1 name, 5 openButton, 3, 8 and 11 the three phone-book
     * views, 2, 7 and 10 the three phone inputs; 0, 4, 6 and 9 go to the private fields below.
     */
    private DialogUpdateRecordCreaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[10]
            );
        // Clears the markers that let mapBindings find each view, now that every view is held in a
        // field.
        this.cancel.setTag(null);
        this.commit.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.openButton.setTag(null);
        this.phoneBook.setTag(null);
        this.phoneBook1.setTag(null);
        this.phoneBook2.setTag(null);
        this.phoneInput.setTag(null);
        this.phoneInput1.setTag(null);
        this.phoneInput2.setTag(null);
        // Tags the root with this binding so a later bind call on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x8 alone is enough, because every mask tested in
                // executeBindings (0x9, 0xa, 0xc and 0x8) includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit still waits for executeBindings; the lock keeps the read
        // consistent with setters running on other threads.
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
        // Routes a variable by numeric id: 6 listener, 2 data, 1 handler; any other id returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (6 == variableId) {
            setListener((com.group.tonight.callback.MyCheckBoxListener) variable);
        }
        else if (2 == variableId) {
            setData((com.group.tonight.model.AntiFingerBean) variable);
        }
        else if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable MyCheckBoxListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 limits the next pass to the checked-state updates; notifyPropertyChanged(6)
            // then tells observers of this binding that the listener changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable AntiFingerBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 limits the next pass to the record-driven updates: texts, checkbox state and
            // the keyType row.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 limits the next pass to the click listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes made inside the record reach the views only
        // on a later setData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits together under the lock, so bits set by a setter during
            // this pass stay pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGheraoPhone1 = null;
        java.lang.String dataUname = null;
        java.lang.String dataGheraoPhone2 = null;
        int listenerIsCheckedColor = 0;
        boolean listenerIsChecked = false;
        com.group.tonight.callback.MyCheckBoxListener listener = mListener;
        com.group.tonight.model.AntiFingerBean data = mData;
        boolean dataIsGheraoInt1 = false;
        int dataKeyTypeInt0ViewVISIBLEViewGONE = 0;
        java.lang.String dataPhone = null;
        android.view.View.OnClickListener handler = mHandler;
        OnClickListenerImpl handlerOnClickAndroidViewViewOnClickListener = null;

        // Worked case: after setListener alone dirtyFlags is 0x1; 0x1 & 0x9 is nonzero so this
        // block runs, while 0x1 & 0xa and 0x1 & 0xc are zero and the record and handler blocks are
        // skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            // With no listener the checked state stays false, so the dependent fields come out
            // disabled and dimmed.
            if (listener != null) {
                // read listener.isChecked()
                listenerIsChecked = listener.isChecked();
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(listenerIsChecked) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // dark text when checked, light gray otherwise
            listenerIsCheckedColor = ((listenerIsChecked) ? (0xff333333) : (0xffaaaaaa));
        }
        // Runs after setData or invalidateAll. With a null record every text stays null and
        // isGherao and keyType stay 0, so the checkbox is unchecked and the keyType row is shown.
        if ((dirtyFlags & 0xaL) != 0) {
                // read data != null ? data.isGherao : 0
                int dataIsGherao = 0;
                // read data != null ? data.keyType : 0
                int dataKeyType = 0;
            if (data != null) {
                // read data.gheraoPhone1
                dataGheraoPhone1 = data.getGheraoPhone1();
                // read data.uname
                dataUname = data.getUname();
                // read data.gheraoPhone2
                dataGheraoPhone2 = data.getGheraoPhone2();
                // read data.isGherao
                dataIsGherao = data.getIsGherao();
                // read data.keyType
                dataKeyType = data.getKeyType();
                // read data.phone
                dataPhone = data.getPhone();
            }
            // read data.isGherao == 1
            dataIsGheraoInt1 = (dataIsGherao) == (1);
            // read data.keyType == 0
            boolean dataKeyTypeInt0 = (dataKeyType) == (0);
            if((dirtyFlags & 0xaL) != 0) {
                if(dataKeyTypeInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read data.keyType == 0 ? View.VISIBLE : View.GONE
            dataKeyTypeInt0ViewVISIBLEViewGONE = ((dataKeyTypeInt0) ? ((int) (android.view.View.VISIBLE)) : ((int) (android.view.View.GONE)));
        }
        // Reuses one OnClickListenerImpl across rebinds and only swaps its delegate; with a null
        // handler the local stays null, so the buttons below lose their click listeners.
        if ((dirtyFlags & 0xcL) != 0) {
            if (handler != null) {
                // read handler::onClick
                handlerOnClickAndroidViewViewOnClickListener = (((mHandlerOnClickAndroidViewViewOnClickListener == null) ? (mHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mHandlerOnClickAndroidViewViewOnClickListener)).setValue(handler));
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView4.setVisibility(dataKeyTypeInt0ViewVISIBLEViewGONE);
            // A null string leaves the input empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataUname);
            // Checked only when isGherao is exactly 1; 0, 2 or any other value unchecks the box.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.openButton, dataIsGheraoInt1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, dataPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput1, dataGheraoPhone1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput2, dataGheraoPhone2);
        }
        // Watchers are attached only on the pass after invalidateAll, since bit 0x8 is set nowhere
        // else; later setData calls keep the same watchers.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInput1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInput2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Enabled state reflects isChecked() as read at this pass; it changes again only when
            // a later pass runs with bit 0x1 or 0x8.
            this.mboundView6.setEnabled(listenerIsChecked);
            this.mboundView6.setTextColor(listenerIsCheckedColor);
            this.mboundView9.setTextColor(listenerIsCheckedColor);
            // The cast requires the listener object to also be a
            // CompoundButton.OnCheckedChangeListener; the null InverseBindingListener means
            // checkbox changes are not written back to the record.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.openButton, (android.widget.CompoundButton.OnCheckedChangeListener)listener, (androidx.databinding.InverseBindingListener)null);
            this.phoneBook1.setEnabled(listenerIsChecked);
            this.phoneBook2.setEnabled(listenerIsChecked);
            this.phoneInput1.setEnabled(listenerIsChecked);
            this.phoneInput2.setEnabled(listenerIsChecked);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // One wrapper serves all five views, so the handler must tell them apart by the view
            // it is given.
            this.cancel.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.commit.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.phoneBook.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.phoneBook1.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
            this.phoneBook2.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null delegate so callers register no listener; otherwise returns this
         * same instance with its delegate replaced.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a non-null setValue result, so value is set whenever a click
            // arrives.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): data
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
        flag 4 (0x10L): data.keyType == 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): data.keyType == 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): listener.isChecked() ? dark text : light gray text
        flag 7 (0x80L): listener.isChecked() ? dark text : light gray text
    flag mapping end*/
}
