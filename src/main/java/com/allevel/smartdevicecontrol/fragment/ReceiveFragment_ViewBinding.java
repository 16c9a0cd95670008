/*
 * Binds ReceiveFragment's three view fields to views looked up by id in the given root view, and
 * clears them on unbind. Each lookup is required, so a missing id or a wrong view type fails
 * during construction.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.CircularProgress;

public class ReceiveFragment_ViewBinding implements Unbinder {
  private ReceiveFragment target;

  public ReceiveFragment_ViewBinding(ReceiveFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mCircularProgress = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mCircularProgress'", CircularProgress.class);
    target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'linearProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running again.
    this.target = null;

    target.mListView = null;
    target.mCircularProgress = null;
    target.linearProgress = null;
  }
}
