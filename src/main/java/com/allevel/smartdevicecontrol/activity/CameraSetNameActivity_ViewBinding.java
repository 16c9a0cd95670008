/*
 * Connects CameraSetNameActivity's annotated view fields and its click handler to the inflated
 * layout, and undoes that on unbind. The one-argument constructor searches from the window's decor
 * view. The two-argument constructor looks up each id, casts it to the field's type, and for the
 * scan button, save button and failure text installs a listener that forwards to target.onClick.
 * unbind nulls the target's view fields and removes the three listeners.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

public class CameraSetNameActivity_ViewBinding implements Unbinder {
  private CameraSetNameActivity target;

  private View cameraSweepView;
  private View btnView;
  private View textViewfailureView;

  public CameraSetNameActivity_ViewBinding(CameraSetNameActivity target) {
    // The content layout must already be set on the window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSetNameActivity_ViewBinding(final CameraSetNameActivity target, View source) {
    this.target = target;

    View view;
    target.etUID = Utils.findRequiredViewAsType(source, R.id.et_UID, "field 'etUID'", EditText.class);
    view = Utils.findRequiredView(source, R.id.camera_sweep, "field 'cameraSweep' and method 'onClick'");
    target.cameraSweep = Utils.castView(view, R.id.camera_sweep, "field 'cameraSweep'", ImageButton.class);
    cameraSweepView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap on save runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etSafecode = Utils.findRequiredViewAsType(source, R.id.et_safecode, "field 'etSafecode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewfailure, "field 'textViewfailure' and method 'onClick'");
    target.textViewfailure = Utils.castView(view, R.id.textViewfailure, "field 'textViewfailure'", TextView.class);
    textViewfailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSetNameActivity target = this.target;
    // Reading and clearing target first makes a second unbind throw IllegalStateException instead
    // of nulling the fields and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUID = null;
    target.cameraSweep = null;
    target.etNickname = null;
    target.etSafecode = null;
    target.btn = null;
    target.textViewfailure = null;

    cameraSweepView.setOnClickListener(null);
    cameraSweepView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    textViewfailureView.setOnClickListener(null);
    textViewfailureView = null;
  }
}
