package com.renratro.MaterialCalendar.materialcalendarview.format;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarUtils;

/**
 * Describes a callback used to format a week day into a string
 */
public interface WeekDayFormatter {

    /**
     * Should always provide at least one formatter by default
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

    /**
     * Format a generic calendar week day
     *
     * @param day the day in a non-specified month and year. It is intended to represent a day of the
     *            week.
     * @return The string that represents the week day
     */
    CharSequence format(int day);

}
