/*
 * Binds UserControlListActivity's swipe list field to the view with id user_list, searched in the
 * decor view or a given root. unbind clears the field and the held activity, so a second call
 * throws.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class UserControlListActivity_ViewBinding implements Unbinder {
  private UserControlListActivity target;

  public UserControlListActivity_ViewBinding(UserControlListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserControlListActivity_ViewBinding(UserControlListActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or not a PullToRefreshSwipeMenuListView.
    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'swipeMenuListView'", PullToRefreshSwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    UserControlListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMenuListView = null;
  }
}
