package com.renratro.MaterialCalendar.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratro.MaterialCalendar.materialcalendarview.format.WeekDayFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar: the month's title between previous and next arrows, the week-day names and a
 * grid of the month's days. A tap on a day selects it and tells the listener. Paging stays within
 * the minimum and maximum dates of {@link #state()}; days outside them, or disabled by a
 * decorator, can't be picked.
 */
public class MaterialCalendarView extends LinearLayout {

    private final TextView title;
    private final TextView buttonPast;
    private final TextView buttonFuture;
    private final LinearLayout weekDays;
    private final List<DayView> dayViews = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private State state = new State();
    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private OnDateSelectedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = addRow();
        buttonPast = addCell(header, "<");
        title = addCell(header, "");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        buttonFuture = addCell(header, ">");
        buttonPast.setOnClickListener(v -> goToPrevious());
        buttonFuture.setOnClickListener(v -> goToNext());

        weekDays = addRow();
        for (int i = 0; i < 7; i++) {
            addCell(weekDays, "");
        }
        for (int week = 0; week < 6; week++) {
            LinearLayout row = addRow();
            for (int i = 0; i < 7; i++) {
                DayView dayView = new DayView(context);
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                dayView.setOnClickListener(this::onDayClicked);
                dayViews.add(dayView);
            }
        }

        CalendarDay today = new CalendarDay();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        refresh();
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    /**
     * @return the first day of week, minimum and maximum dates; change them with edit()...commit()
     */
    public State state() {
        return state;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a decorator after the others and redraws the days.
     */
    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    /**
     * Selects the day of the date, or nothing for null, without telling the listener or paging.
     */
    public void setSelectedDate(Date date) {
        selectedDate = CalendarDay.from(date);
        refresh();
    }

    /**
     * Shows the next month, unless it is past the maximum date.
     */
    public void goToNext() {
        if (canGoForward()) {
            currentMonth = addMonths(1);
            refresh();
        }
    }

    /**
     * Shows the previous month, unless it is before the minimum date.
     */
    public void goToPrevious() {
        if (canGoBack()) {
            currentMonth = addMonths(-1);
            refresh();
        }
    }

    private boolean canGoForward() {
        return state.maxDate == null || !addMonths(1).isAfter(state.maxDate);
    }

    private boolean canGoBack() {
        return state.minDate == null
                || currentMonth.isAfter(CalendarDay.from(state.minDate.getYear(), state.minDate.getMonth(), 1));
    }

    private CalendarDay addMonths(int months) {
        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.MONTH, months);
        return CalendarDay.from(calendar);
    }

    private boolean isInRange(CalendarDay day) {
        return (state.minDate == null || !day.isBefore(state.minDate))
                && (state.maxDate == null || !day.isAfter(state.maxDate));
    }

    private void onDayClicked(View view) {
        if (!view.isEnabled()) {
            return;
        }
        selectedDate = ((DayView) view).getDay();
        refresh();
        if (listener != null) {
            listener.onDateSelected(this, selectedDate, true);
        }
    }

    /**
     * Shows the current month: its title, the week-day names from the first day of week, and its
     * days with their decorators. Days of the weeks around it that belong to other months are hidden.
     */
    private void refresh() {
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(currentMonth.getDate()));
        buttonPast.setEnabled(canGoBack());
        buttonFuture.setEnabled(canGoForward());
        for (int i = 0; i < 7; i++) {
            ((TextView) weekDays.getChildAt(i)).setText(WeekDayFormatter.DEFAULT.format((state.firstDayOfWeek - 1 + i) % 7 + 1));
        }

        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) - state.firstDayOfWeek + 7) % 7));
        for (DayView dayView : dayViews) {
            CalendarDay day = CalendarDay.from(calendar);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            dayView.apply(day, facade, day.equals(selectedDate), isInRange(day));
            dayView.setVisibility(day.getMonth() == currentMonth.getMonth() ? VISIBLE : INVISIBLE);
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * The settings of the calendar.
     */
    public class State {

        private int firstDayOfWeek = CalendarUtils.getInstance().getFirstDayOfWeek();
        private CalendarDay minDate;
        private CalendarDay maxDate;

        /**
         * @return a builder holding these settings
         */
        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    /**
     * Changes the settings; nothing changes until {@link #commit()}.
     */
    public class StateBuilder {

        private final State next = new State();

        private StateBuilder(State from) {
            next.firstDayOfWeek = from.firstDayOfWeek;
            next.minDate = from.minDate;
            next.maxDate = from.maxDate;
        }

        /**
         * @param day a day of week, as {@link Calendar#MONDAY}
         */
        public StateBuilder setFirstDayOfWeek(int day) {
            next.firstDayOfWeek = day;
            return this;
        }

        /**
         * @param date the earliest day that can be shown and picked, or null for none
         */
        public StateBuilder setMinimumDate(CalendarDay date) {
            next.minDate = date;
            return this;
        }

        /**
         * @param date the latest day that can be shown and picked, or null for none
         */
        public StateBuilder setMaximumDate(Date date) {
            next.maxDate = CalendarDay.from(date);
            return this;
        }

        /**
         * Applies the settings; a month outside the new range moves to the nearest month inside it.
         */
        public void commit() {
            state = next;
            if (state.maxDate != null && currentMonth.isAfter(state.maxDate)) {
                currentMonth = CalendarDay.from(state.maxDate.getYear(), state.maxDate.getMonth(), 1);
            }
            if (state.minDate != null && currentMonth.isBefore(CalendarDay.from(state.minDate.getYear(), state.minDate.getMonth(), 1))) {
                currentMonth = CalendarDay.from(state.minDate.getYear(), state.minDate.getMonth(), 1);
            }
            refresh();
        }
    }
}
