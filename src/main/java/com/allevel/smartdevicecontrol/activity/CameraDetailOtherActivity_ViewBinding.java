/*
 * Looks up the seven direction and zoom buttons of a CameraDetailOtherActivity layout and stores
 * them in the activity's fields. Each button's clicks go through a DebouncingOnClickListener to
 * the activity's onClick, which picks the infrared key by view id. The constructor keeps every
 * clickable view in a private field so unbind can detach its listener later. unbind nulls the
 * activity's fields, removes the listeners and can run only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

@SuppressWarnings(value="unchecked,RawUseOfParameterized")
public class CameraDetailOtherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the double-unbind check looks for.
   */
  private CameraDetailOtherActivity target;

  /**
   * The view fields mirror the activity's button fields and exist so listeners can be removed
   * after those are cleared.
   */
  private View viewFar;

  private View viewNear;

  private View viewOk;

  private View viewUp;

  private View viewDown;

  private View viewLeft;

  private View viewRight;

  public CameraDetailOtherActivity_ViewBinding(CameraDetailOtherActivity target) {
    // Uses the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CameraDetailOtherActivity_ViewBinding(final CameraDetailOtherActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming btnFar, when the layout lacks this id; castView then checks that the view is
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btn_far, "field 'btnFar' and method 'onClick'");
    target.btnFar = Utils.castView(view, R.id.btn_far, "field 'btnFar'", LinearLayout.class);
    viewFar = view;
    // Forwards to onClick; the debouncing wrapper ignores further taps until this one has been
    // handled, which keeps rapid presses from queueing repeated IR sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_near, "field 'btnNear' and method 'onClick'");
    target.btnNear = Utils.castView(view, R.id.btn_near, "field 'btnNear'", LinearLayout.class);
    viewNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", LinearLayout.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClick'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", LinearLayout.class);
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onClick'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", LinearLayout.class);
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", LinearLayout.class);
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", LinearLayout.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraDetailOtherActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references first.
    target.btnFar = null;
    target.btnNear = null;
    target.btnOk = null;
    target.btnUp = null;
    target.btnDown = null;
    target.btnLeft = null;
    target.btnRight = null;

    // Removing the listeners releases the captured target held by each listener.
    viewFar.setOnClickListener(null);
    viewFar = null;
    viewNear.setOnClickListener(null);
    viewNear = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
