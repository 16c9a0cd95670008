/*
 * ButterKnife binding for PasswordSettingFragment: the constructor looks up the three bound fields
 * and the recovery row, and routes clicks on all four views to the fragment's single onClick
 * through debouncing listeners. unbind clears those fields and detaches every listener; the
 * retained view references exist so that the listeners can be removed later.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class PasswordSettingFragment_ViewBinding implements Unbinder {
  private PasswordSettingFragment target;

  private View view7f090480;

  private View view7f090481;

  private View view7f090963;

  private View view7f090721;

  public PasswordSettingFragment_ViewBinding(final PasswordSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, so all four ids must exist in the
    // fragment's layout.
    view = Utils.findRequiredView(source, R.id.layout_change_login_pass, "field 'layoutChangeLoginPass' and method 'onClick'");
    target.layoutChangeLoginPass = Utils.castView(view, R.id.layout_change_login_pass, "field 'layoutChangeLoginPass'", RelativeLayout.class);
    view7f090480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_manage_pass, "field 'layoutChangeManagePass' and method 'onClick'");
    target.layoutChangeManagePass = Utils.castView(view, R.id.layout_change_manage_pass, "field 'layoutChangeManagePass'", RelativeLayout.class);
    view7f090481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleButton, "field 'toggleButton' and method 'onClick'");
    target.toggleButton = Utils.castView(view, R.id.toggleButton, "field 'toggleButton'", ToggleButton.class);
    view7f090963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row binds only the click handler and no field, so unbind has no target field to clear
    // for it.
    view = Utils.findRequiredView(source, R.id.rl_recovery_camera_data, "method 'onClick'");
    view7f090721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSettingFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutChangeLoginPass = null;
    target.layoutChangeManagePass = null;
    target.toggleButton = null;

    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f090481.setOnClickListener(null);
    view7f090481 = null;
    view7f090963.setOnClickListener(null);
    view7f090963 = null;
    view7f090721.setOnClickListener(null);
    view7f090721 = null;
  }
}
