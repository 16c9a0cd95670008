/*
 * Finds the curtain settings views under a given root view, stores them into fields of a
 * WiFiRetractCurtainSettingFra, and sends clicks from sixteen of them to the fragment's single
 * onClick method. All binding happens once, in the constructor. The binding keeps the target and
 * every clickable view so that unbind can undo exactly what the constructor set up. The unbind
 * method nulls the fragment's view fields and detaches each listener. It may run only once, and a
 * second call throws.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can reverse the binding by
 * calling unbind.
 */
public class WiFiRetractCurtainSettingFra_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. Unbind sets it to null, and that null is the only record
   * that the bindings were already cleared.
   */
  private WiFiRetractCurtainSettingFra target;

  /**
   * Each ...ClickView field keeps the clickable view as a plain View. Unbind can then remove the
   * listener even though it has already nulled the fragment's matching typed field by that point.
   */
  private View submitClickView;

  private View taskClickView;

  private View meetingClickView;

  private View reverseClickView;

  private View workClickView;

  private View sleepClickView;

  private View getupClickView;

  private View deviceInfoClickView;

  private View meetCancelClickView;

  private View meetSaveClickView;

  private View workCancelClickView;

  private View workSaveClickView;

  private View sleepCancelClickView;

  private View sleepSaveClickView;

  private View getUpCancelClickView;

  private View getUpSaveClickView;

  /**
   * The source must be a root view that already contains every id used below. The Butter Knife
   * lookups throw an exception naming the field when an id is missing or the view has the wrong
   * class, so a layout mismatch fails here at construction rather than at first use.
   */
  public WiFiRetractCurtainSettingFra_ViewBinding(final WiFiRetractCurtainSettingFra target,
      View source) {
    this.target = target;

    // Scratch reference reused for each clickable lookup. It must be copied into its own
    // ...ClickView field before the next lookup overwrites it, or unbind would lose that view.
    View view;
    // Views without click handling are found and cast to their type in a single call.
    target.edittextDevicename = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'edittextDevicename'", EditText.class);
    // Clickable views take two steps: they are found as a plain View and then cast for the typed
    // field. The untyped reference is what gets stored and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitClickView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it. That gate is shared by all such listeners, so two fast taps on different
    // views here produce a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same onClick with the clicked view, so the fragment's
        // onClick must work out from that view which control was pressed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_task, "field 'layoutTask' and method 'onClick'");
    target.layoutTask = Utils.castView(view, R.id.layout_task, "field 'layoutTask'", RelativeLayout.class);
    taskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The percent text views are bound without listeners and interleaved with their clickable
    // layouts, following the order in which the fields are listed.
    target.textviewMeetingPercent = Utils.findRequiredViewAsType(source, R.id.textview_meeting_percent, "field 'textviewMeetingPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_meeting, "field 'layoutMeeting' and method 'onClick'");
    target.layoutMeeting = Utils.castView(view, R.id.layout_meeting, "field 'layoutMeeting'", RelativeLayout.class);
    meetingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textviewWorkPercent = Utils.findRequiredViewAsType(source, R.id.textview_work_percent, "field 'textviewWorkPercent'", TextView.class);
    // The reverse layout is clickable like the mode layouts, but it has no percent text view bound
    // alongside it.
    view = Utils.findRequiredView(source, R.id.layout_reverse, "field 'layoutReverse' and method 'onClick'");
    target.layoutReverse = Utils.castView(view, R.id.layout_reverse, "field 'layoutReverse'", RelativeLayout.class);
    reverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_work, "field 'layoutWork' and method 'onClick'");
    target.layoutWork = Utils.castView(view, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    workClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textviewSleepPercent = Utils.findRequiredViewAsType(source, R.id.textview_sleep_percent, "field 'textviewSleepPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onClick'");
    target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
    sleepClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textviewGetupPercent = Utils.findRequiredViewAsType(source, R.id.textview_getup_percent, "field 'textviewGetupPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_getup, "field 'layoutGetup' and method 'onClick'");
    target.layoutGetup = Utils.castView(view, R.id.layout_getup, "field 'layoutGetup'", RelativeLayout.class);
    getupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The device info layout is the last clickable layout. The views after it, up to the checkbox,
    // get no listener from this class.
    view = Utils.findRequiredView(source, R.id.layout_device_info, "field 'layoutDeviceInfo' and method 'onClick'");
    target.layoutDeviceInfo = Utils.castView(view, R.id.layout_device_info, "field 'layoutDeviceInfo'", RelativeLayout.class);
    deviceInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four image views, the four percent panels and the four seek bars are bound for the
    // fragment's own use only. No click, change or touch handling is attached to them here.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic1, "field 'imageView1'", ImageView.class);
    target.setMeetingPercent = Utils.findRequiredViewAsType(source, R.id.set_meeting_percent, "field 'setMeetingPercent'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic2, "field 'imageView2'", ImageView.class);
    target.setWorkPercent = Utils.findRequiredViewAsType(source, R.id.set_work_percent, "field 'setWorkPercent'", LinearLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic3, "field 'imageView3'", ImageView.class);
    target.setSleepPercent = Utils.findRequiredViewAsType(source, R.id.set_sleep_percent, "field 'setSleepPercent'", LinearLayout.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic4, "field 'imageView4'", ImageView.class);
    target.setGetuppPercent = Utils.findRequiredViewAsType(source, R.id.set_getup_percent, "field 'setGetuppPercent'", LinearLayout.class);
    target.seekBarMeeting = Utils.findRequiredViewAsType(source, R.id.seekBar_meeting, "field 'seekBarMeeting'", SeekBar.class);
    target.seekBarWork = Utils.findRequiredViewAsType(source, R.id.seekBar_work, "field 'seekBarWork'", SeekBar.class);
    target.seekBarSleep = Utils.findRequiredViewAsType(source, R.id.seekBar_sleep, "field 'seekBarSleep'", SeekBar.class);
    target.seekBarGetup = Utils.findRequiredViewAsType(source, R.id.seekBar_getup, "field 'seekBarGetup'", SeekBar.class);
    // The checkbox is bound without a listener, so no click on it reaches onClick through this
    // class.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // Each of the four modes has a cancel and save button pair. All eight buttons go to the same
    // onClick as the layouts and the submit button.
    view = Utils.findRequiredView(source, R.id.btn_meeting_cancel, "field 'btnMeetCancel' and method 'onClick'");
    target.btnMeetCancel = Utils.castView(view, R.id.btn_meeting_cancel, "field 'btnMeetCancel'", Button.class);
    meetCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_meeting_save, "field 'btnMeetSave' and method 'onClick'");
    target.btnMeetSave = Utils.castView(view, R.id.btn_meeting_save, "field 'btnMeetSave'", Button.class);
    meetSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_cancel, "field 'btnWorkCancel' and method 'onClick'");
    target.btnWorkCancel = Utils.castView(view, R.id.btn_work_cancel, "field 'btnWorkCancel'", Button.class);
    workCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_save, "field 'btnWorkSave' and method 'onClick'");
    target.btnWorkSave = Utils.castView(view, R.id.btn_work_save, "field 'btnWorkSave'", Button.class);
    workSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep_cancel, "field 'btnSleepCancel' and method 'onClick'");
    target.btnSleepCancel = Utils.castView(view, R.id.btn_sleep_cancel, "field 'btnSleepCancel'", Button.class);
    sleepCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep_save, "field 'btnSleepSave' and method 'onClick'");
    target.btnSleepSave = Utils.castView(view, R.id.btn_sleep_save, "field 'btnSleepSave'", Button.class);
    sleepSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getup_cancel, "field 'btnGetUpCancel' and method 'onClick'");
    target.btnGetUpCancel = Utils.castView(view, R.id.btn_getup_cancel, "field 'btnGetUpCancel'", Button.class);
    getUpCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getup_save, "field 'btnGetUpSave' and method 'onClick'");
    target.btnGetUpSave = Utils.castView(view, R.id.btn_getup_save, "field 'btnGetUpSave'", Button.class);
    getUpSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that the field can be cleared first, while the rest of the method still
    // reaches the fragment.
    WiFiRetractCurtainSettingFra target = this.target;
    // Any call after the first fails here, because the field was already nulled. Callers must
    // therefore pair one unbind with each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field on the fragment so it stops referencing the views. Fragment code
    // that reads any of these fields after unbind will hit a NullPointerException.
    target.edittextDevicename = null;
    target.btnSubmit = null;
    target.layoutTask = null;
    target.textviewMeetingPercent = null;
    target.layoutMeeting = null;
    target.textviewWorkPercent = null;
    target.layoutReverse = null;
    target.layoutWork = null;
    target.textviewSleepPercent = null;
    target.layoutSleep = null;
    target.textviewGetupPercent = null;
    target.layoutGetup = null;
    target.layoutDeviceInfo = null;
    target.imageView1 = null;
    target.setMeetingPercent = null;
    target.imageView2 = null;
    target.setWorkPercent = null;
    target.imageView3 = null;
    target.setSleepPercent = null;
    target.imageView4 = null;
    target.setGetuppPercent = null;
    target.seekBarMeeting = null;
    target.seekBarWork = null;
    target.seekBarSleep = null;
    target.seekBarGetup = null;
    target.checkBox = null;
    target.btnMeetCancel = null;
    target.btnMeetSave = null;
    target.btnWorkCancel = null;
    target.btnWorkSave = null;
    target.btnSleepCancel = null;
    target.btnSleepSave = null;
    target.btnGetUpCancel = null;
    target.btnGetUpSave = null;

    // Listeners are removed through the views kept in this class, not through the fragment's
    // fields, which are null by now. Each reference is then dropped.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    taskClickView.setOnClickListener(null);
    taskClickView = null;
    meetingClickView.setOnClickListener(null);
    meetingClickView = null;
    reverseClickView.setOnClickListener(null);
    reverseClickView = null;
    workClickView.setOnClickListener(null);
    workClickView = null;
    sleepClickView.setOnClickListener(null);
    sleepClickView = null;
    getupClickView.setOnClickListener(null);
    getupClickView = null;
    deviceInfoClickView.setOnClickListener(null);
    deviceInfoClickView = null;
    // The cancel and save buttons are cleared in the same order in which the constructor attached
    // their listeners.
    meetCancelClickView.setOnClickListener(null);
    meetCancelClickView = null;
    meetSaveClickView.setOnClickListener(null);
    meetSaveClickView = null;
    workCancelClickView.setOnClickListener(null);
    workCancelClickView = null;
    workSaveClickView.setOnClickListener(null);
    workSaveClickView = null;
    sleepCancelClickView.setOnClickListener(null);
    sleepCancelClickView = null;
    sleepSaveClickView.setOnClickListener(null);
    sleepSaveClickView = null;
    getUpCancelClickView.setOnClickListener(null);
    getUpCancelClickView = null;
    // After this last pair, the binding holds neither the target nor any view, so it keeps nothing
    // alive.
    getUpSaveClickView.setOnClickListener(null);
    getUpSaveClickView = null;
  }
}
