/*
 * Base screen for device history lists. It wires a title, a RecyclerView, a calendar toggle, a
 * select-all label and a delete button. Subclasses supply the adapter through getAdapter, load
 * more through scroll, and handle selection, deletion and day picks through the empty hooks.
 * initData installs the adapter first, then sets up the calendar with a range up to today and
 * today selected. Reaching the bottom of the list calls scroll.
 */
package com.allevel.smartdevicecontrol.activity.device.cateye;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.test.tudou.library.model.CalendarDay;
import com.test.tudou.library.monthswitchpager.view.MonthSwitchView;
import com.test.tudou.library.monthswitchpager.view.MonthView;
import com.allevel.smartdevicecontrol.R;
import com.allevel.smartdevicecontrol.activity.BaseActivity;

import java.util.Calendar;

public class CatEyeRecordActivity extends BaseActivity implements  MonthView.OnDayClickListener {

    protected TextView titleTv;

    protected RecyclerView recyclerView;

    protected ImageView calendarTv;

    protected MonthSwitchView monthSwitchView;

    protected TextView selectTv;

    protected Button delBtn;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cat_eye_device_history_record;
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
        return R.string.text_null;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.record_title);
        recyclerView = findViewById(R.id.record_rv);
        calendarTv = findViewById(R.id.calendar_iv);
        monthSwitchView = findViewById(R.id.view_calendar);
        selectTv = findViewById(R.id.select_all_tv);
        delBtn = findViewById(R.id.delete_record);

    }

    @Override
    protected void initData() {
        // getAdapter runs before initPagerView, so any list a subclass creates there exists before
        // a day can be clicked.
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        initPagerView();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false at the bottom. This check runs on every
                // scroll-state change, so one fling that ends at the bottom can call scroll more
                // than once.
                if (!recyclerView.canScrollVertically(1)) {
                    scroll();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1)) {

                }
            }
        });

    }

    /**
     * Paging hook; empty here.
     */
    protected void scroll() {

    }

    /**
     * Subclasses return their adapter; it is called once, from initData.
     */
    protected RecyclerView.Adapter getAdapter() {
        return null;
    }

    /**
     * 日历查询
     */
    protected void initPagerView() {
        // setDate runs first so the range exists before setSelectDay picks today. Calendar.MONTH
        // counts from 0, so 1 is added to give the 1 to 12 month used in setDate as well.
        setDate();
        monthSwitchView.setOnDayClickListener(this);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        monthSwitchView.setSelectDay(new CalendarDay(year,month,day));
    }

    protected void setDate() {
        // Selectable range starts at 2015-01-01 and ends at today; subclasses may override.
        Calendar today = Calendar.getInstance();
        monthSwitchView.setData(new CalendarDay(2015, 1, 1), new CalendarDay(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_iv: {
                // isShown also checks that all parent views are visible, so a calendar hidden
                // through a parent counts as hidden and is made visible.
                monthSwitchView.setVisibility(monthSwitchView.isShown() ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.select_all_tv: {
                // The label's current text stands for the selection state: while it reads "select
                // all", a tap selects every item and switches the label.
                if (selectTv.getText().equals(getString(R.string.tv_sel_all))) {
                    setSelected(true);
                    selectTv.setText(getString(R.string.tv_not_sel_all));
                } else {
                    setSelected(false);
                    selectTv.setText(getString(R.string.tv_sel_all));
                }
                break;
            }
            case R.id.delete_record: {
                del();
                break;
            }
        }
    }

    protected void setSelected(boolean selected) {

    }

    protected void del() {

    }

    @Override
    public void onDayClick(CalendarDay day) {

    }

}
