/*
 * Binds the fourth add-remote step's cancel button, two text views and connecting image into the
 * target's fields by resource ID. Cancel clicks go to the target's onClick through a debouncing
 * listener. unbind undoes all of it and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddRemoteControl_step4_ViewBinding implements Unbinder {
  private AddRemoteControl_step4 target;

  /**
   * Kept so unbind can detach the click listener after the target's btnCancel field has been
   * nulled.
   */
  private View viewBtnCancel;

  public AddRemoteControl_step4_ViewBinding(AddRemoteControl_step4 target) {
    // Searches from the window's decor view, so the activity's content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddRemoteControl_step4_ViewBinding(final AddRemoteControl_step4 target, View source) {
    this.target = target;

    View view;
    // Throws if the cancel button is absent from the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each typed lookup throws if the ID is missing or the view is not of the requested class.
    target.textView = Utils.findRequiredViewAsType(source, R.id.connect_wifi_second, "field 'textView'", TextView.class);
    target.textViewConnectWifi = Utils.findRequiredViewAsType(source, R.id.connect_wifi_txt, "field 'textViewConnectWifi'", TextView.class);
    target.ivIrConnecting = Utils.findRequiredViewAsType(source, R.id.iv_ir_connecting, "field 'ivIrConnecting'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddRemoteControl_step4 target = this.target;
    // A second unbind lands here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.textView = null;
    target.textViewConnectWifi = null;
    target.ivIrConnecting = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
