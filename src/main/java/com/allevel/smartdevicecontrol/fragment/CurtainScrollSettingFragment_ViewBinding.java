/*
 * Connects the views of an inflated curtain settings layout to fields of a
 * CurtainScrollSettingFragment, and later disconnects them. The constructor takes the fragment and
 * the root view. It looks up each child by resource id, checks its type and writes it straight
 * into the matching fragment field. unbind sets every one of those fields back to null and drops
 * the stored fragment. It must therefore follow the constructor and may run only once.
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
import butterknife.internal.Utils;

import com.allevel.smartdevicecontrol.R;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the fragment's views
 * go away. The fragment fields are assigned directly from this class, so they cannot be private.
 */
public class CurtainScrollSettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; it is null afterwards, which is how a
   * repeated unbind is detected.
   */
  private CurtainScrollSettingFragment target;

  /**
   * source must be the root of a layout containing every id below. Each lookup throws
   * IllegalStateException, naming the field given in the quoted string, when the id is absent or
   * the view has another type. Binding stops at the first failure, leaving the fields assigned
   * before it already set.
   */
  public CurtainScrollSettingFragment_ViewBinding(CurtainScrollSettingFragment target, View source) {
    this.target = target;

    target.relativeLimitSetting = Utils.findRequiredViewAsType(source, R.id.relative_limit_set, "field 'relativeLimitSetting'", RelativeLayout.class);
    target.relativeTimerTask = Utils.findRequiredViewAsType(source, R.id.relative_task, "field 'relativeTimerTask'", RelativeLayout.class);
    target.textviewGetupPercent = Utils.findRequiredViewAsType(source, R.id.textview_getup_percent, "field 'textviewGetupPercent'", TextView.class);
    target.textviewWorkPercent = Utils.findRequiredViewAsType(source, R.id.textview_work_percent, "field 'textviewWorkPercent'", TextView.class);
    target.textviewMeetingPercent = Utils.findRequiredViewAsType(source, R.id.textview_meeting_percent, "field 'textviewMeetingPercent'", TextView.class);
    target.textviewSleepPercent = Utils.findRequiredViewAsType(source, R.id.textview_sleep_percent, "field 'textviewSleepPercent'", TextView.class);
    target.layoutDeviceInfo = Utils.findRequiredViewAsType(source, R.id.layout_device_info, "field 'layoutDeviceInfo'", RelativeLayout.class);
    // imageview_next_pic1 to 4 are bound interleaved with the meeting, work, sleep and getup
    // percent rows. The field names in the strings serve only for error messages; the ids are what
    // must match the layout.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic1, "field 'imageView1'", ImageView.class);
    target.setMeetingPercent = Utils.findRequiredViewAsType(source, R.id.set_meeting_percent, "field 'setMeetingPercent'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic2, "field 'imageView2'", ImageView.class);
    target.setWorkPercent = Utils.findRequiredViewAsType(source, R.id.set_work_percent, "field 'setWorkPercent'", LinearLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic3, "field 'imageView3'", ImageView.class);
    target.setSleepPercent = Utils.findRequiredViewAsType(source, R.id.set_sleep_percent, "field 'setSleepPercent'", LinearLayout.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageview_next_pic4, "field 'imageView4'", ImageView.class);
    target.setGetuppPercent = Utils.findRequiredViewAsType(source, R.id.set_getup_percent, "field 'setGetuppPercent'", LinearLayout.class);
    target.relativeMeeting = Utils.findRequiredViewAsType(source, R.id.layout_meeting, "field 'relativeMeeting'", RelativeLayout.class);
    target.relativeWork = Utils.findRequiredViewAsType(source, R.id.layout_work, "field 'relativeWork'", RelativeLayout.class);
    target.relativeSleep = Utils.findRequiredViewAsType(source, R.id.layout_sleep, "field 'relativeSleep'", RelativeLayout.class);
    // The field relativeGetUp reads from id layout_bed, so field names and ids need not
    // correspond; only the id has to exist in the inflated layout.
    target.relativeGetUp = Utils.findRequiredViewAsType(source, R.id.layout_bed, "field 'relativeGetUp'", RelativeLayout.class);
    target.relativeReverse = Utils.findRequiredViewAsType(source, R.id.layout_reverse, "field 'relativeReverse'", RelativeLayout.class);
    // Seek bars, the check box, buttons and the edit text follow the same rule: a view whose class
    // extends the requested type still passes the check, because the cast accepts any instance of
    // that class.
    target.seekBarMeeting = Utils.findRequiredViewAsType(source, R.id.seekBar_meeting, "field 'seekBarMeeting'", SeekBar.class);
    target.seekBarWork = Utils.findRequiredViewAsType(source, R.id.seekBar_work, "field 'seekBarWork'", SeekBar.class);
    target.seekBarSleep = Utils.findRequiredViewAsType(source, R.id.seekBar_sleep, "field 'seekBarSleep'", SeekBar.class);
    target.seekBarGetup = Utils.findRequiredViewAsType(source, R.id.seekBar_getup, "field 'seekBarGetup'", SeekBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.btnModifyName = Utils.findRequiredViewAsType(source, R.id.btn_modify_name, "field 'btnModifyName'", Button.class);
    target.editDeviceName = Utils.findRequiredViewAsType(source, R.id.edittext_devicename, "field 'editDeviceName'", EditText.class);
    target.btnMeetCancel = Utils.findRequiredViewAsType(source, R.id.btn_meeting_cancel, "field 'btnMeetCancel'", Button.class);
    target.btnMeetSave = Utils.findRequiredViewAsType(source, R.id.btn_meeting_save, "field 'btnMeetSave'", Button.class);
    target.btnWorkCancel = Utils.findRequiredViewAsType(source, R.id.btn_work_cancel, "field 'btnWorkCancel'", Button.class);
    target.btnWorkSave = Utils.findRequiredViewAsType(source, R.id.btn_work_save, "field 'btnWorkSave'", Button.class);
    target.btnSleepCancel = Utils.findRequiredViewAsType(source, R.id.btn_sleep_cancel, "field 'btnSleepCancel'", Button.class);
    target.btnSleepSave = Utils.findRequiredViewAsType(source, R.id.btn_sleep_save, "field 'btnSleepSave'", Button.class);
    target.btnGetUpCancel = Utils.findRequiredViewAsType(source, R.id.btn_getup_cancel, "field 'btnGetUpCancel'", Button.class);
    target.btnGetUpSave = Utils.findRequiredViewAsType(source, R.id.btn_getup_save, "field 'btnGetUpSave'", Button.class);
    // arearl is the last field assigned, so it is set only when every lookup above has succeeded.
    target.arearl = Utils.findRequiredViewAsType(source, R.id.device_area_rl, "field 'arearl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CurtainScrollSettingFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below even though the field is
    // cleared first.
    this.target = null;

    // Setting each field to null releases the old views while the fragment object itself may live
    // on.
    target.relativeLimitSetting = null;
    target.relativeTimerTask = null;
    target.textviewGetupPercent = null;
    target.textviewWorkPercent = null;
    target.textviewMeetingPercent = null;
    target.textviewSleepPercent = null;
    target.layoutDeviceInfo = null;
    target.imageView1 = null;
    target.setMeetingPercent = null;
    target.imageView2 = null;
    target.setWorkPercent = null;
    target.imageView3 = null;
    target.setSleepPercent = null;
    target.imageView4 = null;
    target.setGetuppPercent = null;
    target.relativeMeeting = null;
    target.relativeWork = null;
    target.relativeSleep = null;
    target.relativeGetUp = null;
    target.relativeReverse = null;
    target.seekBarMeeting = null;
    target.seekBarWork = null;
    target.seekBarSleep = null;
    target.seekBarGetup = null;
    target.checkBox = null;
    target.btnModifyName = null;
    target.editDeviceName = null;
    target.btnMeetCancel = null;
    target.btnMeetSave = null;
    target.btnWorkCancel = null;
    target.btnWorkSave = null;
    target.btnSleepCancel = null;
    target.btnSleepSave = null;
    target.btnGetUpCancel = null;
    target.btnGetUpSave = null;
    target.arearl = null;
  }
}
