/*
 * Concrete binding for the offline-password row. Setters store the handler or DeviceMemberBean,
 * mark a bit in a change mask, notify property listeners and schedule a rebind. executeBindings
 * takes and clears the mask, then attaches the handler to the edit icon through a reusable
 * OnClickListenerImpl. When the member changed, it writes alias and username and shows the admin
 * marker only for members whose isAdmin is 1.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ListItemNbLockOfflinePasswordBindingImpl extends ListItemNbLockOfflinePasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All four views carry binding tags and none are mapped by id or included, so both lookup
        // tables are null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView aliasView;
    @NonNull
    private final android.widget.TextView adminView;
    @NonNull
    private final android.widget.TextView usernameView;
    // variables
    private com.allevel.smartdevicecontrol.databinding.ListItemNbLockOfflinePasswordBindingImpl.OnClickListenerImpl mHandlerOnClickListener;

    public ListItemNbLockOfflinePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 alias, 2 admin, 3 username, 4 the edit icon passed up to the
        // base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemNbLockOfflinePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the lookup tag on each view once its reference is stored.
        this.edit.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.aliasView = (android.widget.TextView) bindings[1];
        this.aliasView.setTag(null);
        this.adminView = (android.widget.TextView) bindings[2];
        this.adminView.setTag(null);
        this.usernameView = (android.widget.TextView) bindings[3];
        this.usernameView.setTag(null);
        // Registers this binding on the root view, then invalidateAll sets the full-refresh bit so
        // the first pass writes every property.
        setRootTag(root);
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
        // Id 1 routes to setHandler and 2 to setData, the same ids sent to notifyPropertyChanged;
        // other ids return false.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.model.base.DeviceMemberBean) variable);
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
    public void setData(@Nullable com.allevel.smartdevicecontrol.model.base.DeviceMemberBean Data) {
        this.mData = Data;
        // Setting only the data bit means the next pass rewrites texts and visibility but leaves
        // the click listener untouched.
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
        // Copy and clear the mask under the lock shared with the setters, so a change made after
        // this point raises a fresh bit and another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        com.allevel.smartdevicecontrol.model.base.DeviceMemberBean data = mData;
        // Defaults used when the bean is null: isAdmin 0, so the admin view is hidden, and null
        // strings, so both texts are cleared.
        int dataIsAdmin = 0;
        java.lang.String dataAlias = null;
        com.allevel.smartdevicecontrol.databinding.ListItemNbLockOfflinePasswordBindingImpl.OnClickListenerImpl handlerOnClickListener = null;
        java.lang.String dataUsername = null;
        int adminViewAndroidVisibilityVISIBLEAdminViewAndroidVisibilityGONE = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null handler leaves the listener variable null, so the icon's previous
                // listener is removed.
                if (handler != null) {
                    // read Handler::onClick
                    if (mHandlerOnClickListener == null) {
                        mHandlerOnClickListener = new com.allevel.smartdevicecontrol.databinding.ListItemNbLockOfflinePasswordBindingImpl.OnClickListenerImpl();
                    }
                    handlerOnClickListener = mHandlerOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (data != null) {
                    // read data.isAdmin
                    dataIsAdmin = data.getIsAdmin();
                    // read data.alias
                    dataAlias = data.getAlias();
                    // read data.username
                    dataUsername = data.getUsername();
                }


                // read (data.isAdmin) == (1)
                boolean dataJavaLangObjectNullDataIsAdmin1DataIsAdmin1 = (dataIsAdmin) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(dataJavaLangObjectNullDataIsAdmin1DataIsAdmin1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Only an exact 1 shows the admin view: isAdmin 1 gives VISIBLE, while 0, 2 or a
                // null bean give GONE, which also removes it from the row's layout.
                adminViewAndroidVisibilityVISIBLEAdminViewAndroidVisibilityGONE = ((dataJavaLangObjectNullDataIsAdmin1DataIsAdmin1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.edit.setOnClickListener(handlerOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aliasView, dataAlias);
            // These three writes run together on any data change or full refresh; a mask of 0x1
            // from setHandler alone skips them.
            this.adminView.setVisibility(adminViewAndroidVisibilityVISIBLEAdminViewAndroidVisibilityGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameView, dataUsername);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns the wrapper itself for a real handler and null for a null one, so the same
         * object is reused across passes.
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
        flag 3 (0x8L): data.isAdmin == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.isAdmin == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
