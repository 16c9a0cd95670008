/*
 * ButterKnife binding for GatewayListFragment: the constructor finds the four required views by
 * id, casts each one to its field's type and assigns it. mTaskListView is not bound here, because
 * initView takes it from the pull-to-refresh view. unbind nulls all four fields and clears the
 * target, so a second call throws. These lookups must stay in step with the fragment's @BindView
 * ids and field names.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.view.ptr.PullToRefreshListView;

public class GatewayListFragment_ViewBinding implements Unbinder {
  private GatewayListFragment target;

  public GatewayListFragment_ViewBinding(GatewayListFragment target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mButton'", Button.class);
    target.mCurrentGa = Utils.findRequiredViewAsType(source, R.id.text_current_gateway, "field 'mCurrentGa'", TextView.class);
    target.relativeCurrentGateway = Utils.findRequiredViewAsType(source, R.id.relative_current_gateway, "field 'relativeCurrentGateway'", RelativeLayout.class);
    target.mPtrListView = Utils.findRequiredViewAsType(source, R.id.listview_task, "field 'mPtrListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    GatewayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mCurrentGa = null;
    target.relativeCurrentGateway = null;
    target.mPtrListView = null;
  }
}
