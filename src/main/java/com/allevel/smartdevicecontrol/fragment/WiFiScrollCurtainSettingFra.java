/*
 * Shows and edits the settings of one curtain device passed in the fragment arguments: its name, a
 * reverse flag, and four preset percentages for meeting, work, sleep and get-up. onCreate reads
 * the Device and builds the sn key prefix. initView binds the views, sets up the seek bars and
 * sends every click to onClick. initData then fills the labels, seek bars and check box from
 * values stored in BaseApplication under sn plus a Constants key. Seek-bar releases and
 * reverse-row clicks write back to those same keys, while the rename goes to the device through
 * Serial and the limit, task and info rows open other activities carrying the same Device under
 * "BUNDLE_MODEL".
 */
package com.allevel.smartdevicecontrol.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.Serial;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.CommonActivity;
import com.allevel.smartdevicecontrol.activity.CurtainsLimitSetActivity;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.Util;

/**
 * Acts as its own click and seek-bar listener, so onClick and onStopTrackingTouch must tell their
 * sources apart by view id.
 */
public class WiFiScrollCurtainSettingFra extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.relative_limit_set)
    RelativeLayout relativeLimitSetting;
    @BindView(R.id.relative_task)
    RelativeLayout relativeTimerTask;
    @BindView(R.id.textview_getup_percent)
    TextView textviewGetupPercent;
    @BindView(R.id.textview_work_percent)
    TextView textviewWorkPercent;
    @BindView(R.id.textview_meeting_percent)
    TextView textviewMeetingPercent;
    @BindView(R.id.textview_sleep_percent)
    TextView textviewSleepPercent;
    @BindView(R.id.layout_device_info)
    RelativeLayout layoutDeviceInfo;
    @BindView(R.id.imageview_next_pic1)
    ImageView imageView1;
    @BindView(R.id.set_meeting_percent)
    LinearLayout setMeetingPercent;
    @BindView(R.id.imageview_next_pic2)
    ImageView imageView2;
    @BindView(R.id.set_work_percent)
    LinearLayout setWorkPercent;
    @BindView(R.id.imageview_next_pic3)
    ImageView imageView3;
    @BindView(R.id.set_sleep_percent)
    LinearLayout setSleepPercent;
    @BindView(R.id.imageview_next_pic4)
    ImageView imageView4;
    @BindView(R.id.set_getup_percent)
    LinearLayout setGetuppPercent;
    @BindView(R.id.layout_meeting)
    RelativeLayout relativeMeeting;
    @BindView(R.id.layout_work)
    RelativeLayout relativeWork;
    @BindView(R.id.layout_sleep)
    RelativeLayout relativeSleep;
    @BindView(R.id.layout_bed)
    RelativeLayout relativeGetUp;
    @BindView(R.id.layout_reverse)
    RelativeLayout relativeReverse;
    @BindView(R.id.seekBar_meeting)
    SeekBar seekBarMeeting;
    @BindView(R.id.seekBar_work)
    SeekBar seekBarWork;
    @BindView(R.id.seekBar_sleep)
    SeekBar seekBarSleep;
    @BindView(R.id.seekBar_getup)
    SeekBar seekBarGetup;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btn_modify_name)
    Button btnModifyName;
    @BindView(R.id.edittext_devicename)
    EditText editDeviceName;
    @BindView(R.id.btn_meeting_cancel)
    Button btnMeetCancel;
    @BindView(R.id.btn_meeting_save)
    Button btnMeetSave;
    @BindView(R.id.btn_work_cancel)
    Button btnWorkCancel;
    @BindView(R.id.btn_work_save)
    Button btnWorkSave;
    @BindView(R.id.btn_sleep_cancel)
    Button btnSleepCancel;
    @BindView(R.id.btn_sleep_save)
    Button btnSleepSave;
    @BindView(R.id.btn_getup_cancel)
    Button btnGetUpCancel;
    @BindView(R.id.btn_getup_save)
    Button btnGetUpSave;
    private Device mDevice;
    /**
     * Set in initData and used only for the rename in onClick.
     */
    private Serial mSerial;
    private String sn;
    private byte[] uid;
    /**
     * Upper bound for all four seek bars, so every stored preset is a whole number from 0 to 100.
     */
    private static final int seekBarMax = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments this returns early and leaves mDevice, sn and uid null.
        if (args == null) return;
        mDevice = (Device) args.getSerializable("BUNDLE_MODEL");
        // Only a non-null device sets sn and uid. For uid bytes 12, -5 and 7 the prefix below
        // becomes "12-57", because the leading empty string turns each byte into its signed
        // decimal text and no separator is added.
        if (mDevice != null) {
            // Prefix for this device's stored settings, built from the first three uid bytes
            sn = "" + mDevice.getuId()[0] + mDevice.getuId()[1] + mDevice.getuId()[2];
            uid = mDevice.getuId();
        }
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.wifi_scroll_curtain_setting_fragment;
    }

    @Override
    protected void initView(View rootView) {
        // Binding must come first, because every later line here and in initData reads the bound
        // fields.
        ButterKnife.bind(this, rootView);
        initSeekBar();
        // Needs mDevice from onCreate, so this line throws when the fragment was created without a
        // device argument.
        editDeviceName.setText(mDevice.getDeviceName());
        // Each row and button registered below sends its click to onClick, which chooses the
        // action by view id.
        relativeLimitSetting.setOnClickListener(this);
        relativeTimerTask.setOnClickListener(this);
        relativeMeeting.setOnClickListener(this);
        relativeWork.setOnClickListener(this);
        relativeSleep.setOnClickListener(this);
        relativeGetUp.setOnClickListener(this);
        btnModifyName.setOnClickListener(this);
        relativeReverse.setOnClickListener(this);
        layoutDeviceInfo.setOnClickListener(this);
        btnMeetCancel.setOnClickListener(this);
        btnMeetSave.setOnClickListener(this);
        btnWorkCancel.setOnClickListener(this);
        btnWorkSave.setOnClickListener(this);
        btnSleepCancel.setOnClickListener(this);
        btnSleepSave.setOnClickListener(this);
        btnGetUpCancel.setOnClickListener(this);
        btnGetUpSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Serial is fetched here rather than in onCreate, so the rename in onClick relies on
        // initData having run.
        mSerial = BaseApplication.getSerial();
        // Labels and seek bars read the same sn-prefixed keys that onStopTrackingTouch writes, so
        // the screen reopens with the last released values. A stored 40 shows as "40%" and puts
        // the bar at 40 of 100.
        textviewMeetingPercent.setText(getPerenctValue(Constants.CURTAIN_MEETING_PRECENT));
        textviewGetupPercent.setText(getPerenctValue(Constants.CURTAIN_GETUP_PRECENT));
        textviewSleepPercent.setText(getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT));
        textviewWorkPercent.setText(getPerenctValue(Constants.CURTAIN_WORK_PRECENT));
        seekBarMeeting.setProgress(getPerenctIntValue(Constants.CURTAIN_MEETING_PRECENT));
        seekBarWork.setProgress(getPerenctIntValue(Constants.CURTAIN_WORK_PRECENT));
        seekBarSleep.setProgress(getPerenctIntValue(Constants.CURTAIN_SLEEP_PRECENT));
        seekBarGetup.setProgress(getPerenctIntValue(Constants.CURTAIN_GETUP_PRECENT));
        // Reads the flag under the same key that the layout_reverse case in onClick writes.
        if (BaseApplication.getApplication().getBoolean(sn + Constants.CURTAIN_REVERSE_STATE)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    /**
     * Navigation rows open activities with the Device, and the four preset rows expand or collapse
     * their panels. The rename and reverse cases act at once. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.relative_limit_set:
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CurtainsLimitSetActivity.class, bundle);
                break;
            case R.id.relative_task:
                bundle = new Bundle();
                // The "BUNDLE_KEY_TASK" entry is what sets this launch apart from the device-info
                // launch below, which opens the same CommonActivity. The device travels under the
                // key that onCreate reads.
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_ADDCURTAINTASK");
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            case R.id.layout_meeting:
                // Toggles the panel from its current visibility and swaps the arrow to match: a
                // down arrow when open, a side arrow when closed. The work, sleep and get-up rows
                // repeat this with their own panel and icon.
                if (setMeetingPercent.getVisibility() == View.VISIBLE) {
                    setMeetingPercent.setVisibility(View.GONE);
                    imageView1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setMeetingPercent.setVisibility(View.VISIBLE);
                    imageView1.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_work:
                if (setWorkPercent.getVisibility() == View.VISIBLE) {
                    setWorkPercent.setVisibility(View.GONE);
                    imageView2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setWorkPercent.setVisibility(View.VISIBLE);
                    imageView2.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_sleep:
                if (setSleepPercent.getVisibility() == View.VISIBLE) {
                    setSleepPercent.setVisibility(View.GONE);
                    imageView3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setSleepPercent.setVisibility(View.VISIBLE);
                    imageView3.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.layout_bed:
                if (setGetuppPercent.getVisibility() == View.VISIBLE) {
                    setGetuppPercent.setVisibility(View.GONE);
                    imageView4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_gray));
                } else {
                    setGetuppPercent.setVisibility(View.VISIBLE);
                    imageView4.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_next_down_gray));
                }
                break;
            case R.id.btn_modify_name:
                String name = editDeviceName.getText().toString();
                // An empty name stops here with a toast and puts focus back on the field, before
                // any call reaches the device.
                if (Util.isEmpty(name)) {
                    BaseApplication.showShortToast(R.string.dev_namenotnull);
                    editDeviceName.requestFocus();
                    return;
                }
                // Only a positive result shows the success toast; zero or a negative result shows
                // no message.
                int i = mSerial.ChangeDeviceName(mDevice, name);
                if (i > 0) {
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                }
                break;
            case R.id.layout_reverse:
                // The row flips the check box itself and stores the new state in the same step, so
                // after this click the stored flag matches the box.
                boolean bChecked = checkBox.isChecked();
                if (bChecked) {
                    checkBox.setChecked(false);
                    bChecked = false;
                } else {
                    checkBox.setChecked(true);
                    bChecked = true;
                }
                BaseApplication.getApplication().putBoolean(sn + Constants.CURTAIN_REVERSE_STATE, bChecked);
                break;
            case R.id.layout_device_info:
                bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TASK", "BUNDLE_TASK_CURTAININFO");
                bundle.putSerializable("BUNDLE_MODEL", mDevice);
                Util.openActivity(getActivity(), CommonActivity.class, bundle);
                break;
            default:
                break;

        }
    }

    /**
     * Called from initView before initData sets progress, so the 0 to 100 range is in place before
     * stored values are applied.
     */
    private void initSeekBar() {
        seekBarMeeting.setMax(seekBarMax);
        seekBarWork.setMax(seekBarMax);
        seekBarSleep.setMax(seekBarMax);
        seekBarGetup.setMax(seekBarMax);
        seekBarMeeting.setOnSeekBarChangeListener(this);
        seekBarWork.setOnSeekBarChangeListener(this);
        seekBarSleep.setOnSeekBarChangeListener(this);
        seekBarGetup.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Saves and shows a value only when the finger lifts, so one drag writes one value. Releasing
     * the work bar at 65 stores 65 under sn plus the work key and sets its label to "65%".
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.seekBar_meeting:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_MEETING_PRECENT, progress);
                textviewMeetingPercent.setText(progress + "%");
                break;
            case R.id.seekBar_work:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_WORK_PRECENT, progress);
                textviewWorkPercent.setText(progress + "%");
                break;
            case R.id.seekBar_sleep:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_SLEEP_PRECENT, progress);
                textviewSleepPercent.setText(progress + "%");
                break;
            case R.id.seekBar_getup:
                BaseApplication.getApplication().putInt(sn + Constants.CURTAIN_GETUP_PRECENT, progress);
                textviewGetupPercent.setText(progress + "%");
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so the labels do not follow the thumb while it moves; they change only on
     * release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Formats a stored preset for a label: the int stored under sn plus key, followed by a percent
     * sign.
     */
    private String getPerenctValue(String key) {
        int value = BaseApplication.getApplication().getInt(sn + key);
        String per_value = String.valueOf(value) + "%";
        return per_value;
    }

    /**
     * Same lookup as getPerenctValue without the formatting, used for seek-bar progress.
     */
    private int getPerenctIntValue(String key) {
        return BaseApplication.getApplication().getInt(sn + key);
    }
}
