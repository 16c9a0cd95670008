/*
 * Lets the user pick a service date from a month calendar and one of four time-slot radio buttons,
 * then returns both to the caller. initView binds the views, colours the radio buttons and sets up
 * the calendar. initData pre-selects the date and slot passed in as the "date" and "time" extras.
 * Choosing a slot updates the time field and recolours the buttons through onCheckedChanged, and
 * clicking a day fills the date and weekday labels through onDayClick. The OK button returns the
 * date and time with result code 300, but only once a date has been chosen.
 */
package com.allevel.smartdevicecontrol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppointmentActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, MonthView.OnDayClickListener {
    private RadioButton radio1, radio2, radio3, radio4;
    private ImageView imageCalendar;
    /**
     * Text of the checked slot's label. It stays null until some slot is checked, and is returned
     * as it is if none ever was.
     */
    private String time;
    private Button btnOk;
    private MonthSwitchView monthSwitchView;

    private TextView textWeek, textDate;
    /**
     * Values passed in by the caller. Both must be non-empty before anything is pre-selected.
     */
    private String inDate, inTime;

    @Override
    protected void initView() {
        radio1 = (RadioButton) findViewById(R.id.radio_8_11);
        radio2 = (RadioButton) findViewById(R.id.radio_11_14);
        radio3 = (RadioButton) findViewById(R.id.radio_14_17);
        radio4 = (RadioButton) findViewById(R.id.radio_17_20);
        // Sets the first colours and the time from the buttons' initial checked state.
        checkRadioButton();
        RadioGroup radioTime = (RadioGroup) findViewById(R.id.radio_time);
        radioTime.setOnCheckedChangeListener(this);
        imageCalendar = (ImageView) findViewById(R.id.image_calendar_icon);
        imageCalendar.setOnClickListener(this);
        monthSwitchView = (MonthSwitchView) findViewById(R.id.view_calendar);
        initPagerView();
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        textWeek = (TextView) findViewById(R.id.text_week);
        textDate = (TextView) findViewById(R.id.text_date);
    }

    @Override
    protected void initData() {
        inDate = getIntent().getStringExtra("date");
        inTime = getIntent().getStringExtra("time");
        // The incoming time must equal a radio label's text exactly. If none matches, the current
        // selection is left as it is, while the date and weekday are still filled in.
        if (!TextUtils.isEmpty(inDate) && !TextUtils.isEmpty(inTime)) {
            textDate.setText(inDate);
            String week = getWeek(inDate);
            textWeek.setText(week);
            String radioT1 = radio1.getText().toString();
            String radioT2 = radio2.getText().toString();
            String radioT3 = radio3.getText().toString();
            String radioT4 = radio4.getText().toString();
            if (inTime.equals(radioT1)) {
                radio1.setChecked(true);
            } else if (inTime.equals(radioT2)) {
                radio2.setChecked(true);
            } else if (inTime.equals(radioT3)) {
                radio3.setChecked(true);
            } else if (inTime.equals(radioT4)) {
                radio4.setChecked(true);
            }
        }
    }

    /**
     * Gives every checked button white text and the time value, and gives every other button black
     * text. If none is checked, time keeps its previous value.
     */
    private void checkRadioButton() {
        if (radio1.isChecked()) {
            time = radio1.getText().toString();
            radio1.setTextColor(getResources().getColor(R.color.white));
        } else {
            radio1.setTextColor(getResources().getColor(R.color.black));
        }
        if (radio2.isChecked()) {
            time = radio2.getText().toString();
            radio2.setTextColor(getResources().getColor(R.color.white));
        } else {
            radio2.setTextColor(getResources().getColor(R.color.black));
        }
        if (radio3.isChecked()) {
            time = radio3.getText().toString();
            radio3.setTextColor(getResources().getColor(R.color.white));
        } else {
            radio3.setTextColor(getResources().getColor(R.color.black));
        }
        if (radio4.isChecked()) {
            time = radio4.getText().toString();
            radio4.setTextColor(getResources().getColor(R.color.white));
        } else {
            radio4.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_11_14:
                if (radio2.isChecked()) {
                    time = radio2.getText().toString();
                    radio2.setTextColor(getResources().getColor(R.color.white));
                    radio1.setTextColor(getResources().getColor(R.color.black));
                    radio3.setTextColor(getResources().getColor(R.color.black));
                    radio4.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.radio_14_17:
                if (radio3.isChecked()) {
                    time = radio3.getText().toString();
                    radio3.setTextColor(getResources().getColor(R.color.white));
                    radio1.setTextColor(getResources().getColor(R.color.black));
                    radio2.setTextColor(getResources().getColor(R.color.black));
                    radio4.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.radio_17_20:
                if (radio4.isChecked()) {
                    time = radio4.getText().toString();
                    radio4.setTextColor(getResources().getColor(R.color.white));
                    radio1.setTextColor(getResources().getColor(R.color.black));
                    radio2.setTextColor(getResources().getColor(R.color.black));
                    radio3.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case R.id.radio_8_11:
                if (radio1.isChecked()) {
                    time = radio1.getText().toString();
                    radio1.setTextColor(getResources().getColor(R.color.white));
                    radio2.setTextColor(getResources().getColor(R.color.black));
                    radio3.setTextColor(getResources().getColor(R.color.black));
                    radio4.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_calendar_icon:
                // isShown is true only if the view and all its ancestors are visible. The calendar
                // is hidden when shown and made visible otherwise.
                monthSwitchView.setVisibility(monthSwitchView.isShown() ? View.GONE : View.VISIBLE);
                break;

            case R.id.btn_ok:
                // The date label serves as the selection state. Only onDayClick and initData fill
                // it, so an empty label means no date has been picked yet.
                if (!TextUtils.isEmpty(textDate.getText())) {
                    String date = textDate.getText().toString();
                    String time = this.time;
                    Intent intent = new Intent(this, InstallServiceActivity.class);
                    intent.putExtra("date", date);
                    intent.putExtra("time", time);
                    // The intent only carries the extras; with setResult the caller receives them
                    // in onActivityResult with result code 300.
                    setResult(300, intent);
                    finish();
                } else {
                    Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void initPagerView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and becomes 3 here, matching the
        // one-based months that CalendarDay takes in the range below.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The range runs from 2015 to the start of the fifth year after the current one.
        monthSwitchView.setData(new CalendarDay(2015, 1, 1), new CalendarDay(year + 5, 1, 1));
        monthSwitchView.setOnDayClickListener(this);
        // Pre-selects today in the calendar.
        monthSwitchView.setSelectDay(new CalendarDay(year, month, day));
    }

    @Override
    public void onDayClick(CalendarDay calendarDay) {
        String datetime = calendarDay.getDayString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time, formatted with seconds, is compared with the clicked day's string by
        // Util.isDateOneBigger. The day is accepted only when that call returns true.
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        boolean flag = Util.isDateOneBigger(datetime, currentTime);
        if (flag) {
            textDate.setText(datetime);
            String week = getWeek(calendarDay.getDayString());
            textWeek.setText(week);
            // A valid pick hides the calendar; an invalid one leaves it open and shows the
            // effective-time toast.
            monthSwitchView.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, R.string.effective_time, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses a yyyy-MM-dd string and returns its weekday label; for example, a Wednesday gives 周三
     * and a Sunday gives 周天. On a parse error the calendar keeps the current time, so today's
     * label is returned.
     */
    private String getWeek(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(dateString));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        int weDay = calendar.get(Calendar.DAY_OF_WEEK);
        String week = "";
        // Exactly one of the seven checks matches any day, so the result is always a single label.
        if (weDay == Calendar.SUNDAY) {
            week += "周天";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "周六";
        }
        return week;
    }

    /**
     * The action bar shows the service-time title with a back button.
     */
    @Override
    protected int getActionBarTitle() {
        return R.string.service_time;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }
}
