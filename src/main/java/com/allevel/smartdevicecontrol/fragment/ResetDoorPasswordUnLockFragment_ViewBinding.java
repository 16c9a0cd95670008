/*
 * Connects ResetDoorPasswordUnLockFragment to its layout. The constructor looks up each required
 * view by id and stores it in the fragment's field. For the username field, the show-password
 * icon, and the cancel and save views, it also installs a click listener that forwards to the
 * fragment's onClick. Those four views are kept here so unbind can detach their listeners and
 * clear the fragment's fields, which it allows only once.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class ResetDoorPasswordUnLockFragment_ViewBinding implements Unbinder {
  private ResetDoorPasswordUnLockFragment target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View etUsernameView;
  private View ivShowOldPassView;
  private View textviewCancelView;
  private View textviewSaveView;

  public ResetDoorPasswordUnLockFragment_ViewBinding(
      final ResetDoorPasswordUnLockFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if source lacks the id, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onClick'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    etUsernameView = view;
    // Rapid repeat clicks are dropped before doClick, which passes the clicked view to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_old_pass, "field 'ivShowOldPass' and method 'onClick'");
    target.ivShowOldPass = Utils.castView(view, R.id.iv_show_old_pass, "field 'ivShowOldPass'", ImageView.class);
    ivShowOldPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.keyboardGridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'keyboardGridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.textview_cancel, "field 'textviewCancel' and method 'onClick'");
    target.textviewCancel = Utils.castView(view, R.id.textview_cancel, "field 'textviewCancel'", TextView.class);
    textviewCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_save, "field 'textviewSave' and method 'onClick'");
    target.textviewSave = Utils.castView(view, R.id.textview_save, "field 'textviewSave'", TextView.class);
    textviewSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passTextLayout = Utils.findRequiredViewAsType(source, R.id.layout_pass_text, "field 'passTextLayout'", LinearLayout.class);
    target.imagePwdFinish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'imagePwdFinish'", ImageView.class);
  }

  @Override
  public void unbind() {
    ResetDoorPasswordUnLockFragment target = this.target;
    // A second call throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.ivShowOldPass = null;
    target.keyboardGridview = null;
    target.textviewCancel = null;
    target.textviewSave = null;
    target.passTextLayout = null;
    target.imagePwdFinish = null;

    // Listeners are removed through the views stored here, because the fragment's fields were
    // already nulled above.
    etUsernameView.setOnClickListener(null);
    etUsernameView = null;
    ivShowOldPassView.setOnClickListener(null);
    ivShowOldPassView = null;
    textviewCancelView.setOnClickListener(null);
    textviewCancelView = null;
    textviewSaveView.setOnClickListener(null);
    textviewSaveView = null;
  }
}
