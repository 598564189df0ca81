/*
 * Runs the screen where a user picks a date and time for an offer's appointment and then adds it
 * to the cart or updates an existing cart item. onCreateView binds the views, builds the date
 * formats and requests the offer's calendar. When that calendar has slot lists, the screen shows a
 * three-box date slider with a grid of time slots; otherwise it falls back to one of two legacy
 * views: a free-text preferred-time field, or a month calendar filled from the doctor's available
 * slots. State is shared through the AppConfig singleton, mainly dModelNewAppointment, and through
 * the static responseModel fields of the web-service classes, which the result callbacks read
 * after each request. The continue button validates the input and then sends the choice to the
 * cart, fetching the cart id first when none is stored.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppointmentAuxiliries.WebServices.Calendar_WebHit_Get_Offers_getCalendar;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Post_add_cart_item;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Update_Cart_Item;
import com.renratro.AppointmentAuxiliries.WebServices.ClaimedAppt_WebHit_Get_getDoctorAvailableSlots;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.WebServices.ClaimOffer_Webhit_Post_claimoffer;
import com.renratro.HomeAuxiliaries.WebServices.Home_Webhit_Get_Cart;
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_getOffer;
import com.renratro.MaterialCalendar.decorators.DisableMaximumDatesDecorator;
import com.renratro.MaterialCalendar.decorators.DisableMinimumDatesDecorator;
import com.renratro.MaterialCalendar.decorators.EventDecorator;
import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.MaterialCalendarView;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.ExpandableHeightGridView;
import com.renratro.Utils.IAdapterCallback;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own clicks through a single onClick that switches on the view id, and receives
 * adapter events through onAdapterEventFired.
 */
public class PrefferedDateTimeFragment extends Fragment implements View.OnClickListener, IAdapterCallback {
    /**
     * Slider box keys for selectLayoutFromDates: setText puts the next day in box 1, the centre
     * date in box 2 and the previous day in box 3.
     */
    private static final String LAYOUT_1 = "1";
    private static final String LAYOUT_2 = "2";
    private static final String LAYOUT_3 = "3";
    /**
     * Modes for initSliderDate, matched ignoring case.
     */
    private static final String NEXT = "next";
    private static final String PREVIOUS = "previous";
    private static final String SEARCH = "search";
    /**
     * Toolbar state passed to switchToolbarState from onResume and onHiddenChanged.
     */
    private final byte STATE_TLBR_CANCEL = 10;
    public Calendar calendar;
    public LinearLayout mainContainer;
    /**
     * todayDate starts as the current date but is overwritten with whichever day the user or
     * showAvailbleDates selects.
     */
    public Date todayDate, selectedCalendarDate;
    public Date minDate;
    public BookingTimingSlotAdapter bookingTimingAdapter;
    public RecyclerView timeSlotRecyclerView;
    public MaterialCalendarView calendarView;
    public MaterialCalendarView dialogCalendarView;
    /**
     * Built in initData, so any method that formats or parses dates needs initData to have run
     * first; sourceDateFormat and isoDateFormat share the "yyyy-MM-dd" pattern.
     */
    public SimpleDateFormat sourceDateFormat, dashDateFormat, displayDateFormat, slashDateFormat, longDateFormat, dayNameFormat, isoDateFormat, monthYearFormat;
    public DoctorTimeAdapter doctorTimeAdapter;
    public ExpandableHeightGridView timeSlotGridView;
    public TextView hospitalAvailabilityText, timingsText;
    public RelativeLayout hospitalAvailabilityLayout;
    public Button continueButton = null;
    public Button dialogDoneButton;
    public ImageView timingCollapseIcon, chatIcon, dialogCloseIcon;

    public LinearLayout dateTimeContainer;
    public LinearLayout locationContainer;
    public LinearLayout dateLayout1, dateLayout2, dateLayout3;
    public RelativeLayout timingsLayout, doctorAvailabilityLayout;
    public RelativeLayout locationEditLayout, bottomContainer;
    public ImageView nextImage, previousImage;
    /**
     * selectedDate is "yyyy-MM-dd" in the month-calendar path but "dd-MM-yyyy" in the
     * preferred-time path; selectedMonth is "MMMM-yy" in the month-calendar path, where getData
     * compares it with each response month.
     */
    public String selectedDate, selectedMonth, neededDate, hourStamp, originalAmPm;
    public LinearLayout timeSlotsContainer;
    public LinearLayout automationTimeSlotContainer, searchDateContainer;
    public TextView infoText, noDataText;
    public TextView todayDateText1, todayNameText1, todayDateText2, todayNameText2, todayDateText3, todayNameText3;
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Copied into dModelNewAppointment when a slot is tapped in the slider grid.
     */
    private String mAvailableTimeSlot, mAvailableDateSlot;
    /**
     * The same list object is handed to bookingTimingAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    public ArrayList<DModelTimeSlot> timeSlotList;
    /**
     * Set in getCalendarDialog to today plus maxDaysAhead, cut to the start of the day;
     * initSliderDate stops the next arrow there.
     */
    public Date maxDate = null;
    public final int maxDaysAhead = 60;
    /**
     * The centre slider date as "dd/MM/yyyy", written by setText and selectLayoutFromDates and
     * read when moving the slider or selecting a slot.
     */
    private String strSelectedCurrentDate;
    /**
     * Built once, by the first updateTimeSlotData or updateTimeSlotDataa call that finds slot
     * lists.
     */
    private Dialog calendarDialog;
    /**
     * Set to true by showAvailbleDates when the first month has a day with times; nothing here
     * sets it back to false.
     */
    private boolean isDateAvailableCurrentMonth = false;
    /**
     * True when the offer carries a start time; getSelectedTime and getTodayTimeIndividually then
     * start from it instead of the current time.
     */
    private boolean isSelectedTimeAvailable = false;
    private boolean isTimingExpanded = false;
    /**
     * Guards the first default date choice and dialog creation so later slot reloads keep the
     * user's date.
     */
    private boolean isDateSelected = false;
    /**
     * "hh:mm a" strings shown in the legacy month-calendar grid.
     */
    private List lstTime;
    private EditText edtDateTime, edtLocation;
    /**
     * Date picked in the dialog as "dd/MM/yyyy"; the empty string means nothing is pending.
     */
    private String strSelectedDateSearch = "";
    /**
     * True once the offer calendar has slot lists; it selects the validation rules and is sent
     * negated with the add-to-cart request.
     */
    private boolean isAutoTimeSlot;


    /**
     * Compares two "hh:mm a" times by time of day only. The AM/PM marker is read with an English
     * locale. Strings that fail to parse compare as equal, so Collections.sort, being stable, keeps
     * them in their current order.
     */
    private static int compareTimeStrings(String time1, String time2) {

        // Define the desired time format
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

        try {
            // Parse the time strings into Date objects
            Date date1 = sdf.parse(time1);
            // Both strings parse onto the same base day, so compareTo orders by time of day:
            // "11:30 AM" against "01:00 PM" compares 11:30 with 13:00 and gives a negative result.
            Date date2 = sdf.parse(time2);

            // Compare the dates
            return date1.compareTo(date2);
        } catch (ParseException e) {
            // Handle parsing exception if any
            return 0;
        }
    }

    /**
     * Sends the cart id, offer, doctor, selected date and time and the patient's free-text
     * availability; both the exception and the result path end in showAddToCartResult, which
     * closes the progress dialog opened here.
     */
    private void addAppointmentToCart() {
        showProgDialog();

        Cart_Webhit_Post_add_cart_item wsObj = new Cart_Webhit_Post_add_cart_item();

        wsObj.addToCart(AppConfig.getInstance().getCartId()
                , AppConfig.getInstance().dModelNewAppointment.getOffer_id()
                , AppConfig.getInstance().dModelNewAppointment.getDoctor_id()
                , AppConfig.getInstance().dModelNewAppointment.getDateSelected()
                , AppConfig.getInstance().dModelNewAppointment.getTimeSelected()
                , AppConfig.getInstance().dModelNewAppointment.getPatientAvailability()
                , !isAutoTimeSlot, new IWebCallback() {
                    @Override
                    public void onWebLogout() {

                    }

                    @Override
                    public void onWebException(Exception ex) {
                        // The exception's message becomes the toast text shown by
                        // showAddToCartResult.
                        String msg = ex.getMessage();
                        showAddToCartResult(false, msg);
                    }

                    @Override
                    public void onWebResult(boolean isSuccess, String errorMsg) {
                        showAddToCartResult(isSuccess, errorMsg);
                    }
                });
    }

    /**
     * Looks up every view, wires the click listeners and prepares the fields from the offer data
     * held in dModelNewAppointment.
     */
    private void bindViews(View view) {


        timeSlotGridView = view.findViewById(R.id.frg_doctor_timming_grid_time_slots);
        timeSlotRecyclerView = (RecyclerView) view.findViewById(R.id.frg_booking_grv_time_slots1);
        infoText = (TextView) view.findViewById(R.id.frg_prefrd_datetime_txv_info);
        timeSlotsContainer = (LinearLayout) view.findViewById(R.id.frg_chpps_appt_tap_time);
        dateTimeContainer = (LinearLayout) view.findViewById(R.id.frg_prfrd_datetime_ll_cntnr);

        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);

        hospitalAvailabilityText = (TextView) view.findViewById(R.id.layitmoffr_txv_hosp_availability);
        timingsLayout = (RelativeLayout) view.findViewById(R.id.frg_choos_appt_rl_timings);
        timingCollapseIcon = (ImageView) view.findViewById(R.id.frg_choose_appt_imv_collaps);
        timingsText = (TextView) view.findViewById(R.id.frg_choos_appt_txv_timings);
        locationContainer = (LinearLayout) view.findViewById(R.id.frg_prfrd_datetime_ll_location_cntnr);
        locationEditLayout = (RelativeLayout) view.findViewById(R.id.frg_prfrd_datetime_rl_edt_location_cntnr);
        bottomContainer = (RelativeLayout) view.findViewById(R.id.frg_chos_appt_rl_btmcntnr);

        edtDateTime = (EditText) view.findViewById(R.id.frg_prfrd_datetime_edt_datetime_text);
        edtLocation = (EditText) view.findViewById(R.id.frg_prfrd_datetime_edt_location);
        mainContainer = (LinearLayout) view.findViewById(R.id.frg_prefrd_datetime_ll_main_cntnr);
        continueButton = (Button) view.findViewById(R.id.frg_choose_appt_btn_continue);
        chatIcon = (ImageView) view.findViewById(R.id.iv_chat);

        dateLayout1 = view.findViewById(R.id.layout1);
        dateLayout2 = view.findViewById(R.id.layout2);
        dateLayout3 = view.findViewById(R.id.layout3);
        // All three slider boxes go to onClick; setText later detaches box 3 when the centre date
        // is minDate.
        dateLayout1.setOnClickListener(this);
        dateLayout2.setOnClickListener(this);
        dateLayout3.setOnClickListener(this);
        chatIcon.setOnClickListener(this);

        todayDateText1 = view.findViewById(R.id.txt_today_date1);
        todayNameText1 = view.findViewById(R.id.txt_today_name1);
        todayDateText2 = view.findViewById(R.id.txt_today_date2);
        todayNameText2 = view.findViewById(R.id.txt_today_name2);
        todayDateText3 = view.findViewById(R.id.txt_today_date3);
        todayNameText3 = view.findViewById(R.id.txt_today_name3);
        nextImage = view.findViewById(R.id.btn_next);
        previousImage = view.findViewById(R.id.btn_previoius);
        automationTimeSlotContainer = view.findViewById(R.id.ll_automation_time_slot_container);
        searchDateContainer = view.findViewById(R.id.ll_search_date);
        noDataText = view.findViewById(R.id.frg_time_preffered_txt_no_data);
        doctorAvailabilityLayout = view.findViewById(R.id.frg_doctor_rl_availability);
        hospitalAvailabilityLayout = view.findViewById(R.id.frg_hospital_rl_availability);


        continueButton.setOnClickListener(this);
        timingsLayout.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        searchDateContainer.setOnClickListener(this);

        // Keeps the month grid laid out left to right whatever the layout direction of the screen.
        calendarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Gives both text fields a Done key on the soft keyboard.
        edtDateTime.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtDateTime.setRawInputType(InputType.TYPE_CLASS_TEXT);

        edtLocation.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtLocation.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Touching the background closes the keyboard; returning false leaves the touch free for
        // other handling.
        mainContainer.setOnTouchListener((view1, motionEvent) -> {

            AppConfig.getInstance().closeKeyboard(getActivity());
            return false;
        });

        SimpleDateFormat curHourFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        SimpleDateFormat curMinFormat = new SimpleDateFormat("mm", Locale.ENGLISH);

        // Clears any date and time left in the shared model from an earlier booking, so
        // checkValidations cannot pass on a stale choice.
        AppConfig.getInstance().dModelNewAppointment.setDateSelected("");
        AppConfig.getInstance().dModelNewAppointment.setTimeSelected("");

        if (AppConfig.getInstance().dModelNewAppointment.getAvailability() != null
                && AppConfig.getInstance().dModelNewAppointment.getAvailability().length() > 0) {
            hospitalAvailabilityText.setText(AppConfig.getInstance().dModelNewAppointment.getAvailability());

        }

        if (AppConfig.getInstance().dModelNewAppointment.getAvailablityInfo() != null
                && AppConfig.getInstance().dModelNewAppointment.getAvailablityInfo().length() > 0) {
            timingsText.setText(AppConfig.getInstance().dModelNewAppointment.getAvailablityInfo());

        }

        // An empty or missing start time leaves isSelectedTimeAvailable false, so the current time
        // is used instead.
        if (AppConfig.getInstance().dModelNewAppointment.getStrAvailableTimeStart() != null
                && AppConfig.getInstance().dModelNewAppointment.getStrAvailableTimeStart().length() > 0) {
            isSelectedTimeAvailable = true;
        }

        // The location fields appear only for the spa and beauty category when the offer's
        // sub-category equals the fixed at-home text; checkValidations repeats the same test.
        if (AppConfig.getInstance().mCategoryName.equalsIgnoreCase(getResources().getString(R.string.cat_spa_beauty))) {
            if (AppConfig.getInstance().subCategoryOfferDetail != null && AppConfig.getInstance().subCategoryOfferDetail.equalsIgnoreCase("في المنزل")) {
                locationContainer.setVisibility(View.VISIBLE);
                locationEditLayout.setVisibility(View.VISIBLE);
            } else {
                locationContainer.setVisibility(View.GONE);
                locationEditLayout.setVisibility(View.GONE);
            }
        } else {
            locationContainer.setVisibility(View.GONE);
            locationEditLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Returns true, after a toast, when OpenTime is earlier than CloseTime; both "hh:mm a" values
     * go through formate24HoursFormate first. For example "09:00 AM" and "02:15 PM" become "09:00"
     * and "14:15", so the result is true. A parse failure returns false.
     */
    private boolean checktimings(String OpenTime, String CloseTime) {
        String _24HourTime = formate24HoursFormate(OpenTime);
        String _24HourTime1 = formate24HoursFormate(CloseTime);
        // This format has no locale, so it follows the default locale that onHiddenChanged sets to
        // English.
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm");
        Date _24HourDt = null;
        Date _24HourDt1 = null;
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);
            _24HourDt1 = _24HourSDF.parse(_24HourTime1);

            if (_24HourDt.before(_24HourDt1)) {
                Toast.makeText(getActivity(), "الوقت الذي تم اختياره خارج أوقات عمل المركز", Toast.LENGTH_SHORT).show();
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void dismissProgDialog() {
        AppConfig.getInstance().hideProgressDialog();
    }

    /**
     * Turns an "HH:mm" time into its two-digit 12-hour hour, for example "14:30" into "02" and
     * "00:15" into "12".
     */
    private String formateHourStamp(String time) {
        String _24HourTime = time;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date _24HourDt = null;
        try {
            _24HourDt = _24HourSDF.parse(_24HourTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh", Locale.ENGLISH);
        return _12HourSDF.format(_24HourDt);
    }

    /**
     * Shows the month calendar with Monday as the first weekday and the first day of the current
     * month as the earliest reachable date.
     */
    private void getCalendar() {
        calendar = Calendar.getInstance(Locale.ENGLISH);

        calendarView.setVisibility(View.VISIBLE);

        calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1))
                .commit();

        // The date listener is built with this fragment and index 0; the dialog calendar uses
        // index 1.
        calendarView.setOnDateChangedListener(new PrefferedDateTimeEventListener(this, 0));
    }

    /**
     * Takes a day tapped on the month calendar. In preferred-time mode it stores the day as
     * "dd-MM-yyyy" and checks today's time; otherwise it stores the "yyyy-MM-dd" day and "MMMM-yy"
     * month and rebuilds the time grid through getData.
     */
    void onPrimaryDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
            if (AppConfig.getInstance().dModelNewAppointment.getIsPreferedTime().equalsIgnoreCase("true")) {
                try {
                    todayDate = date.getDate();
                    selectedDate = dashDateFormat.format(todayDate);
                    selectedMonth = dashDateFormat.format(date.getDate());
                    neededDate = selectedDate;
                    validateTodaySlot();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    todayDate = date.getDate();
                    selectedDate = sourceDateFormat.format(todayDate);
                    selectedMonth = monthYearFormat.format(date.getDate());
                    // Empties the list the current grid adapter holds before getData swaps in a
                    // new list, so a day without times does not leave the previous day's times on
                    // screen.
                    if (lstTime != null) {
                        lstTime.clear();
                    }

                    if (doctorTimeAdapter != null) {
                        doctorTimeAdapter.notifyDataSetChanged();
                    }
                    getData();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Builds the date-search dialog once; minDate must already be set, which updateTimeSlotData
     * and updateTimeSlotDataa do before calling this.
     */
    private void getCalendarDialog() {
        if (getActivity() != null) {
            calendarDialog = new Dialog(getActivity());
            calendarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            calendarDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            calendarDialog.setContentView(R.layout.dlg_pament_transfer_frg_calander);
            // The dialog closes only through its close icon or Done button.
            calendarDialog.setCancelable(false);

            dialogCloseIcon = calendarDialog.findViewById(R.id.dlg_reorder_imv_cross);
            dialogDoneButton = calendarDialog.findViewById(R.id.dlg_reorder_btn_done);
            dialogCalendarView = calendarDialog.findViewById(R.id.calendarView);

            dialogCalendarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            Calendar calendar1 = Calendar.getInstance();

            Date minD = null;
            final Date today = new Date();

            try {

                // Formatting and reparsing with "yyyy-MM-dd" moves both limits to the start of
                // their day, so the decorators compare whole days.
                String youDate = isoDateFormat.format(minDate);
                minD = (Date) isoDateFormat.parse(youDate);
                // The upper limit is the current time plus toMilliSeconds(maxDaysAhead), cut to
                // the start of that day.
                maxDate = (Date) isoDateFormat.parse(isoDateFormat.format(today.getTime() + AppConfig.getInstance().toMilliSeconds(maxDaysAhead)));

                Log.d("calDate", "getMinidate: " + minD);
                Log.d("calDate", "getMaxdate: " + maxDate);

                // If parsing fails, minD stays null and calendar1 keeps the current date, so the
                // dialog opens on the current month.
                calendar1.setTimeInMillis(minD.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }


            dialogCalendarView.state().edit()
                    .setFirstDayOfWeek(Calendar.MONDAY)
                    .setMinimumDate(CalendarDay.from(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), 1))
                    .commit();

            // Days before minD and after maxDate are disabled in the dialog calendar.
            dialogCalendarView.addDecorator(new DisableMinimumDatesDecorator(minD));
            dialogCalendarView.addDecorator(new DisableMaximumDatesDecorator(maxDate));

            dialogCalendarView.setOnDateChangedListener(new PrefferedDateTimeEventListener(this, 1));

            // Index 0 is the close icon and index 1 the Done button.
            dialogCloseIcon.setOnClickListener(new PrefferedDateTimeClickListener(this, 0));

            dialogDoneButton.setOnClickListener(new PrefferedDateTimeClickListener(this, 1));
        }
    }

    /**
     * Only records the tapped dialog date; nothing moves on screen until Done is pressed.
     */
    void onSecondaryDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                strSelectedDateSearch = slashDateFormat.format(date.getDate());
                long selectedDateLong = date.getDate().getTime();
                Log.d("dgsfgs", "onDateSelected: " + strSelectedDateSearch);
    }

    /**
     * Closes the dialog and drops the pending date, so a later Done without a new tap does
     * nothing.
     */
    void onFirstActionClick(View view) {
                if (calendarDialog != null) {
                    calendarDialog.dismiss();
                    strSelectedDateSearch = "";
                }
    }

    /**
     * Applies the pending date through initSliderDate in search mode, then closes the dialog; the
     * pending value is kept afterwards, so pressing Done again reapplies it.
     */
    void onSecondActionClick(View view) {
                try {
                    if (!strSelectedDateSearch.equals("")) {
                        initSliderDate(0, SEARCH);
                    }
                    calendarDialog.dismiss();
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
    }

    /**
     * Turns an "HH:mm" slot time into "h:mm a", for example "14:05" into "2:05 PM" and "09:30"
     * into "9:30 AM"; a string that fails to parse is formatted as the current time.
     */
    public static String getCustomDateString(String oinputTime) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date tim = new Date();
        try {
             tim = inputFormat.parse(oinputTime);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        String formattedTime = outputFormat.format(tim);


        return formattedTime;
    }

    /**
     * Rebuilds lstTime for the legacy grid from the doctor-slots response: it walks the months
     * equal to selectedMonth, their days equal to selectedDate and each "HH:mm" time on those
     * days, converting it to "hh:mm a". Today's times are filtered and sorted; other days keep the
     * response order. An absent response leaves the list empty and hides the grid.
     */
    private void getData() {




        lstTime = new ArrayList();
        Log.d("DATE", "lstTime Size :" + lstTime.size());
        Locale locale = Locale.ENGLISH;
        Calendar calendar = Calendar.getInstance(locale);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        // Today's date as "yyyy-MM-dd", the form selectedDate takes in this path.
        final String formattedDate = simpleDateFormat.format(calendar.getTime());
        if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel != null) {
            if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments() != null && ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments().size() > 0) {
                for (int ap = 0; ap < ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments().size(); ap++) {
                    Log.d("DATE", "selected Month is :" + selectedMonth);


                    if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                            .get(ap).getMonth().equals(selectedMonth)) {
                        for (int slots = 0; slots < ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                .get(ap).getSlotslist().size(); slots++) {
                            Log.d("DATE", "selected Date is :" + selectedDate);


                            if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                    .get(ap).getSlotslist().get(slots).getDate().equals(selectedDate)) {


                                for (int t = 0; t < ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                        .get(ap).getSlotslist().get(slots).getAppointmentlist().size(); t++) {

                                    Log.i("checkarabic","before"+ selectedDate + " "+formattedDate);
                                    // When AppConfig.isProbablyArabic reports the selected date,
                                    // the field is replaced by arabicToDecimal's result before the
                                    // comparison with formattedDate.
                                    if (AppConfig.getInstance().isProbablyArabic(selectedDate)) {
                                        Log.i("checkarabic","yes"+ selectedDate);
                                        selectedDate = AppConfig.getInstance().arabicToDecimal(selectedDate);
                                        Log.i("checkarabic","after"+ selectedDate);
                                    }
                                    if (selectedDate.equalsIgnoreCase(formattedDate)) {
                                    Log.i("checkarabic","in if ");

                                        try
                                        {

                                            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                                            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                            Date date = inputFormat.parse(ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                                    .get(ap).getSlotslist().get(slots).getAppointmentlist().get(t));
                                            String result = outputFormat.format(date);


                                            // The current time is formatted and reparsed with the
                                            // same "hh:mm a" pattern, so both sides of the
                                            // comparison sit on the same base day and only the
                                            // time of day counts. At 10:20 AM, "09:00" becomes
                                            // "09:00 AM" and is dropped while "11:00" is kept.
                                            Calendar calendar1 = Calendar.getInstance(locale);

                                            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a", locale);
                                            final String formattedTime = simpleDateFormat1.format(calendar1.getTime());
                                            Date currentTime = simpleDateFormat1.parse(formattedTime);
                                            // Only slots still ahead of the current time are offered for today
                                            if (currentTime.before(outputFormat.parse(result))) {
                                                lstTime.add(result);
                                                Log.i("checktime",formattedTime + " before " + result);
                                            }
                                            else {
                                                Log.i("checktime",formattedTime + " else " + result);
                                            }
                                        } catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        // Sorting after each addition leaves today's list in
                                        // ascending time order.
                                        Collections.sort(lstTime, (first, second) -> compareTimeStrings((String) first, (String) second));
                                    } else {


                                        Log.i("checkarabic","in else ");
                                        // A time that fails to parse is still added, as the empty
                                        // string.
                                        String timeCon = "";
                                        try
                                        {
                                            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                                            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                                            Date tim = inputFormat.parse(ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                                    .get(ap).getSlotslist().get(slots).getAppointmentlist().get(t));
                                            timeCon = outputFormat.format(tim);
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }


                                    lstTime.add(timeCon);




                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // Shows the grid only when there is at least one time; a new DoctorTimeAdapter is built on
        // the new list each time.
        if (lstTime.size() > 0) {
            timeSlotsContainer.setVisibility(View.VISIBLE);
            timeSlotGridView.setVisibility(View.VISIBLE);


            timeSlotGridView.setExpanded(true);
            doctorTimeAdapter = new DoctorTimeAdapter(getContext(), -1, lstTime);
            timeSlotGridView.setAdapter(doctorTimeAdapter);
            calendarView.setVisibility(View.VISIBLE);
            timeSlotGridView.setVisibility(View.VISIBLE);
        } else {
            timeSlotGridView.setVisibility(View.GONE);
            timeSlotsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the legacy path. A preferred-time flag of "true" shows the free-text field with the
     * continue button and hides the calendar and grid; otherwise it shows the month calendar,
     * fills the grid from any slot response already held, and requests fresh doctor slots.
     */
    private void getDocotorTimeSlotOldVersion() {

        if (AppConfig.getInstance().dModelNewAppointment.getIsPreferedTime().equalsIgnoreCase("true")) {
            timeSlotGridView.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.GONE);
            timeSlotsContainer.setVisibility(View.GONE);
            dateTimeContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
        } else {

            timeSlotGridView.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
            dateTimeContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            getCalendar();
            getData();
            // The service gets this fragment; showTimeSlotsResult reloads the grid and marks free
            // days from the new response.
            requestDoctorTimings();
        }


    }

    /**
     * Calendar.add handles month and year rollover and keeps the time of day; getPreviousDate
     * below does the same one day back.
     */
    public static Date getNextDate(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    public static Date getPreviousDate(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    /**
     * Creates the date formats and selects the current day; it needs bindViews to have run because
     * it uses calendarView. Any exception is only printed, which leaves later formats unset.
     */
    private void initData() {

        selectedCalendarDate = null;
        infoText.setText(R.string.prefrd_datetime_info);

        try {
            sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            displayDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
            slashDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            longDateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
            // Day names come out in Arabic, while the other formats use English.
            dayNameFormat = new SimpleDateFormat("EEEE", new Locale("ar"));
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendarMin = Calendar.getInstance();
            Calendar calendarMax = Calendar.getInstance();
            Calendar calendarCurrentDay = Calendar.getInstance();
            dashDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            CalendarDay calendarDay = new CalendarDay();
            // An English month name, a dash and a two-digit year, the form getData compares
            // against each response month.
            monthYearFormat = new SimpleDateFormat("MMMM-yy", Locale.ENGLISH);
            todayDate = new Date();
            selectedDate = sourceDateFormat.format(todayDate);
            calendarView.setSelectedDate(todayDate);
            selectedMonth = monthYearFormat.format(todayDate);
            // neededDate is whatever AppConfig.formatTodayDate returns for today's "yyyy-MM-dd"
            // string; validateTodaySlot compares it with getTodayDate.
            neededDate = AppConfig.getInstance().formatTodayDate(selectedDate);
            Log.d("DATE", "initData: " + selectedDate + "date before=" + todayDate + " needed date=" + neededDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the centre of the slider one day, or jumps to the dialog's date, then reloads the
     * slots for selectedCalendarDate. It clears the stored date and time first, so a slot picked
     * on the old day cannot pass checkValidations.
     */
    private void initSliderDate(int nDayPos, String nDateStatus) throws ParseException {
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        AppConfig.getInstance().dModelNewAppointment.setDateSelected("");
        AppConfig.getInstance().dModelNewAppointment.setTimeSelected("");

        // Puts the highlight back on the centre box, since the centre becomes the new selection.
        setDefaultSelection();

        if (nDateStatus.equalsIgnoreCase(NEXT)) {
            try {
                // Moving forward makes a previous day available again, so the previous arrow is
                // reattached.
                previousImage.setOnClickListener(this);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date todayDate = simpleDateFormat.parse(strSelectedCurrentDate);
                // 86400000 ms is 24 hours; formatting and reparsing with "dd/MM/yyyy" puts the
                // result at the start of its day.
                Date tomorrrowDate = simpleDateFormat.parse(simpleDateFormat.format(todayDate.getTime() + 86400000));

                // At or past maxDate the slider stays put and the next arrow is detached. With the
                // centre one day before maxDate, tomorrow equals maxDate and is not after it, so
                // the slider moves; the next press finds the centre equal to maxDate and stops.
                if (todayDate.equals(maxDate)) {
                    nextImage.setOnClickListener(null);
                    setText(todayDate);
                    selectedCalendarDate = isoDateFormat.parse(isoDateFormat.format(todayDate));
                } else if (tomorrrowDate.after(maxDate)) {
                    nextImage.setOnClickListener(null);
                    setText(todayDate);
                    selectedCalendarDate = isoDateFormat.parse(isoDateFormat.format(todayDate));
                } else {
                    setText(tomorrrowDate);
                    selectedCalendarDate = isoDateFormat.parse(isoDateFormat.format(tomorrrowDate));
                }
            } catch (ParseException parseException) {
                parseException.getStackTrace();
            }
        } else if (nDateStatus.equalsIgnoreCase(PREVIOUS)) {
            try {
                // Moving back makes a later day available again, so the next arrow is reattached.
                nextImage.setOnClickListener(this);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date todayDate = simpleDateFormat.parse(strSelectedCurrentDate);
                String currentDateString = simpleDateFormat.format(minDate);
                Log.d("mminDate", minDate + "");

                Date currentDate = simpleDateFormat.parse(currentDateString);
                // When the centre already equals minDate's day the slider stays and the previous
                // arrow is detached; otherwise it moves to the day before.
                if (currentDate.equals(todayDate)) {
                    setText(todayDate);
                    selectedCalendarDate = currentDate;
                    previousImage.setOnClickListener(null);
                } else {
                    Date yesterDayDate = simpleDateFormat.parse(simpleDateFormat.format(todayDate.getTime() - 86400000));
                    setText(yesterDayDate);
                    selectedCalendarDate = isoDateFormat.parse(isoDateFormat.format(yesterDayDate));
                }
            } catch (ParseException parseException) {
                parseException.getStackTrace();
            }
        } else if (nDateStatus.equalsIgnoreCase(SEARCH)) {
            // A date from the dialog lies between minDate and maxDate, so both arrows are
            // reattached.
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Date todayDate = simpleDateFormat.parse(strSelectedDateSearch);
                Log.d("selected date", strSelectedDateSearch + "");
                selectedCalendarDate = isoDateFormat.parse(isoDateFormat.format(todayDate));
                setText(todayDate);
                previousImage.setOnClickListener(this);
                nextImage.setOnClickListener(this);
            } catch (ParseException parseException) {
                parseException.getStackTrace();
            }
        }
        // Uses the variant that leaves the slider labels as set above.
        updateTimeSlotDataa();

    }

    /**
     * Decides whether the continue button may proceed. With slots from the offer calendar, both a
     * date and a time must be stored in the shared model, which only a slot tap does. Otherwise
     * the preferred-time text must be non-empty, and for spa and beauty at-home offers the
     * location text too; each failure shows a toast and returns false.
     */
    public boolean checkValidations() {

        if (isAutoTimeSlot) {
            if (AppConfig.getInstance().dModelNewAppointment.getTimeSelected().equalsIgnoreCase("")
                    || AppConfig.getInstance().dModelNewAppointment.getDateSelected().equalsIgnoreCase("")) {
                CustomToast.showToastMessage(getActivity(), "الرجاء تحديد فتحة لموعدك ", Toast.LENGTH_SHORT, 0);
                return false;
            } else {
                return true;
            }
        } else {

            if (AppConfig.getInstance().mCategoryName.equalsIgnoreCase(getResources().getString(R.string.cat_spa_beauty))) {

                if (AppConfig.getInstance().subCategoryOfferDetail != null && AppConfig.getInstance().subCategoryOfferDetail.equalsIgnoreCase("في المنزل")) {
                    // The location fields are shown again here, so the message about the missing
                    // location refers to visible fields.
                    locationContainer.setVisibility(View.VISIBLE);
                    locationEditLayout.setVisibility(View.VISIBLE);
                    if (AppointmentHelpers.getTextLength(edtDateTime) > 0) {
                        if (AppointmentHelpers.getTextLength(edtLocation) > 0) {
                            return true;
                        } else {
                            CustomToast.showToastMessage(getActivity(), "الرجاء كتابة الحي الذي تريد الخدمة فيه", Toast.LENGTH_SHORT, 0);
                            return false;
                        }
                    } else {
                        CustomToast.showToastMessage(getActivity(), "الرجاء ادخال الموعد المفضل", Toast.LENGTH_SHORT, 0);
                        return false;
                    }

                } else {
                    if (AppointmentHelpers.getTextLength(edtDateTime) > 0) {
                        return true;
                    } else {
                        CustomToast.showToastMessage(getActivity(), "الرجاء ادخال الموعد المفضل", Toast.LENGTH_SHORT, 0);
                        return false;
                    }
                }

            } else {
                if (AppointmentHelpers.getTextLength(edtDateTime) > 0) {
                    return true;
                } else {
                    CustomToast.showToastMessage(getActivity(), "الرجاء ادخال الموعد المفضل", Toast.LENGTH_SHORT, 0);
                    return false;
                }
            }
        }
    }

    /**
     * Turns "hh:mm a" into "HH:mm", for example "02:30 PM" into "14:30".
     */
    public String formate24HoursFormate(String time) {
        String _12HourTime = time;
        SimpleDateFormat _24HourSDF = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        Date _24HourDt = null;
        try {
            _24HourDt = _24HourSDF.parse(_12HourTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat _12HourSDF = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return _12HourSDF.format(_24HourDt);
    }

    /**
     * The time the screen starts from, as "hh:mm a": the offer's "HH:mm" start time when it has
     * one, otherwise the time now.
     */
    public String getSelectedTime() {
        if (isSelectedTimeAvailable) {
            try {
                return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm", Locale.ENGLISH)
                        .parse(AppConfig.getInstance().dModelNewAppointment.getStrAvailableTimeStart()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Also reached when the start time fails to parse.
        return AppConfig.getInstance().getCurrentTimeWithHour();
    }

    /**
     * Its lasting effect is originalAmPm, set to the AM or PM marker of the offer's start time
     * when there is one, otherwise of the current time; any failure leaves it empty.
     */
    public void getTodayTimeIndividually() {
        try {
            originalAmPm = "";
            Calendar today = Calendar.getInstance(Locale.ENGLISH);
            Date currentTime = today.getTime();
            SimpleDateFormat simpleHour = new SimpleDateFormat("h", Locale.ENGLISH);
            SimpleDateFormat simpleMinutes = new SimpleDateFormat("mm", Locale.ENGLISH);
            SimpleDateFormat simpleAMPM = new SimpleDateFormat("a", Locale.ENGLISH);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

            if (isSelectedTimeAvailable) {
                Log.d("LOG_TABIB", "start time: " + AppConfig.getInstance().dModelNewAppointment.getStrAvailableTimeStart() + "--" + AppConfig.getInstance().dModelNewAppointment.getStrAvailableTimeEnd());
                Date d = null;
                try {
                    d = sdf.parse(AppConfig.getInstance().dModelNewAppointment.getStrAvailableTimeStart());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String h = simpleHour.format(d);
                String m = simpleMinutes.format(d);
                originalAmPm = simpleAMPM.format(d);

            } else {
                String h = simpleHour.format(currentTime);
                String m = simpleMinutes.format(currentTime);
                originalAmPm = simpleAMPM.format(currentTime);
                Log.d("LOG_CALENDER", " orignal AMPm is :" + originalAmPm);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the cart for a logged-in user, stores its id and item count, then adds the
     * appointment; a logged-out user gets no request. Success without cart data only closes the
     * progress dialog.
     */
    public void loadCart() {
        Home_Webhit_Get_Cart wsObj = new Home_Webhit_Get_Cart();

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            showProgDialog();
            wsObj.getCart(new IWebCallback() {
                @Override
                public void onWebLogout() {

                }

                @Override
                public void onWebException(Exception ex) {
                    dismissProgDialog();
                    CustomToast.showToastMessage(getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
                }

                @Override
                public void onWebResult(boolean isSuccess, String errorMsg) {
                    dismissProgDialog();
                    if (isSuccess) {
                        if (Home_Webhit_Get_Cart.responseObject.getData() != null) {
                            if (Home_Webhit_Get_Cart.responseObject.getData().getCart() != null) {
                                AppConfig.getInstance().setCartId("" + Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_id());
                                AppConfig.getInstance().cartItemsCount = Integer.parseInt(Home_Webhit_Get_Cart.responseObject.getData().getCart().getCart_items());
                                addAppointmentToCart();
                            }
                        }
                    } else {
                        CustomToast.showToastMessage(getContext(), errorMsg, Toast.LENGTH_SHORT, 0);
                    }
                }
            });
        }
    }

    /**
     * A new cart item raises the local item count by one; an update leaves it as is.
     */
    private void navToAppointmentConfirmedFragment(boolean isUpdate) {

        if (!isUpdate) {
            AppConfig.getInstance().cartItemsCount = AppConfig.getInstance().cartItemsCount + 1;
        }

        if (getActivity() != null) {
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new AppointmentConfirmedFragment();
            String TAG_FRIENDS_PROFILE_FRAGMENT = "AppointmentConfirmedFragment";
            // The next screen is added and this fragment hidden rather than replaced, so it stays
            // alive and comes back on Back, which calls onHiddenChanged.
            ft.add(R.id.act_main_content_frg, fragment, TAG_FRIENDS_PROFILE_FRAGMENT);
            ft.addToBackStack(TAG_FRIENDS_PROFILE_FRAGMENT);
            ft.hide(PrefferedDateTimeFragment.this);
            ft.commit();
        }
    }

    /**
     * Opened from a tap in the legacy time grid; requireActivity throws if the fragment is no
     * longer attached.
     */
    private void navToConfirmAppointmentFragment() {
        Fragment fragment = new ConfirmAppointmentFragment();
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        String TAG_FRIENDS_PROFILE_FRAGMENT = "ConfirmAppointmentFragment";
        ft.add(R.id.act_main_content_frg, fragment, TAG_FRIENDS_PROFILE_FRAGMENT);
        ft.addToBackStack(TAG_FRIENDS_PROFILE_FRAGMENT);
        ft.hide(PrefferedDateTimeFragment.this);
        ft.commit();
    }

    public void navtoLiveChatScreen() {

        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ChatFragment();
        String TAG_HOME_FRAGMENT = "ChatFragment";
        ft.add(R.id.act_main_content_frg, fragment, TAG_HOME_FRAGMENT);
        ft.addToBackStack(TAG_HOME_FRAGMENT);
        ft.hide(PrefferedDateTimeFragment.this);
        ft.commit();

    }

    /**
     * Copies the free-text time and location into the shared model, then updates the cart item
     * when the fragment has arguments and adds a new one when it has none. A missing
     * "cart_item_id" key gives -1.
     */
    private void performAppointmentSchedualConfirm() {

        AppConfig.getInstance().dModelNewAppointment.setPatientAvailability(edtDateTime.getText().toString());
        AppConfig.getInstance().dModelNewAppointment.setPatientAddress(edtLocation.getText().toString());
        Log.d("chkModelApptmt", "offerid" + AppConfig.getInstance().dModelNewAppointment.getOffer_id());
        Log.d("chkModelApptmt", "doctorid" + AppConfig.getInstance().dModelNewAppointment.getDoctor_id());
        Log.d("chkModelApptmt", "resdate" + AppConfig.getInstance().dModelNewAppointment.getDateSelected());
        Log.d("chkModelApptmt", "restime" + AppConfig.getInstance().dModelNewAppointment.getTimeSelected());
        Log.d("chkModelApptmt", "availability" + AppConfig.getInstance().dModelNewAppointment.getPatientAvailability());
        Log.d("chkModelApptmt", "type" + AppConfig.getInstance().dModelNewAppointment.getAppointmentType());

        Bundle bundle = getArguments();
        if (bundle != null) {
            int cartItemId = bundle.getInt("cart_item_id", -1);
            updateAppointmentInCart(cartItemId);
        } else {

            // The "not rated" value is replaced by "0" before the analytics call in
            // showAddToCartResult sends the rating.
            if (OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getAvgRating().equalsIgnoreCase("not rated")) {
                OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().setAvgRating("0");
            }

            // A stored cart id lets the item go straight in; otherwise loadCart gets the id first
            // and then adds it.
            if (AppConfig.getInstance().cartId != null && !AppConfig.getInstance().cartId.equalsIgnoreCase("")) {
                addAppointmentToCart();
            } else {
                loadCart();
            }
        }
    }

    /**
     * The result goes to showAutoCalendarRequestResult, which decides between the slider and the
     * legacy views.
     */
    private void requestAutomationCalendar(int offerId) {
        showProgDialog();
        Calendar_WebHit_Get_Offers_getCalendar wsObj = new Calendar_WebHit_Get_Offers_getCalendar();
        wsObj.getCalendar(offerId, getActivity(), new IWebCallback() {
            @Override
            public void onWebLogout() {

            }

            @Override
            public void onWebException(Exception ex) {
                String msg = ex.getMessage();
                showAutoCalendarRequestResult(false, msg);
            }

            @Override
            public void onWebResult(boolean isSuccess, String errorMsg) {
                showAutoCalendarRequestResult(isSuccess, errorMsg);
            }
        });
    }

    private void requestClaimOffer() {
        Log.d("offerrrIdd", AppConfig.getInstance().mOfferId + "");
        ClaimOffer_Webhit_Post_claimoffer wsObj = new ClaimOffer_Webhit_Post_claimoffer();

        // This fragment is passed to the service with the offer id held in AppConfig.
        wsObj.claimOffer(getContext(), PrefferedDateTimeFragment.this, AppConfig.getInstance().mOfferId);
    }

    /**
     * Highlights the centre box and greys both side boxes.
     */
    private void setDefaultSelection() {
        dateLayout3.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey));
        todayDateText3.setTextColor(getContext().getResources().getColor(R.color.black));
        todayNameText3.setTextColor(getContext().getResources().getColor(R.color.black));

        dateLayout2.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_pinkish));
        todayDateText2.setTextColor(getContext().getResources().getColor(R.color.white));
        todayNameText2.setTextColor(getContext().getResources().getColor(R.color.white));

        dateLayout1.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey));
        todayDateText1.setTextColor(getContext().getResources().getColor(R.color.black));
        todayNameText1.setTextColor(getContext().getResources().getColor(R.color.black));
    }

    /**
     * Turns the "dd/MM/yyyy" centre date into a Date at the start of its day, ready for the equals
     * check against slot dates.
     */
    private void setSelectedDate() throws ParseException {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date date = simpleDateFormat1.parse(strSelectedCurrentDate);
        selectedCalendarDate = isoDateFormat.parse(isoDateFormat.format(date));
    }

    /**
     * Writes the centre date and its neighbours into the three boxes and records the centre as
     * strSelectedCurrentDate.
     */
    private void setText(Date date) {
        strSelectedCurrentDate = slashDateFormat.format(date);
        todayDateText2.setText(longDateFormat.format(date));
        todayNameText2.setText(dayNameFormat.format(date));

        // Date.equals compares exact milliseconds; on a match the previous arrow shows its
        // disabled image and box 3 is greyed and detached, since no earlier day has slots.
        if (date.equals(minDate)) {
            previousImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_btn_previous_disable));
            dateLayout3.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey_solid_grey));
            dateLayout3.setOnClickListener(null);
        } else {
            previousImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_btn_previous));
            dateLayout3.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey));
            todayDateText3.setTextColor(getContext().getResources().getColor(R.color.black));
            todayNameText3.setTextColor(getContext().getResources().getColor(R.color.black));
            dateLayout3.setOnClickListener(this);
        }
        todayDateText3.setText(longDateFormat.format(getPreviousDate(date)));
        todayNameText3.setText(dayNameFormat.format(getPreviousDate(date)));
        todayDateText1.setText(longDateFormat.format(getNextDate(date)));
        todayNameText1.setText(dayNameFormat.format(getNextDate(date)));
    }

    /**
     * Closes the progress dialog and, on success, sends the add-to-cart event when offer details
     * are loaded, then opens the confirmation screen as a new item. On failure the error message
     * is shown as a long toast.
     */
    private void showAddToCartResult(boolean _success, String _errorMsg) {
        dismissProgDialog();
        if (_success) {

            if (OfferDetail_WebHit_Get_getOffer.responseModel != null) {

                if (OfferDetail_WebHit_Get_getOffer.responseModel.getData() != null) {


                    WebEngageHelperUtility.Companion.getInstance().addToCartComplete(
                            OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getCategory()
                            , OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getTitle()
                            , OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getId()

                            , (OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getOldPrice() != 0)
                                    ? OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getOldPrice() : 0

                            , (OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getNewPrice() != 0)
                                    ? OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getNewPrice() : 0,
                            AppConfig.getInstance().calculateDiscountPercentage(
                                    String.valueOf(OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getOldPrice())
                                    , String.valueOf(OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getNewPrice()))
                            , OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getDoctorName()
                            , OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getClinicLocation()
                            , OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getAvgRating()
                            , OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getAnnouncement()
                            , AppConfig.getInstance().dModelNewAppointment.getDateSelected() + " " + AppConfig.getInstance().dModelNewAppointment.getTimeSelected()
                    );

                }
            }

            navToAppointmentConfirmedFragment(false);
        } else {
            CustomToast.showToastMessage(getContext(), _errorMsg, Toast.LENGTH_LONG, 0);
        }
    }

    /**
     * Marks with a green dot each day in the doctor-slots response that has at least one time,
     * moves to the next month when the first month has none, then selects the first marked day and
     * loads its times.
     */
    private void showAvailbleDates() {

        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.add(Calendar.MONTH, -2);

        ArrayList<CalendarDay> events = new ArrayList();
        if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel != null) {
            if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments().size() > 0) {

                // The outer loop runs the full scan once per entry of the first month's slot list,
                // so a day can appear in events more than once; events.get(0) is still the first
                // free day found.
                for (int h = 0; h < ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                        .get(0).getSlotslist().size(); h++) {

                    for (int ap = 0; ap < ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments().size(); ap++) {

                        Log.d("DATE", "selected Month is :" + selectedMonth);


                        for (int slots = 0; slots < ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                .get(ap).getSlotslist().size(); slots++) {

                            Log.d("DATE", "selected Date is :" + selectedDate);

                            try {
                                CalendarDay d = CalendarDay.from(sourceDateFormat.parse(ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                        .get(ap).getSlotslist().get(slots).getDate()));

                                // Only the first month in the response decides whether the
                                // calendar stays on the current month.
                                if (ap == 0 && ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                        .get(ap).getSlotslist().get(slots).getAppointmentlist().size() > 0) {
                                    isDateAvailableCurrentMonth = true;
                                }

                                Log.d("DAYSS", "showAvailbleDates: " + d);

                                if (ClaimedAppt_WebHit_Get_getDoctorAvailableSlots.responseModel.getData().getAppointments()
                                        .get(ap).getSlotslist().get(slots).getAppointmentlist().size() > 0) {

                                    events.add(d);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }


                    }

                }

                Log.d("ISDATEAVAILABLE", isDateAvailableCurrentMonth + "");

                if (!isDateAvailableCurrentMonth) {
                    calendarView.goToNext();
                }

            }
        }
        // The decorator is added even when events is empty; the dot size is 4 dp converted to
        // pixels.
        calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.light_green), -1, AppConfig.getInstance().dpToPix(requireActivity(), 4), events));

        // Without a free day there is nothing to select.
        if (events.isEmpty()) {
            return;
        }

        calendarView.setSelectedDate(events.get(0).getDate());

        try {
            todayDate = events.get(0).getDate();
            selectedDate = sourceDateFormat.format(todayDate);
            selectedMonth = monthYearFormat.format(events.get(0).getDate());

            // Emptying the old list first keeps the grid from showing stale times if getData finds
            // none.
            if (lstTime != null) {
                lstTime.clear();
            }

            if (doctorTimeAdapter != null) {
                doctorTimeAdapter.notifyDataSetChanged();
            }

            getData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requireActivity throws if the fragment is detached when a request starts.
     */
    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * Closes the progress dialog and, on success, sends the cart-update event and opens the
     * confirmation screen as an update, so the item count stays the same.
     */
    private void showUpdateAppointmentInCartResult(boolean _success, String _errorMsg) {
        dismissProgDialog();
        if (_success) {
            if (Cart_Webhit_Put_Update_Cart_Item.responseModel != null) {
                if (Cart_Webhit_Put_Update_Cart_Item.responseModel.getData() != null) {

                    WebEngageHelperUtility.Companion.getInstance().cartAppointmentUpdateSuccess(""
                            , String.valueOf(Cart_Webhit_Put_Update_Cart_Item.responseModel.getData().getData().getOffer_id())
                            , Cart_Webhit_Put_Update_Cart_Item.responseModel.getData().getData().getOffer_id()
                            , 0
                            , 0,
                            "0"
                            , ""
                            , Cart_Webhit_Put_Update_Cart_Item.responseModel.getData().getData().getPatient_address()
                            , String.valueOf(0),
                            ""
                            , AppConfig.getInstance().dModelNewAppointment.getDateSelected() + " " + AppConfig.getInstance().dModelNewAppointment.getTimeSelected()

                    );

                }
            }

            navToAppointmentConfirmedFragment(true);
        } else {
            CustomToast.showToastMessage(getContext(), _errorMsg, Toast.LENGTH_LONG, 0);
        }
    }

    /**
     * Analytics failures are logged and swallowed so they cannot break slot selection.
     */
    private void trackAppointmentSlotSelected(String date, String time) {
        try {
            WebEngageHelperUtility.trackAppointmentSlotSelected(date, time, null);
        } catch (Exception e) {
            Log.e("PrefferedDateTimeFragment", "WebEngage appointmentSlotSelected failed", e);
        }
    }

    /**
     * The category from the offer details replaces AppConfig's category name only when it is
     * non-empty.
     */
    private void trackAppointmentStarted() {
        try {
            String category = AppConfig.getInstance().mCategoryName;
            // Without offer details no id is passed, and the tracker falls back to its own.
            String doctorId = null;
            if (OfferDetail_WebHit_Get_getOffer.responseModel != null
                    && OfferDetail_WebHit_Get_getOffer.responseModel.getData() != null
                    && OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer() != null) {
                String cat = OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getCategory();
                if (cat != null && !cat.isEmpty()) category = cat;
                doctorId = String.valueOf(OfferDetail_WebHit_Get_getOffer.responseModel.getData().getOffer().getDoctorId());
            }
            WebEngageHelperUtility.trackAppointmentStarted(
                    doctorId,
                    category);
        } catch (Exception e) {
            Log.e("PrefferedDateTimeFragment", "WebEngage appointmentStarted failed", e);
        }
    }

    /**
     * The result goes to showUpdateAppointmentInCartResult, which closes the progress dialog
     * opened here.
     */
    private void updateAppointmentInCart(int cartItemId) {
        showProgDialog();

        Cart_Webhit_Put_Update_Cart_Item wsObj = new Cart_Webhit_Put_Update_Cart_Item();

        wsObj.updateCartItem(AppConfig.getInstance().getCartId()
                , cartItemId
                , AppConfig.getInstance().dModelNewAppointment.getDateSelected()
                , AppConfig.getInstance().dModelNewAppointment.getTimeSelected()
                , new IWebCallback() {
                    @Override
                    public void onWebLogout() {

                    }

                    @Override
                    public void onWebException(Exception ex) {
                        String msg = ex.getMessage();
                        showUpdateAppointmentInCartResult(false, msg);
                    }

                    @Override
                    public void onWebResult(boolean isSuccess, String errorMsg) {
                        showUpdateAppointmentInCartResult(isSuccess, errorMsg);
                    }
                });
    }

    /**
     * Runs only when neededDate equals AppConfig's today string. If the start time is earlier than
     * the current time, checktimings shows its toast and hourStamp becomes the next hour.
     */
    public final void validateTodaySlot() {
        if (AppConfig.getInstance().getTodayDate().equalsIgnoreCase(neededDate)) {
            if (checktimings(getSelectedTime(), AppConfig.getInstance().getCurrentTimeWithHour())) {
                hourStamp = formateHourStamp(AppConfig.getInstance().getCurrentTimeWithHour());
                Log.d("LOG_CALENDER", "time difference true: " + AppConfig.getInstance().getCurrentTimeWithHour());
                // "%02d" of intHour % 12 + 1 gives the next 12-hour value: "02" becomes "03", "11"
                // becomes "12" and "12" becomes "01".
                int intHour = Integer.parseInt(hourStamp);
                // A time already gone today moves on to the next hour.
                hourStamp = String.format(Locale.ENGLISH, "%02d", intHour % 12 + 1);
            }
        }
    }

    /**
     * Handles event 1 by marking exactly one slot as selected and storing the centre date and that
     * slot's time in the shared model; _extra must be a valid index into timeSlotList.
     */
    @Override
    public void onAdapterEventFired(int _eventId, int _extra) {

        if (_eventId == 1) {
            for (int dx = 0; dx < timeSlotList.size(); dx++) {

                if (dx == _extra) {
                    timeSlotList.get(dx).setTimeSelected(true);
                } else {
                    timeSlotList.get(dx).setTimeSelected(false);
                }

            }
            mAvailableDateSlot = strSelectedCurrentDate;
            mAvailableTimeSlot = timeSlotList.get(_extra).getmTimeSlot();
            AppConfig.getInstance().dModelNewAppointment.setDateSelected(mAvailableDateSlot);
            AppConfig.getInstance().dModelNewAppointment.setTimeSelected(mAvailableTimeSlot);
            trackAppointmentSlotSelected(mAvailableDateSlot, mAvailableTimeSlot);
            bookingTimingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

        // A ParseException from a slider action is rethrown unchecked, so a bad date string ends
        // the app instead of being ignored.
        switch (view.getId()) {
            case R.id.layout1:
                try {
                    selectLayoutFromDates(LAYOUT_1, todayDateText1.getText().toString());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case R.id.layout2:
                try {
                    selectLayoutFromDates(LAYOUT_2, todayDateText2.getText().toString());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case R.id.layout3:
                try {
                    selectLayoutFromDates(LAYOUT_3, todayDateText3.getText().toString());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case R.id.btn_previoius:
                try {
                    initSliderDate(-1, PREVIOUS);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case R.id.btn_next:
                try {
                    initSliderDate(1, NEXT);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                break;
            case R.id.iv_chat:
                if (AppConfig.getInstance().mUser.isLoggedIn) {
                    navtoLiveChatScreen();
                } else {
                    // The chat flag is reset before the activity opens the login screen.
                    AppConfig.getInstance().isCommingFromChat = false;
                    badgeUpdateListener.navtoLogin();
                }
                break;
            case R.id.frg_choos_appt_rl_timings:
                // Flips the timings panel between shown and hidden and switches the arrow icon to
                // match.
                if (isTimingExpanded) {
                    isTimingExpanded = false;
                    timingsText.setVisibility(View.GONE);
                    timingCollapseIcon.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    isTimingExpanded = true;
                    timingsText.setVisibility(View.VISIBLE);
                    timingCollapseIcon.setImageResource(R.drawable.ic_arrow_drop_up);

                }
                break;
            case R.id.frg_choose_appt_btn_continue:
                if (checkValidations()) {
                    AppConfig.getInstance().closeKeyboard(getActivity());
                    performAppointmentSchedualConfirm();

                }
                break;
            case R.id.ll_search_date:
                // The dialog exists only after a slot list has arrived, so this tap does nothing
                // before that.
                if (minDate != null && calendarDialog != null) {
                    calendarDialog.show();
                }
                break;
        }
    }

    /**
     * Sets up the screen in a fixed order: views first, then the date formats that use them, then
     * the calendar and claim requests, and finally the two time grids and analytics. The calendar
     * result fills timeSlotList and notifies bookingTimingAdapter, so both must exist by the time
     * it is handled.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preffered_datetime_new, container, false);
        try {
            // If the activity does not implement IBadgeUpdateListener, the field stays null.
            badgeUpdateListener = (IBadgeUpdateListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        AppConfig.getInstance().isComingFromProduct = false;

        bindViews(view);
        initData();
        Bundle bundle = getArguments();
        // Opening from the cart passes the offer id and appointment type, which replace the ones
        // in AppConfig before the calendar is requested.
        if (bundle != null) {
            int mOfferId = bundle.getInt("cart_offer_id", -1);
            String mType = bundle.getString("appointment_type");
            AppConfig.getInstance().mOfferId = mOfferId;
            AppConfig.getInstance().dModelNewAppointment.setAppointmentType(mType);
            requestAutomationCalendar(mOfferId);
        } else {
            requestAutomationCalendar(AppConfig.getInstance().mOfferId);
        }
        requestClaimOffer();
        getTodayTimeIndividually();

        // In the legacy grid a tap stores the date and time with setDate and setTime and goes
        // straight to the confirmation screen, skipping the continue button.
        timeSlotGridView.setOnItemClickListener((parent, view1, position, id) -> {
            String time = lstTime.get(position).toString();
            AppConfig.getInstance().dModelNewAppointment.setDate(selectedDate);
            AppConfig.getInstance().dModelNewAppointment.setTime(time);
            trackAppointmentSlotSelected(selectedDate, time);
            navToConfirmAppointmentFragment();
        });

        timeSlotList = new ArrayList<>();
        // The slot adapter's callback selects the slot whatever event id it reports
        bookingTimingAdapter = new BookingTimingSlotAdapter((eventId, position) -> {
            for (int dx = 0; dx < timeSlotList.size(); dx++) {

                if (dx == position) {
                    timeSlotList.get(dx).setTimeSelected(true);
                } else {
                    timeSlotList.get(dx).setTimeSelected(false);
                }

            }
            mAvailableDateSlot = strSelectedCurrentDate;
            mAvailableTimeSlot = timeSlotList.get(position).getmTimeSlot();
            AppConfig.getInstance().dModelNewAppointment.setDateSelected(mAvailableDateSlot);
            AppConfig.getInstance().dModelNewAppointment.setTimeSelected(mAvailableTimeSlot);
            trackAppointmentSlotSelected(mAvailableDateSlot, mAvailableTimeSlot);
            bookingTimingAdapter.notifyDataSetChanged();
        }, timeSlotList, getActivity());

        // Four slot cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 4);

        timeSlotRecyclerView.setLayoutManager(layoutManager);

        timeSlotRecyclerView.setAdapter(bookingTimingAdapter);


        if (getActivity() != null) {
            // The window pans instead of resizing when the keyboard opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        trackAppointmentStarted();

        // Reports the screen view to AppConfig's screen events, the analytics tracker and
        // Firebase; tracker failures are only printed.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Doctors Timeslots Screen", AppConfig.getInstance().mOfferDtlId + "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Doctors Timeslots Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Preffered Time Selection Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog left open by a request still running.
        AppConfig.getInstance().hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        // On coming back into view, for example after Back from a screen added on top, the default
        // locale and the toolbar are restored.
        if (!isHidden) {
            Locale locale = new Locale("en");
            // The default locale affects every SimpleDateFormat here that is built without a
            // locale, such as in checktimings.
            Locale.setDefault(locale);

            try {
                badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_choose_appointment));
                badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
                badgeUpdateListener.setChatVisibility(View.VISIBLE);
                badgeUpdateListener.updateChatMessages();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets up the shared toolbar for this screen and hides the bottom tabs and the share and
        // save buttons.
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_choose_appointment));
        badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.setChatVisibility(View.VISIBLE);
        badgeUpdateListener.setShareButtonVisibility(View.GONE);
        badgeUpdateListener.setSaveButtonVisibility(View.GONE);
        badgeUpdateListener.updateChatMessages();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void requestDoctorTimings() {
        ClaimedAppt_WebHit_Get_getDoctorAvailableSlots wsObj = new ClaimedAppt_WebHit_Get_getDoctorAvailableSlots();
        // The service gets this fragment; showTimeSlotsResult then reloads the grid from the new
        // response.
        wsObj.getDoctorTimingSlots(getActivity(), this);
    }

    /**
     * Selects the tapped slider box. The box text is read back with displayDateFormat, which has
     * the same pattern longDateFormat used to write it, and the box is highlighted; the slider
     * does not recentre.
     */
    public void selectLayoutFromDates(String layout, String selectedLayoutDate) throws ParseException {
        Date dateForCalcution = displayDateFormat.parse(selectedLayoutDate);
        strSelectedCurrentDate = slashDateFormat.format(dateForCalcution);

        // Box 3 keeps its current look when the tapped date is minDate or the day after, so a
        // disabled look set by setText is not overwritten.
        if ((!selectedLayoutDate.equals(longDateFormat.format(minDate))) &&
                (!selectedLayoutDate.equals(longDateFormat.format(getNextDate(minDate))))) {
            dateLayout3.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey));
            todayDateText3.setTextColor(getContext().getResources().getColor(R.color.black));
            todayNameText3.setTextColor(getContext().getResources().getColor(R.color.black));
        }
        dateLayout2.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey));
        todayDateText2.setTextColor(getContext().getResources().getColor(R.color.black));
        todayNameText2.setTextColor(getContext().getResources().getColor(R.color.black));
        dateLayout1.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_grey));
        todayDateText1.setTextColor(getContext().getResources().getColor(R.color.black));
        todayNameText1.setTextColor(getContext().getResources().getColor(R.color.black));

        switch (layout) {
            case LAYOUT_1:
                dateLayout1.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_pinkish));
                todayDateText1.setTextColor(getContext().getResources().getColor(R.color.white));
                todayNameText1.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case LAYOUT_2:
                dateLayout2.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_pinkish));
                todayDateText2.setTextColor(getContext().getResources().getColor(R.color.white));
                todayNameText2.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case LAYOUT_3:
                dateLayout3.setBackground(getContext().getResources().getDrawable(R.drawable.bg_rectangle_rounded_corners_pinkish));
                todayDateText3.setTextColor(getContext().getResources().getColor(R.color.white));
                todayNameText3.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
        }
        // Updates selectedCalendarDate from the tapped date, then reloads slots without calling
        // setText, so the box labels stay where they are.
        setSelectedDate();
        updateTimeSlotDataa();
    }

    /**
     * Closes the progress dialog and, on success, builds the slot views from the calendar
     * response; on failure it shows the error message.
     */
    public void showAutoCalendarRequestResult(boolean _success, String _errorMsg) {
        AppConfig.getInstance().hideProgressDialog();
        if (_success) {
            updateTimeSlotData();
        } else {
            CustomToast.showToastMessage(getContext(), _errorMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Rebuilds the grid for the current day, then showAvailbleDates marks free days and may move
     * the selection to the first one and rebuild the grid again.
     */
    public void showTimeSlotsResult(boolean _success, String _errorMsg) {
        dismissProgDialog();
        if (_success) {

            Log.d("DATE", "selected Date on Sucess :" + selectedDate);
            Log.d("DATE", "selected Month on Sucess :" + selectedMonth);

            getData();
            showAvailbleDates();


        } else {
            CustomToast.showToastMessage(getActivity(), _errorMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * On success stores the claim id in AppConfig and in the shared model and reports the claim
     * screen. On failure, either of two fixed server messages clears the user's data and opens
     * login; other failures change nothing.
     */
    public void showclaimOfferResult(boolean _success, String _errorMsg) {
        if (_success) {
            AppConfig.getInstance().mClaimOfferId = ClaimOffer_Webhit_Post_claimoffer.responseModel.getData().getData().getOfferClaimId();
            AppConfig.getInstance().dModelNewAppointment.setOffer_claim_id(ClaimOffer_Webhit_Post_claimoffer.responseModel.getData().getData().getOfferClaimId());
            AppConfig.getInstance().requestScreenEvents(getActivity(), "Offer Claimed Screen", AppConfig.getInstance().mOfferDtlId + "", "", "");

            try {
                AppConfig.getInstance().mTracker.setScreenName("Offer Claimed Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Offer Claimed Screen" + " - " + AppConfig.getInstance().mOfferDtlId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {

            if (ClaimOffer_Webhit_Post_claimoffer.responseModel != null) {
                if (ClaimOffer_Webhit_Post_claimoffer.responseModel.getMessage() != null) {

                    if (ClaimOffer_Webhit_Post_claimoffer.responseModel.getMessage().equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                        AppConfig.getInstance().deleteUserData();
                        badgeUpdateListener.navtoLogin();
                    } else if (ClaimOffer_Webhit_Post_claimoffer.responseModel.getMessage().equalsIgnoreCase("Your account has been deactivated by the admin. Contact us for more details or to have it re-activated.")) {
                        AppConfig.getInstance().deleteUserData();
                        badgeUpdateListener.navtoLogin();
                    }

                }
            }
        }
    }

    /**
     * Chooses the screen mode from the offer calendar response. With slot lists it shows the
     * slider, takes the first list's date as minDate, picks that date on the first call, and fills
     * timeSlotList from the list entry whose date equals selectedCalendarDate. Without slot lists
     * it switches to the legacy views; with no data at all it shows a no-connection toast.
     */
    public void updateTimeSlotData() {

        if (Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData() != null) {

            if (Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists() != null
                    && Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().size() > 0) {
                // The first list entry's date is the earliest day shown in the slider and dialog.
                minDate = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(0).getDate();

                if (!isDateSelected) {
                    selectedCalendarDate = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(0).getDate();
                    isDateSelected = true;
                    getCalendarDialog();
                }
                timingsLayout.setVisibility(View.GONE);
                automationTimeSlotContainer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
                doctorAvailabilityLayout.setVisibility(View.GONE);
                hospitalAvailabilityLayout.setVisibility(View.GONE);
                searchDateContainer.setVisibility(View.GONE);
                isAutoTimeSlot = true;
                timeSlotList.clear();
                // Each entry that does not match sets the no-data views; a match sets the slot
                // views again and returns, so the no-data text stays only when no entry matches.
                for (int sl = 0; sl < Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().size(); sl++) {
                    Date date = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getDate();
                    // Date.equals needs both dates to hold the same instant, so a slot date only
                    // matches when it shares selectedCalendarDate's millisecond value.
                    if (selectedCalendarDate != null && Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getDate().equals(selectedCalendarDate)) {
                        // Recentres the slider on the matched date; updateTimeSlotDataa leaves
                        // this out.
                        setText(Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getDate());
                        for (int t = 0; t < Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getTimeSlots().size(); t++) {
                            String selTime = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getTimeSlots().get(t);
                            String time = getCustomDateString(selTime);
                            // Each slot keeps the "h:mm a" label, the raw "HH:mm" value, an
                            // unselected flag and its day.
                            timeSlotList.add(new DModelTimeSlot(time, selTime, false, date));
                        }
                        bookingTimingAdapter.notifyDataSetChanged();
                        timeSlotRecyclerView.setVisibility(View.VISIBLE);
                        infoText.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        return;
                    }
                    timeSlotRecyclerView.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);

                    bookingTimingAdapter.notifyDataSetChanged();
                }


            } else {
                automationTimeSlotContainer.setVisibility(View.GONE);
                timingsLayout.setVisibility(View.VISIBLE);
                doctorAvailabilityLayout.setVisibility(View.GONE);
                hospitalAvailabilityLayout.setVisibility(View.VISIBLE);
                // Without slot lists the legacy free-text or month-calendar path takes over, and
                // checkValidations then checks the text fields.
                isAutoTimeSlot = false;
                getDocotorTimeSlotOldVersion();
            }

        } else {
            CustomToast.showToastMessage(getActivity(), "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Same as updateTimeSlotData except that it does not call setText, so the slider labels set by
     * initSliderDate or selectLayoutFromDates stay as they are.
     */
    public void updateTimeSlotDataa() {
        if (Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData() != null) {

            if (Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists() != null
                    && Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().size() > 0) {
                minDate = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(0).getDate();

                if (!isDateSelected) {
                    selectedCalendarDate = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(0).getDate();
                    isDateSelected = true;
                    getCalendarDialog();
                }
                timingsLayout.setVisibility(View.GONE);
                automationTimeSlotContainer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
                doctorAvailabilityLayout.setVisibility(View.GONE);
                hospitalAvailabilityLayout.setVisibility(View.GONE);
                searchDateContainer.setVisibility(View.GONE);
                isAutoTimeSlot = true;
                timeSlotList.clear();
                for (int sl = 0; sl < Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().size(); sl++) {
                    Date date = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getDate();
                    // The caller has just set selectedCalendarDate from the centre or tapped box,
                    // so this finds that day's entry.
                    if (selectedCalendarDate != null && Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getDate().equals(selectedCalendarDate)) {
                        for (int t = 0; t < Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getTimeSlots().size(); t++) {
                            String selTime = Calendar_WebHit_Get_Offers_getCalendar.responseModel.getData().getSlotLists().get(sl).getTimeSlots().get(t);
                            String time = getCustomDateString(selTime);
                            timeSlotList.add(new DModelTimeSlot(time, selTime, false, date));
                        }
                        bookingTimingAdapter.notifyDataSetChanged();
                        timeSlotRecyclerView.setVisibility(View.VISIBLE);
                        infoText.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        return;
                    }
                    timeSlotRecyclerView.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);

                    bookingTimingAdapter.notifyDataSetChanged();
                }
            } else {
                automationTimeSlotContainer.setVisibility(View.GONE);
                timingsLayout.setVisibility(View.VISIBLE);
                doctorAvailabilityLayout.setVisibility(View.GONE);
                hospitalAvailabilityLayout.setVisibility(View.VISIBLE);
                isAutoTimeSlot = false;
                getDocotorTimeSlotOldVersion();
            }

        } else {
            // Shown when the calendar response holds no data.
            CustomToast.showToastMessage(getActivity(), "لا يوجد اتصال بالإنترنت", Toast.LENGTH_SHORT, 0);
        }
    }

}
