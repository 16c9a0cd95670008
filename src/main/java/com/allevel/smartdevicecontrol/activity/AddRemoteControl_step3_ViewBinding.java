/*
 * Wires the step-3 screen's views into its fields and sends clicks on the Wi-Fi selector row, the
 * connect button and the show-password icon to one onClick(View), which must tell them apart by
 * view id. The constructor does every lookup at once. unbind() undoes them and may be called only
 * once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AddRemoteControl_step3_ViewBinding implements Unbinder {
  private AddRemoteControl_step3 target;

  /**
   * Kept so that unbind() can detach the click listener. Once the target's field is nulled, this
   * is the only reference left to the view.
   */
  private View viewLayoutSelectWifi;

  private View viewBtnConnect;

  private View viewIvShowPass;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run or every
   * required lookup below fails.
   */
  public AddRemoteControl_step3_ViewBinding(AddRemoteControl_step3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRemoteControl_step3_ViewBinding(final AddRemoteControl_step3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field when the id is not in the layout. A
    // layout without the view therefore crashes here at bind time, not later at first use.
    view = Utils.findRequiredView(source, R.id.layout_select_wifi, "field 'layoutSelectWifi' and method 'onClick'");
    target.layoutSelectWifi = Utils.castView(view, R.id.layout_select_wifi, "field 'layoutSelectWifi'", RelativeLayout.class);
    viewLayoutSelectWifi = view;
    // ButterKnife's debouncing listener ignores another click until the main thread has run again.
    // A fast double tap therefore reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etWifiPass = Utils.findRequiredViewAsType(source, R.id.et_wifi_pass, "field 'etWifiPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onClick'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
    viewBtnConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wifiSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_wifi, "field 'wifiSpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pass, "field 'ivShowPass' and method 'onClick'");
    target.ivShowPass = Utils.castView(view, R.id.iv_show_pass, "field 'ivShowPass'", ImageView.class);
    viewIvShowPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddRemoteControl_step3 target = this.target;
    // The target is cleared right after this check, so a second unbind() always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSelectWifi = null;
    target.etWifiPass = null;
    target.btnConnect = null;
    target.wifiSpinner = null;
    target.ivShowPass = null;

    // The listeners hold the target, so they are removed to drop its last references from these
    // views.
    viewLayoutSelectWifi.setOnClickListener(null);
    viewLayoutSelectWifi = null;
    viewBtnConnect.setOnClickListener(null);
    viewBtnConnect = null;
    viewIvShowPass.setOnClickListener(null);
    viewIvShowPass = null;
  }
}
