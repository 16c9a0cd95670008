/*
 * Assigns BindGatewayFragment's four view fields from the given layout by id, failing at once if a
 * view is missing or has the wrong type. No listeners are set here; the fragment attaches its own
 * in initView. unbind clears the same fields and may run only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class BindGatewayFragment_ViewBinding implements Unbinder {
  private BindGatewayFragment target;

  public BindGatewayFragment_ViewBinding(BindGatewayFragment target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.layout_sacnner, "field 'textView'", TextView.class);
    target.mAddFrinedGa = Utils.findRequiredViewAsType(source, R.id.layout_add_friend_gateway, "field 'mAddFrinedGa'", RelativeLayout.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'mInviteCode'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mSubmitButton'", Button.class);
  }

  @Override
  public void unbind() {
    BindGatewayFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.mAddFrinedGa = null;
    target.mInviteCode = null;
    target.mSubmitButton = null;
  }
}
