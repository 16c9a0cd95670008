// Stand-in for the calendar library's switchable month (com.test.tudou.library.monthswitchpager.
// view.MonthSwitchView): a "< yyyy-MM >" bar over a MonthView. The arrows move between the months
// from setData's first to its last day, a span widened to take in the selected day's month.
package com.test.tudou.library.monthswitchpager.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.test.tudou.library.model.CalendarDay;

import java.util.Locale;

public class MonthSwitchView extends LinearLayout {
    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final MonthView monthView;
    /** Months counted as year * 12 + (month - 1). */
    private int firstMonth = Integer.MIN_VALUE;
    private int lastMonth = Integer.MAX_VALUE;
    private int shownMonth;

    public MonthSwitchView(Context context) {
        this(context, null);
    }

    public MonthSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        previous = barText("<");
        title = barText("");
        next = barText(">");
        bar.addView(previous, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shownMonth - 1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(shownMonth + 1);
            }
        });
        java.util.Calendar now = java.util.Calendar.getInstance();
        shownMonth = now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH);
        showMonth(shownMonth);
    }

    private TextView barText(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    public void setData(CalendarDay first, CalendarDay last) {
        firstMonth = first.year * 12 + first.month - 1;
        lastMonth = last.year * 12 + last.month - 1;
        showMonth(Math.max(firstMonth, Math.min(lastMonth, shownMonth)));
    }

    public void setOnDayClickListener(MonthView.OnDayClickListener listener) {
        monthView.setOnDayClickListener(listener);
    }

    /** Marks the day and shows its month. */
    public void setSelectDay(CalendarDay day) {
        int m = day.year * 12 + day.month - 1;
        firstMonth = Math.min(firstMonth, m);
        lastMonth = Math.max(lastMonth, m);
        monthView.setSelectDay(day);
        showMonth(m);
    }

    private void showMonth(int m) {
        if (m < firstMonth || m > lastMonth) {
            return;
        }
        shownMonth = m;
        monthView.setMonth(m / 12, m % 12 + 1);
        title.setText(String.format(Locale.US, "%04d-%02d", m / 12, m % 12 + 1));
        previous.setEnabled(m > firstMonth);
        previous.setAlpha(m > firstMonth ? 1f : 0.3f);
        next.setEnabled(m < lastMonth);
        next.setAlpha(m < lastMonth ? 1f : 0.3f);
    }
}
