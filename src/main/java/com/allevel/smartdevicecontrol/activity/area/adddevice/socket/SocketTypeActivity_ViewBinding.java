/*
 * Binds SocketTypeActivity's recyclerView field to the add_socket_rv view and clears it again on
 * unbind, which throws if called twice. When no source view is given, the window's decor view is
 * the search root.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.socket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class SocketTypeActivity_ViewBinding implements Unbinder {
  private SocketTypeActivity target;

  @UiThread
  public SocketTypeActivity_ViewBinding(SocketTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SocketTypeActivity_ViewBinding(SocketTypeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_socket_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocketTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
