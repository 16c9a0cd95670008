/*
 * Binds the condition RecyclerView of LinkConditionListActivity, by default from the window's
 * decor view, and nulls it on unbind. The lookup throws if condition_list_view is missing or is
 * not a RecyclerView.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class LinkConditionListActivity_ViewBinding implements Unbinder {
  private LinkConditionListActivity target;

  @UiThread
  public LinkConditionListActivity_ViewBinding(LinkConditionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkConditionListActivity_ViewBinding(LinkConditionListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.condition_list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkConditionListActivity target = this.target;
    // Clearing target before nulling the field makes any second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
