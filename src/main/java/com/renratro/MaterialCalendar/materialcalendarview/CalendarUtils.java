package com.renratro.MaterialCalendar.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendars for the calendar view, cut to the day.
 */
public class CalendarUtils {

    /**
     * @return a calendar set to today at midnight
     */
    public static Calendar getInstance() {
        return getInstance(new Date());
    }

    /**
     * @param date the day to hold; its time of day is dropped
     * @return a calendar set to that day at midnight
     */
    public static Calendar getInstance(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
