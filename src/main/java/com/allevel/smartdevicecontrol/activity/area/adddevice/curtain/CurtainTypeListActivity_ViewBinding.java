/*
 * Finds the RecyclerView with id add_curtain_rv under a root view, stores it in the activity's
 * recyclerView field, and clears that field on unbind.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.curtain;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CurtainTypeListActivity_ViewBinding implements Unbinder {
	private CurtainTypeListActivity target;

	public CurtainTypeListActivity_ViewBinding(CurtainTypeListActivity target) {
		// The one-argument form searches from the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public CurtainTypeListActivity_ViewBinding(CurtainTypeListActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_curtain_rv, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		CurtainTypeListActivity target = this.target;
		// The target is nulled on the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
	}
}
