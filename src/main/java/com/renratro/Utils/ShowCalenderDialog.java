/*
 * A date-picker dialog: onCreate inflates the layout, bindViews wires the close and Done controls,
 * and init limits the calendar to the range from today to 59 days ahead and decorates selected,
 * available and out-of-range days. Tapping a day records it as a yyyy-MM-dd string and enables
 * Done. Done copies that string into AppConfig.calenderSelectedDate and reports event 3 to the
 * callback. The close icon clears that shared value and reports event 2. The same AppConfig value
 * decides whether Done starts enabled.
 */
package com.renratro.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.renratro.MaterialCalendar.decorators.AvailableDatesDecorator;
import com.renratro.MaterialCalendar.decorators.DisableMaximumDatesDecorator;
import com.renratro.MaterialCalendar.decorators.DisableMinimumDatesDecorator;
import com.renratro.MaterialCalendar.decorators.SelectedDateDecorator;
import com.renratro.MaterialCalendar.decorators.unSelectDateDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.MaterialCalendarView;
import com.renratro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ShowCalenderDialog extends Dialog implements View.OnClickListener {
    /**
     * The last selectable day is this many days after today; init adds it to the current time.
     */
    public final int maxDays = 59;
    private IAdptrCalenderCallback iAdapterCallback;
    private MaterialCalendarView mCalendarView;
    private SimpleDateFormat dateFormat;
    private ArrayList<CalendarDay> availableList;
    private ImageView imvCross;
    private Button btnDone;
    private String strSelectedDateSearch;
    private Date selectedDate, maxDate, minimumDate;

    public ShowCalenderDialog(Activity activity, Date date, String s, ArrayList<CalendarDay> availableList, IAdptrCalenderCallback iAdapterCallback) {
        super(activity);
        this.iAdapterCallback = iAdapterCallback;
        this.availableList = availableList;
        this.strSelectedDateSearch = s;

    }


    private void bindViews() {
        imvCross = (ImageView) findViewById(R.id.dlg_reorder_imv_cross);
        btnDone = (Button) findViewById(R.id.dlg_reorder_btn_done);
        mCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        mCalendarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR); // force left-to-right layout in calendar
        imvCross.setOnClickListener(this);
        // Done starts clickable only when a date was confirmed earlier. Otherwise it stays grey
        // with no listener until onDateSelected enables it.
        if (AppConfig.getInstance().calenderSelectedDate.length() > 0) {
            btnDone.setOnClickListener(this);
            btnDone.setBackground(getContext().getResources().getDrawable(R.drawable.shp_button_rounded_royal_blue));
        } else {
            btnDone.setOnClickListener(null);
            btnDone.setBackground(getContext().getResources().getDrawable(R.drawable.gray_rounded_corner_light));
        }

    }

    private void init() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        Date currentDate = new Date();

        // Highlights the date passed to the constructor, if there is one. A string not in
        // yyyy-MM-dd form is logged and left unhighlighted.
        if (strSelectedDateSearch != null && strSelectedDateSearch.length() > 0) {
            try {
                selectedDate = dateFormat.parse(strSelectedDateSearch);
                mCalendarView.addDecorator(new SelectedDateDecorator(getContext(), selectedDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // 59 days is 5,097,600,000 ms. Formatting and then reparsing drops the time of day, so
        // maxDate and minimumDate both fall at midnight.
        String dateFrom = dateFormat.format(currentDate.getTime() + toMilliSeconds(maxDays));
        try {
            maxDate = dateFormat.parse(dateFrom);
            String dateTo = dateFormat.format(currentDate.getTime());
            minimumDate = dateFormat.parse(dateTo);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The widget's own minimum is the first day of the current month, so earlier days of this
        // month stay visible. Today's bound is passed separately to DisableMinimumDatesDecorator
        // as minimumDate.
        mCalendarView.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(CalendarDay.from(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1))
                .setMaximumDate(maxDate)
                .commit();

        mCalendarView.addDecorator(new DisableMinimumDatesDecorator(minimumDate));
        mCalendarView.addDecorator(new AvailableDatesDecorator(getContext(), availableList));
        mCalendarView.addDecorator(new DisableMaximumDatesDecorator(maxDate));

        mCalendarView.setOnDateChangedListener((widget, date, selected) -> ShowCalenderDialog.this.onDateSelected(widget, date, selected));
    }

    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        strSelectedDateSearch = dateFormat.format(date.getDate());
        // A tapped day gets the selected style only when it equals the date already confirmed in
        // AppConfig. Any other day gets the unselected decorator.
        if(AppConfig.getInstance().calenderSelectedDate.length() > 0 && AppConfig.getInstance().calenderSelectedDate.equals(strSelectedDateSearch))
            widget.addDecorator(new SelectedDateDecorator(getContext(), date.getDate()));
        else
            widget.addDecorator(new unSelectDateDecorator(getContext(), date.getDate()));

        // Any tap enables Done, even if it started disabled.
        btnDone.setOnClickListener(this);
        btnDone.setBackground(getContext().getResources().getDrawable(R.drawable.shp_button_rounded_royal_blue));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dlg_reorder_imv_cross:
                // The shared selection is cleared before notifying, so the callback receives an
                // empty string with event 2.
                AppConfig.getInstance().calenderSelectedDate = "";
                iAdapterCallback.onAdapterEventFired(2, AppConfig.getInstance().calenderSelectedDate);
                break;
            case R.id.dlg_reorder_btn_done:
                // This holds the constructor's string until a day is tapped, and the tapped day
                // after that.
                AppConfig.getInstance().calenderSelectedDate = strSelectedDateSearch;
                iAdapterCallback.onAdapterEventFired(3, AppConfig.getInstance().calenderSelectedDate);
                break;
        }
    }

    /**
     * Fractional days are accepted, and the cast truncates the product: 1.5 days gives 129,600,000
     * ms.
     */
    public static long toMilliSeconds(double no_of_days) {
        return (long) (no_of_days * 24 * 60 * 60 * 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_pament_transfer_frg_calander);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // bindViews and init look up views, so both must run after setContentView.
        bindViews();
        init();
    }
}
