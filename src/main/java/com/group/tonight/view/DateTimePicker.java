/*
 * Five-wheel date and time picker shown as a confirm popup. onViewDataBinding builds the lists
 * (100 years from 2019, 12 months, 31 days, 24 hours, 60 minutes), selects the first entry of
 * each, and makes month and year changes rebuild the day list for that month. onConfirm reads each
 * wheel's index back from the matching list and sends the listener one string in the form
 * yyyy-MM-dd HH:mm:00.
 */
package com.group.tonight.view;

import androidx.databinding.ViewDataBinding;

import cn.qqtheme.framework.widget.WheelView;

import com.group.tonight.ConfirmPopupDialog;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.databinding.LayoutDateAndTimePickerBinding;

import java.util.ArrayList;
import java.util.List;

public class DateTimePicker extends ConfirmPopupDialog {
    private WheelView mYearWheelView, mMonthWheelView,mDayWheelView,
            mHourWheelView,mMinutesWheelView;
    private List<Integer> mYearDataList;
    /**
     * The string lists hold zero-padded values so the confirmed string has fixed-width fields;
     * years stay integers because they already have four digits.
     */
    private List<String> mMonthDataList,mDayDataList,mHourDataList,mMinuteDataList;
    private OnDateTimeSelectedListener onDateTimeSelectedListener;

    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener onDateTimeSelectedListener) {
        this.onDateTimeSelectedListener = onDateTimeSelectedListener;
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.layout_date_and_time_picker;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        int yearIndex = mYearWheelView.getSelectedIndex();
        int monthIndex = mMonthWheelView.getSelectedIndex();
        int dayIndex = mDayWheelView.getSelectedIndex();
        int hourIndex = mHourWheelView.getSelectedIndex();
        int minuteIndex = mMinutesWheelView.getSelectedIndex();

        // Each index selects from the list behind the same wheel; e.g. indices 0, 2, 4, 9 and 5
        // give "2019-03-05 09:05:00".
        int year = mYearDataList.get(yearIndex);
        String month = mMonthDataList.get(monthIndex);
        String day = mDayDataList.get(dayIndex);
        String hour = mHourDataList.get(hourIndex);
        String minute = mMinuteDataList.get(minuteIndex);

        if (onDateTimeSelectedListener != null)
            onDateTimeSelectedListener.onDateTimeSelected(year + "-" + month + "-" +
                    day + " " + hour + ":" + minute + ":00");
    }

    /**
     * Pads single digits with a leading zero, e.g. 7 becomes "07" while 12 stays "12".
     */
    private String wrapNum(int num){
        return num >= 10 ? (num + "") : ("0" + num);
    }

    @Override
    public void onViewDataBinding(ViewDataBinding binding) {
        LayoutDateAndTimePickerBinding dataBinding = (LayoutDateAndTimePickerBinding)binding;

        mYearWheelView = dataBinding.year;
        mMonthWheelView = dataBinding.month;
        mDayWheelView = dataBinding.day;
        mHourWheelView = dataBinding.hour;
        mMinutesWheelView = dataBinding.minutes;

        DateTimePicker.setupWheelView(mYearWheelView);
        DateTimePicker.setupWheelView(mMonthWheelView);
        DateTimePicker.setupWheelView(mDayWheelView);
        DateTimePicker.setupWheelView(mHourWheelView);
        DateTimePicker.setupWheelView(mMinutesWheelView);
        /*
        年份数据
         */
        mYearDataList = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            mYearDataList.add(2019 + i);
        }
        mYearWheelView.setItems(mYearDataList);
        mYearWheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // A year change matters only when February (month index 1) is selected, where it
                // can switch between 28 and 29 days; for other months the day list is left as it
                // is.
                int monthIndex = mMonthWheelView.getSelectedIndex();
                if (monthIndex == 1) {
                    initFebData(monthIndex);
                }
            }
        });

        /*
        月份数据
         */
        mMonthDataList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            mMonthDataList.add(wrapNum(i + 1));
        }
        mMonthWheelView.setItems(mMonthDataList);
        mMonthWheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                // Every month change rebuilds the day list, not just a change to February, so the
                // day wheel always shows that month's length and returns to day 01.
                initFebData(index);
            }
        });

        /*
        日期数据
         */
        mDayDataList = new ArrayList<>();
        for (int i=0; i< 31; i++) {
            mDayDataList.add(wrapNum(i+1));
        }
        mDayWheelView.setItems(mDayDataList);

        /*
        小时信息
         */
        mHourDataList = new ArrayList<>();
        for (int i=0;i<24;i++){
            mHourDataList.add(wrapNum(i));
        }
        mHourWheelView.setItems(mHourDataList);

        /*
        分钟信息
         */
        mMinuteDataList = new ArrayList<>();
        for (int i=0;i<60;i++){
            mMinuteDataList.add(wrapNum(i));
        }
        mMinutesWheelView.setItems(mMinuteDataList);
        // The picker starts at 2019-01-01 00:00; the initial 31-entry day list matches January.
        mYearWheelView.setSelectedIndex(0);
        mMonthWheelView.setSelectedIndex(0);
        mDayWheelView.setSelectedIndex(0);
        mHourWheelView.setSelectedIndex(0);
        mMinutesWheelView.setSelectedIndex(0);
    }

    /**
     * Computes the day count for any month index: month 2 uses the leap-year test on the selected
     * year, months 4, 6, 9 and 11 get 30, and the rest get 31. The list is rebuilt in place and
     * the wheel reset to index 0 so the old selection cannot point past the new end; e.g. with day
     * 31 selected, picking April resets to 01.
     */
    private void initFebData(int index) {
        final int month = index + 1;
        int cntDaysOfMonth;
        if (month == 2) {
            int yearIndex = mYearWheelView.getSelectedIndex();
            final boolean isLeapYear = isLeapYear(mYearDataList.get(yearIndex));
            cntDaysOfMonth = isLeapYear ? 29 : 28;
        } else if (month == 4 || month == 6 || month == 9 || month == 11){
            cntDaysOfMonth = 30;
        } else{
            cntDaysOfMonth = 31;
        }

        mDayDataList.clear();
        for (int i=0; i<cntDaysOfMonth; i++) {
            mDayDataList.add(wrapNum(i+1));
        }
        mDayWheelView.setItems(mDayDataList);
        mDayWheelView.setSelectedIndex(0);
    }

    /**
     * 判断是否是闰年
     *
     * @return true是闰年，否则false
     */
    public  boolean isLeapYear(int year){
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; so 2024 is a leap
        // year, while 2100, inside the 100-year range, gets a 28-day February.
        if(((0==year % 4)&&(0!=year % 100))||(0==year % 400)){
            System.out.print("Congratulation! It's the leap year!");
            return true;
        }else{
            System.out.print("Sorry,It's not the leap year.");
            return false;
        }
    }

    /**
     * Receives the confirmed date and time as one formatted string.
     */
    public interface OnDateTimeSelectedListener{
        void onDateTimeSelected(String timestamp);
    }
}
