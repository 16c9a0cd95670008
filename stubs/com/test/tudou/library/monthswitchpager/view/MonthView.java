// Stand-in for the calendar library's month grid (com.test.tudou.library.monthswitchpager.view.
// MonthView): a week-day header over the days of one month, Sunday first; the selected day is
// drawn in a circle and a tapped day is reported.
package com.test.tudou.library.monthswitchpager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.test.tudou.library.model.CalendarDay;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class MonthView extends View {

    public interface OnDayClickListener {
        void onDayClick(CalendarDay day);
    }

    private static final int ROWS = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] weekDays;
    private int year;
    private int month;
    private CalendarDay selected;
    private OnDayClickListener onDayClickListener;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF33B5E5);
        setMinimumHeight((int) (ROWS * 40 * density));
        String[] shortDays = new DateFormatSymbols().getShortWeekdays();
        weekDays = new String[7];
        for (int i = 0; i < 7; i++) {
            weekDays[i] = shortDays[Calendar.SUNDAY + i];
        }
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    /** month is one-based. */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    public void setSelectDay(CalendarDay day) {
        selected = day;
        invalidate();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        onDayClickListener = listener;
    }

    private Calendar firstDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekDays[i], cellW * (i + 0.5f), cellH / 2f + baseline, textPaint);
        }
        Calendar c = firstDay();
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            boolean isSelected = selected != null && selected.year == year
                    && selected.month == month && selected.day == d;
            if (isSelected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectedPaint);
            }
            textPaint.setColor(isSelected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        int column = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
        Calendar c = firstDay();
        int d = row * 7 + column - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
        if (row < 0 || column < 0 || column > 6 || d < 1 || d > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        selected = new CalendarDay(year, month, d);
        invalidate();
        if (onDayClickListener != null) {
            onDayClickListener.onDayClick(selected);
        }
        return true;
    }
}
