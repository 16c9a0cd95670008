/*
 * Wires AirConditionActivity to the views of its window. Each id is found under the source view,
 * cast to its field's type and written into the activity's fields. The clickable views get a
 * debouncing listener that forwards to the activity's onClick, and they are also held here, so
 * that unbind can detach their listeners once the activity's fields are nulled. Construction must
 * come after the layout is set, since every lookup is required and runs at once. A second call to
 * unbind throws IllegalStateException.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds AirConditionActivity's 25 view fields and sends clicks on the twelve keys, the page buttons
 * and the do-not-disturb toggle to target.onClick.
 */
public class AirConditionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to find the activity and then clears
   * it.
   */
  private AirConditionActivity target;

  /**
   * Twelve kept views, one for each listener the constructor adds. The names follow the ids, so
   * viewToggleButtonNoDistubr matches toggleButton_no_distubr while the activity's field is
   * toggleButtonNoDistub.
   */
  private View viewBtnSwitch;

  private View viewBtnMode;

  private View viewBtnWind;

  private View viewBtnWindDirection;

  private View viewBtnAirVolume;

  private View viewBtnIncrease;

  private View viewBtnReduce;

  private View viewBtnRefrigeration;

  private View viewBtnHeating;

  private View viewBtnNext;

  private View viewBtnPre;

  private View viewToggleButtonNoDistubr;

  /**
   * Form for use from the activity itself: the window's decor view covers the content and any
   * window-level views, so ids outside the content view are found too.
   */
  @UiThread
  public AirConditionActivity_ViewBinding(AirConditionActivity target) {
    // Looks views up from the decor view, so every id must be in air_condition_detail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and if one throws, the fields and listeners bound before it stay
   * set. For example, with btn_wind missing, btnSwitch and btnMode already carry listeners when
   * the exception leaves at btn_wind.
   */
  @UiThread
  public AirConditionActivity_ViewBinding(final AirConditionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this throw, naming the field and method.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", ImageView.class);
    viewBtnSwitch = view;
    // Debouncing keeps a quick double tap from changing the state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards to the constructor's final target parameter, which this anonymous class
        // captures; unbind stops it only by removing the listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mode, "field 'btnMode' and method 'onClick'");
    target.btnMode = Utils.castView(view, R.id.btn_mode, "field 'btnMode'", ImageView.class);
    viewBtnMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wind, "field 'btnWind' and method 'onClick'");
    target.btnWind = Utils.castView(view, R.id.btn_wind, "field 'btnWind'", ImageView.class);
    viewBtnWind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Increase and reduce are debounced like every key. The flag is shared by all debouncing
    // listeners and reset by a posted runnable, so a burst of taps within that window reaches
    // onClick once.
    view = Utils.findRequiredView(source, R.id.btn_increase, "field 'btnIncrease' and method 'onClick'");
    target.btnIncrease = Utils.castView(view, R.id.btn_increase, "field 'btnIncrease'", ImageView.class);
    viewBtnIncrease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'onClick'");
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", ImageView.class);
    viewBtnReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_air_volume, "field 'btnAirVolume' and method 'onClick'");
    target.btnAirVolume = Utils.castView(view, R.id.btn_air_volume, "field 'btnAirVolume'", ImageView.class);
    viewBtnAirVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wind_direction, "field 'btnWindDirection' and method 'onClick'");
    target.btnWindDirection = Utils.castView(view, R.id.btn_wind_direction, "field 'btnWindDirection'", ImageView.class);
    viewBtnWindDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refrigeration, "field 'btnRefrigeration' and method 'onClick'");
    target.btnRefrigeration = Utils.castView(view, R.id.btn_refrigeration, "field 'btnRefrigeration'", ImageView.class);
    viewBtnRefrigeration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The heating key is an ImageButton in this screen, unlike the other keys.
    view = Utils.findRequiredView(source, R.id.btn_heating, "field 'btnHeating' and method 'onClick'");
    target.btnHeating = Utils.castView(view, R.id.btn_heating, "field 'btnHeating'", ImageButton.class);
    viewBtnHeating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textTemperature is display only: it is bound as a TextView with no listener.
    target.textTemperature = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'textTemperature'", TextView.class);
    // The page buttons are cast to Button, unlike the ImageView keys; a layout that made btn_pre
    // an ImageView would fail castView here.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onClick'");
    target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", Button.class);
    viewBtnPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to text_task the twelve views are display or container views: bound by type, with
    // no listener and no kept copy.
    target.layoutPreKey = Utils.findRequiredViewAsType(source, R.id.layout_pre, "field 'layoutPreKey'", LinearLayout.class);
    target.layoutNextKey = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNextKey'", LinearLayout.class);
    target.textPre = Utils.findRequiredViewAsType(source, R.id.txt_pre, "field 'textPre'", TextView.class);
    target.textNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'textNext'", TextView.class);
    target.textCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'textCenter'", TextView.class);
    // Field names differ from the ids here: remote_control_tip goes to relativeLayoutTip and
    // change_key_layout goes to relativeLayoutChange.
    target.relativeLayoutTip = Utils.findRequiredViewAsType(source, R.id.remote_control_tip, "field 'relativeLayoutTip'", RelativeLayout.class);
    target.relativeLayoutChange = Utils.findRequiredViewAsType(source, R.id.change_key_layout, "field 'relativeLayoutChange'", RelativeLayout.class);
    target.imageviewWindStatus = Utils.findRequiredViewAsType(source, R.id.imageview_wind_status, "field 'imageviewWindStatus'", ImageView.class);
    target.imageviewWindStrength = Utils.findRequiredViewAsType(source, R.id.imageview_wind_strength, "field 'imageviewWindStrength'", ImageView.class);
    target.imageviewWindDirection = Utils.findRequiredViewAsType(source, R.id.imageview_wind_direction, "field 'imageviewWindDirection'", ImageView.class);
    target.imageviewMode = Utils.findRequiredViewAsType(source, R.id.imageview_mode, "field 'imageviewMode'", ImageView.class);
    target.textTask = Utils.findRequiredViewAsType(source, R.id.text_task, "field 'textTask'", TextView.class);
    // The toggle also goes through onClick, which reads its checked state.
    view = Utils.findRequiredView(source, R.id.toggleButton_no_distubr, "field 'toggleButtonNoDistub' and method 'onClick'");
    target.toggleButtonNoDistub = Utils.castView(view, R.id.toggleButton_no_distubr, "field 'toggleButtonNoDistub'", ToggleButton.class);
    viewToggleButtonNoDistubr = view;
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
    // Copied to a local before this.target is cleared, because the nulling below still needs the
    // activity.
    AirConditionActivity target = this.target;
    // After the first unbind this.target is null, so a repeat call throws here rather than
    // reaching the kept views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 25 fields bound in the constructor are nulled, including the ones that have listeners,
    // so the activity holds no view after unbind.
    target.btnSwitch = null;
    target.btnMode = null;
    target.btnWind = null;
    target.btnIncrease = null;
    target.btnReduce = null;
    target.btnAirVolume = null;
    target.btnWindDirection = null;
    target.btnRefrigeration = null;
    target.btnHeating = null;
    target.textTemperature = null;
    target.btnPre = null;
    target.btnNext = null;
    target.layoutPreKey = null;
    target.layoutNextKey = null;
    target.textPre = null;
    target.textNext = null;
    target.textCenter = null;
    target.relativeLayoutTip = null;
    target.relativeLayoutChange = null;
    target.imageviewWindStatus = null;
    target.imageviewWindStrength = null;
    target.imageviewWindDirection = null;
    target.imageviewMode = null;
    target.textTask = null;
    target.toggleButtonNoDistub = null;

    // The kept views are used here, because the activity's fields were nulled above.
    viewBtnSwitch.setOnClickListener(null);
    viewBtnSwitch = null;
    viewBtnMode.setOnClickListener(null);
    viewBtnMode = null;
    viewBtnWind.setOnClickListener(null);
    viewBtnWind = null;
    viewBtnWindDirection.setOnClickListener(null);
    viewBtnWindDirection = null;
    viewBtnAirVolume.setOnClickListener(null);
    viewBtnAirVolume = null;
    viewBtnIncrease.setOnClickListener(null);
    viewBtnIncrease = null;
    viewBtnReduce.setOnClickListener(null);
    viewBtnReduce = null;
    viewBtnRefrigeration.setOnClickListener(null);
    viewBtnRefrigeration = null;
    viewBtnHeating.setOnClickListener(null);
    viewBtnHeating = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnPre.setOnClickListener(null);
    viewBtnPre = null;
    // The toggle's listener goes last; after this no view from the binding forwards to the
    // activity.
    viewToggleButtonNoDistubr.setOnClickListener(null);
    viewToggleButtonNoDistubr = null;
  }
}
