/*
 * Looks up the views of a CameraLinkWiFiActivity layout and stores them in the activity's fields.
 * Four of them (the password field, the show-password icon, the link button and the tips text)
 * send clicks to the activity's onClick through DebouncingOnClickListener. Those four views are
 * also kept privately so unbind can detach their listeners. unbind clears every field and listener
 * and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

@SuppressWarnings(value="unchecked,RawUseOfParameterized")
public class CameraLinkWiFiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which throws if it finds it already null.
   */
  private CameraLinkWiFiActivity target;

  /**
   * Kept only so unbind can remove the listener set on each view.
   */
  private View viewPassword;

  private View viewShowPass;

  private View viewLinkBtn;

  private View viewNetTips;

  public CameraLinkWiFiActivity_ViewBinding(CameraLinkWiFiActivity target) {
    // Binding against the decor view needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public CameraLinkWiFiActivity_ViewBinding(final CameraLinkWiFiActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the id is absent or the view has another type.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    // The password field gets a click listener as well, so taps on it also reach onClick.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onClick'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pass, "field 'ivShowPass' and method 'onClick'");
    target.ivShowPass = Utils.castView(view, R.id.iv_show_pass, "field 'ivShowPass'", ImageView.class);
    viewShowPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_btn, "field 'linkBtn' and method 'onClick'");
    target.linkBtn = Utils.castView(view, R.id.link_btn, "field 'linkBtn'", Button.class);
    viewLinkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_net_tips, "field 'tvCameraNetTips' and method 'onClick'");
    target.tvCameraNetTips = Utils.castView(view, R.id.tv_camera_net_tips, "field 'tvCameraNetTips'", TextView.class);
    viewNetTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraLinkWiFiActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
    target.etUsername = null;
    target.textView4 = null;
    target.etPassword = null;
    target.ivShowPass = null;
    target.linkBtn = null;
    target.tvCameraNetTips = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewShowPass.setOnClickListener(null);
    viewShowPass = null;
    viewLinkBtn.setOnClickListener(null);
    viewLinkBtn = null;
    viewNetTips.setOnClickListener(null);
    viewNetTips = null;
  }
}
