package com.renratro.MaterialCalendar.materialcalendarview.format;

import androidx.annotation.NonNull;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;

/**
 * Describes a callback used to format days into strings.
 */
public interface DayFormatter {

    /**
     * Should always provide at least one formatter by default
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    /**
     * Format the CalendarDay into a String
     *
     * @param day date to format
     * @return a string representation of the day
     */
    @NonNull
    String format(@NonNull CalendarDay day);

}
