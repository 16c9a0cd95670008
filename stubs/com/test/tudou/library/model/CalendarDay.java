// Stand-in for the calendar library's day (com.test.tudou.library.model.CalendarDay): a date with
// a one-based month, e.g. new CalendarDay(2019, 3, 5) is 5 March 2019.
package com.test.tudou.library.model;

import java.util.Locale;

public class CalendarDay {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** "yyyy-MM-dd", e.g. "2019-03-05". */
    public String getDayString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public String toString() {
        return getDayString();
    }
}
