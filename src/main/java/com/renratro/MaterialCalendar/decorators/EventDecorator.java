package com.renratro.MaterialCalendar.decorators;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewFacade;
import com.renratro.MaterialCalendar.materialcalendarview.spans.SideDotSpan;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Marks the days that have events with a dot of the given colour and outline under their number.
 */
public class EventDecorator implements DayViewDecorator {

    private final int color;
    private final int strokeColor;
    private final float radius;
    private final Set<CalendarDay> dates;

    public EventDecorator(int color, int strokeColor, float radius, Collection<CalendarDay> dates) {
        this.color = color;
        this.strokeColor = strokeColor;
        this.radius = radius;
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new SideDotSpan(color, strokeColor, radius));
    }
}
