/*
 * A form for adding a temporary user that offers two date pickers, one for an open date and one
 * for a close date, each built from year, month and day LoopView wheels. initLoopView wires
 * listeners that store each wheel's zero-based position into the matching field. A change of year
 * or month rebuilds that picker's day list, so the day count always fits the chosen month. On
 * save, the two chosen dates are formatted as year-month-day strings and written to the log.
 */
package com.allevel.smartdevicecontrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.util.LogUtil;
import com.allevel.smartdevicecontrol.view.pickview.LoopScrollListener;
import com.allevel.smartdevicecontrol.view.pickview.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddTemporaryUserActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.edit_user_pwd)
    EditText editUserPwd;
    @BindView(R.id.btn_save)
    Button btnSubmit;
    /**
     * Lowest year offered; a year position maps to the year minYear + position.
     */
    private int minYear = 1990;
    /**
     * Exclusive upper bound, so the year wheel ends at the current year.
     */
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
    /**
     * Zero-based wheel indexes for the open date; a month index matches Calendar.MONTH directly.
     */
    private int openYearPos = 0;
    private int openMonthPos = 0;
    private int openDayPos = 0;

    LoopView openYearLoopView;
    LoopView openMonthLoopView;
    LoopView openDateLoopView;

    LoopView closeYearLoopView;
    LoopView closeMonthLoopView;
    LoopView closeDataLoopView;

    private int closeYearPos = 0;
    private int closeMonthPos = 0;
    private int closeDayPos = 0;

    /**
     * Replaced with new lists on each rebuild, so it holds whichever picker was built last.
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_temporary_user;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.add_temporary_user;
    }

    @Override
    protected void initView() {
        btnSubmit.setOnClickListener(this);
        editUserName.clearFocus();
        editUserPwd.clearFocus();
        initLoopView();
    }

    @Override
    protected void initData() {

    }

    private void initLoopView() {
        openYearLoopView = findViewById(R.id.open_year_loop_view);
        openMonthLoopView = findViewById(R.id.open_month_loop_view);
        openDateLoopView = findViewById(R.id.open_data_loop_view);

        closeYearLoopView = findViewById(R.id.close_year_loop_view);
        closeMonthLoopView = findViewById(R.id.close_month_loop_view);
        closeDataLoopView = findViewById(R.id.close_data_loop_view);

        // Year and month listeners rebuild the day wheel because the number of days depends on
        // both.
        openYearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                openYearPos = item;
                initOpenDayPickerView(true);
            }
        });

        openMonthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                openMonthPos = item;
                initOpenDayPickerView(true);
            }
        });

        // Day listeners only record the index; nothing else depends on the day.
        openDateLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                openDayPos = item;
            }
        });

        closeYearLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                closeYearPos = item;
                initOpenDayPickerView(false);
            }
        });


        closeMonthLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                closeMonthPos = item;
                initOpenDayPickerView(false);
            }
        });

        closeDataLoopView.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                closeDayPos = item;
            }
        });

        // Year and month wheels are filled before the day wheels, because the day lists are
        // computed from their positions.
        initOpenPickerViews(true);
        initOpenPickerViews(false);

        initOpenDayPickerView(true);
        initOpenDayPickerView(false);
    }

    private void initOpenDayPickerView(boolean isOpen) {
        // Builds the day list for one picker from its stored year and month positions and keeps
        // its day index in range.
        Calendar c = Calendar.getInstance();
        // Set to day 1 before changing month, so that a current day such as the 31st does not roll
        // a short month over into the next one.
        c.set(Calendar.DAY_OF_MONTH, 1);
        dayList = new ArrayList<>();
        if (isOpen) {
            c.set(Calendar.YEAR, minYear + openYearPos);
            c.set(Calendar.MONTH, openMonthPos);
        } else {
            c.set(Calendar.YEAR, minYear + closeYearPos);
            c.set(Calendar.MONTH, closeMonthPos);
        }
        // Example: year position 10 (2000) and month position 1 (February) give 29, so the list is
        // "01" to "29".
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days; i++) {
            dayList.add(format2LenStr(i + 1));
        }
        if (isOpen) {
            // Clamps a day that no longer exists: index 30 (the 31st) becomes 29 when April is
            // chosen.
            openDayPos = Math.min(openDayPos, days - 1);
            openDateLoopView.setDataList(dayList);
            openDateLoopView.setInitPosition(openDayPos);
        } else {
            closeDayPos = Math.min(closeDayPos, days - 1);
            closeDataLoopView.setDataList(dayList);
            closeDataLoopView.setInitPosition(closeDayPos);
        }

    }

    /**
     * Fills one picker's year and month wheels and restores their saved positions.
     */
    private void initOpenPickerViews(boolean isOpen) {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        // With minYear 1990, this adds maxYear - 1990 entries, ending at the current year.
        for (int i = 0; i < maxYear - minYear; i++) {
            yearList.add(format2LenStr(minYear + i));
        }

        for (int i = 0; i < 12; i++) {
            monthList.add(format2LenStr(i + 1));
        }
        if (isOpen) {
            openYearLoopView.setDataList(yearList);
            openYearLoopView.setInitPosition(openYearPos);

            openMonthLoopView.setDataList(monthList);
            openMonthLoopView.setInitPosition(openMonthPos);
        } else {
            closeYearLoopView.setDataList(yearList);
            closeYearLoopView.setInitPosition(closeYearPos);

            closeMonthLoopView.setDataList(monthList);
            closeMonthLoopView.setInitPosition(closeMonthPos);
        }


    }

    /**
     * Zero-pads values below 10 to two characters: 7 gives "07", while 12 and years stay
     * unchanged.
     */
    private String format2LenStr(int num) {
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    /**
     * Turns the open positions back into a date; positions 10, 1 and 28 give "2000-02-29".
     */
    private void getOpenCurrentTime() {
        int year_num = minYear + openYearPos;
        int month_num = openMonthPos + 1;
        int day_num = openDayPos + 1;
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(year_num) + "-")
                .append(format2LenStr(month_num) + "-")
                .append(format2LenStr(day_num));
        // The formatted date only goes to the log; nothing is returned or stored.
        LogUtil.e("closeCurrentTime", "==open=======" + sb.toString());
    }

    /**
     * Same conversion as getOpenCurrentTime but from the close positions.
     */
    private void getCloseCurrentTime() {
        int year_num = minYear + closeYearPos;
        int month_num = closeMonthPos + 1;
        int day_num = closeDayPos + 1;
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(year_num) + "-")
                .append(format2LenStr(month_num) + "-")
                .append(format2LenStr(day_num));
        LogUtil.e("closeCurrentTime", "==close=======" + sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the save button is handled, and it logs both dates in open-then-close order.
            case R.id.btn_save:

                getOpenCurrentTime();
                getCloseCurrentTime();

                break;
        }
    }
}
