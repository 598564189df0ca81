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
 * Gives a tapped date that is not the confirmed one the unconfirmed look (a ring) while selected.
 */
public class unSelectDateDecorator implements DayViewDecorator {

    private final CalendarDay date;
    private final Drawable drawable;

    public unSelectDateDecorator(Context context, Date date) {
        this.date = CalendarDay.from(date);
        this.drawable = ContextCompat.getDrawable(context, R.drawable.calendar_day_unselected);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
