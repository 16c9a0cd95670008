/*
 * Butter Knife binding for AddLinkageActivity. It finds the trigger and implement text views, save
 * button, task-name field, timer text view and trigger icon in the given root, and stores them in
 * the activity's package-visible fields. The one-argument constructor uses the window's decor view
 * as that root. unbind sets the same six fields to null and drops its activity reference, so the
 * binding holds nothing of the activity afterwards.
 */
package com.allevel.smartdevicecontrol.activity.linkage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddLinkageActivity_ViewBinding implements Unbinder {
  private AddLinkageActivity target;

  public AddLinkageActivity_ViewBinding(AddLinkageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddLinkageActivity_ViewBinding(AddLinkageActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the view tree or belongs to a view of another
    // type, so the layout must contain all six.
    target.textLinkageDevice = Utils.findRequiredViewAsType(source, R.id.text_linkage_device, "field 'textLinkageDevice'", TextView.class);
    target.textImplementTask = Utils.findRequiredViewAsType(source, R.id.text_implement_task, "field 'textImplementTask'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.editTaskName = Utils.findRequiredViewAsType(source, R.id.edit_task_name, "field 'editTaskName'", EditText.class);
    target.textLinkageTimer = Utils.findRequiredViewAsType(source, R.id.text_linkage_timer, "field 'textLinkageTimer'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.trigger_device_icon, "field 'iconImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddLinkageActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLinkageDevice = null;
    target.textImplementTask = null;
    target.btnSave = null;
    target.editTaskName = null;
    target.textLinkageTimer = null;
    target.iconImg = null;
  }
}
