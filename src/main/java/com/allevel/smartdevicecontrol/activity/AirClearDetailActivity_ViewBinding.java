/*
 * Connects an AirClearDetailActivity to the views in its window and later takes them apart again.
 * The two-argument constructor looks up each id under the source view, casts it to the field's
 * type and stores it straight into the activity's non-private fields. It then gives each clickable
 * view a debouncing listener that calls back into the activity's onClick. Each clicked view is
 * also kept in a private field here, and unbind uses those to drop the listeners after clearing
 * the activity's fields. The constructor must run once the content view is in place, and unbind
 * may be called only once.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds AirClearDetailActivity's 14 fields. The seven purifier keys and the settings button send
 * clicks to target.onClick. The dialog's btn_ok and btn_cancel are wired in initView, since they
 * are not in this window.
 */
public class AirClearDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind tells that the
   * bindings are already gone.
   */
  private AirClearDetailActivity target;

  /**
   * One kept view per attached listener, eight in all; for the settings button this is the only
   * reference anywhere in the binding.
   */
  private View viewBtnSwitch;

  private View viewBtnSleep;

  private View viewBtnSpeed;

  private View viewBtnLock;

  private View viewBtnAuto;

  private View viewBtnFulizi;

  private View viewBtnTiming;

  private View viewBtnActionbarSetting;

  /**
   * Call after setContentView: the lookups run at once, so a layout that is not yet inflated makes
   * the first required id fail.
   */
  @UiThread
  public AirClearDetailActivity_ViewBinding(AirClearDetailActivity target) {
    // The decor view is the root, so the action bar's views can be found as well as the content's.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirClearDetailActivity_ViewBinding(final AirClearDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // RelativeLayout, and the message names 'layoutChange'. Fields are filled in order, so a
    // failure leaves every later field unset.
    target.layoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'layoutChange'", RelativeLayout.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    // Clickable keys take two steps: findRequiredView with a description naming both the field and
    // the method, then castView to the field type, so an error says which binding broke.
    view = Utils.findRequiredView(source, R.id.btn_sleep, "field 'btnSleep' and method 'onClick'");
    target.btnSleep = Utils.castView(view, R.id.btn_sleep, "field 'btnSleep'", ImageView.class);
    viewBtnSleep = view;
    // DebouncingOnClickListener keeps one flag for all its instances, so after any tap every
    // debounced view is blocked until a posted runnable re-enables it; tapping sleep and then
    // switch in the same instant reaches onClick only for sleep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the onClick of the constructor's final target parameter, not this.target, so
        // clearing this.target in unbind does not stop this listener; only removing it does.
        target.onClick(p0);
      }
    });
    // remote_control_tip binds to layoutNetbar; the field name does not follow the id.
    target.layoutNetbar = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'layoutNetbar'", RelativeLayout.class);
    // The keys are looked up once, cast, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    viewBtnSwitch = view;
    // Debouncing drops a second tap that comes before the first is handled, so one tap sends one IR
    // code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Page views: layoutPre and layoutNext are LinearLayouts with the labels textPre and textNext,
    // and none of the four gets a listener here.
    target.layoutPre = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'layoutPre'", LinearLayout.class);
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'onClick'");
    target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", ImageView.class);
    viewBtnSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lock, "field 'btnLock' and method 'onClick'");
    target.btnLock = Utils.castView(view, R.id.btn_lock, "field 'btnLock'", ImageView.class);
    viewBtnLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auto, "field 'btnAuto' and method 'onClick'");
    target.btnAuto = Utils.castView(view, R.id.btn_auto, "field 'btnAuto'", ImageView.class);
    viewBtnAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fulizi, "field 'btnFulizi' and method 'onClick'");
    target.btnFulizi = Utils.castView(view, R.id.btn_fulizi, "field 'btnFulizi'", ImageView.class);
    viewBtnFulizi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_timing, "field 'btnTiming' and method 'onClick'");
    target.btnTiming = Utils.castView(view, R.id.btn_timing, "field 'btnTiming'", ImageView.class);
    viewBtnTiming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field holds the settings button, so it is found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_actionbar_setting, "method 'onClick'");
    viewBtnActionbarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared. Clearing comes first,
    // so a second unbind throws instead of running again.
    AirClearDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means the activity holds no view after unbind; any later use
    // of these fields in the activity sees null.
    target.layoutChange = null;
    target.textCenter = null;
    target.btnSleep = null;
    target.layoutNetbar = null;
    target.btnSwitch = null;
    target.layoutPre = null;
    target.layoutNext = null;
    target.textPre = null;
    target.textNext = null;
    target.btnSpeed = null;
    target.btnLock = null;
    target.btnAuto = null;
    target.btnFulizi = null;
    target.btnTiming = null;

    // The listeners are removed through the kept views; the activity's fields are already null.
    viewBtnSwitch.setOnClickListener(null);
    viewBtnSwitch = null;
    viewBtnSleep.setOnClickListener(null);
    viewBtnSleep = null;
    viewBtnSpeed.setOnClickListener(null);
    viewBtnSpeed = null;
    viewBtnLock.setOnClickListener(null);
    viewBtnLock = null;
    viewBtnAuto.setOnClickListener(null);
    viewBtnAuto = null;
    viewBtnFulizi.setOnClickListener(null);
    viewBtnFulizi = null;
    viewBtnTiming.setOnClickListener(null);
    viewBtnTiming = null;
    viewBtnActionbarSetting.setOnClickListener(null);
    viewBtnActionbarSetting = null;
  }
}
