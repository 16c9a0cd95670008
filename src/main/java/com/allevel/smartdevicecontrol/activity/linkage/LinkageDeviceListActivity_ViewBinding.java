/*
 * Butter Knife binding for LinkageDeviceListActivity: it finds the recycler view and the confirm
 * button by id and puts them in the activity's fields, and unbind sets them back to null.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class LinkageDeviceListActivity_ViewBinding implements Unbinder {
    private LinkageDeviceListActivity target;

    public LinkageDeviceListActivity_ViewBinding(LinkageDeviceListActivity target) {
        // With no root view given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LinkageDeviceListActivity_ViewBinding(LinkageDeviceListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        LinkageDeviceListActivity target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnConfirm = null;
    }
}
