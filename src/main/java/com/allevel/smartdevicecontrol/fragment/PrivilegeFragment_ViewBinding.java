/*
 * Connects a PrivilegeFragment to the views of its inflated layout by looking each one up by id,
 * casting it, and storing it in the fragment's fields. The back button also gets a click listener
 * that forwards to the fragment's onClick(View). The constructor must run before the fragment uses
 * any bound field. unbind() reverses the work: it nulls those fields, detaches the listener, and
 * drops its own references.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.CircleImageView;

public class PrivilegeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind() sets it to null; that null is how a second unbind()
     * call is detected.
     */
    private PrivilegeFragment target;

    /**
     * Kept separately so unbind() can remove the click listener after the fragment fields are
     * already cleared.
     */
    private View btnBack;

    public PrivilegeFragment_ViewBinding(final PrivilegeFragment target, View sourceView) {
        this.target = target;
        target.layoutChangeFamily =  Utils.findRequiredViewAsType(sourceView, R.id.layout_change_gateway, "field 'layoutChangeFamily'",
                RelativeLayout.class);


        // Looked up once as a plain View because it serves both the field and the listener; the
        // description text goes into the exception ButterKnife throws when the id is missing.
        View view = Utils.findRequiredView(sourceView, R.id.btn_back, "field 'imageButton' and method 'onClick'");
        target.imageButton = Utils.castView(view, R.id.btn_back, "field 'imageButton'", ImageButton.class);
        btnBack = view;
        // Debounced, so a burst of rapid taps reaches target.onClick only once rather than once
        // per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.mIcon =  Utils.findRequiredViewAsType(sourceView, R.id.icon, "field 'mIcon'",
                CircleImageView.class);
        target.mUserName =  Utils.findRequiredViewAsType(sourceView, R.id.et_username, "field 'mUserName'",
                TextView.class);
        target.layoutUserInfo =  Utils.findRequiredViewAsType(sourceView, R.id.user_info_layout, "field 'layoutUserInfo'",
                LinearLayout.class);
        target.listView =  Utils.findRequiredViewAsType(sourceView, R.id.listview_camera, "field 'listView'",
                ListView.class);

        target.toggleButton =  Utils.findRequiredViewAsType(sourceView, R.id.toggleButton, "field 'toggleButton'",
                ToggleButton.class);
        target.deviceName =  Utils.findRequiredViewAsType(sourceView, R.id.textview_device_name, "field 'deviceName'",
                TextView.class);
        target.areaName =  Utils.findRequiredViewAsType(sourceView, R.id.textview_areaname, "field 'areaName'",
                TextView.class);
    }

    @Override
    public void unbind() {
        PrivilegeFragment target = this.target;
        // A second unbind() fails fast here instead of nulling fields of a fragment that is no
        // longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutChangeFamily = null;
        target.imageButton = null;

        target.mIcon = null;
        target.mUserName = null;
        target.layoutUserInfo = null;
        target.listView = null;
        target.toggleButton = null;
        target.deviceName = null;
        target.areaName = null;

        // Removing the listener means the button no longer holds the anonymous listener, which
        // captures the fragment.
        btnBack.setOnClickListener(null);
        btnBack = null;
    }
}
