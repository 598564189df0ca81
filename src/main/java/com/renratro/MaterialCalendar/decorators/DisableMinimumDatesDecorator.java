package com.renratro.MaterialCalendar.decorators;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Disables the days before the minimum date; the day of the minimum date itself stays enabled.
 */
public class DisableMinimumDatesDecorator implements DayViewDecorator {

    private final CalendarDay minimumDay;

    public DisableMinimumDatesDecorator(Date minimumDate) {
        this.minimumDay = CalendarDay.from(minimumDate);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.isBefore(minimumDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
