/*
 * Connects the fragment's annotated view fields and click method to the views under a layout root,
 * and later detaches them. The constructor looks up each id under source, checks its type and
 * assigns it to the fragment. For the four clickable ids it also keeps the view and installs a
 * debouncing listener that forwards to onClick. unbind clears every assigned field and removes
 * those listeners, and it may run only once per binding.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class DoorPasswordUnLockFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DoorPasswordUnLockFragment target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View etUsernameClickView;
  private View ivShowOldPassClickView;
  private View textviewCancelClickView;
  private View textviewSaveClickView;

  /**
   * findRequiredView fails with the quoted description when an id is missing from source, and
   * castView fails when the view has a different type, so the layout must contain all of these
   * ids.
   */
  public DoorPasswordUnLockFragment_ViewBinding(final DoorPasswordUnLockFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onClick'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    etUsernameClickView = view;
    // Clicks that follow too closely on another debounced click are dropped; the rest pass the
    // view to the fragment's onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_old_pass, "field 'ivShowOldPass' and method 'onClick'");
    target.ivShowOldPass = Utils.castView(view, R.id.iv_show_old_pass, "field 'ivShowOldPass'", ImageView.class);
    ivShowOldPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and type-checked in one step.
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.textview_cancel, "field 'textviewCancel' and method 'onClick'");
    target.textviewCancel = Utils.castView(view, R.id.textview_cancel, "field 'textviewCancel'", TextView.class);
    textviewCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_save, "field 'textviewSave' and method 'onClick'");
    target.textviewSave = Utils.castView(view, R.id.textview_save, "field 'textviewSave'", TextView.class);
    textviewSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textElectric = Utils.findRequiredViewAsType(source, R.id.text_electric, "field 'textElectric'", TextView.class);
    target.imageViewDoor = Utils.findRequiredViewAsType(source, R.id.door, "field 'imageViewDoor'", ImageView.class);
    target.imageViewTop = Utils.findRequiredViewAsType(source, R.id.door_top, "field 'imageViewTop'", ImageView.class);
    target.passTextLayout = Utils.findRequiredViewAsType(source, R.id.layout_pass_text, "field 'passTextLayout'", LinearLayout.class);
    target.imgElectric = Utils.findRequiredViewAsType(source, R.id.img_electric, "field 'imgElectric'", ImageView.class);
    target.animLayout = Utils.findRequiredViewAsType(source, R.id.open_door_anim, "field 'animLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DoorPasswordUnLockFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views of a destroyed layout.
    target.etUsername = null;
    target.ivShowOldPass = null;
    target.keyboardGridview = null;
    target.textviewCancel = null;
    target.textviewSave = null;
    target.textElectric = null;
    target.imageViewDoor = null;
    target.imageViewTop = null;
    target.passTextLayout = null;
    target.imgElectric = null;
    target.animLayout = null;

    // Each listener is removed before its view reference is dropped, since afterwards nothing here
    // can reach the view.
    etUsernameClickView.setOnClickListener(null);
    etUsernameClickView = null;
    ivShowOldPassClickView.setOnClickListener(null);
    ivShowOldPassClickView = null;
    textviewCancelClickView.setOnClickListener(null);
    textviewCancelClickView = null;
    textviewSaveClickView.setOnClickListener(null);
    textviewSaveClickView = null;
  }
}
