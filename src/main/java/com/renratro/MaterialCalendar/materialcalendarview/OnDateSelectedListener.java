package com.renratro.MaterialCalendar.materialcalendarview;

/**
 * Told when the user taps a day of a {@link MaterialCalendarView}.
 */
public interface OnDateSelectedListener {

    /**
     * @param widget   the calendar that was tapped
     * @param date     the day tapped
     * @param selected true when the day is now selected
     */
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
