/*
 * Builds a timed task for one device from user input and hands it to the serial layer. Three
 * wheels set hour, minute and second, and seven toggles build the sorted repeat-day text. Either
 * an on/off toggle or, for curtains, a seek bar and preset spinner sets the action value. On
 * submit the day text becomes a weekday bitmask, which is packed with the time and a 9-byte
 * parameter block into the task request and sent. The outcome arrives later as a local broadcast
 * that shows a toast and closes the activity.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.event.ControlTypeEnum;
import com.valletix.n_life.event.DeviceTypeEnum;
import com.valletix.n_life.info.TaskTimerAction;
import com.valletix.n_life.model.DeviceTaskInfo;
import com.valletix.n_life.utils.Global;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.TaskWorkDayDialog;
import com.allevel.smartdevicecontrol.model.Device;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.wheel.OnWheelScrollListener;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AddDeviceTaskFragment extends BaseFragment implements TaskWorkDayDialog.OnOptionformClick, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = AddDeviceTaskFragment.class.getSimpleName();
    @BindView(R.id.wheel_hour)
    WheelView mHour;
    @BindView(R.id.wheel_minute)
    WheelView mMinute;
    @BindView(R.id.wheel_second)
    WheelView mSecond;
    @BindView(R.id.textview_repeat_value)
    TextView mTextRepeatValue;
    @BindView(R.id.btn_submit)
    Button mSubmitButton;
    @BindView(R.id.layout_taskweek)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.toggleButton)
    ToggleButton mToggleButton;
    private Device mDevice;
    /**
     * Weekday bit values indexed Sunday first: Sunday is 0x40 and Monday to Saturday are 0x01 up
     * to 0x20, so getWorkMode ORs them into one byte; for example Monday and Wednesday give 0x01 |
     * 0x04 = 0x05.
     */
    private byte MODE[] = new byte[]{0x40, 0x01, 0x02, 0x04, 0x08, 0x10, 0x20};
    /**
     * Wheel selections, updated only when a wheel's scroll finishes; since each adapter starts at
     * 0 the item index equals the value, so item 5 on the hour wheel means hour 5.
     */
    private int mSelectHour;
    private int mSelectMinute;
    private int mSelectSecond;
    @BindView(R.id.edittext_taskname)
    TextView mTaskName;
    @BindView(R.id.imageview_time_next)
    ImageView imageviewTimeNext;
    @BindView(R.id.layout_repeat_date)
    LinearLayout mRepeatDateLayout;
    @BindView(R.id.toggleButton1)
    ToggleButton mCheckbox1;
    @BindView(R.id.toggleButton2)
    ToggleButton mCheckbox2;
    @BindView(R.id.toggleButton3)
    ToggleButton mCheckbox3;
    @BindView(R.id.toggleButton4)
    ToggleButton mCheckbox4;
    @BindView(R.id.toggleButton5)
    ToggleButton mCheckbox5;
    @BindView(R.id.toggleButton6)
    ToggleButton mCheckbox6;
    @BindView(R.id.toggleButton7)
    ToggleButton mCheckbox7;
    @BindView(R.id.imageview_next)
    ImageView mImageViewArrow;
    private TaskBroadCastReceiver mBroadCastReceiver;

    @BindView(R.id.curtain_condition)
    Spinner mSpinner;
    /**
     * Curtain target percentage, written by both the preset spinner and the seek bar, whichever
     * changed last; it becomes the first parameter byte for curtain tasks.
     */
    private int mCurtainState = 0;

    @BindView(R.id.seek_bar_curtain)
    SeekBar curtainBar;
    @BindView(R.id.textview_action)
    TextView actionTv;

    /**
     * Day numbers taken from the hints of the checked toggles, in the order they were checked;
     * onCheckedChanged sorts a copy before building the display text.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Read once when the fragment object is created; addDeviceTask compares it to 1 to decide
     * whether to strip the R.string.week text from the repeat value.
     */
    int language = BaseApplication.getAppContext().getInt("app_language");

    @Override
    protected void initView(View view) {
        // Views must be bound before any listener below is attached, because every field used here
        // comes from the binding.
        ButterKnife.bind(this, view);
        mSubmitButton.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);

        imageviewTimeNext.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_xiahua));

        // The hour wheel covers 0..23 and the minute and second wheels 0..59; all are cyclic and
        // start at item 0, matching the zeroed selections set below.
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this.getActivity(), 0, 23);
        hourAdapter.setLabel(this.getActivity().getResources().getString(R.string.time_hour));
        mHour.setViewAdapter(hourAdapter);
        mHour.setCyclic(true);
        mHour.setCurrentItem(0);

        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this.getActivity(), 0, 59);
        minuteAdapter.setLabel(this.getActivity().getResources().getString(R.string.time_minute));
        mMinute.setViewAdapter(minuteAdapter);
        mMinute.setCyclic(true);
        mMinute.setCurrentItem(0);


        NumericWheelAdapter secondAdapter = new NumericWheelAdapter(this.getActivity(), 0, 59);
        secondAdapter.setLabel(this.getActivity().getResources().getString(R.string.time_second));
        mSecond.setViewAdapter(secondAdapter);
        mSecond.setCyclic(true);
        mSecond.setCurrentItem(0);

        mHour.setVisibleItems(7); // Number of items
        mMinute.setVisibleItems(7); // Number of items
        mSecond.setVisibleItems(7);

        // Reset to match the wheels' starting item, because the scroll listeners only update these
        // after a user scroll ends.
        mSelectHour = 0;
        mSelectMinute = 0;
        mSelectSecond = 0;

        mHour.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectHour = mHour.getCurrentItem();
            }
        });

        mMinute.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectMinute = mMinute.getCurrentItem();

            }
        });

        mSecond.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mSelectSecond = mSecond.getCurrentItem();

            }
        });

        mCheckbox1.setOnCheckedChangeListener(this);
        mCheckbox2.setOnCheckedChangeListener(this);
        mCheckbox3.setOnCheckedChangeListener(this);
        mCheckbox4.setOnCheckedChangeListener(this);
        mCheckbox5.setOnCheckedChangeListener(this);
        mCheckbox6.setOnCheckedChangeListener(this);
        mCheckbox7.setOnCheckedChangeListener(this);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                ((TextView) selectedView).setGravity(Gravity.END);
                // Positions 0 and 1 are fixed at 100 and 0 percent, positions 2 to 5 read a stored
                // percentage for this device, and any other position keeps the previous value.
                if (position == 0) {
                    mCurtainState = 100;
                } else if (position == 1) {
                    mCurtainState = 0;
                } else if (position == 2) {
                    // getPerenctValue reads mDevice, so it relies on initData having already taken
                    // the device from the arguments.
                    mCurtainState = getPerenctValue(Constants.CURTAIN_MEETING_PRECENT);
                } else if (position == 3) {
                    mCurtainState = getPerenctValue(Constants.CURTAIN_WORK_PRECENT);
                } else if (position == 4) {
                    mCurtainState = getPerenctValue(Constants.CURTAIN_GETUP_PRECENT);
                } else if (position == 5) {
                    mCurtainState = getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    protected void initData() {
        // The inherited bundle is used if already set, otherwise the fragment arguments; either
        // way it must carry a Device under BUNDLE_MODEL, since mDevice is dereferenced right
        // after.
        if (bundle == null) {
            bundle = getArguments();
        }

        // The receiver is registered here and removed in onDestroy, so a submit result is only
        // heard while the fragment lives.
        mBroadCastReceiver = new TaskBroadCastReceiver();
        registerBoradcastReceiver();

        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");

        // Curtain devices replace the on/off toggle with a seek bar whose label starts at 0%;
        // dragging it overwrites mCurtainState, e.g. progress 40 shows 40% and sends 40.
        if (mDevice.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
            mToggleButton.setVisibility(View.GONE);
            curtainBar.setVisibility(View.VISIBLE);
            actionTv.setVisibility(View.VISIBLE);
            actionTv.setText("0%");
            curtainBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    actionTv.setText(progress + "%");
                    mCurtainState = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation runs before the wait dialog, so a rejected form shows only a toast; after
            // sending, the dialog stays up until TaskBroadCastReceiver dismisses it.
            case R.id.btn_submit:
                String repeatDate = mTextRepeatValue.getText().toString();
                if (!validateInput(repeatDate)) return;
                showWaitDialog("正在添加....");
                addDeviceTask();
                break;
            case R.id.layout_taskweek:
                // Tapping the repeat row toggles the day-picker layout and swaps the arrow icon to
                // match its new state.
                if (mRepeatDateLayout.getVisibility() == View.VISIBLE) {
                    mRepeatDateLayout.setVisibility(View.GONE);
                    mImageViewArrow.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_xiahua));
                } else {
                    mRepeatDateLayout.setVisibility(View.VISIBLE);
                    mImageViewArrow.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_shanghua));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the repeat text first, then the task name, and stops at the first empty one with its
     * own warning toast; no checked days yields empty text, because getCheckedDay returns an empty
     * string.
     */
    private boolean validateInput(String repeatDate) {
        if (Util.isEmpty(repeatDate)) {
            BaseApplication.showShortToast(R.string.warning_repeat_date);
            return false;
        }

        String taskName = mTaskName.getText().toString();
        if (Util.isEmpty(taskName)) {
            BaseApplication.showShortToast(R.string.warning_input_taskname);
            return false;
        }

        return true;
    }

    private void addDeviceTask() {

        String taskName = mTaskName.getText().toString();

        byte[] devicId = mDevice.getuId();
        boolean bn = mToggleButton.isChecked();
        String workData = mTextRepeatValue.getText().toString();
        // With language 1 the R.string.week text is removed from every entry, so that each piece
        // split on 、 can match the single day strings in getWorkMode.
        if (language == 1) {
            workData = workData.replace(getString(R.string.week), "");
        }
        String[] workDays = workData.split("、");
        byte mode = getWorkMode(workDays);
        // Casting to byte keeps the value, because the wheels limit hours to 0..23 and minutes and
        // seconds to 0..59.
        byte h = (byte) mSelectHour;
        byte m = (byte) mSelectMinute;
        byte s = (byte) mSelectSecond;
        TaskTimerAction timerAction = new TaskTimerAction();
        timerAction.setWorkMode(mode);
        timerAction.setH(h);
        timerAction.setM(m);
        timerAction.setS(s);

        DeviceTaskInfo deviceTaskInfo = new DeviceTaskInfo();
        deviceTaskInfo.setUid(devicId);
        byte[] param = null;
        // The 9-byte parameter block carries the action in its first byte only: the curtain
        // percentage for curtains, or 1 for on and 0 for off from the toggle for other devices.
        if (mDevice.getType() == DeviceTypeEnum.CURTAIN.getVal()) {
            deviceTaskInfo.setCommand((byte) ControlTypeEnum.OPEN_OR_CLOSE_CURTAIN.getVal());
            param = new byte[]{(byte) mCurtainState, 0, 0, 0,
                    0, 0, 0, 0, 0};
        } else {
            deviceTaskInfo.setCommand((byte) ControlTypeEnum.SET_DEVICE_STATE.getVal());
            param = new byte[]{(byte) (bn ? 1 : 0), 0, 0, 0,
                    0, 0, 0, 0, 0};
        }

        deviceTaskInfo.setData(param);

        // With no entries in Global.group a reconnect is requested and the thread sleeps 500 ms
        // before sending; an interrupt only prints its stack trace, and the task is still sent.
        if (Global.group.size() == 0) {
            BaseApplication.getApplication().reConnect(TAG);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The outcome of this request is handled by TaskBroadCastReceiver when the adddevicetask
        // broadcast arrives.
        BaseApplication.getSerial().addDeviceTimerTask(taskName, timerAction, deviceTaskInfo);
        LogUtil.i(TAG, "adding device timing task, device name =  " + mDevice.getDeviceName());


    }

    /**
     * Opens a cancellable weekday dialog whose choice comes back through onQuickOptionClick and
     * replaces the repeat text.
     */
    private void showTaskWeek() {
        TaskWorkDayDialog dialog = new TaskWorkDayDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnQuickOptionformClickListener(this);
    }

    @Override
    public void onQuickOptionClick(String text) {
        mTextRepeatValue.setText(text);
    }

    /**
     * Each entry is matched against the seven day strings and its bit ORed in; unknown or empty
     * entries are skipped, so no match at all yields 0x00, and a repeated day sets the same bit
     * once.
     */
    private byte getWorkMode(String[] workDays) {

        byte mode = 0x00;
        for (int i = 0; i < workDays.length; i++) {
            byte c = 0x00;
            if (workDays[i].equals(getString(R.string.sun))) {
                c = MODE[0];
            } else if (workDays[i].equals(getString(R.string.mon))) {
                c = MODE[1];
            } else if (workDays[i].equals(getString(R.string.tue))) {
                c = MODE[2];
            } else if (workDays[i].equals(getString(R.string.wed))) {
                c = MODE[3];
            } else if (workDays[i].equals(getString(R.string.thu))) {
                c = MODE[4];
            } else if (workDays[i].equals(getString(R.string.fri))) {
                c = MODE[5];
            } else if (workDays[i].equals(getString(R.string.sat))) {
                c = MODE[6];
            } else {
                continue;
            }

            mode |= c;
        }

        return mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean on) {
        ToggleButton toggleButton = (ToggleButton) view;
        String text = (String) toggleButton.getText();
        // Each toggle's hint holds its day number as text; that string is what dateList stores and
        // what is parsed below, so hints must be integers whose value minus one indexes
        // R.array.week.
        String date = toggleButton.getHint().toString();
        if (on) {
            dateList.add(date);
        } else {
            // remove drops only one matching entry, so a check followed by an uncheck leaves the
            // list as it was.
            dateList.remove(date);
        }
        int size = dateList.size();
        List<RepeateDate> repeateDates = new ArrayList<>();
        Iterator<String> it = dateList.iterator();
        while (it.hasNext()) {
            String value = it.next();
            RepeateDate repeateDate = new RepeateDate();
            repeateDate.setIndex(Integer.parseInt(value));
            repeateDate.setValue(value);
            repeateDates.add(repeateDate);
        }
        // Orders by comparing indices as strings, which matches numeric order for single digits;
        // e.g. days checked as 5 then 2 become 2, 5. The comparator never returns 0.
        Collections.sort(repeateDates, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                RepeateDate p1 = (RepeateDate) o1;
                RepeateDate p2 = (RepeateDate) o2;
                return String.valueOf(p1.getIndex()).compareTo(String.valueOf(p2.getIndex())) > 0 ? 1 : -1;
            }
        });
        mTextRepeatValue.setText(getCheckedDay(repeateDates));
    }

    /**
     * Maps each day number to R.array.week at number minus one, joins the names with 、 and trims
     * the trailing separator; e.g. values 1 and 3 give entries 0 and 2 joined by one 、, and an
     * empty list gives an empty string.
     */
    public String getCheckedDay(List<RepeateDate> repeateDates) {
        StringBuffer work_days = new StringBuffer();
        for (int i = 0; i < repeateDates.size(); i++) {
            int index = Integer.parseInt(repeateDates.get(i).getValue()) - 1;
            work_days.append(getResources().getStringArray(R.array.week)[index]);
            work_days.append("、");
        }
        String retValue = work_days.toString();
        if (!retValue.equals("")) {
            retValue = retValue.substring(0, retValue.lastIndexOf("、"));
        }
        return retValue;
    }

    /**
     * Returns 1 for the Monday string through 7 for the Sunday string, or 0 when the text matches
     * none of them.
     */
    private int getIndex(String weekDay) {
        int result = 0;
        if (weekDay.equals(getString(R.string.mon))) {
            result = 1;
        } else if (weekDay.equals(getString(R.string.tue))) {
            result = 2;
        } else if (weekDay.equals(getString(R.string.wed))) {
            result = 3;
        } else if (weekDay.equals(getString(R.string.thu))) {
            result = 4;
        } else if (weekDay.equals(getString(R.string.fri))) {
            result = 5;
        } else if (weekDay.equals(getString(R.string.sat))) {
            result = 6;
        } else if (weekDay.equals(getString(R.string.sun))) {
            result = 7;
        }
        return result;
    }

    /**
     * Reads an int stored under the device's snid concatenated with the given key, so each device
     * keeps its own preset percentages.
     */
    private int getPerenctValue(String key) {
        return BaseApplication.getApplication().getInt(mDevice.getDeviceSnid() + key);
    }

    private class TaskBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the adddevicetask action is handled; a missing value extra counts as 0, which
            // is reported as failure.
            if (intent.getAction().equals("com.zontck.smartdevicecontrol.adddevicetask")) {
                dismissWaitDialog();
                int ret = intent.getIntExtra("value", 0);
                if (ret != 0) {
                    BaseApplication.showShortToast(R.string.warning_add_sucess);
                } else {
                    BaseApplication.showShortToast(R.string.warning_add_failed);
                }
                // The activity closes after either outcome, so a failed add is not retried from
                // this screen.
                getActivity().finish();
            }
        }
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * the receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.zontck.smartdevicecontrol.adddevicetask");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_adddevicetask1;
    }

    /**
     * Pairs a day number, used for sorting, with its original hint text, used for the name lookup.
     */
    private class RepeateDate {
        private int index;
        private String value;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
