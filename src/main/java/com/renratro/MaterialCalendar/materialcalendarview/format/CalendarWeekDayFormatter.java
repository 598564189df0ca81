package com.renratro.MaterialCalendar.materialcalendarview.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formats a day of week with its short name in the default locale.
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    /**
     * @param calendar used to name the days; its date is changed on each call
     */
    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int day) {
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
