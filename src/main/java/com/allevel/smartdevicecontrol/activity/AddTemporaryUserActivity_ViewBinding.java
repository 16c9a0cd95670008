/*
 * Connects three views of AddTemporaryUserActivity to its fields by resource id, and unbind later
 * clears them. The one-argument constructor searches the activity's window decor view.
 * Utils.findRequiredViewAsType fails when a view with the id is absent or is not the given type.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddTemporaryUserActivity_ViewBinding implements Unbinder {
  private AddTemporaryUserActivity target;

  public AddTemporaryUserActivity_ViewBinding(AddTemporaryUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTemporaryUserActivity_ViewBinding(AddTemporaryUserActivity target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSubmit'", Button.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editUserPwd = Utils.findRequiredViewAsType(source, R.id.edit_user_pwd, "field 'editUserPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    AddTemporaryUserActivity target = this.target;
    // A second unbind call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.btnSubmit = null;
    target.editUserName = null;
    target.editUserPwd = null;
  }
}
