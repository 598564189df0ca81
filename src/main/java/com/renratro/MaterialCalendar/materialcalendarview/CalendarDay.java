package com.renratro.MaterialCalendar.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One day (year, month from 0 like {@link Calendar}, day of the month), without a time of day.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    /**
     * Today.
     */
    public CalendarDay() {
        this(CalendarUtils.getInstance());
    }

    private CalendarDay(Calendar calendar) {
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @param month the month from 0, as {@link Calendar#MONTH}
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /**
     * @return the day of the calendar, or null for null
     */
    public static CalendarDay from(Calendar calendar) {
        return calendar == null ? null : new CalendarDay(calendar);
    }

    /**
     * @return the day of the date, or null for null
     */
    public static CalendarDay from(Date date) {
        return date == null ? null : new CalendarDay(CalendarUtils.getInstance(date));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @return a new calendar set to this day at midnight
     */
    public Calendar getCalendar() {
        Calendar calendar = CalendarUtils.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * @return this day at local midnight
     */
    public Date getDate() {
        return getCalendar().getTime();
    }

    public boolean isBefore(CalendarDay other) {
        return compare(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compare(other) > 0;
    }

    private int compare(CalendarDay other) {
        if (year != other.year) {
            return year - other.year;
        }
        return month != other.month ? month - other.month : day - other.day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compare((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
