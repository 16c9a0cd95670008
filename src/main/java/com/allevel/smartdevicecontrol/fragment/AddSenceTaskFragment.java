/*
 * Lets the user create a timed task for a scene: three cyclic wheels pick hour, minute and second,
 * and seven toggle buttons pick the repeat days. initData reads the scene from the fragment
 * arguments and shows its name and icon. Each toggle change rebuilds the sorted, "、"-joined day
 * names in the repeat text view, which a dialog callback can also overwrite. On submit, that text
 * is split back into day names and folded into a one-byte weekday mask. The mask and the chosen
 * time are packed into a TaskTimerAction and passed to the serial layer under the scene's gateway
 * id, and then the activity closes.
 */
package com.allevel.smartdevicecontrol.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valletix.n_life.info.TaskTimerAction;
import com.allevel.smartdevicecontrol.BaseApplication;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.dialog.TaskWorkDayDialog;
import com.allevel.smartdevicecontrol.model.Sence;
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

/**
 * Handles clicks from its own submit button and day-row header, and checked changes from all seven
 * day toggles.
 */
public class AddSenceTaskFragment extends BaseFragment implements TaskWorkDayDialog.OnOptionformClick, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = AddSenceTaskFragment.class.getSimpleName();

    @BindView(R.id.text_sencename) TextView mSenceName;
    @BindView(R.id.edittext_taskname) EditText mEditTaskName;
    @BindView(R.id.wheel_hour) WheelView mHour;
    @BindView(R.id.wheel_minute) WheelView mMinute;
    @BindView(R.id.wheel_second) WheelView mSecond;
    @BindView(R.id.textview_repeat_value) TextView mTextRepeatValue;
    @BindView(R.id.btn_submit) Button mSubmitButton;
    @BindView(R.id.layout_taskweek) RelativeLayout mRelativeLayout;
    @BindView(R.id.imageview_sencepic) ImageView mImageView;
    @BindView(R.id.imageViewLayout) RelativeLayout mImageViewLayout;
    @BindView(R.id.layout_repeat_date) LinearLayout mRepeatDateLayout;
    @BindView(R.id.toggleButton1) ToggleButton mCheckbox1;
    @BindView(R.id.toggleButton2) ToggleButton mCheckbox2;
    @BindView(R.id.toggleButton3) ToggleButton mCheckbox3;
    @BindView(R.id.toggleButton4) ToggleButton mCheckbox4;
    @BindView(R.id.toggleButton5) ToggleButton mCheckbox5;
    @BindView(R.id.toggleButton6) ToggleButton mCheckbox6;
    @BindView(R.id.toggleButton7) ToggleButton mCheckbox7;
    @BindView(R.id.imageview_next) ImageView mImageViewArrow;

    /**
     * Scene being scheduled, set in initData from the BUNDLE_MODEL argument; addSenceTask needs
     * its gateway scene id, which must parse as an int.
     */
    private Sence mSence;
    /**
     * Time chosen on the wheels, reset to 0 in initView and refreshed only when a wheel finishes
     * scrolling; each stays within the wheel range (hour 0-23, minute and second 0-59), so the
     * byte casts in addSenceTask keep the value.
     */
    private int mSelectHour;
    private int mSelectMinute;
    private int mSelectSecond;

    /**
     * Weekday bits in Sunday-to-Saturday order as used by getWorkMode: Monday to Saturday take
     * bits 0 to 5 and Sunday takes bit 6, so Sunday plus Wednesday gives 0b01000100.
     */
    private byte[] MODE = { 0b01000000, 0b00000001, 0b00000010, 0b00000100,
            0b00001000, 0b00010000, 0b00100000 };
    private StringBuffer buffer = new StringBuffer();
    /**
     * Hint values ("1" to "7") of the toggles currently checked, in the order they were checked;
     * onCheckedChanged adds and removes entries.
     */
    private List<String> dateList = new ArrayList<>();

    /**
     * App language setting, read once when the fragment instance is created; the value 1 makes
     * addSenceTask strip the R.string.week text before splitting day names.
     */
    int language = BaseApplication.getAppContext().getInt("app_language");

    @Override protected int getFragmentRes() {
        return R.layout.fragment_addsencetask;
    }

    /**
     * The wheel positions and the m* fields both start at 0, so submitting without scrolling
     * yields a time of 0:0:0.
     */
    @Override protected void initView(View view) {
        ButterKnife.bind(this, view);
        mSubmitButton.setOnClickListener(this);
        mRelativeLayout.setOnClickListener(this);

        NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(getActivity(), 0, 23);
        hourWheelAdapter.setLabel(getActivity().getResources().getString(R.string.time_hour));
        mHour.setLabel(getActivity().getResources().getString(R.string.time_hour));
        mHour.setViewAdapter(hourWheelAdapter);
        mHour.setCyclic(true);
        mHour.setCurrentItem(0);

        NumericWheelAdapter minuteWheelAdapter = new NumericWheelAdapter(getActivity(), 0, 59);
        minuteWheelAdapter.setLabel(getActivity().getResources().getString(R.string.time_minute));
        mMinute.setLabel(getActivity().getResources().getString(R.string.time_minute));
        mMinute.setViewAdapter(minuteWheelAdapter);
        mMinute.setCyclic(true);
        mMinute.setCurrentItem(0);

        NumericWheelAdapter secondWheelAdapter = new NumericWheelAdapter(getActivity(), 0, 59);
        secondWheelAdapter.setLabel(getActivity().getResources().getString(R.string.time_second));
        mSecond.setLabel(getActivity().getResources().getString(R.string.time_second));
        mSecond.setViewAdapter(secondWheelAdapter);
        mSecond.setCyclic(true);
        mSecond.setCurrentItem(0);

        mHour.setVisibleItems(7);
        mMinute.setVisibleItems(7);
        mSecond.setVisibleItems(7);

        mSelectHour = 0;
        mSelectMinute = 0;
        mSelectSecond = 0;

        // The selection is copied only when scrolling ends, so the fields take the item the wheel
        // settles on rather than positions passed during a fling.
        mHour.addScrollingListener(new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView v) {
            }

            @Override public void onScrollingFinished(WheelView v) {
                mSelectHour = mHour.getCurrentItem();
            }
        });
        mMinute.addScrollingListener(new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView v) {
            }

            @Override public void onScrollingFinished(WheelView v) {
                mSelectMinute = mMinute.getCurrentItem();
            }
        });
        mSecond.addScrollingListener(new OnWheelScrollListener() {
            @Override public void onScrollingStarted(WheelView v) {
            }

            @Override public void onScrollingFinished(WheelView v) {
                mSelectSecond = mSecond.getCurrentItem();
            }
        });

        // All seven toggles share onCheckedChanged, which tells them apart by their hint.
        mCheckbox1.setOnCheckedChangeListener(this);
        mCheckbox2.setOnCheckedChangeListener(this);
        mCheckbox3.setOnCheckedChangeListener(this);
        mCheckbox4.setOnCheckedChangeListener(this);
        mCheckbox5.setOnCheckedChangeListener(this);
        mCheckbox6.setOnCheckedChangeListener(this);
        mCheckbox7.setOnCheckedChangeListener(this);
    }

    /**
     * Uses the bundle field if already set, otherwise the fragment arguments; the BUNDLE_MODEL
     * entry must be a Sence, or the cast fails.
     */
    @Override protected void initData() {
        if (bundle == null) {
            bundle = getArguments();
        }
        mSence = (Sence) bundle.getSerializable("BUNDLE_MODEL");
        mSenceName.setText(mSence.getSceneName());
        // image
        int type = BaseApplication.getApplication().getInt(mSence.getSceneName());
        int imageResId = mTheme == BaseApplication.THEME_DARK ?
                Constants.ICON_RES_DARK[type] : Constants.ICON_RES_LIGHT[type];
        mImageView.setImageDrawable(getActivity().getResources().getDrawable(imageResId));
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        // The activity is finished only when validation passes and the task has been handed off;
        // otherwise a toast says what is missing and the form stays open.
        case R.id.btn_submit:
            String taskName = mEditTaskName.getText().toString();
            if (validateInput(taskName)) {
                addSenceTask(taskName);
                getActivity().finish();
            }
            break;
        // Shows or hides the row of day toggles and swaps the arrow drawable to match.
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
     * Requires a non-empty task name and a non-empty repeat text, meaning at least one checked day
     * or a dialog choice; it shows a toast for the first missing input and returns false.
     */
    private boolean validateInput(String taskName) {
        if (Util.isEmpty(taskName)) {
            BaseApplication.showShortToast(R.string.warning_task_name);
            return false;
        }
        if (Util.isEmpty(mTextRepeatValue.getText().toString())) {
            BaseApplication.showShortToast(R.string.warning_repeat_date);
            return false;
        }
        return true;
    }

    /**
     * Turns the repeat text back into a weekday mask and sends it together with the wheel time.
     */
    private void addSenceTask(String taskName) {

        String strWorkDay = mTextRepeatValue.getText().toString();
        if (language ==1){
            strWorkDay = strWorkDay.replace(getString(R.string.week),"");
        }
        // getCheckedDay joins names with "、", so splitting on it recovers each name; a name that
        // matches no R.string day adds no bit.
        String[] splitWorkDay = strWorkDay.split("、");
        byte mWorkMode = getWorkMode(splitWorkDay);

        byte hour = (byte) mSelectHour;
        byte minute = (byte) mSelectMinute;
        byte second = (byte) mSelectSecond;

        TaskTimerAction action = new TaskTimerAction();
        action.setWorkMode(mWorkMode);
        action.setH(hour);
        action.setM(minute);
        action.setS(second);

        // The task is sent under the scene's gateway id, and the success toast follows without
        // waiting for a reply.
        BaseApplication.getSerial().addSceneTimerTask(taskName, action, Integer.parseInt(mSence.getGateWaySceneId()));
        LogUtil.i(TAG, "adding sence timer task : " + taskName + " , " + mSence.getSceneId());

        BaseApplication.showShortToast(R.string.warning_add_sucess);

    }

    /**
     * 展示日期选择框
     */
    private void showTaskWeek() {
        // The chosen days come back through onQuickOptionClick as the new repeat text.
        TaskWorkDayDialog dialog = new TaskWorkDayDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnQuickOptionformClickListener(this);
    }

    /**
     * Replaces the repeat text with the dialog's string; getWorkMode later recognises only day
     * names separated by "、".
     */
    @Override public void onQuickOptionClick(String time) {
        mTextRepeatValue.setText(time);
    }

    /**
     * ORs one MODE bit per recognised day name; a repeated name sets the same bit again, and an
     * empty or unmatched array gives 0. Monday and Friday give 0b00000001 | 0b00010000 =
     * 0b00010001.
     */
    private byte getWorkMode(String[] modeArray){

        byte mWorkMode=0;
        for (int i = 0; i < modeArray.length; i++) {
            if (modeArray[i].equals(getString(R.string.sun))) {
                mWorkMode = (byte) (mWorkMode|MODE[0]);
            }else if (modeArray[i].equals(getString(R.string.mon))) {
                mWorkMode = (byte) (mWorkMode|MODE[1]);
            }else if (modeArray[i].equals(getString(R.string.tue))) {
                mWorkMode = (byte) (mWorkMode|MODE[2]);
            }else if (modeArray[i].equals(getString(R.string.wed))) {
                mWorkMode =(byte) (mWorkMode|MODE[3]);
            }else if (modeArray[i].equals(getString(R.string.thu))) {
                mWorkMode = (byte) (mWorkMode|MODE[4]);
            }else if (modeArray[i].equals(getString(R.string.fri))) {
                mWorkMode = (byte) (mWorkMode|MODE[5]);
            }else if (modeArray[i].equals(getString(R.string.sat))) {
                mWorkMode = (byte) (mWorkMode|MODE[6]);
            }
        }
        return mWorkMode;
    }
    /**
     * Keeps dateList in step with the toggles, then rebuilds the repeat text from a sorted copy,
     * so the original check order is never shown.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ToggleButton toggle = (ToggleButton) buttonView;
        String s = (String) toggle.getText();
        // The hint holds the day number 1 to 7, which is stored as the value and later parsed as
        // an int.
        String index = toggle.getHint().toString();//1-7
        if (isChecked) {
            dateList.add(index);
        } else {
            dateList.remove(index);
        }
        int size = dateList.size();
        List<RepeateDate> list1 = new ArrayList<>();
        for (String value : dateList) {
            RepeateDate data = new RepeateDate();
            data.setIndex(Integer.parseInt(value));
            data.setValue(value);
            list1.add(data);
        }

        // Orders entries by the decimal text of the index; for the single digits 1 to 7 that
        // matches numeric order, so checking 5 and then 2 yields 2, 5.
        Collections.sort(list1, new Comparator<Object>() {
            @Override public int compare(Object o1, Object o2) {
                RepeateDate re1= (RepeateDate) o1;
                RepeateDate re2= (RepeateDate) o2;
                return String.valueOf(re1.getIndex()).compareTo(String.valueOf(re2.getIndex()))>0?1:-1;
            }
        });
        mTextRepeatValue.setText(getCheckedDay(list1));
    }

    /**
     * Maps each value v to entry v-1 of the week string array and appends "、" after each, then
     * drops the last separator; an empty list returns an empty string. Values 2 and 5 give week[1]
     * + "、" + week[4].
     */
    public String getCheckedDay(List<RepeateDate> date) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < date.size(); i++) {
            int index=Integer.parseInt(date.get(i).getValue())-1;
            sb.append(getResources().getStringArray(R.array.week)[index]).append("、");
        }
        String result = sb.toString();
        if (!result.equals("")) {
            result = result.substring(0, result.lastIndexOf("、"));
        }
        return result;
    }


    /**
     * Pairs the numeric day index used for sorting with the string value that getCheckedDay
     * parses.
     */
    private class RepeateDate{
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

    /**
     * Returns 1 for Monday through 7 for Sunday by matching localized day names, and 0 for any
     * other text.
     */
    private int getIndex(String date){
        if (date.equals(getString(R.string.mon)))
            return 1;
        if (date.equals(getString(R.string.tue)))
            return 2;
        if (date.equals(getString(R.string.wed)))
            return 3;
        if (date.equals(getString(R.string.thu)))
            return 4;
        if (date.equals(getString(R.string.fri)))
            return 5;
        if (date.equals(getString(R.string.sat)))
            return 6;
        if (date.equals(getString(R.string.sun)))
            return 7;
        return 0;
    }
}
