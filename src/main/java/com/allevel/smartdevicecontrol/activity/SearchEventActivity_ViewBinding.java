/*
 * Binds the activity's lstEventSearch field to the required ListView found under the given root
 * view, and clears it again on unbind.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SearchEventActivity_ViewBinding implements Unbinder {
    private SearchEventActivity target;

    public SearchEventActivity_ViewBinding(SearchEventActivity target) {
        // Uses the activity's window decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public SearchEventActivity_ViewBinding(SearchEventActivity target, View source) {
        this.target = target;

        target.lstEventSearch = Utils.findRequiredViewAsType(source, R.id.lstEventSearch, "field 'lstEventSearch'", ListView.class);
    }

    @Override
    public void unbind() {
        SearchEventActivity target = this.target;
        // A second unbind throws, since the target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lstEventSearch = null;
    }
}
