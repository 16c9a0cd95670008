/*
 * Binds five views of DoorLockActivity by id from a source view into its fields. unbind nulls
 * those fields, and a second unbind throws.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DoorLockActivity_ViewBinding implements Unbinder {
  private DoorLockActivity target;

  public DoorLockActivity_ViewBinding(DoorLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorLockActivity_ViewBinding(DoorLockActivity target, View source) {
    this.target = target;

    target.imageOpenList = Utils.findRequiredViewAsType(source, R.id.image_open_list, "field 'imageOpenList'", ImageView.class);
    target.linearOpenLock = Utils.findRequiredViewAsType(source, R.id.image_open_lock, "field 'linearOpenLock'", ImageView.class);
    target.imageWarnList = Utils.findRequiredViewAsType(source, R.id.image_warning, "field 'imageWarnList'", ImageView.class);
    target.imageUserAdmin = Utils.findRequiredViewAsType(source, R.id.image_user_admin, "field 'imageUserAdmin'", ImageView.class);
    // The source layout must contain btn_actionbar_setting or binding throws, even though
    // DoorLockActivity.initView later replaces this field.
    target.imageButtonSetting = Utils.findRequiredViewAsType(source, R.id.btn_actionbar_setting, "field 'imageButtonSetting'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DoorLockActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageOpenList = null;
    target.linearOpenLock = null;
    target.imageWarnList = null;
    target.imageUserAdmin = null;
    target.imageButtonSetting = null;
  }
}
