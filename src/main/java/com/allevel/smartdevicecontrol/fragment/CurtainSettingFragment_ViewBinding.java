/*
 * The constructor looks up each id in the inflated source view, checks its type and stores it in
 * the matching target field. Each clickable view also gets a debouncing listener that forwards to
 * target.onClick, and the binding keeps its own reference to that view. unbind undoes this once:
 * it clears target, nulls all 35 fields and then removes the 17 listeners through those kept
 * references. The constructor needs a fully inflated view, and unbind must run before the views
 * are dropped.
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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Binds CurtainSettingFragment's 35 fields from the inflated view. The preset rows, their save and
 * cancel buttons, submit and the info rows send clicks to target.onClick.
 */
public class CurtainSettingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind. A second unbind sees null and throws.
   */
  private CurtainSettingFragment target;

  /**
   * Each of these 17 private fields keeps a clickable view so that unbind can remove its listener
   * after the target fields are cleared.
   */
  private View viewLayoutMeeting;

  private View viewLayoutGetup;

  private View viewLayoutWork;

  private View viewLayoutSleep;

  private View viewLayoutReverse;

  private View viewBtnGetupCancel;

  private View viewBtnGetupSave;

  private View viewBtnMeetingCancel;

  private View viewBtnMeetingSave;

  private View viewBtnSleepCancel;

  private View viewBtnSleepSave;

  private View viewBtnWorkCancel;

  private View viewBtnWorkSave;

  private View viewBtnSubmit;

  private View viewLayoutDeviceInfo;

  private View viewLayoutTask;

  private View viewDeviceAreaRl;

  @UiThread
  public CurtainSettingFragment_ViewBinding(final CurtainSettingFragment target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view: look it up, cast it, keep it, then set
    // its listener.
    View view;
    // The source is the fragment's root view, so the ids must be in fragment_curtain_setting.
    view = Utils.findRequiredView(source, R.id.layout_device_info, "field 'layoutDeviceInfo' and method 'onClick'");
    // castView throws with the description text when the view is not a RelativeLayout.
    target.layoutDeviceInfo = Utils.castView(view, R.id.layout_device_info, "field 'layoutDeviceInfo'", RelativeLayout.class);
    viewLayoutDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners share target.onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_getup, "field 'layoutGetup' and method 'onClick'");
    // Bound like the device-info row. Only its id differs.
    target.layoutGetup = Utils.castView(view, R.id.layout_getup, "field 'layoutGetup'", RelativeLayout.class);
    viewLayoutGetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_meeting, "field 'layoutMeeting' and method 'onClick'");
    target.layoutMeeting = Utils.castView(view, R.id.layout_meeting, "field 'layoutMeeting'", RelativeLayout.class);
    viewLayoutMeeting = view;
    // Debouncing drops a tap that comes before the last one is handled, so save runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A display-only view, bound with no listener.
    target.textviewGetupPercent = Utils.findRequiredViewAsType(source, R.id.textview_getup_percent, "field 'textviewGetupPercent'", TextView.class);
    // findRequiredViewAsType looks up and casts in one call, and throws when the id is missing or
    // has another type.
    target.edittextDevicename = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'edittextDevicename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    // A Button field. The cast fails if the layout uses a different widget type.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check box is bound without a click listener, so changes to it do not reach
    // target.onClick.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_task, "field 'layoutTask' and method 'onClick'");
    target.layoutTask = Utils.castView(view, R.id.layout_task, "field 'layoutTask'", RelativeLayout.class);
    viewLayoutTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four per-preset LinearLayouts are bound as fields only. None of them gets a listener.
    target.setWorkPercent = Utils.findRequiredViewAsType(source, R.id.set_work_percent, "field 'setWorkPercent'", LinearLayout.class);
    target.setSleepPercent = Utils.findRequiredViewAsType(source, R.id.set_sleep_percent, "field 'setSleepPercent'", LinearLayout.class);
    target.setGetuppPercent = Utils.findRequiredViewAsType(source, R.id.set_getup_percent, "field 'setGetuppPercent'", LinearLayout.class);
    target.setMeetingPercent = Utils.findRequiredViewAsType(source, R.id.set_meeting_percent, "field 'setMeetingPercent'", LinearLayout.class);
    // The work row follows the same pattern as the meeting and getup rows.
    view = Utils.findRequiredView(source, R.id.layout_work, "field 'layoutWork' and method 'onClick'");
    target.layoutWork = Utils.castView(view, R.id.layout_work, "field 'layoutWork'", RelativeLayout.class);
    viewLayoutWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the four preset rows.
    view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onClick'");
    target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
    viewLayoutSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bars get no listener here; the fragment sets its own change listener on them.
    target.seekBarWork = Utils.findRequiredViewAsType(source, R.id.seekBar_work, "field 'seekBarWork'", SeekBar.class);
    target.seekBarSleep = Utils.findRequiredViewAsType(source, R.id.seekBar_sleep, "field 'seekBarSleep'", SeekBar.class);
    target.seekBarGetup = Utils.findRequiredViewAsType(source, R.id.seekBar_getup, "field 'seekBarGetup'", SeekBar.class);
    target.seekBarMeeting = Utils.findRequiredViewAsType(source, R.id.seekBar_meeting, "field 'seekBarMeeting'", SeekBar.class);
    // Each preset has a cancel and a save button, and all eight forward to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_meeting_cancel, "field 'btnMeetCancel' and method 'onClick'");
    target.btnMeetCancel = Utils.castView(view, R.id.btn_meeting_cancel, "field 'btnMeetCancel'", Button.class);
    viewBtnMeetingCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description says 'btnMeetCancel'/'btnMeetSave' while the id uses "meeting"; the names
    // stand as written.
    view = Utils.findRequiredView(source, R.id.btn_meeting_save, "field 'btnMeetSave' and method 'onClick'");
    target.btnMeetSave = Utils.castView(view, R.id.btn_meeting_save, "field 'btnMeetSave'", Button.class);
    viewBtnMeetingSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_cancel, "field 'btnWorkCancel' and method 'onClick'");
    target.btnWorkCancel = Utils.castView(view, R.id.btn_work_cancel, "field 'btnWorkCancel'", Button.class);
    viewBtnWorkCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_work_save, "field 'btnWorkSave' and method 'onClick'");
    target.btnWorkSave = Utils.castView(view, R.id.btn_work_save, "field 'btnWorkSave'", Button.class);
    viewBtnWorkSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep_cancel, "field 'btnSleepCancel' and method 'onClick'");
    target.btnSleepCancel = Utils.castView(view, R.id.btn_sleep_cancel, "field 'btnSleepCancel'", Button.class);
    viewBtnSleepCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sleep_save, "field 'btnSleepSave' and method 'onClick'");
    target.btnSleepSave = Utils.castView(view, R.id.btn_sleep_save, "field 'btnSleepSave'", Button.class);
    viewBtnSleepSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The getup buttons are field-named btnGetUp..., with a capital U, while the id is lower-case.
    view = Utils.findRequiredView(source, R.id.btn_getup_cancel, "field 'btnGetUpCancel' and method 'onClick'");
    target.btnGetUpCancel = Utils.castView(view, R.id.btn_getup_cancel, "field 'btnGetUpCancel'", Button.class);
    viewBtnGetupCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getup_save, "field 'btnGetUpSave' and method 'onClick'");
    target.btnGetUpSave = Utils.castView(view, R.id.btn_getup_save, "field 'btnGetUpSave'", Button.class);
    viewBtnGetupSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four image views are bound without listeners.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic4, "field 'imageView4'", ImageView.class);
    // Together with textviewGetupPercent, bound earlier, these make up the four preset percentage
    // labels.
    target.textviewMeetingPercent = Utils.findRequiredViewAsType(source, R.id.textview_meeting_percent, "field 'textviewMeetingPercent'", TextView.class);
    target.textviewWorkPercent = Utils.findRequiredViewAsType(source, R.id.textview_work_percent, "field 'textviewWorkPercent'", TextView.class);
    target.textviewSleepPercent = Utils.findRequiredViewAsType(source, R.id.textview_sleep_percent, "field 'textviewSleepPercent'", TextView.class);
    // The field name arearl is used as it stands in the fragment.
    view = Utils.findRequiredView(source, R.id.device_area_rl, "field 'arearl' and method 'onClick'");
    target.arearl = Utils.castView(view, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
    viewDeviceAreaRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable view bound. Its listener also goes to target.onClick.
    view = Utils.findRequiredView(source, R.id.layout_reverse, "field 'layoutReverse' and method 'onClick'");
    target.layoutReverse = Utils.castView(view, R.id.layout_reverse, "field 'layoutReverse'", RelativeLayout.class);
    viewLayoutReverse = view;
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
    CurtainSettingFragment target = this.target;
    // Raises IllegalStateException, so a second unbind does not silently pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // target is cleared before the fields, so a second unbind call throws.
    target.layoutDeviceInfo = null;
    target.layoutGetup = null;
    target.layoutMeeting = null;
    target.textviewGetupPercent = null;
    target.edittextDevicename = null;
    target.btnSubmit = null;
    target.checkBox = null;
    target.layoutTask = null;
    target.setWorkPercent = null;
    target.setSleepPercent = null;
    target.setGetuppPercent = null;
    target.setMeetingPercent = null;
    target.layoutWork = null;
    target.layoutSleep = null;
    target.seekBarWork = null;
    target.seekBarSleep = null;
    target.seekBarGetup = null;
    target.seekBarMeeting = null;
    target.btnMeetCancel = null;
    target.btnMeetSave = null;
    target.btnWorkCancel = null;
    target.btnWorkSave = null;
    target.btnSleepCancel = null;
    target.btnSleepSave = null;
    target.btnGetUpCancel = null;
    target.btnGetUpSave = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.textviewMeetingPercent = null;
    target.textviewWorkPercent = null;
    target.textviewSleepPercent = null;
    target.arearl = null;
    target.layoutReverse = null;

    // The listeners are taken off through the kept views, since the fields are null now.
    viewLayoutMeeting.setOnClickListener(null);
    // Each kept reference is nulled after its listener is removed, so the binding also drops the
    // views.
    viewLayoutMeeting = null;
    viewLayoutGetup.setOnClickListener(null);
    viewLayoutGetup = null;
    viewLayoutWork.setOnClickListener(null);
    viewLayoutWork = null;
    viewLayoutSleep.setOnClickListener(null);
    viewLayoutSleep = null;
    viewLayoutReverse.setOnClickListener(null);
    viewLayoutReverse = null;
    viewBtnGetupCancel.setOnClickListener(null);
    viewBtnGetupCancel = null;
    viewBtnGetupSave.setOnClickListener(null);
    viewBtnGetupSave = null;
    viewBtnMeetingCancel.setOnClickListener(null);
    viewBtnMeetingCancel = null;
    viewBtnMeetingSave.setOnClickListener(null);
    viewBtnMeetingSave = null;
    viewBtnSleepCancel.setOnClickListener(null);
    viewBtnSleepCancel = null;
    viewBtnSleepSave.setOnClickListener(null);
    viewBtnSleepSave = null;
    viewBtnWorkCancel.setOnClickListener(null);
    viewBtnWorkCancel = null;
    viewBtnWorkSave.setOnClickListener(null);
    viewBtnWorkSave = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutDeviceInfo.setOnClickListener(null);
    viewLayoutDeviceInfo = null;
    viewLayoutTask.setOnClickListener(null);
    viewLayoutTask = null;
    // The last of the 17 listeners. After this the binding holds no views.
    viewDeviceAreaRl.setOnClickListener(null);
    viewDeviceAreaRl = null;
  }
}
