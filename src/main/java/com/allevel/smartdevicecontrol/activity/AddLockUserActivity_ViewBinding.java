/*
 * Fills the activity's annotated view fields by looking up each id in a source view, and unbind
 * sets them back to null. The one-argument constructor searches the whole window, and unbind can
 * run once per binding.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddLockUserActivity_ViewBinding implements Unbinder {
  private AddLockUserActivity target;

  public AddLockUserActivity_ViewBinding(AddLockUserActivity target) {
    // Uses the window's decor view as the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddLockUserActivity_ViewBinding(AddLockUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textCloseDate = Utils.findRequiredViewAsType(source, R.id.text_close_date, "field 'textCloseDate'", TextView.class);
    target.textCloseTime = Utils.findRequiredViewAsType(source, R.id.text_close_time, "field 'textCloseTime'", TextView.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'buttonSubmit'", Button.class);
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editUserPwd = Utils.findRequiredViewAsType(source, R.id.edit_user_pwd, "field 'editUserPwd'", EditText.class);
    target.imageShowPwd = Utils.findRequiredViewAsType(source, R.id.image_style_pwd, "field 'imageShowPwd'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddLockUserActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDate = null;
    target.textTime = null;
    target.textCloseDate = null;
    target.textCloseTime = null;
    target.buttonSubmit = null;
    target.editUserName = null;
    target.editUserPwd = null;
    target.imageShowPwd = null;
  }
}
