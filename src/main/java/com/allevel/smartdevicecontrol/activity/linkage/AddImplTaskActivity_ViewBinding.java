/*
 * Butter Knife view binding for AddImplTaskActivity. It finds the two add-option text views in a
 * given root, or in the window's decor view, and stores them in the activity's fields. unbind sets
 * them back to null.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddImplTaskActivity_ViewBinding implements Unbinder {
  private AddImplTaskActivity target;

  public AddImplTaskActivity_ViewBinding(AddImplTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddImplTaskActivity_ViewBinding(AddImplTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the view tree or belongs to a view of
    // another type.
    target.textAddDevice = Utils.findRequiredViewAsType(source, R.id.text_add_device, "field 'textAddDevice'", TextView.class);
    target.textAddScene = Utils.findRequiredViewAsType(source, R.id.text_add_scene, "field 'textAddScene'", TextView.class);
  }

  @Override
  public void unbind() {
    AddImplTaskActivity target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddDevice = null;
    target.textAddScene = null;
  }
}
