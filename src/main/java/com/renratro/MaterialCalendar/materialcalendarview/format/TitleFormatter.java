package com.renratro.MaterialCalendar.materialcalendarview.format;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;

/**
 * Describes a callback used to format days into strings. Typically used for month titles.
 */
public interface TitleFormatter {

    /**
     * Format the CalendarDay into a String
     *
     * @param day date to format
     * @return a string representation of the day, used for month title
     */
    CharSequence format(CalendarDay day);
}
