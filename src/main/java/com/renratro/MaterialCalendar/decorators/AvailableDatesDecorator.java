package com.renratro.MaterialCalendar.decorators;

import android.content.Context;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Leaves only the available days (the days with appointment slots) enabled: every other day is
 * disabled.
 */
public class AvailableDatesDecorator implements DayViewDecorator {

    private final Set<CalendarDay> availableDays;

    public AvailableDatesDecorator(Context context, ArrayList<CalendarDay> availableDays) {
        this.availableDays = new HashSet<>(availableDays);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return !availableDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }
}
