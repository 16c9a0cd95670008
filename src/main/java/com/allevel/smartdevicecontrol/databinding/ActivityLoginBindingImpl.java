/*
 * Concrete binding for activity_login: it maps seven id'd views and attaches one click handler to
 * the login, gateway-search, register and get-password views. It also two-way binds the username
 * and password fields to a LoginActivity.DataBean. Data flows out in executeBindings, which writes
 * the bean's user name and password into the fields. Data flows back in through two inverse
 * listeners that copy each edit into the bean. The text watchers are installed only on a full
 * rebind (0x4), which the constructor triggers.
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
 * Binds R.layout.activity_login. The root is tagged "layout/activity_login_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.et_username, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.btn_login, 4);
        sViewsWithIds.put(R.id.search_gateway, 5);
        sViewsWithIds.put(R.id.textview_register, 6);
        sViewsWithIds.put(R.id.textView_getpass, 7);
    }

    @NonNull
    private final android.widget.Button btnLogin;
    @NonNull
    private final android.widget.Button searchGateway;
    @NonNull
    private final android.widget.TextView textviewRegister;
    @NonNull
    private final android.widget.TextView textViewGetpass;
    /**
     * Stays all ones until the constructor's invalidateAll narrows it to 0x4, so the first pass
     * installs the watchers.
     */
    private long mDirtyFlags = -1L;

    /**
     * Created with the binding and reused, and this same instance is handed to the watcher on
     * etUsername.
     */
    private InverseBindingListener etUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUsername);
            // mData is read at the moment of the edit, so text typed after a new setData reaches
            // the newest bean.
            com.allevel.smartdevicecontrol.activity.LoginActivity.DataBean data = mData;
            if (data != null) {
                data.setUserName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes back into data; with no data it is dropped.
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            com.allevel.smartdevicecontrol.activity.LoginActivity.DataBean data = mData;
            if (data != null) {
                data.setPassword(callbackArg_0);
            }
        }
    };

    public ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root and the seven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.allevel.smartdevicecontrol.view.CircleImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        this.btnLogin = (android.widget.Button) bindings[4];
        this.searchGateway = (android.widget.Button) bindings[5];
        this.textviewRegister = (android.widget.TextView) bindings[6];
        this.textViewGetpass = (android.widget.TextView) bindings[7];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 select the handler and data setters, and anything else returns false.
        if (1 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setData((com.allevel.smartdevicecontrol.activity.LoginActivity.DataBean) variable);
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
    public void setData(@Nullable com.allevel.smartdevicecontrol.activity.LoginActivity.DataBean data) {
        // Changing the bean rewrites both fields from it on the next pass, replacing whatever was
        // typed.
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
        com.allevel.smartdevicecontrol.activity.LoginActivity.DataBean data = mData;
        if ((dirtyFlags & 0x5L) != 0) {
            this.btnLogin.setOnClickListener(handler);
            this.searchGateway.setOnClickListener(handler);
            this.textviewRegister.setOnClickListener(handler);
            this.textViewGetpass.setOnClickListener(handler);
        }
        // Trace: setData with a bean holding user name "a" and password "b" sets 0x2. Since 0x2 &
        // 0x6 is nonzero, the fields show a and b, and edits made after that flow back through the
        // listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, data == null ? null : data.getUserName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, data == null ? null : data.getPassword());
        }
        // Runs only when invalidateAll has set 0x4, and the watchers stay on the fields after
        // that. The text block above runs first, so the first write of the bean's values does not
        // echo back into the bean.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUsername, null, null, null, etUsernameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, etPasswordandroidTextAttrChanged);
        }
    }
}
