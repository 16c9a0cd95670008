/*
 * Builds its content in code: an OK button above a single picker chosen by the flag. OK copies the
 * picker into a Calendar from Calendar.getInstance(), so any field not set keeps the current time.
 * A picked date therefore keeps the current time of day, and a picked time keeps today's date and
 * the current seconds. OK then calls the listener and dismisses. Because the popup is focusable
 * and outside-touchable, a touch outside or the back key closes it without calling the listener.
 */
package com.allevel.smartdevicecontrol.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Bottom popup for picking a date or a time. A flag ending in 2 shows a date picker, any other a
 * time picker; the flag is handed back with the picked Calendar so one listener can serve several
 * fields.
 */
public class DatePickerPopWin extends PopupWindow {
    private final int mFlag;
    private final DateCloseListener mListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public DatePickerPopWin(Context context, int flag, DateCloseListener listener) {
        super(context);
        mFlag = flag;
        mListener = listener;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the last decimal digit counts: 12 or 22 show a date, while 11 or 13 show a time; a
        // negative flag such as -2 gives -2 and shows a time.
        if (flag % 10 == 2) {
            mDatePicker = new DatePicker(context);
            content.addView(mDatePicker);
        } else {
            mTimePicker = new TimePicker(context);
            // 24-hour mode keeps the view consistent with the 0 to 23 hour written to HOUR_OF_DAY.
            mTimePicker.setIs24HourView(true);
            content.addView(mTimePicker);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                if (mDatePicker != null) {
                    // DatePicker months count from 0 like Calendar's, so they pass straight
                    // through.
                    calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                } else {
                    calendar.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
                }
                if (mListener != null) {
                    mListener.confirmDatePicker(mFlag, calendar);
                }
                dismiss();
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set, which older platform versions need before outside touches
        // dismiss a PopupWindow.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface DateCloseListener {
        void confirmDatePicker(int mFlag, Calendar calendar);
    }
}
