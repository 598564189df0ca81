package com.renratro.MaterialCalendar.materialcalendarview.format;

import androidx.annotation.NonNull;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats a day as its day of the month ("d") in the default locale.
 */
public class DateFormatDayFormatter implements DayFormatter {

    @Override
    @NonNull
    public String format(@NonNull CalendarDay day) {
        return new SimpleDateFormat("d", Locale.getDefault()).format(day.getDate());
    }
}
