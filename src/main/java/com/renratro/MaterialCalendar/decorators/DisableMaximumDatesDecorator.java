package com.renratro.MaterialCalendar.decorators;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Disables the days after the maximum date; the day of the maximum date itself stays enabled.
 */
public class DisableMaximumDatesDecorator implements DayViewDecorator {

    private final CalendarDay maximumDay;

    public DisableMaximumDatesDecorator(Date maximumDate) {
        this.maximumDay = CalendarDay.from(maximumDate);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return day.isAfter(maximumDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
