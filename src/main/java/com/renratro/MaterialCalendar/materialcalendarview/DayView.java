package com.renratro.MaterialCalendar.materialcalendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renratro.MaterialCalendar.materialcalendarview.format.DayFormatter;
import com.renratro.R;

/**
 * One day cell of the month grid.
 */
@SuppressLint({"ViewConstructor", "AppCompatCustomView"})
class DayView extends TextView {

    private CalendarDay day;

    DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 12, 0, 12);
    }

    CalendarDay getDay() {
        return day;
    }

    /**
     * Shows the day with what its decorators asked for. A disabled day is greyed and can't be picked.
     */
    void apply(CalendarDay day, DayViewFacade facade, boolean selected, boolean enabled) {
        this.day = day;
        SpannableString label = new SpannableString(DayFormatter.DEFAULT.format(day));
        for (Object span : facade.spans) {
            label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(label);
        setEnabled(enabled && !facade.daysDisabled);
        setSelected(selected);
        setTextColor(isEnabled() ? Color.BLACK : Color.LTGRAY);
        if (selected) {
            setBackground(facade.selectionDrawable != null ? facade.selectionDrawable
                    : ContextCompat.getDrawable(getContext(), R.drawable.calendar_day_selected));
        } else {
            setBackground(facade.backgroundDrawable);
        }
    }
}
