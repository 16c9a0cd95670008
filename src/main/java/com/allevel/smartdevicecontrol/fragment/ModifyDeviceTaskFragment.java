/*
 * Lets the user edit an existing timed device task. initData fills the name field, three
 * hour/minute/second wheels and seven weekday toggles from the Task passed in the bundle, along
 * with either an on/off toggle or, for curtain devices, a percentage seek bar and preset spinner.
 * Toggle changes keep dateList and the repeat-day text in step. On submit that text is turned back
 * into a weekday mask, packed with the time into a TaskTimerAction and with the device state into
 * a DeviceTaskInfo, and sent through BaseApplication.getSerial(). The result comes back as a local
 * broadcast that closes the wait dialog, shows a toast and finishes the activity.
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
import com.allevel.smartdevicecontrol.model.Task;
import com.allevel.smartdevicecontrol.util.Constants;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.util.Util;
import com.allevel.smartdevicecontrol.view.wheel.OnWheelScrollListener;
import com.allevel.smartdevicecontrol.view.wheel.WheelView;
import com.allevel.smartdevicecontrol.view.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModifyDeviceTaskFragment extends BaseFragment implements TaskWorkDayDialog.OnOptionformClick, CompoundButton.OnCheckedChangeListener{

    private static final String TAG = AddDeviceTaskFragment.class.getSimpleName();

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
    @BindView(R.id.btn_submit)
    Button mSubmitButton;
    @BindView(R.id.layout_taskweek)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.imageview_time_next)
    ImageView imageviewTimeNext;
    @BindView(R.id.imageview_next)
    ImageView mImageViewArrow;
    @BindView(R.id.textview_repeat_value)
    TextView mTextRepeatValue;
    @BindView(R.id.toggleButton)
    ToggleButton mToggleButton;
    @BindView(R.id.edittext_taskname)
    TextView mTaskName;
    @BindView(R.id.wheel_hour)
    WheelView mHour;
    @BindView(R.id.wheel_minute)
    WheelView mMinute;
    @BindView(R.id.wheel_second)
    WheelView mSecond;
    @BindView(R.id.curtain_condition)
    Spinner mSpinner;
    @BindView(R.id.seek_bar_curtain)
    SeekBar curtainBar;

    @BindView(R.id.textview_action)
    TextView actionTv;
    private TaskBroadCastReceiver mBroadCastReceiver;
    private Device mDevice;
    private Task task;

    private int mSelectHour;
    private int mSelectMinute;
    private int mSelectSecond;

    /**
     * getWorkMode ORs one entry per chosen weekday: index 0 is used for Sunday and indexes 1 to 6
     * for Monday to Saturday.
     */
    private byte[] MODE = new byte[]{0x40,0x01,0x02,0x04,0x08,0x10,0x20};

    /**
     * Curtain percentage sent as the first data byte. It is set from the task state, the seek bar
     * or a spinner preset, and starts at 0 when there is no task.
     */
    private int mCurtainState = 0;

    /**
     * False until the spinner has reported its initial selection after layout.
     */
    private boolean mSpinnerReady = false;

    /**
     * Hints of the checked weekday toggles, in the order they were checked. onCheckedChanged adds
     * and removes entries and rebuilds the repeat text from this list.
     */
    private List<String> dateList = new ArrayList<String>();

    /**
     * Read once when the fragment is created. The value 1 makes modifyDeviceTask strip the
     * R.string.week text from the repeat text before splitting it into day names.
     */
    int language = BaseApplication.getAppContext().getInt("app_language");

    /**
     * Binds views and sets up wheels for 0-23, 0-59 and 0-59. Their scroll listeners copy the
     * current item into the mSelect* fields only when scrolling finishes. The weekday toggle
     * listeners must be attached before initData checks toggles, because the repeat text is only
     * built through onCheckedChanged.
     */
    protected void initView(View parent) {
        ButterKnife.bind(this, parent);
        mSubmitButton.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);

        imageviewTimeNext.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_xiahua));
        NumericWheelAdapter hour = new NumericWheelAdapter(getActivity(), 0, 23);
        hour.setLabel(getActivity().getResources().getString(R.string.time_hour));
        mHour.setViewAdapter(hour);
        mHour.setCyclic(false);
        NumericWheelAdapter minute = new NumericWheelAdapter(getActivity(), 0, 59);
        minute.setLabel(getActivity().getResources().getString(R.string.time_minute));
        mMinute.setViewAdapter(minute);
        mMinute.setCyclic(false);
        NumericWheelAdapter second = new NumericWheelAdapter(getActivity(), 0, 59);
        second.setLabel(getActivity().getResources().getString(R.string.time_second));
        mSecond.setViewAdapter(second);
        mSecond.setCyclic(false);
        mHour.setVisibleItems(7);
        mMinute.setVisibleItems(7);
        mSecond.setVisibleItems(7);
        // Defaults for a task without a stored time; initData overwrites them when a task is
        // present.
        mSelectHour = 0;
        mSelectMinute = 0;
        mSelectSecond = 0;
        mHour.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {;
            }
            public void onScrollingFinished(WheelView wheel) {
                mSelectHour = mHour.getCurrentItem();
            }
        });
        mMinute.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }
            public void onScrollingFinished(WheelView wheel) {
                mSelectMinute = mMinute.getCurrentItem();
            }
        });
        mSecond.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                ;
            }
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

        // Spinner positions map to a curtain percentage: 0 gives 100, 1 gives 0, and 2 to 5 read
        // per-device stored presets. Any other position leaves mCurtainState unchanged. The seek
        // bar and its label are not moved here, so they can disagree with the value that will be
        // sent.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setGravity(Gravity.END);

                // The first call is the initial selection after layout, so the loaded state is kept.
                if(!mSpinnerReady){
                    mSpinnerReady = true;
                    return;
                }

                if(position == 0){
                    mCurtainState = 100;
                }else if(position == 1){
                    mCurtainState = 0;
                }else if(position == 2){
                    // Presets are stored per device, under the device snid joined with the
                    // constant key; see getPerenctValue.
                    mCurtainState = getPerenctValue(Constants.CURTAIN_MEETING_PRECENT);
                }else if(position == 3){
                    mCurtainState = getPerenctValue(Constants.CURTAIN_WORK_PRECENT);
                }else if(position == 4){
                    mCurtainState = getPerenctValue(Constants.CURTAIN_GETUP_PRECENT);
                }else if(position == 5){
                    mCurtainState = getPerenctValue(Constants.CURTAIN_SLEEP_PRECENT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Reads the device ("BUNDLE_MODEL") and task ("task") from the bundle, falling back to the
     * fragment arguments. It then registers the result receiver and fills the views. If both
     * bundle and arguments are null, or the device is missing, this throws.
     */
    @Override
    protected void initData() {

        if(bundle==null){
            bundle = getArguments();
        }

        mDevice = (Device) bundle.getSerializable("BUNDLE_MODEL");
        mBroadCastReceiver = new TaskBroadCastReceiver();
        // Registered before any request can be sent, so the result broadcast triggered by
        // modifyDeviceTask has a listener.
        registerBoradcastReceiver();
        task = (Task) bundle.getSerializable("task");

        // 窗帘设备显示开合百分比
        if( mDevice.getType() == DeviceTypeEnum.CURTAIN.getVal()){
            mToggleButton.setVisibility(View.GONE);
            mToggleButton.setVisibility(View.GONE);
            curtainBar.setVisibility(View.VISIBLE);
            actionTv.setVisibility(View.VISIBLE);

            if(task !=null){
                // For curtains the task state byte is treated as a 0-100 percentage and shown on
                // the bar and label.
                mCurtainState = task.getState();
            }
            curtainBar.setProgress(mCurtainState);
            actionTv.setText(String.format("%d%%", mCurtainState));
            // Keeps the label and mCurtainState in step with the bar. It is attached after
            // setProgress, so the initial value does not pass through it.
            curtainBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    actionTv.setText(String.format("%d%%", progress));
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

        if (task != null){

            mTaskName.setText(task.getTaskName());

            // The same state byte is read as on/off here. Values other than 0 and 1, such as a
            // curtain percentage of 50, leave the toggle as laid out.
            byte tk = task.getState();

            if(tk == 0){
                mToggleButton.setChecked(false);
            }else if(tk == 1){
                mToggleButton.setChecked(true);
            }

            // Expected as "H:M:S". For "08:30:15" the wheels show 8, 30, 15. "08:30" fails at
            // parts[2] before any parse runs, so all three stay 0. A non-number in a later part
            // keeps the parts already parsed.
            String times = task.getWorkTime();

            int repeatHour= 0;
            int repeatMinute= 0;
            int repeatSecond= 0;
            try {
                String[] parts = times.split(":");
                String hourText = parts[0];
                String minuteText = parts[1];
                String secondText = parts[2];
                repeatHour = Integer.parseInt(hourText);
                repeatMinute = Integer.parseInt(minuteText);
                repeatSecond = Integer.parseInt(secondText);
            }catch (Exception e){
                e.printStackTrace();
            }
            mHour.setCurrentItem(repeatHour);
            mMinute.setCurrentItem(repeatMinute);
            mSecond.setCurrentItem(repeatSecond);
            // These fields must be set too, because the wheels only write them back after a
            // scroll. Without this, wheels the user never touches would submit 0.
            mSelectHour = repeatHour;
            mSelectMinute = repeatMinute;
            mSelectSecond = repeatSecond;

            // Comma-separated day names. Each name that matches a day string checks a toggle,
            // which through onCheckedChanged adds its hint to dateList and refreshes the repeat
            // text. Unmatched names are ignored. A repeated name adds its hint only once, since
            // setChecked on an already checked button fires no change.
            String[] days = task.getWorkDay().split(",");

            for(String day : days){
                if(day.equals(getString(R.string.sun)))
                      mCheckbox7.setChecked(true);
                else if(day.equals(getString(R.string.mon)))
                      mCheckbox1.setChecked(true);
                else if(day.equals(getString(R.string.tue)))
                      mCheckbox2.setChecked(true);
                else if(day.equals(getString(R.string.wed)))
                      mCheckbox3.setChecked(true);
                else if(day.equals(getString(R.string.thu)))
                      mCheckbox4.setChecked(true);
                else if(day.equals(getString(R.string.fri)))
                      mCheckbox5.setChecked(true);
                else if(day.equals(getString(R.string.sat)))
                      mCheckbox6.setChecked(true);
            }

        }
    }

    /**
     * Submit validates first, then shows the wait dialog, which only TaskBroadCastReceiver
     * dismisses. Tapping the week header toggles the repeat-day panel and swaps the arrow image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (!validateInput(mTextRepeatValue.getText().toString())) {
                    return;
                }
                showWaitDialog("正在修改...");
                modifyDeviceTask();
                break;
            case R.id.layout_taskweek:

                if (mRepeatDateLayout.getVisibility() == View.VISIBLE) {
                    mRepeatDateLayout.setVisibility(View.GONE);
                    mImageViewArrow.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_xiahua));
                } else {
                    mRepeatDateLayout.setVisibility(View.VISIBLE);
                    mImageViewArrow.setImageDrawable(getResources().getDrawable(R.drawable.shebei_icon_shanghua));
                }

                break;
        }
    }

    /**
     * Checks the repeat text first, then the task name. The first empty one shows its warning
     * toast and returns false, so at most one toast appears.
     */
    private boolean validateInput(String radioValue) {
        if(Util.isEmpty(radioValue)) {
            BaseApplication.showShortToast(R.string.warning_repeat_date);
            return false;
        }
        if (Util.isEmpty(mTaskName.getText().toString())) {
            BaseApplication.showShortToast(R.string.warning_input_taskname);
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the current view state: the name field, the on/off toggle or
     * mCurtainState, the repeat text and the mSelect* fields. It then sends it as an update of
     * task.getId(). The task must be non-null here.
     */
    private void modifyDeviceTask() {

        String taskName = mTaskName.getText().toString();
        int type = mDevice.getType();
        byte[] deviceId = mDevice.getuId();
        boolean switchState = mToggleButton.isChecked();
        String day = mTextRepeatValue.getText().toString();
        String workDay;

        if(language == 1){
            workDay = day.replace(getString(R.string.week), "");
        }else {
            workDay = day;
        }

        // For example "Mon、Wed" splits into two names, and each must equal a day string for
        // getWorkMode to count it.
        String[] weeks = workDay.split("、");

        byte mode= getWorkMode(weeks);
        // The casts keep the value, since the wheels only produce 0-23 and 0-59.
        byte hour = (byte)mSelectHour;
        byte minute = (byte)mSelectMinute;
        byte second = (byte)mSelectSecond;

        TaskTimerAction timeAction = new TaskTimerAction();
        timeAction.setWorkMode(mode);
        timeAction.setH(hour);
        timeAction.setM(minute);
        timeAction.setS(second);

        DeviceTaskInfo dinfo = new DeviceTaskInfo();
        dinfo.setUid(mDevice.getuId());

        // Nine-byte payload with only the first byte set: the curtain percentage 0-100 for
        // curtains, otherwise 1 for on and 0 for off.
        byte[] data;

           // 窗帘
        if(type == DeviceTypeEnum.CURTAIN.getVal()){
            dinfo.setCommand((byte)(ControlTypeEnum.OPEN_OR_CLOSE_CURTAIN.getVal()));

            byte curtainState = (byte)mCurtainState;

            data = new byte[]{curtainState,0,0,0,0,0,0,0,0};

        }else {

            dinfo.setCommand((byte)(ControlTypeEnum.SET_DEVICE_STATE.getVal()));
            byte status = (byte) ((switchState)?1:0);
            data = new byte[]{status,0,0,0,0,0,0,0,0};
        }

        dinfo.setData(data);

        // When Global.group is empty, a reconnect is requested and this thread waits 500 ms before
        // sending. Nothing checks that the reconnect succeeded.
        if(Global.group.size()== 0){
            BaseApplication.getApplication().reConnect(TAG);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Returns without a result; success or failure arrives later through
        // TaskBroadCastReceiver.
        BaseApplication.getSerial().updateDeviceTimerTask(task.getId(), taskName, timeAction, dinfo);
        LogUtil.i(TAG, "modify device timing task, device name =  " + mDevice.getDeviceName());
    }

    private void showTaskWeek() {
        TaskWorkDayDialog dialog = new TaskWorkDayDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnQuickOptionformClickListener(this);
    }

    /**
     * Callback from TaskWorkDayDialog. It writes the chosen text straight into the repeat field
     * without touching dateList or the toggles.
     */
    @Override
    public void onQuickOptionClick(String value) {
        mTextRepeatValue.setText(value);
    }

    /**
     * ORs the MODE entry of each recognised day name. For example, Monday and Wednesday give
     * MODE[1] | MODE[3] = 0x01 | 0x04 = 0x05. Unrecognised names are skipped, so a list with no
     * day names gives 0.
     */
    private byte getWorkMode(String[] weekXs){

        byte mode = 0;
        byte tmp;
        for(int i=0;i<weekXs.length;i++){

            if(weekXs[i].equals(getString(R.string.sun))){
                tmp = MODE[0];
            }else if(weekXs[i].equals(getString(R.string.mon))){
                tmp = MODE[1];
            }else if(weekXs[i].equals(getString(R.string.tue))){
                tmp = MODE[2];
            }else if(weekXs[i].equals(getString(R.string.wed))){
                tmp = MODE[3];
            }else if(weekXs[i].equals(getString(R.string.thu))){
                tmp = MODE[4];
            }else if(weekXs[i].equals(getString(R.string.fri))){
                tmp = MODE[5];
            }else if(weekXs[i].equals(getString(R.string.sat))) {
                tmp = MODE[6];
            }else{
                continue;
            }
            mode = (byte)(mode|tmp);
        }
        return mode;
    }

    /**
     * Each toggle's hint must be an integer string, because it is parsed for sorting and used as
     * the week-array position. The sort compares the decimal text of the index, which matches
     * numeric order for single-digit hints. Example: checking "3" then "1" gives dateList [3, 1],
     * sorted to [1, 3], and the text becomes week[0]、week[2].
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ToggleButton toggleButton = (ToggleButton)buttonView;
        String value = (String) toggleButton.getText();
        String hints = toggleButton.getHint().toString();
        if(isChecked){
            dateList.add(hints);
        }else{
            // remove(Object) drops only the first equal string, matching the single add made when
            // the toggle was checked.
            dateList.remove(hints);
        }
        int count = dateList.size();

        List<RepeateDate> dates = new ArrayList<RepeateDate>();

        for(String xxx : dateList){
            RepeateDate repeateDate = new RepeateDate();
            int index = Integer.parseInt(xxx);
            repeateDate.setIndex(index);
            repeateDate.setValue(xxx);
            dates.add(repeateDate);
        }
        Collections.sort(dates, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                RepeateDate temp1 = (RepeateDate)lhs;
                RepeateDate temp2 = (RepeateDate)rhs;
                return String.valueOf(temp1.getIndex()).compareTo(String.valueOf(temp2.getIndex())) > 0 ? 1 : -1;
            }


        });
        mTextRepeatValue.setText(getCheckedDay(dates));
    }

    /**
     * Each value v selects R.array.week[v - 1], so a hint of 0 or above the array length throws.
     * The names are joined with "、", and an empty list gives "".
     */
    public String getCheckedDay(List<RepeateDate> dates){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<dates.size();i++){
            int index = Integer.parseInt(dates.get(i).getValue())-1;
            sb.append(getResources().getStringArray(R.array.week)[index]);
            sb.append("、");
        }
        String  week = sb.toString();
        // Cuts the trailing separator; for example "a、b、" becomes "a、b".
        if(!week.equals("")){
            week = week.substring(0,week.lastIndexOf("、"));
        }
        return week;
    }

    /**
     * Pairs a toggle hint with its parsed integer so the list can be sorted by index while keeping
     * the original string.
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

    private int getIndex(String week){
        if(week.equals(getString(R.string.mon))){
            return 1;
        }else if(week.equals(getString(R.string.tue))) {
            return 2;
        }else if(week.equals(getString(R.string.wed))){
            return 3;
        }else if(week.equals(getString(R.string.thu))){
            return 4;
        }else if(week.equals(getString(R.string.fri))){
            return 5;
        }else if(week.equals(getString(R.string.sat))){
            return 6;
        }else if(week.equals(getString(R.string.sun))){
            return 7;
        }else
            return 0;
    }

    /**
     * Handles only the task-update action. A missing "value" extra defaults to 0 and counts as
     * failure. Both outcomes dismiss the wait dialog and finish the activity.
     */
    private class TaskBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int value;
            if(action.equals("com.zontck.smartdevicecontrol.updatedevicetask")){

                dismissWaitDialog();
                value = intent.getIntExtra("value", 0);
                if(value !=0){
                    BaseApplication.showShortToast(R.string.modify_name_sucess);
                }else{
                    BaseApplication.showShortToast(R.string.modify_name_failed);
                }

                getActivity().finish();
            }
        }
    }

    /**
     * Reads an int stored under the device snid concatenated with the given key, giving each
     * device its own curtain presets.
     */
    private int getPerenctValue(String key){
        return BaseApplication.getApplication().getInt(mDevice.getDeviceSnid() + key);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_adddevicetask1;
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent through the same manager
     * inside this app process reach the receiver.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zontck.smartdevicecontrol.updatedevicetask");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadCastReceiver, intentFilter);
    }

    /**
     * Pairs with the registration in initData so the receiver does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadCastReceiver);
    }
}
