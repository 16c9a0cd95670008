/*
 * ButterKnife binding: the constructor looks up the required TextView by id and stores it in the
 * fragment's field. unbind clears that field, and a second unbind throws.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class GatewayInfoFragment_ViewBinding implements Unbinder {
  private GatewayInfoFragment target;

  public GatewayInfoFragment_ViewBinding(GatewayInfoFragment target, View source) {
    this.target = target;

    target.mGatewayInfo = Utils.findRequiredViewAsType(source, R.id.textView_gateway, "field 'mGatewayInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGatewayInfo = null;
  }
}
