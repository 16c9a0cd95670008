/*
 * Connects InviteCodeAddCamera to its layout. The constructor finds the code input and the submit
 * button under a root view and routes debounced button clicks to target.onClick(). unbind()
 * detaches both again.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class InviteCodeAddCamera_ViewBinding implements Unbinder {
  private InviteCodeAddCamera target;

  private View btnSubmit;

  public InviteCodeAddCamera_ViewBinding(InviteCodeAddCamera target) {
    // With no root view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public InviteCodeAddCamera_ViewBinding(final InviteCodeAddCamera target, View source) {
    this.target = target;

    View view;
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteCodeAddCamera target = this.target;
    // Clearing target makes a second unbind() call fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;

    btnSubmit.setOnClickListener(null);
    btnSubmit = null;
  }
}
