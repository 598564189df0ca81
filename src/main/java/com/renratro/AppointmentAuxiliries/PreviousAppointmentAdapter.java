/*
 * Binds a list of appointment records to rows of an Android list view, and sends row buttons and
 * pop-up dialogs to the fragment the adapter was built with. getView fills a cached Holder for
 * each row, formats the date and time, sets which buttons are visible and attaches click listeners
 * built from this adapter and the row's appointment. Those listener classes call back through the
 * public static dispatch methods into private handlers. The handlers store chosen ids and models
 * on the AppConfig singleton, then cast the fragment to an expected type and call its navigation
 * methods. Many flows therefore depend on which fragment type was passed in and on AppConfig state
 * being set before a handler runs.
 */
package com.renratro.AppointmentAuxiliries;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppHelpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is shared by the current, previous and claimed appointment screens, so several
 * handlers check or cast the fragment field to choose behaviour.
 */
public class PreviousAppointmentAdapter extends BaseAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * This is a raw List, so getView casts each element to DModelAppointments; it holds the same
     * list object the constructor received.
     */
    public final List appointmentList;
    /**
     * Stored by the constructor but not read anywhere in this class.
     */
    private final int typeAppointment;
    /**
     * Kept as the general Fragment type; each handler casts it to the concrete screen it expects,
     * and a cast to the wrong type throws ClassCastException.
     */
    public final Fragment fragment;

    public PreviousAppointmentAdapter(Context mContext, int typeAppointment, Fragment fragment, List<DModelAppointments> appointmentList) {
        this.mContext = mContext;
        this.typeAppointment = typeAppointment;
        this.appointmentList = appointmentList;
        // The inflater comes from the context's system service and is created once here, then
        // reused for every new row in getView.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return appointmentList != null ? appointmentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position index, not the appointment object, so callers of getItem get
        // an Integer rather than the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // The usual view-holder pattern: a new row inflates the layout and caches its child views
        // in a Holder stored as the view's tag, and a recycled row reads that Holder back. This
        // avoids repeated findViewById calls.
        Holder holder;
        if (view == null) {
            // The row is inflated with no parent, so layout parameters from the root of the row
            // layout are not applied against the list.
            view = mInflater.inflate(R.layout.previous_appointment_layout, null);
            holder = new Holder();
            holder.idText = view.findViewById(R.id.textView6);
            holder.doctorText = view.findViewById(R.id.textView8);
            holder.dateTimeText = view.findViewById(R.id.textView12);
            holder.rateButton = view.findViewById(R.id.layitmoffer_btn_rate);
            holder.receiptButton = view.findViewById(R.id.layitmapptmt_btn_receipt);
            holder.priceText = view.findViewById(R.id.textView13);
            TextView offerTypeView = view.findViewById(R.id.txv_offer_type);
            holder.trackButton = view.findViewById(R.id.layitmapptmt_btn_track_appointment);
            holder.complaintLayout = view.findViewById(R.id.layitmapptmt_btn_complaint);
            holder.complaintText = view.findViewById(R.id.tv_complaint);
            holder.tabbyOfferLayout = view.findViewById(R.id.frg_cart_tabby_offer);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Because rows are recycled, everything below must set every view state again for this
        // position, or a row would keep values from the appointment it showed before.
        DModelAppointments appointments = (DModelAppointments) appointmentList.get(position);

        holder.idText.setText(String.valueOf(appointments.getId()));

        // Null name or speciality parts become empty strings, so the text never shows the word
        // "null". The two parts are joined with no separator.
        String doctorName = appointments.getDoctorName() != null ? appointments.getDoctorName() : "";
        String specialityText = appointments.getSpecialityText() != null ? appointments.getSpecialityText() : "";
        holder.doctorText.setText(doctorName + specialityText);

        // The price is shown as the currency-unit string resource, a space, and the final price.
        holder.priceText.setText(mContext.getResources().getString(R.string.frg_select_payment_amount_unit) + " " + appointments.getFinalPrice());

        // The date and time line is filled only when the time string is non-empty; otherwise it is
        // cleared so a recycled row does not show another appointment's date.
        if (!appointments.getTime().isEmpty()) {

            String dateWithDay = convertDateTimeFormat(appointments.getDate());
            // The time field is parsed with a full date-time-zone pattern, not as a bare time. If
            // parsing fails, the helper returns null and only the formatted date is shown.
            String timeWithAMPM = extractTimeWithAMPM(
                    appointments.getTime(), "yyyy-MM-dd HH:mm:ss Z");
            String dateWithTime = timeWithAMPM != null ? dateWithDay + " " + timeWithAMPM : dateWithDay;
            holder.dateTimeText.setText(dateWithTime);
        } else {
            holder.dateTimeText.setText("");
        }

        // Visibility for the rate, receipt and complaint controls is set before the listeners are
        // attached, so each recycled row gets both fresh state and fresh listeners bound to its
        // own appointment.
        handlePreviousAppointment(holder, appointments);
        setupListeners(holder, appointments, position);
        return view;
    }

    /**
     * The receipt button is shown only when the status flag is exactly the string "true". Null or
     * any other value hides it.
     */
    private void checkBtnReceiptVisibility(Holder holder, DModelAppointments appointments) {
        if (appointments.getAppointmentStatueFour() != null) {
            if (appointments.getAppointmentStatueFour().equals("true")) {
                holder.receiptButton.setVisibility(View.VISIBLE);
            } else {
                holder.receiptButton.setVisibility(View.GONE);
            }
        } else {
            holder.receiptButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reformats a date string from the server pattern to the row display pattern. Below API 26
     * java.time is not available, so the input is returned unchanged. On API 26 and later,
     * LocalDate.parse throws an unchecked DateTimeParseException if the string does not match the
     * input pattern.
     */
    public static String convertDateTimeFormat(String dateStr) {
        DateTimeFormatter inputFormatter = null;
        DateTimeFormatter outputFormatter = null;
        String finalDate = dateStr;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inputFormatter = AppointmentDateFormats.serverDate(Locale.ENGLISH);
            outputFormatter = AppointmentDateFormats.rowDate(Locale.ENGLISH);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate date = LocalDate.parse(dateStr, inputFormatter);
            finalDate = date.format(outputFormatter);
        }
        return finalDate;
    }

    /**
     * Only a confirmed appointment with no request already pending can change its offer. In that
     * case the old offer id and appointment id go to AppConfig and a bundle describing the
     * appointment is passed for navigation. Any other case shows the invoice confirmation dialog.
     * Both branches assume the host is CurrentAppointmentFragment.
     */
    void handleChangeOfferClick(DModelAppointments appointments) {
        if ("confirmed".equalsIgnoreCase(appointments.getStatus()) && !appointments.getIs_requested()) {
            AppConfig.getInstance().mChangeOfferPreviousId = appointments.getOfferId();
            AppConfig.getInstance().mChangeAppontmentId = appointments.getId();

            Bundle bundle = new Bundle();
            bundle.putString("name", appointments.getTitle());
            bundle.putInt("displayNumber", appointments.getOfferId());
            bundle.putString("clinicName", appointments.getDoctorName());
            // The stored old date-time is the raw date and time fields joined by a space, not the
            // formatted row text.
            bundle.putString("oldAppointmentDateTime", appointments.getDate() + " " + appointments.getTime());
            bundle.putString("partialAmount", appointments.getPartial_amount());
            ((CurrentAppointmentFragment) fragment).navToChangeOffer(bundle);
        } else {
            ((CurrentAppointmentFragment) fragment).showConfirmInvoiceDialog();
        }
    }

    /**
     * The complaint control is drawn grey when a complaint already exists for this appointment and
     * red otherwise. Only its look changes here; the click listener is still attached in
     * setupListeners.
     */
    private void handleComplaintButton(Holder holder, DModelAppointments appointments) {
        if (appointments.getIs_complaint()) {
            holder.complaintLayout.setBackground(mContext.getResources().getDrawable(R.drawable.grey_rounded_rectangle));
            holder.complaintText.setTextColor(mContext.getResources().getColor(R.color.gray_shade1));
        } else {
            holder.complaintLayout.setBackground(mContext.getResources().getDrawable(R.drawable.red_rounded_rectangle));
            holder.complaintText.setTextColor(mContext.getResources().getColor(R.color.orange_red));
        }
    }

    private void handleComplaintClick(DModelAppointments appointments) {
        // The shared status code is "0" when the host is the current-appointments screen and "1"
        // for any other host. It is set before navigation so the complaint screen can read it.
        Companion.Companion.setStatusCode(fragment instanceof CurrentAppointmentFragment ? "0" : "1");
        Bundle bundle = new Bundle();
        bundle.putString("name", appointments.getTitle());
        bundle.putInt("displayNumber", appointments.getOfferId());
        bundle.putString("clinicName", appointments.getDoctorName());
        bundle.putString("appointmentDateTime", appointments.getDate() + " " + appointments.getTime());
        bundle.putString("location", appointments.getHospitalAddress());
        // The partial amount is added only when present, so the receiving screen sees the key
        // missing rather than set to null.
        if (appointments.getPartial_amount() != null) {
            bundle.putString("partialAmount", appointments.getPartial_amount());
        }
        if (fragment instanceof CurrentAppointmentFragment) {
            ((CurrentAppointmentFragment) fragment).naveToComplaint(bundle, appointments.getAppointmentId().toString());
        } else {
            ((PreviousAppointmentFragment) fragment).naveToComplaint(bundle, appointments.getAppointmentId().toString());
        }

    }

    /**
     * The offer banner is always shown here. For the special bill type checked below, tracking is
     * hidden, the receipt is shown and the price is the total price, falling back to the final
     * price when total is null. Any other bill type goes to general billing with the
     * current-screen rules.
     */
    void handleCurrentAppointment(Holder holder, DModelAppointments appointments) {
        holder.tabbyOfferLayout.setVisibility(VISIBLE);
        if ("tabby".equalsIgnoreCase(appointments.getBill_type())) {
            holder.trackButton.setVisibility(GONE);
            holder.receiptButton.setVisibility(VISIBLE);
            if (appointments.getTotalPrice() != null){
                // Unlike getView, no space is placed between the currency string and the amount
                // here.
                holder.priceText.setText(mContext.getResources().getString(R.string.act_main_new_arrivals_currency) + appointments.getTotalPrice());
            }else {
                holder.priceText.setText(mContext.getResources().getString(R.string.act_main_new_arrivals_currency) + appointments.getFinalPrice());
            }
        } else {
            handleGeneralBilling(holder, appointments, "current");
        }
    }

    /**
     * The appointmentType argument picks the rule set: "previous" always hides track and rate, and
     * any other value shows track unless the appointment is canceled. A canceled status, matched
     * case-sensitively, hides the receipt in both cases.
     */
    private void handleGeneralBilling(Holder holder, DModelAppointments appointments, String appointmentType) {
        if (appointmentType.equals("previous")) {
            appointments.getTotalPrice();
            if ("canceled".equals(appointments.getStatus())) {
                // This global flag is only ever set to true in this class and is not cleared here,
                // so it stays true after one canceled row is bound.
                AppConfig.getInstance().isAppointmentCancelled = true;
                holder.receiptButton.setVisibility(GONE);
                holder.trackButton.setVisibility(GONE);
                holder.rateButton.setVisibility(GONE);
            } else {
                holder.receiptButton.setVisibility(VISIBLE);
                holder.trackButton.setVisibility(GONE);
                holder.rateButton.setVisibility(GONE);
            }
        } else {
            appointments.getTotalPrice();
            if ("canceled".equals(appointments.getStatus())) {
                AppConfig.getInstance().isAppointmentCancelled = true;
                holder.receiptButton.setVisibility(GONE);
                holder.trackButton.setVisibility(GONE);
            } else {
                holder.receiptButton.setVisibility(VISIBLE);
                holder.trackButton.setVisibility(VISIBLE);
            }
        }
    }

    private void handlePreviousAppointment(Holder holder, DModelAppointments appointments) {
        // The rate button appears only for appointments whose status is exactly "confirmed"
        // (case-sensitive) and that are not yet rated.
        if ("confirmed".equals(appointments.getStatus())) {
            if (appointments.getIsRated()) {
                holder.rateButton.setVisibility(GONE);
            } else {
                holder.rateButton.setVisibility(VISIBLE);
            }
        } else {
            holder.rateButton.setVisibility(GONE);
        }
        checkBtnReceiptVisibility(holder, appointments);
        handleComplaintButton(holder, appointments);
    }

    /**
     * The receipt hash is stored on AppConfig first, so the receipt screen can read it whichever
     * branch runs. The special bill type builds a PDF URL from the configured base URL, the
     * appointment id and "/receipt". Other bills open the receipt screen with an empty URL once
     * tracking is complete. If tracking is not complete, only the current screen shows the
     * tracking dialog; other hosts do nothing.
     */
    private void handleReceiptClick(DModelAppointments appointments) {
        AppConfig.getInstance().mReceiptHash = appointments.getReceiptHash();
        if ("tabby".equalsIgnoreCase(appointments.getBill_type())) {
            // With a base URL ending in a slash and an id of 42, this gives the base URL followed
            // by "42/receipt"; the code adds no slash itself.
            String urlReceiptPdf = AppConfig.getInstance().serverUrlModel.getTabbyUrl() + appointments.getId() + "/receipt";
            if (fragment instanceof CurrentAppointmentFragment) {
                ((CurrentAppointmentFragment) fragment).navToEReceiptFragment(urlReceiptPdf, true);
            } else {
                ((PreviousAppointmentFragment) fragment).navToEReceiptFragment(urlReceiptPdf, true);
            }
        } else {
            if (appointments.getIsTrackStatusCompleted()) {
                if (fragment instanceof CurrentAppointmentFragment) {
                    ((CurrentAppointmentFragment) fragment).navToEReceiptFragment("", false);
                } else {
                    ((PreviousAppointmentFragment) fragment).navToEReceiptFragment("", false);
                }
            } else {
                if (fragment instanceof CurrentAppointmentFragment) {
                    ((CurrentAppointmentFragment) fragment).showTrackAppointmentDialog(appointments.getId() + "");
                }
            }
        }
    }

    private void trackAppointmentClick(DModelAppointments appointments, View view) {

        // Tracking is requested only from the current-appointments screen; a click on any other
        // host is ignored.
        if (fragment instanceof CurrentAppointmentFragment) {
            callAppointmentTracking(appointments.getId() + "");
        }
    }

    /**
     * This is public and casts without checking, so callers outside trackAppointmentClick must
     * make sure the host is CurrentAppointmentFragment.
     */
    public void callAppointmentTracking(String appointmentID) {
        ((CurrentAppointmentFragment) fragment).requestAppointmentTracking(appointmentID);
    }

    private void complaintClick(DModelAppointments appointments, View view) {
        // Complaints are opened only from the current or previous screens, which matches the two
        // casts in handleComplaintClick.
        if (fragment instanceof CurrentAppointmentFragment || fragment instanceof PreviousAppointmentFragment) {
            handleComplaintClick(appointments);
        }

    }

    private void receiptClick(DModelAppointments appointments, View view) {
        handleReceiptClick(appointments);
    }

    /**
     * Rating starts only on the previous-appointments screen. A new DModelRate replaces any
     * earlier one on AppConfig and is filled with the appointment, doctor and offer ids before
     * navigation, so the rating screen reads this appointment's data.
     */
    private void rateClick(DModelAppointments appointments, View view) {
        if (fragment instanceof PreviousAppointmentFragment) {
            AppConfig.getInstance().dModelRate = new DModelRate();
            AppConfig.getInstance().dModelRate.setAppointmentid(appointments.getId());
            AppConfig.getInstance().dModelRate.setDoctorId(appointments.getDoctorId());
            AppConfig.getInstance().dModelRate.setOfferId(appointments.getOfferId());
            ((PreviousAppointmentFragment) fragment).navToRatingFragment();
        }
    }

    /**
     * The dialog is closed first. If the package is installed, its launch intent is started;
     * otherwise a view intent opens the app's store listing page in the browser or store app.
     */
    private void openCareemApp(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (appInstalledOrNot("com.careem.acma")) {
            Intent intent = this.mContext.getPackageManager().getLaunchIntentForPackage("com.careem.acma");
            this.mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.careem.acma"));
            this.mContext.startActivity(intent);
        }
    }

    private static void dismissCareemDialog(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onSessionSelected(Dialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // The appointment type is saved on the shared new-appointment model before navigation, so
        // the chooser screen reads it. This handler and the consultation one assume the host is
        // ClaimedAppointmentFragment.
        AppConfig.getInstance().dModelNewAppointment.setAppointmentType("session");
        ((ClaimedAppointmentFragment) fragment).navToChooseAppointmentFragment();
    }

    private static void onClaimOfferCancel(Dialog dialog, View view) {
        if (dialog != null) {
            // Cancelling clears the chosen appointment type so an earlier choice does not carry
            // over.
            AppConfig.getInstance().dModelNewAppointment.setAppointmentType("");
        }
        dialog.dismiss();
    }

    private void onConsultationSelected(Dialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        AppConfig.getInstance().dModelNewAppointment.setAppointmentType("consultation");
        ((ClaimedAppointmentFragment) fragment).navToChooseAppointmentFragment();
    }

    private void onMadaPaymentContinue(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Navigation happens only for the claimed screen; on other hosts the continue button just
        // closes the dialog.
        if (fragment instanceof ClaimedAppointmentFragment) {
            ((ClaimedAppointmentFragment) fragment).navToMadaPaymentDetailsFragment();
        }
    }

    private static void onMadaPaymentBack(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void dismissNoClinicsDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Entry points used by the click listener classes to reach the private handlers above.
    public static void dispatchSessionSelected(PreviousAppointmentAdapter adapter, Dialog dialog, View view) {
        adapter.onSessionSelected(dialog, view);
    }

    public static void dispatchConsultationSelected(PreviousAppointmentAdapter adapter, Dialog dialog, View view) {
        adapter.onConsultationSelected(dialog, view);
    }

    public static void dispatchRateClick(PreviousAppointmentAdapter adapter, DModelAppointments appointments, View view) {
        adapter.rateClick(appointments, view);
    }

    public static void dispatchReceiptClick(PreviousAppointmentAdapter adapter, DModelAppointments appointments, View view) {
        adapter.receiptClick(appointments, view);
    }

    public static void dispatchDismissCareemDialog(AlertDialog dialog, View view) {
        dismissCareemDialog(dialog, view);
    }

    public static void dispatchOpenCareemApp(PreviousAppointmentAdapter adapter, AlertDialog dialog, View view) {
        adapter.openCareemApp(dialog, view);
    }

    public static void dispatchTrackAppointmentClick(PreviousAppointmentAdapter adapter, DModelAppointments appointments, View view) {
        adapter.trackAppointmentClick(appointments, view);
    }

    public static void dispatchClaimOfferCancel(Dialog dialog, View view) {
        onClaimOfferCancel(dialog, view);
    }

    public static void dispatchComplaintClick(PreviousAppointmentAdapter adapter, DModelAppointments appointments, View view) {
        adapter.complaintClick(appointments, view);
    }

    public static void dispatchDismissNoClinicsDialog(Dialog dialog, View view) {
        dismissNoClinicsDialog(dialog, view);
    }

    /**
     * A package lookup that throws NameNotFoundException means the package is not installed, and
     * the method returns false; a successful lookup returns true.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = this.mContext.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The input is parsed with the device's default locale, and the output is formatted with
     * English AM/PM markers in the device's default time zone. For example, a value with time
     * 14:05:00 and zone +0300 shows as 2:05 PM on a device set to +0300, but shifts on a device in
     * another zone. A parse failure prints the stack trace and returns null.
     */
    public String extractTimeWithAMPM(String dateTime, String inputFormat) {
        SimpleDateFormat inSdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outSdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        try {
            return outSdf.format(inSdf.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void performClaimOfferConfirmNavigation() {
        // Only the fixed category name in this comparison (case-insensitive) can offer a choice.
        // If both the consultation and session flags are "false", there is nothing to choose, so
        // the type is cleared and the chooser opens at once. Otherwise the dialog lets the user
        // pick. Every other category clears the type and navigates directly.
        if (AppConfig.getInstance().mCategoryName.equalsIgnoreCase("ليزر و تجميل")) {
            if (AppConfig.getInstance().dModelNewAppointment.getConsultation().equalsIgnoreCase("false") && AppConfig.getInstance().dModelNewAppointment.getSession().equalsIgnoreCase("false")) {
                AppConfig.getInstance().dModelNewAppointment.setAppointmentType("");
                ((ClaimedAppointmentFragment) fragment).navToChooseAppointmentFragment();
            } else {
                showClaimOfferConfirmDialog();
            }
        } else {
            AppConfig.getInstance().dModelNewAppointment.setAppointmentType("");
            ((ClaimedAppointmentFragment) fragment).navToChooseAppointmentFragment();
        }
    }

    /**
     * The claimed screen goes to payment transfer details and the current screen goes to live
     * chat; any other host does nothing.
     */
    void navtoLiveChatScreen() {
        if (fragment instanceof ClaimedAppointmentFragment) {
            ((ClaimedAppointmentFragment) fragment).navtoPaymentTranserDetail();
        } else if (fragment instanceof CurrentAppointmentFragment) {
            ((CurrentAppointmentFragment) fragment).navtoLiveChatScreen();
        }
    }

    public void showCareemDialog(String promoCode, String promoDiscount) {

        // The payment-alert layout is reused for this promotion: only its heading text is
        // replaced, and its two buttons become continue and back.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_mada_payment_alert, null);

        AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();

        TextView txvHeading = dialogView.findViewById(R.id.dlg_paymnt_mthd_txv_heading);

        TextView txvContinue = dialogView.findViewById(R.id.dlg_mada_paymnt_alert_txv_continue);

        TextView txvBack = dialogView.findViewById(R.id.dlg_mada_paymnt_alert_txv_back);

        // The heading is a fixed Arabic sentence with the promo discount and promo code inserted
        // as given. A null argument appears as the text "null".
        String heading = "اكدنا الموعد وباقي المشوار ! احجز مشوارك لموعدك القادم مع كريم"
                + " ولك خصم  " + promoDiscount + " استخدم بروموكود " + promoCode;
        txvHeading.setText(heading);

        // Both listeners receive the same dialog instance so they can dismiss it; the integer
        // codes are read by the dispatcher classes.
        txvContinue.setOnClickListener(new MultiClickDispatcher(3, this, alertDialog1));
        txvBack.setOnClickListener(new AlertDialogClickDispatcher(alertDialog1, 3));
        alertDialog1.setView(dialogView);
        alertDialog1.show();

    }

    /**
     * Each call creates new listeners that capture this row's appointment, replacing the ones left
     * from the appointment the recycled view showed before. The integer code tells one button's
     * listener from another's.
     */
    private void setupListeners(Holder holder, DModelAppointments appointments, int position) {
        holder.trackButton.setOnClickListener(new PreviousAppointmentClickListener(this, appointments, 1));
        holder.complaintLayout.setOnClickListener(new PreviousAppointmentClickListener(this, appointments, 2));
        holder.receiptButton.setOnClickListener(new PreviousAppointmentClickListener(this, appointments, 3));
        holder.rateButton.setOnClickListener(new PreviousAppointmentClickListener(this, appointments, 0));
    }

    public void showClaimOfferConfirmDialog() {

        if (mContext != null) {
            Dialog dialog = new Dialog(mContext);
            // The dialog is built only when a window exists, since AppHelpers.showDialog is given
            // that window.
            if (dialog.getWindow() != null) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                AppHelpers.showDialog(0, dialog.getWindow(), dialog, R.layout.dlg_offer_claim_confirm, false);

                final LinearLayout linearLayoutConsultation = dialog.findViewById(R.id.dlg_offer_claim_ll_consultaion);
                final LinearLayout linearLayoutSession = dialog.findViewById(R.id.dlg_offer_claim_ll_session);

                RelativeLayout rlCross = dialog.findViewById(R.id.dlg_claim_offr_rl_cross);
                TextView txvDetailText = dialog.findViewById(R.id.dlg_claim_offr_txv_details);
                View viewSeparator = dialog.findViewById(R.id.dlg_claim_off_cnfrm_view);

                txvDetailText.setText(AppConfig.getInstance().dModelNewAppointment.getAvailability());

                // Each option row is shown only when its flag is the string "true". If either
                // option is hidden, the separator is hidden too, so it appears only when both
                // options are visible.
                if (AppConfig.getInstance().dModelNewAppointment.getSession().equalsIgnoreCase("true")) {
                    linearLayoutSession.setVisibility(VISIBLE);
                } else {
                    linearLayoutSession.setVisibility(GONE);
                    viewSeparator.setVisibility(GONE);
                }
                if (AppConfig.getInstance().dModelNewAppointment.getConsultation().equalsIgnoreCase("true")) {
                    linearLayoutConsultation.setVisibility(VISIBLE);
                } else {
                    linearLayoutConsultation.setVisibility(GONE);
                    viewSeparator.setVisibility(GONE);
                }

                // Both option rows share the same dialog so the chosen handler can dismiss it
                // before navigating.
                linearLayoutConsultation.setOnClickListener(new PreviousAppointmentDialogClickListener(this, dialog, 0));
                linearLayoutSession.setOnClickListener(new PreviousAppointmentDialogClickListener(this, dialog, 1));

                rlCross.setOnClickListener(new DialogClickDispatcher(dialog, 7));

            }

        }
    }

    public void showNoClinicsLocationDialog() {
        if (mContext != null) {
            Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Unlike the claim dialog, this one does not check for a null window before passing it
            // on, and it is passed true instead of false for the last argument.
            AppHelpers.showDialog(0, dialog.getWindow(), dialog, R.layout.dialog_no_clinic_found, true);
            Button btnDialogContinue = dialog.findViewById(R.id.dialog_btn_continue);
            btnDialogContinue.setOnClickListener(new DialogClickDispatcher(dialog, 8));
        }
    }


    /**
     * Holds the child views of one inflated row, so recycled rows skip the findViewById lookups.
     * Fields are filled once when the row is inflated.
     */
    public static class Holder {
        public TextView idText;
        public TextView doctorText;
        public TextView dateTimeText;
        public Button rateButton;
        public Button receiptButton;
        public TextView priceText;
        public Button trackButton;
        public ConstraintLayout complaintLayout;
        public TextView complaintText;
        /**
         * Looked up when the row is inflated, but only handleCurrentAppointment changes its
         * visibility.
         */
        public ConstraintLayout tabbyOfferLayout;
    }
}
