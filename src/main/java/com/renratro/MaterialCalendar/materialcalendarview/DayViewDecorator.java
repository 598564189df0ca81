package com.renratro.MaterialCalendar.materialcalendarview;

/**
 * Changes how some days of a {@link MaterialCalendarView} look or whether they can be picked.
 */
public interface DayViewDecorator {

    /**
     * @return true if {@link #decorate(DayViewFacade)} applies to this day
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Sets what the chosen days get.
     */
    void decorate(DayViewFacade view);
}
