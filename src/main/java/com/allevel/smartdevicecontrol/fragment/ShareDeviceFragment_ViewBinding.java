/*
 * Wires the six share buttons and icons of ShareDeviceFragment's layout into its fields and sends
 * all their clicks to its onClick. The constructor looks up each view, casts it into the matching
 * fragment field, keeps the view in a field of its own and gives it a debouncing click listener.
 * unbind undoes this by clearing the fragment fields and removing each listener; it can succeed
 * only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ShareDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ShareDeviceFragment target;

  /**
   * The six view fields keep the bound views so unbind can remove their listeners after the
   * fragment fields are cleared.
   */
  private View view2131296594;

  private View view2131296597;

  private View view2131296629;

  private View view2131297057;

  private View view2131297056;

  private View view2131297063;

  public ShareDeviceFragment_ViewBinding(final ShareDeviceFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view, for the error raised when it
    // is absent.
    view = Utils.findRequiredView(source, R.id.btn_scan_code, "field 'btnScanCode' and method 'onClick'");
    target.btnScanCode = Utils.castView(view, R.id.btn_scan_code, "field 'btnScanCode'", Button.class);
    view2131296594 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment; onClick's
    // mRequesting flag then guards against a click while a request is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage' and method 'onClick'");
    target.btnSendMessage = Utils.castView(view, R.id.btn_send_message, "field 'btnSendMessage'", Button.class);
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixin, "field 'btnWeixin' and method 'onClick'");
    target.btnWeixin = Utils.castView(view, R.id.btn_weixin, "field 'btnWeixin'", Button.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_erweima, "field 'iconErweima' and method 'onClick'");
    target.iconErweima = Utils.castView(view, R.id.icon_erweima, "field 'iconErweima'", ImageView.class);
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_duanxin, "field 'iconDuanxin' and method 'onClick'");
    target.iconDuanxin = Utils.castView(view, R.id.icon_duanxin, "field 'iconDuanxin'", ImageView.class);
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_weixin, "field 'iconWeixin' and method 'onClick'");
    target.iconWeixin = Utils.castView(view, R.id.icon_weixin, "field 'iconWeixin'", ImageView.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDeviceFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding references to views that are no longer bound.
    target.btnScanCode = null;
    target.btnSendMessage = null;
    target.btnWeixin = null;
    target.iconErweima = null;
    target.iconDuanxin = null;
    target.iconWeixin = null;

    // Each listener is removed so the views can no longer call back into the fragment.
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
  }
}
