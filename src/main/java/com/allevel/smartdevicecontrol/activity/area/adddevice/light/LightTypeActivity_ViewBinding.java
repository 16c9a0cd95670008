/*
 * Fills LightTypeActivity's recyclerView field from the view with id add_light_rv and clears it
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.allevel.smartdevicecontrol.activity.area.adddevice.light;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class LightTypeActivity_ViewBinding implements Unbinder {
  private LightTypeActivity target;

  @UiThread
  public LightTypeActivity_ViewBinding(LightTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightTypeActivity_ViewBinding(LightTypeActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_light_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightTypeActivity target = this.target;
    // A second unbind call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
