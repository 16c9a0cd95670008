/*
 * Butter Knife binding for LinkageSourceListActivity: the constructors look up the recycler view
 * under a root view and assign it to the activity's field, and unbind clears that field and the
 * stored target.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class LinkageSourceListActivity_ViewBinding implements Unbinder {
    private LinkageSourceListActivity target;

    public LinkageSourceListActivity_ViewBinding(LinkageSourceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LinkageSourceListActivity_ViewBinding(LinkageSourceListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LinkageSourceListActivity target = this.target;
        // A second unbind call throws here, since the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
