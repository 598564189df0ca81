package com.renratro.MaterialCalendar.decorators;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.DayViewFacade;
import com.renratro.R;

import java.util.Date;

/**
 * Marks the confirmed date with the selected look, whether or not it is the day selected now.
 */
public class SelectedDateDecorator implements DayViewDecorator {

    private final CalendarDay date;
    private final Drawable drawable;

    public SelectedDateDecorator(Context context, Date date) {
        this.date = CalendarDay.from(date);
        this.drawable = ContextCompat.getDrawable(context, R.drawable.calendar_day_selected);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(drawable);
        view.setSelectionDrawable(drawable);
    }
}
