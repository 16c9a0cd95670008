/*
 * Binds AllRemoteControlSettingActivity's ButterKnife fields and click handling. The constructor
 * finds each required view under the given root and casts it into the activity's field. For the
 * task, modify and submit views it also installs a debouncing listener that forwards to the
 * activity's onClick. The clickable views are kept in fields so unbind can detach their listeners;
 * unbind also nulls the activity's fields and may be called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class AllRemoteControlSettingActivity_ViewBinding implements Unbinder {
  private AllRemoteControlSettingActivity target;

  private View viewLayoutTask;
  private View viewLayoutModify;
  private View viewBtnSubmit;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public AllRemoteControlSettingActivity_ViewBinding(AllRemoteControlSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllRemoteControlSettingActivity_ViewBinding(final AllRemoteControlSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so every bound view
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.layout_task, "field 'layoutTask' and method 'onClick'");
    target.layoutTask = Utils.castView(view, R.id.layout_task, "field 'layoutTask'", RelativeLayout.class);
    viewLayoutTask = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_modify, "field 'layoutModify' and method 'onClick'");
    target.layoutModify = Utils.castView(view, R.id.layout_modify, "field 'layoutModify'", RelativeLayout.class);
    viewLayoutModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name field has no click handler, so it is bound by type alone and is not kept for
    // unbinding.
    target.edittextDevicename = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'edittextDevicename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllRemoteControlSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTask = null;
    target.layoutModify = null;
    target.edittextDevicename = null;
    target.btnSubmit = null;

    // The listeners are detached so the views no longer hold a reference back to the activity.
    viewLayoutTask.setOnClickListener(null);
    viewLayoutTask = null;
    viewLayoutModify.setOnClickListener(null);
    viewLayoutModify = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
