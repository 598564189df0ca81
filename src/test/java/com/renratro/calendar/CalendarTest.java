package com.renratro.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.MaterialCalendar.decorators.AvailableDatesDecorator;
import com.renratro.MaterialCalendar.decorators.DisableMaximumDatesDecorator;
import com.renratro.MaterialCalendar.decorators.DisableMinimumDatesDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.MaterialCalendarView;
import com.renratro.MaterialCalendar.materialcalendarview.format.DayFormatter;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.ShowCalenderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void calendarDialogPicksAnAvailableDayAndReportsItOnDone() throws Exception {
        MainActivity activity = AppRun.launch();
        AppConfig.getInstance().calenderSelectedDate = "";
        CalendarDay today = new CalendarDay();
        List<String> events = new ArrayList<>();
        ShowCalenderDialog dialog = new ShowCalenderDialog(activity, null, "",
                new ArrayList<>(Arrays.asList(today)), (type, date) -> events.add(type + " " + date));
        dialog.setCancelable(false);
        dialog.show();
        ShadowLooper.idleMainLooper();

        View done = dialog.findViewById(R.id.dlg_reorder_btn_done);
        done.performClick();
        assertTrue("Done does nothing before a day is picked", events.isEmpty());

        day(dialog.findViewById(R.id.calendarView), today.getDay()).performClick();
        done.performClick();
        String todayText = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today.getDate());
        assertEquals(Arrays.asList("3 " + todayText), events);
        assertEquals(todayText, AppConfig.getInstance().calenderSelectedDate);

        dialog.findViewById(R.id.dlg_reorder_imv_cross).performClick();
        assertEquals("2 ", events.get(1));
        assertEquals("", AppConfig.getInstance().calenderSelectedDate);
    }

    @Test
    public void minimumMaximumAndAvailableDatesLimitTheDaysThatCanBePicked() throws Exception {
        MainActivity activity = AppRun.launch();
        MaterialCalendarView calendar = new MaterialCalendarView(activity);
        calendar.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(CalendarDay.from(2030, Calendar.JANUARY, 1))
                .setMaximumDate(CalendarDay.from(2030, Calendar.FEBRUARY, 10).getDate())
                .commit();
        calendar.addDecorator(new DisableMinimumDatesDecorator(CalendarDay.from(2030, Calendar.JANUARY, 10).getDate()));
        calendar.addDecorator(new AvailableDatesDecorator(activity, new ArrayList<>(Arrays.asList(
                CalendarDay.from(2030, Calendar.JANUARY, 9), CalendarDay.from(2030, Calendar.JANUARY, 10),
                CalendarDay.from(2030, Calendar.FEBRUARY, 5), CalendarDay.from(2030, Calendar.FEBRUARY, 6)))));
        calendar.addDecorator(new DisableMaximumDatesDecorator(CalendarDay.from(2030, Calendar.FEBRUARY, 5).getDate()));
        List<CalendarDay> picked = new ArrayList<>();
        calendar.setOnDateChangedListener((widget, date, selected) -> picked.add(date));

        // The minimum date's month shows first; a day before the minimum date or not available is disabled.
        assertFalse(day(calendar, 9).isEnabled());
        assertTrue(day(calendar, 10).isEnabled());
        assertFalse(day(calendar, 11).isEnabled());

        // Paging stops at the maximum date's month; its last enabled day is the decorator's maximum.
        calendar.goToNext();
        calendar.goToNext();
        day(calendar, 6).performClick();
        day(calendar, 5).performClick();
        assertEquals(Arrays.asList(CalendarDay.from(2030, Calendar.FEBRUARY, 5)), picked);
    }

    /** The visible day cell showing this day of the month (in the app's locale's digits). */
    private static TextView day(View view, int dayOfMonth) {
        return day(view, DayFormatter.DEFAULT.format(CalendarDay.from(2030, Calendar.JANUARY, dayOfMonth)));
    }

    private static TextView day(View view, String label) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = day(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().equals(label)) {
            return (TextView) view;
        }
        return null;
    }
}
