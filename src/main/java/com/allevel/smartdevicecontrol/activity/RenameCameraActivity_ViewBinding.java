/*
 * Connects RenameCameraActivity's four fields to views found under a root view and gives each view
 * a listener that forwards taps to the activity's onClick. Each view is held twice, in the
 * activity field and in a private ...ClickTarget field. That second reference lets unbind detach
 * the listener after it has already nulled the activity's fields. unbind must follow construction
 * and may run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class RenameCameraActivity_ViewBinding implements Unbinder {
  private RenameCameraActivity target;

  /**
   * These references are kept because unbind nulls the activity's fields before it removes the
   * listeners, and without them the views could no longer be reached.
   */
  private View etRenameClickTarget;
  private View ibClearClickTarget;
  private View btnCancelRenameClickTarget;
  private View btnRenameClickTarget;

  /**
   * The root is the window decor view, so the content view must already be set before this
   * constructor runs.
   */
  public RenameCameraActivity_ViewBinding(RenameCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenameCameraActivity_ViewBinding(final RenameCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent.
    // castView then throws if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_rename, "field 'etRename' and method 'onClick'");
    target.etRename = Utils.castView(view, R.id.et_rename, "field 'etRename'", EditText.class);
    etRenameClickTarget = view;
    // Each anonymous listener captures target. DebouncingOnClickListener ignores taps that arrive
    // before the re-enable step it posts after an accepted tap has run, and then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_clear, "field 'ibClear' and method 'onClick'");
    target.ibClear = Utils.castView(view, R.id.ib_clear, "field 'ibClear'", ImageView.class);
    ibClearClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_rename, "field 'btnCancelRename' and method 'onClick'");
    target.btnCancelRename = Utils.castView(view, R.id.btn_cancel_rename, "field 'btnCancelRename'", Button.class);
    btnCancelRenameClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename, "field 'btnRename' and method 'onClick'");
    target.btnRename = Utils.castView(view, R.id.btn_rename, "field 'btnRename'", Button.class);
    btnRenameClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RenameCameraActivity target = this.target;
    // A second unbind call throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRename = null;
    target.ibClear = null;
    target.btnCancelRename = null;
    target.btnRename = null;

    // Removing the listeners drops the anonymous classes that hold the activity. Otherwise the
    // views would keep the activity reachable and could still forward taps to it after unbind.
    etRenameClickTarget.setOnClickListener(null);
    etRenameClickTarget = null;
    ibClearClickTarget.setOnClickListener(null);
    ibClearClickTarget = null;
    btnCancelRenameClickTarget.setOnClickListener(null);
    btnCancelRenameClickTarget = null;
    btnRenameClickTarget.setOnClickListener(null);
    btnRenameClickTarget = null;
  }
}
