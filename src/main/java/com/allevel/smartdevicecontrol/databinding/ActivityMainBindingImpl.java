/*
 * Concrete binding for activity_main: it maps eighteen id'd views and exposes the container, tab
 * group and user-name view through the base class. It keeps the fifteen menu entries in private
 * fields so it can hang one click handler on all of them. setHandler and setData each store a
 * value, set their own dirty bit (0x1 for handler, 0x2 for data) and request a pass.
 * executeBindings snapshots and clears the bits, then reapplies only the affected group, or both
 * when the full-rebind bit 0x4 is set.
 */
package com.allevel.smartdevicecontrol.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds R.layout.activity_main. The root is tagged "layout/activity_main_0"; the other views are found by id.
 * Dirty bits: 0x1 is handler, 0x2 is data, 0x4 rebinds everything.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array. Slots 1 to 3 become the public fields, slots
        // 4 to 18 the private menu views, and slot 0 is the root.
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.main_tabs, 2);
        sViewsWithIds.put(R.id.menu_user_name, 3);
        sViewsWithIds.put(R.id.menu_user_center, 4);
        sViewsWithIds.put(R.id.menu_gateway, 5);
        sViewsWithIds.put(R.id.menu_change_family, 6);
        sViewsWithIds.put(R.id.menu_share_center, 7);
        sViewsWithIds.put(R.id.menu_safe, 8);
        sViewsWithIds.put(R.id.menu_notification, 9);
        sViewsWithIds.put(R.id.menu_language, 10);
        sViewsWithIds.put(R.id.menu_timezone, 11);
        sViewsWithIds.put(R.id.menu_theme, 12);
        sViewsWithIds.put(R.id.menu_install_service, 13);
        sViewsWithIds.put(R.id.menu_app_update, 14);
        sViewsWithIds.put(R.id.menu_advice, 15);
        sViewsWithIds.put(R.id.menu_help, 16);
        sViewsWithIds.put(R.id.menu_about, 17);
        sViewsWithIds.put(R.id.menu_logout, 18);
    }

    @NonNull
    private final android.widget.TextView menuUserCenter;
    @NonNull
    private final android.widget.TextView menuGateway;
    @NonNull
    private final android.widget.TextView menuChangeFamily;
    @NonNull
    private final android.widget.TextView menuShareCenter;
    @NonNull
    private final android.widget.TextView menuSafe;
    @NonNull
    private final android.widget.TextView menuNotification;
    @NonNull
    private final android.widget.TextView menuLanguage;
    @NonNull
    private final android.widget.TextView menuTimezone;
    @NonNull
    private final android.widget.TextView menuTheme;
    @NonNull
    private final android.widget.TextView menuInstallService;
    @NonNull
    private final android.widget.TextView menuAppUpdate;
    @NonNull
    private final android.widget.TextView menuAdvice;
    @NonNull
    private final android.widget.TextView menuHelp;
    @NonNull
    private final android.widget.TextView menuAbout;
    @NonNull
    private final android.widget.TextView menuLogout;
    /**
     * Stays all ones until the constructor's invalidateAll narrows it to 0x4, so the first pass is
     * a full one.
     */
    private long mDirtyFlags = -1L;


    public ActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root at slot 0 plus the eighteen id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 go to the base class in the order of its constructor parameters, and that
        // order has to match for each cast and field to line up.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.menuUserCenter = (android.widget.TextView) bindings[4];
        this.menuGateway = (android.widget.TextView) bindings[5];
        this.menuChangeFamily = (android.widget.TextView) bindings[6];
        this.menuShareCenter = (android.widget.TextView) bindings[7];
        this.menuSafe = (android.widget.TextView) bindings[8];
        this.menuNotification = (android.widget.TextView) bindings[9];
        this.menuLanguage = (android.widget.TextView) bindings[10];
        this.menuTimezone = (android.widget.TextView) bindings[11];
        this.menuTheme = (android.widget.TextView) bindings[12];
        this.menuInstallService = (android.widget.TextView) bindings[13];
        this.menuAppUpdate = (android.widget.TextView) bindings[14];
        this.menuAdvice = (android.widget.TextView) bindings[15];
        this.menuHelp = (android.widget.TextView) bindings[16];
        this.menuAbout = (android.widget.TextView) bindings[17];
        this.menuLogout = (android.widget.TextView) bindings[18];
        // Tagging the root lets later lookups find this binding from the view.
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
        // Ids 1 and 2 pick the handler and data setters. Id 2 requires a String, and other ids
        // return false.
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

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener handler) {
        // The listener is stored before the bit is set under the lock, so a pass that sees bit 0x1
        // also sees this listener.
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setData(@Nullable java.lang.String data) {
        // Setting the same String again still marks the bit and repaints the view.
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
        // Snapshot and clear under the lock: a setter that runs during the pass adds its bit to
        // the now-zero field, which triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String data = mData;
        // 0x5 means handler or full rebind. Trace: after only setData, dirtyFlags is 0x2, and 0x2
        // & 0x5 = 0, so the fifteen listeners are left as they are. Meanwhile 0x2 & 0x6 = 0x2, so
        // the user name is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null handler removes the listener from every menu entry.
            this.menuUserCenter.setOnClickListener(handler);
            this.menuGateway.setOnClickListener(handler);
            this.menuChangeFamily.setOnClickListener(handler);
            this.menuShareCenter.setOnClickListener(handler);
            this.menuSafe.setOnClickListener(handler);
            this.menuNotification.setOnClickListener(handler);
            this.menuLanguage.setOnClickListener(handler);
            this.menuTimezone.setOnClickListener(handler);
            this.menuTheme.setOnClickListener(handler);
            this.menuInstallService.setOnClickListener(handler);
            this.menuAppUpdate.setOnClickListener(handler);
            this.menuAdvice.setOnClickListener(handler);
            this.menuHelp.setOnClickListener(handler);
            this.menuAbout.setOnClickListener(handler);
            this.menuLogout.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The String goes in as is, so null reaches the adapter as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuUserName, data);
        }
    }
}
