package com.renratro.MaterialCalendar.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What the decorators of one day asked for; later decorators win, and any one can disable the day.
 */
public class DayViewFacade {

    Drawable backgroundDrawable;
    Drawable selectionDrawable;
    final List<Object> spans = new ArrayList<>();
    boolean daysDisabled;

    /**
     * @param drawable drawn behind the day
     */
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    /**
     * @param drawable drawn behind the day while it is selected
     */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    /**
     * @param span a text span put over the whole day label
     */
    public void addSpan(Object span) {
        spans.add(span);
    }

    /**
     * @param daysDisabled true to stop the day from being picked
     */
    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled |= daysDisabled;
    }
}
