/*
 * Shows the user's upcoming appointments as a paged list and handles the actions on each row:
 * cancel, reschedule, alerts, tracking, a code dialog and navigation. onCreateView binds the
 * views, resets paging, requests page 1 and attaches an AppointmentListAdapter that shares the
 * appointments list. Each web request shows the shared AppConfig progress dialog and passes this
 * fragment to a web-hit class. The show...Result methods hide that dialog and read the web-hit's
 * static responseModel. updateData appends rows to the shared list. Scrolling to the last row
 * fetches the next page while currentPage < mTotalPages. Swipe-refresh, a successful cancel or
 * reschedule, and confirming alarm settings all restart from page 1.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.AppointmentAuxiliries.WebServices.Alaram_WebHit_Put_alarmOnOff;
import com.renratro.AppointmentAuxiliries.WebServices.Alerts_WebHit_Get_getAlertSettings;
import com.renratro.AppointmentAuxiliries.WebServices.Alerts_WebHit_Put_updateAlerts;
import com.renratro.AppointmentAuxiliries.WebServices.Appointment_WebHit_Get_tracking;
import com.renratro.AppointmentAuxiliries.WebServices.Cancel_WebHit_Get_cancelAppointment;
import com.renratro.AppointmentAuxiliries.WebServices.CurrentAppt_WebHit_Get_getappointmentfuture;
import com.renratro.AppointmentAuxiliries.WebServices.CurrntAppt_WebHit_Get_get_careem_code;
import com.renratro.AppointmentAuxiliries.WebServices.Reschedule_WebHit_Post_rescheduleAppointment;
import com.renratro.AppointmentAuxiliries.WebServices.WebHit_Get_get_Open_Request;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.AppointmentsFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class CurrentAppointmentFragment extends Fragment implements View.OnClickListener {
    public ListView appointmentsList;
    private SwipeRefreshLayout srlFavorites;
    public RelativeLayout firstInteractionLayout;
    public ImageView firstInteractionImage;
    public TextView firstInteractionText;
    public Button browseButton;
    public AppointmentListAdapter appointmentAdapter;
    /**
     * Raw list of DModelAppointments shared with the adapter. Reloads clear it in place rather
     * than replacing it, so the adapter keeps pointing at the live list. Lookups by id and alarm
     * positions index into it across every page loaded so far.
     */
    public ArrayList appointments;
    /**
     * Paging lock. It is true while a next-page request is in flight, and it stays true after a
     * "reached" reply so scrolling asks for nothing more. Only a later non-"reached" success or a
     * failure in showCurrntApptResult clears it. A reload from page 1 does not reset it.
     */
    public boolean isLoadingPage;
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Passed both to the adapter and to switchToolbarState when the fragment is shown again.
     */
    private final byte STATE_TLBR_ALERTS = 1;

    /**
     * Remembered when a cancel is sent, -1 meaning none, so the success handler can look up that
     * row's date and time before the list is cleared.
     */
    private int lastCancelledAppointmentId = -1;
    /**
     * Same role for reschedule requests; resolveAppointmentDateTime treats any id <= 0 as not
     * found.
     */
    private int lastRescheduledAppointmentId = -1;

    private final boolean isApiAlreadyCalling = false;

    /**
     * One-based number of the last page requested; the scroll listener and the failure rollback
     * both adjust it.
     */
    public int currentPage = 1;
    /**
     * Stays -1 until updateData keeps a row from a response. Until then currentPage < mTotalPages
     * is false, so scrolling cannot ask for page 2.
     */
    private int mTotalPages = -1;

    /**
     * These four fields are assigned each time showAlaramDialog builds its dialog. The alert and
     * alarm callbacks dereference them, so that dialog must have been opened first.
     */
    public AppCompatCheckBox oneHourCheckBox;
    public AppCompatCheckBox twoHourCheckBox;
    public AppCompatCheckBox threeHourCheckBox;
    public SwitchCompat alarmSwitch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The root is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_appointmnt_child, container, false);

        AppConfig.getInstance().mWebViewBackState = 0;

        try {
            // The host activity must implement IBadgeUpdateListener. If the cast fails, the
            // exception is only printed and the field stays null, but the next lines call it
            // anyway.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);

        // Order matters here. bindViews must come first because every later step touches the
        // views. init creates the list before setAdapter hands that same list to the adapter,
        // which updateData later fills.
        bindViews(view);
        init();
        requestCurrentAppointment(currentPage);
        setAdapter();
        browseButton.setOnClickListener(this);

        //Set Scroll Listener's
        appointmentsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // onScrollStateChanged fires when the scroll state changes, not on every frame.
                // Paging is tested only when the last row is visible, e.g. 10 rows loaded and
                // getLastVisiblePosition() is 9, and no load is in progress.
                if (appointmentsList.getLastVisiblePosition() == appointmentAdapter.getCount() - 1 && !isLoadingPage) {
                    // For example, with currentPage 2 and mTotalPages 3, page 3 is requested. At
                    // page 3 the test fails and no further page is asked for.
                    if (currentPage < mTotalPages) {
                        // The flag is set before the request so further scroll-state changes
                        // during the call cannot ask for the same page again. showCurrntApptResult
                        // clears it on a failure or on a success that is not "reached".
                        isLoadingPage = true;
                        currentPage = currentPage + 1;
                        requestCurrentAppointment(currentPage);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        srlFavorites.setColorSchemeColors(getResources().getColor(R.color.thm_blue));
        // The refresh spinner is stopped in showCurrntApptResult, which every page-1 reply goes
        // through.
        srlFavorites.setOnRefreshListener(() -> {
            reloadAppointmentsFromStart();
        });

        // The screen view is reported to several analytics sinks. The tracker calls sit in a try
        // block so an analytics failure cannot stop the view from being returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Appointment Screen - Current Appointments", "", "",
                "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Appointment Screen - Current Appointments");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Appointment Screen - Current Appointments");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Hides the shared progress dialog so a request still pending does not leave it showing
        // over whatever screen comes next.
        AppConfig.getInstance().hideProgressDialog();
        super.onDestroyView();
    }

    private void bindViews(View view) {
        appointmentsList = view.findViewById(R.id.frg_appntmnt_chld_lst);
        firstInteractionLayout = view.findViewById(R.id.frg_appntmnt_chld_lst_rl_first_interaction);
        firstInteractionImage = view.findViewById(R.id.lay_first_interaction_imv);
        firstInteractionText = view.findViewById(R.id.lay_first_interaction_txv);
        browseButton = view.findViewById(R.id.lay_first_interaction_bnt_browse);
        srlFavorites = view.findViewById(R.id.frg_appntmnt_chld_srl_appointment);
    }

    /**
     * Resets paging to its starting state and gives the fragment a fresh, empty list; setAdapter
     * must run after this so the adapter gets this list.
     */
    private void init() {
        isLoadingPage = false;
        currentPage = 1;
        appointments = new ArrayList();
    }

    /**
     * Clears and then sets the shared complaint appointment id, forwards the bundle to the parent
     * fragment, and logs a "Complain Form" screen view the same way onCreateView does.
     */
    public void naveToComplaint(Bundle complaintBundle, String id) {
        Companion.Companion.setAppointmentId("");
        Companion.Companion.setAppointmentId(id);
        navToComplaintRefundFragment(complaintBundle);
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Complain Form", "", "",
                "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Complain Form");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Complain Form");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is emptied and the adapter notified before page 1 is requested, so old rows
     * disappear while the reply is pending. updateData then appends the new rows. isLoadingPage
     * and mTotalPages are left as they are.
     */
    void reloadAppointmentsFromStart() {
        currentPage = 1;
        if (appointments != null) {
            appointments.clear();
        }
        if (appointmentAdapter != null) {
            appointmentAdapter.notifyDataSetChanged();
        }
        requestCurrentAppointment(currentPage);
    }

    /**
     * Builds a new adapter over the same shared list. onHiddenChanged calls this again after a
     * reload, so the list view always ends up with an adapter that matches the current list.
     */
    private void setAdapter() {
        appointmentAdapter = new AppointmentListAdapter(getContext(), STATE_TLBR_ALERTS, this, appointments);
        appointmentsList.setAdapter(appointmentAdapter);
    }

    /**
     * Replaces the list area with the empty-state layout, its image and its text. The text is set
     * only while an activity is attached.
     */
    private void setUpFirstInteraction() {
        srlFavorites.setVisibility(View.GONE);
        firstInteractionLayout.setVisibility(View.VISIBLE);
        firstInteractionImage.setImageResource(R.drawable.no_appointments);
        if (getActivity() != null) {
            firstInteractionText.setText(getActivity().getResources().getString(R.string.lay_first_interaction_offers));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the browse button on the empty-state layout is handled. It assumes the host
        // activity is a MainActivity.
        switch (view.getId()) {
            case R.id.lay_first_interaction_bnt_browse:
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).navtoNewArrivalsFragment();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment comes back into view, the header, bottom tabs, toolbar state and chat
        // button are restored. If the shared isOfferChange flag is set, the list is reloaded and
        // rebuilt, the flag is cleared, and the offer-change dialog is shown. Because everything
        // sits in one try block, an exception in any step skips the steps after it.
        if (!hidden) {
            try {
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));
                badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
                badgeUpdateListener.switchToolbarState(STATE_TLBR_ALERTS);
                badgeUpdateListener.setChatVisibility(View.VISIBLE);
                if (AppConfig.getInstance().isOfferChange) {
                    showProgDialog();
                    reloadAppointmentsFromStart();
                    setAdapter();
                    AppConfig.getInstance().isOfferChange = false;
                    showOfferChage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap; only its agreed text closes it.
     */
    public void showConfirmInvoiceDialog() {
        Dialog dlgConfirmInvStatus = new Dialog(getContext());
        dlgConfirmInvStatus.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgConfirmInvStatus.setContentView(R.layout.dlg_confirm_inovice_staus);
        dlgConfirmInvStatus.setCancelable(false);
        TextView btnAgreed = (
                TextView) dlgConfirmInvStatus.findViewById(R.id.dlg_txv_agreed);
        btnAgreed.setOnClickListener(view -> {
            if (dlgConfirmInvStatus != null) {
                dlgConfirmInvStatus.dismiss();
            }
        });

        dlgConfirmInvStatus.show();
    }


    public void showCurrntApptResult(boolean result, String message) {
        // Replies can arrive after the fragment has been detached. Returning early here avoids
        // touching views or resources that no longer belong to an activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        srlFavorites.setRefreshing(false);
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            // A successful reply with the message "reached" means there is nothing more to show.
            // Paging stays locked, and on page 1 the list is swapped for the empty state. On a
            // later page the rows already loaded are kept.
            if (message.equals("reached")) {
                isLoadingPage = true;
                if (currentPage == 1) {
                    //First Fragment Scenario
                    appointmentsList.setVisibility(View.GONE);
                    firstInteractionLayout.setVisibility(View.VISIBLE);
                    srlFavorites.setVisibility(View.GONE);
                }
            } else {
                // Any other successful reply unlocks paging, shows the list area and appends the
                // page's rows through updateData.
                isLoadingPage = false;
                appointmentsList.setVisibility(View.VISIBLE);
                firstInteractionLayout.setVisibility(View.GONE);
                srlFavorites.setVisibility(View.VISIBLE);
                updateData();
            }
        } else {
            // A failed page request is undone so the same page can be requested again.
            if (isLoadingPage && currentPage > 1) {
                // For example, if a scroll moved currentPage to 3 and that request fails,
                // currentPage goes back to 2 so the next scroll asks for 3 again. A failed page-1
                // request is never decremented.
                currentPage = currentPage - 1;
            }
            isLoadingPage = false;
            // A suspended membership logs the user out
            if (CurrentAppt_WebHit_Get_getappointmentfuture.responseModel != null
                    && CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getMessage() != null) {
                // The server message is matched case-insensitively against this exact fixed text.
                // Any other failure text only reaches the toast below.
                if (CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getMessage()
                        .equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                    // Stored user data is deleted before the listener navigates to the login
                    // screen.
                    AppConfig.getInstance().deleteUserData();
                    badgeUpdateListener.navtoLogin();
                }
            }

            // The server's failure message is shown as given; the final argument 0 is the value
            // every failure toast in this class uses.
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    public void showOfferChage() {
        // The dialog cannot be dismissed with back; its agreed button refreshes the adapter and
        // then closes it, so rows reflect the reload started in onHiddenChanged.
        Dialog dlg_freemiums_did_you_know = new Dialog(getContext());
        dlg_freemiums_did_you_know.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg_freemiums_did_you_know.setContentView(R.layout.dlg_offer_change);
        dlg_freemiums_did_you_know.setCancelable(false);
        TextView btnAgreed = (
                TextView) dlg_freemiums_did_you_know.findViewById(R.id.dlg_txv_agreed);
        btnAgreed.setOnClickListener(view -> {
            if (dlg_freemiums_did_you_know != null) {
                appointmentAdapter.notifyDataSetChanged();
                dlg_freemiums_did_you_know.dismiss();
            }
        });

        dlg_freemiums_did_you_know.show();
    }

    /**
     * Performs the same two steps as the offer-change dialog's button: refresh the fragment's
     * adapter, then dismiss the given dialog.
     */
    static void handleOfferChangeClick(CurrentAppointmentFragment fragment, Dialog dialog, View view) {
        fragment.appointmentAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Copies rows from the page-list web-hit's static responseModel into the shared list. Nothing
     * happens if that model is null. An empty user_payments list shows the empty state whichever
     * page was requested. Otherwise the adapter is notified once, after the loop.
     */
    private void updateData() {
        if (CurrentAppt_WebHit_Get_getappointmentfuture.responseModel != null) {
            if (CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().size() > 0) {
                for (int count = 0;
                     count < CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().size();
                     count++) {
                    // A model object is created for every row, but only rows that pass the status
                    // check below are filled and kept.
                    DModelAppointments dModelAppointments = new DModelAppointments();

                    // A row whose status is "rescheduled" (any case) is not filled in and is not
                    // added to the list.
                    if (!CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getStatus().equalsIgnoreCase("rescheduled")) {
                        // The row id fills both the id and the appointment id. Lookups by id in
                        // this class use getId().
                        dModelAppointments.setId(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getId());
                        dModelAppointments.setOfferId(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getOffer_id());
                        dModelAppointments.setAppointmentId(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getId());
                        dModelAppointments.setDoctorId(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getDoctor_id());
                        dModelAppointments.setOfferTitle(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getTitle());
                        dModelAppointments.setDate(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getDate());
                        // A null or empty partial amount is stored as "0", so the model never
                        // holds null or "" here.
                        if (CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get
                                (count).getAppointment_partial_amount() != null &&
                                CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getAppointment_partial_amount().length() > 0) {
                            dModelAppointments.setPartial_amount(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments()
                                    .get(count).getAppointment_partial_amount());
                        } else {
                            dModelAppointments.setPartial_amount("0");
                        }
                        dModelAppointments.setDoctorName(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getDoctor_name());
                        dModelAppointments.setSpecialityText(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getSpeciality_text());
                        dModelAppointments.setStatus(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getStatus());
                        dModelAppointments.setTime(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getTime());
                        dModelAppointments.setReceiptHash(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getReceipt_hash());
                        dModelAppointments.setHospitalLongitude(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getHospital_longitude());
                        dModelAppointments.setHospitalAddress(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getHosp_address_());
                        dModelAppointments.setHospitalLatitude(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getHospital_latitude());
                        dModelAppointments.setFinalPrice(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getFinal_price());
                        // The total price is turned into a String by concatenating it onto an
                        // empty string.
                        dModelAppointments.setTotalPrice("" + CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getTotal_price());
                        dModelAppointments.setTime(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getTime());
                        dModelAppointments.setDate(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getDate());
                        dModelAppointments.setBill_type(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getBill_type());
                        dModelAppointments.setTabbyBody(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getOrder_body());
                        dModelAppointments.setIs_complaint(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getIs_complaint());
                        dModelAppointments.setIs_requested(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getIs_requested());
                        dModelAppointments.setScheduled_date(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getScheduled_date());
                        // The page count is read again for each kept row. If every row on a page
                        // has the status "rescheduled", mTotalPages keeps its previous value.
                        mTotalPages = CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getTotal_pages();
                        // The completed-tracking flag is set only when status_four is present, to
                        // true exactly when it equals "true" in any case. A null status_four
                        // leaves the model's default.
                        if (CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getStatus_four() != null) {
                            dModelAppointments.setIsTrackStatusCompleted(CurrentAppt_WebHit_Get_getappointmentfuture.responseModel.getData().getUser_payments().get(count).getStatus_four().equalsIgnoreCase("true"));
                        }
                        appointments.add(dModelAppointments);
                    }
                }
                appointmentAdapter.notifyDataSetChanged();
            } else {
                setUpFirstInteraction();
            }
        }
    }

    /**
     * These navigation helpers forward to the parent AppointmentsFragment and do nothing when
     * there is no parent fragment.
     */
    public void navToEReceiptFragment(String eReceiptHash, boolean isComplaint) {
        AppointmentsFragment appFragment;
        if ((appFragment = (AppointmentsFragment) getParentFragment()) != null) {
            appFragment.navToEReceiptFragment(eReceiptHash, isComplaint);
        }
    }

    public void navToLocationFragment() {
        AppointmentsFragment appointmentsFragment;
        if ((appointmentsFragment = (AppointmentsFragment) getParentFragment()) != null) {
            appointmentsFragment.navToLocationFragment();
        }
    }

    public void navToAppointmentTrackingFragment() {
        AppointmentsFragment appointmentsFragment;
        if ((appointmentsFragment = (AppointmentsFragment) getParentFragment()) != null) {
            appointmentsFragment.navToAppointmentTrackingFragment();
        }
    }

    private void navToComplaintRefundFragment(Bundle bundle) {
        AppointmentsFragment appointmentsFragment;
        if ((appointmentsFragment = (AppointmentsFragment) getParentFragment()) != null) {
            appointmentsFragment.navToComplaintRefundFragment(bundle);
        }
    }

    public void navtoLiveChatScreen() {
        AppointmentsFragment appointmentsFragment;
        if ((appointmentsFragment = (AppointmentsFragment) getParentFragment()) != null) {
            appointmentsFragment.navtoLiveChatScreen();
        }
    }

    /**
     * Unlike its neighbours, this goes through the activity listener rather than the parent
     * fragment.
     */
    public void navToOfferDetailFragment() {
        badgeUpdateListener.navToOffersDetailFragment();
    }

    public void navToChangeOffer(Bundle bundle) {
        AppointmentsFragment appointmentsFragment;
        if ((appointmentsFragment = (AppointmentsFragment) getParentFragment()) != null) {
            appointmentsFragment.navToChangeOffer(bundle);
        }
    }

    /**
     * The progress dialog shown here is hidden in showCareemCodeResults on both outcomes.
     */
    public void requestCareemCode() {
        showProgDialog();
        new CurrntAppt_WebHit_Get_get_careem_code().getCareemCode(this);
    }

    public void showCareemCodeResults(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            // A successful reply with null data hides the progress dialog and shows nothing else.
            // Otherwise the code and the percentage are handed to the adapter's dialog.
            if (CurrntAppt_WebHit_Get_get_careem_code.responseModel.getData() != null) {
                appointmentAdapter.showCareemDialog(
                        CurrntAppt_WebHit_Get_get_careem_code.responseModel.getData().getCode(),
                        CurrntAppt_WebHit_Get_get_careem_code.responseModel.getData().getPercentage());
            }
        } else {
            CustomToast.showToastMessage(getActivity(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Asks for confirmation first. Only the positive button sends the request; the negative button
     * just cancels the dialog.
     */
    public void rescheduleAppointment(int appointmentId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getResources().getString(R.string.dlg_reschedule_rqst));
        builder.setMessage(getResources().getString(R.string.dlg_rescheduke_txt));
        builder.setPositiveButton(getResources().getString(R.string.dlg_reschedule_rqst_btn),
                (DialogInterface.OnClickListener) (di, which) -> {
                    requestReschedule(appointmentId);
                });
        builder.setNegativeButton(getResources().getString(R.string.dlg_reschedule_cancl),
                CurrentAppointmentFragment::cancelRescheduleDialog);
        builder.show();
    }

    private void requestReschedule(int appointmentId) {
        // The id and the row's old date and time are recorded before the request. This matters
        // because a successful reply reloads and clears the list these lookups search.
        lastRescheduledAppointmentId = appointmentId;
        AppConfig.getInstance().mRescheduleOldDateTime = resolveAppointmentDateTime(appointmentId);
        showProgDialog();
        new Reschedule_WebHit_Post_rescheduleAppointment().rescheduleAppointment(getContext(),
                this, appointmentId);
    }

    public void showRescheduleResult(boolean result, String message) {
        // Tracking must run before the reload, which empties the list that
        // trackAppointmentRescheduled searches. On success the progress dialog stays up: the
        // reload shows it again and showCurrntApptResult hides it.
        if (result) {
            trackAppointmentRescheduled();
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 1);
            reloadAppointmentsFromStart();
        } else {
            AppConfig.getInstance().hideProgressDialog();
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    public void requestCancelAppointment(int appointmentId) {
        // The id is remembered so the cancellation event can include that row's date and time once
        // the reply arrives.
        lastCancelledAppointmentId = appointmentId;
        showProgDialog();
        new Cancel_WebHit_Get_cancelAppointment().cancelAppointment(getContext(), this,
                appointmentId);
    }

    public void showCancelApptResult(boolean result, String message) {
        if (result) {
            // As with reschedule, the event is recorded before reloadAppointmentsFromStart clears
            // the list. The server message is passed as the event's first argument.
            trackAppointmentCancelled(message);
            reloadAppointmentsFromStart();
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 1);
        } else {
            AppConfig.getInstance().hideProgressDialog();
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    public void requestAppointmentTracking(String appointmentId) {
        showProgDialog();
        // Uses an inline callback rather than this fragment. A web exception shows its text, and a
        // logout notice is ignored.
        new Appointment_WebHit_Get_tracking().getAppointmentTracking(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean receivedData, String result) {
                showTrackResult(receivedData, result);
            }

            @Override
            public void onWebException(Exception e) {
                showExpResult(e);
            }

            @Override
            public void onWebLogout() {
            }
        }, appointmentId);
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(getActivity());
    }

    private void showExpResult(Exception e) {
        // The toast shows the exception's toString(), that is its class name followed by any
        // message.
        String errorMessage = e.toString();
        AppConfig.getInstance().hideProgressDialog();
        CustomToast.showToastMessage(getActivity(), errorMessage, Toast.LENGTH_SHORT, 0);
    }

    private void showTrackResult(boolean receivedData, String result) {
        AppConfig.getInstance().hideProgressDialog();
        if (receivedData) {
            navToAppointmentTrackingFragment();
        } else {
            CustomToast.showToastMessage(getActivity(), result, Toast.LENGTH_SHORT, 0);
        }
    }

    private void requestUpdateAlarm() {
        // Nothing is sent, and no progress is shown, until alert settings have been loaded. The
        // settings record id comes from that reply, together with the current state of the three
        // check boxes.
        if (Alerts_WebHit_Get_getAlertSettings.responseModel != null &&
                Alerts_WebHit_Get_getAlertSettings.responseModel.getData() != null) {
            showProgDialog();
            new Alerts_WebHit_Put_updateAlerts().updateAlerts(getContext(), this,
                    oneHourCheckBox.isChecked(), twoHourCheckBox.isChecked(),
                    threeHourCheckBox.isChecked(), Alerts_WebHit_Get_getAlertSettings.responseModel.getData().getId());
        }
    }

    /**
     * Only the last toast argument differs by outcome: 1 on success, 0 on failure.
     */
    public void showUpdateAlertsResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 1);
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    private void trackAppointmentCancelled(String appointmentColor) {
        try {
            String appointmentDate = null;
            String appointmentTime = null;
            // Finds the cancelled row by id. If it is missing, or the id is still -1, the event is
            // sent with null date and time. Errors are logged rather than thrown, so tracking
            // cannot block the reload.
            if (appointments != null && lastCancelledAppointmentId > 0) {
                for (Object object : appointments) {
                    DModelAppointments appointment = (DModelAppointments) object;
                    if (appointment.getId() == lastCancelledAppointmentId) {
                        appointmentDate = appointment.getDate();
                        appointmentTime = appointment.getTime();
                        break;
                    }
                }
            }
            WebEngageHelperUtility.trackAppointmentCancelled(appointmentColor,
                    appointmentDate, appointmentTime, null);
        } catch (Exception e) {
            Log.e("CurrentAppointmentFragment", "WebEngage appointmentCancelled failed", e);
        }
    }

    private void trackAppointmentRescheduled() {
        try {
            // The old date-time is resolved again. AppConfig's copy is overwritten only when this
            // yields a non-empty value, so the value stored in requestReschedule survives if the
            // row can no longer be found.
            String appointmentDateTime = resolveAppointmentDateTime(lastRescheduledAppointmentId);
            if (appointmentDateTime != null && !appointmentDateTime.isEmpty()) {
                AppConfig.getInstance().mRescheduleOldDateTime = appointmentDateTime;
            }
            WebEngageHelperUtility.trackAppointmentRescheduled(appointmentDateTime, null);
        } catch (Exception e) {
            Log.e("CurrentAppointmentFragment", "WebEngage appointmentRescheduled failed", e);
        }
    }

    /**
     * Picks the best description of a row's time. If both date D and time T are non-empty, the
     * result is "D T". Otherwise it returns the scheduled date, unless that is empty or "Not Set".
     * Failing both, it returns the raw date, which may be null or empty. A non-positive or unknown
     * id gives null.
     */
    private String resolveAppointmentDateTime(int appointmentId) {
        if (appointments == null || appointmentId <= 0) {
            return null;
        }
        for (Object object : appointments) {
            DModelAppointments appointment = (DModelAppointments) object;
            if (appointment.getId() == appointmentId) {
                String date = appointment.getDate();
                String time = appointment.getTime();
                if (date != null && !date.isEmpty() && time != null && !time.isEmpty()) {
                    return date + " " + time;
                }
                String scheduledDate = appointment.getScheduled_date();
                if (scheduledDate != null && !scheduledDate.isEmpty()
                        && !"Not Set".equalsIgnoreCase(scheduledDate)) {
                    return scheduledDate;
                }
                return date;
            }
        }
        return null;
    }


    /**
     * The parameter shadows the field of the same name; callers pass the page they have just set.
     */
    private void requestCurrentAppointment(int currentPage) {
        showProgDialog();
        new CurrentAppt_WebHit_Get_getappointmentfuture().getCurrentAppointment(getContext(), this, currentPage);
    }

    public void showAlaramDialog(int position) {
        // Each call builds a new dialog and repoints the four widget fields at it. The current
        // alert settings are requested only after the dialog is shown, and showAlertSeetingsResult
        // then fills its check boxes.
        Dialog alarmDialog = new Dialog(getContext());
        alarmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alarmDialog.setContentView(R.layout.dialog_appointment_alerts);
        alarmSwitch =
                (SwitchCompat) alarmDialog.findViewById(R.id.dlg_switch_alarm);
        oneHourCheckBox =
                (AppCompatCheckBox) alarmDialog.findViewById(R.id.dlg_chkbx_one_hr);
        twoHourCheckBox =
                (AppCompatCheckBox) alarmDialog.findViewById(R.id.dlg_chkbx_two_hr);
        threeHourCheckBox =
                (AppCompatCheckBox) alarmDialog.findViewById(R.id.dlg_chkbx_three_hr);
        ImageView ivCross = (ImageView) alarmDialog.findViewById(R.id.dlg_apntmnt_imv_cross);
        ivCross.setOnClickListener(view -> dismissAlarmDialog(alarmDialog, view));
        // Turning the switch on sends status 1. Turning it off disables the three check boxes
        // first and sends 0. position indexes the rows of every page loaded so far.
        alarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The row is looked up by adapter position when the switch changes, not when the
                // dialog opens. Its id is what the alarm request sends.
                requestAlarm(1, ((DModelAppointments) appointments.get(position)).getId());
            } else {
                oneHourCheckBox.setEnabled(false);
                twoHourCheckBox.setEnabled(false);
                threeHourCheckBox.setEnabled(false);
                requestAlarm(0, ((DModelAppointments) appointments.get(position)).getId());
            }
        });
        Button btnAgreed = (Button) alarmDialog.findViewById(R.id.dlg_btn_set_alarm);
        btnAgreed.setOnClickListener(view -> confirmAlarmSettings(alarmDialog, view));
        alarmDialog.show();

        //Request for current alert settings
        requestAlertSettings();
    }

    /**
     * Closes the alarm dialog; the view argument only matches the click-listener shape.
     */
    static void dismissAlarmDialog(Dialog alaramDialog, View view) {
        alaramDialog.dismiss();
    }

    /**
     * Closes the tracking dialog when it exists; the view argument is unused.
     */
    static void dismissTrackDialog(AlertDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Both branches dismiss the dialog. requestUpdateAlarm is asynchronous, so the reload below
     * may run before the alert update is answered.
     */
    void confirmAlarmSettings(Dialog dlg, View view) {
        // Alert choices are pushed only while the switch is on. The list is reloaded from the
        // first page whether or not they are.
        if (alarmSwitch.isChecked()) {
            requestUpdateAlarm();
            dlg.dismiss();
        } else {
            dlg.dismiss();
        }
        reloadAppointmentsFromStart();
    }

    public void showTrackAppointmentDialog(String appointmentColor) {
        // The message and button text are fixed strings rather than resources. Continue closes the
        // dialog and asks the adapter to start tracking with the given colour; cancel only closes
        // the dialog.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dlg_general, null);
        final AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
        TextView txvMessage = (TextView) dialogView.findViewById(R.id.txv_message);
        TextView btnContinue = (TextView) dialogView.findViewById(R.id.dialog_btn_continue);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.dialog_btn_cancel);
        txvMessage.setText("لا يمكنك مشاهدة الفاتورة الآن لحين اكتمال الطلب، تتبع حالة طلبك الآن، يرجى معاودة زيارة الصفحة مرة أخرى");
        btnContinue.setText("تتبع حالة تأكيد موعدك هنا");
        btnContinue.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            appointmentAdapter.callAppointmentTracking(appointmentColor);
        });
        btnCancel.setOnClickListener(view -> dismissTrackDialog(dialog, view));
        dialog.setView(dialogView);
        dialog.show();
    }

    private void requestOpenRequest() {
        // Results go to showOpenRequestResult on this fragment.
        WebHit_Get_get_Open_Request webHit_openRequest = new WebHit_Get_get_Open_Request();
        webHit_openRequest.getRequestOpen(getContext(), this);
    }

    /**
     * The result and message are ignored. Only the list is redrawn so rows can pick up whatever
     * the request changed.
     */
    public void showOpenRequestResult(boolean result, String message) {
        if (appointmentAdapter != null) {
            appointmentAdapter.notifyDataSetChanged();
        }
    }

    private void requestAlertSettings() {
        // Called from showAlaramDialog after the dialog is shown, so its check boxes exist by the
        // time the reply is handled.
        showProgDialog();
        new Alerts_WebHit_Get_getAlertSettings().getAlertSettings(getContext(), this);
    }

    public void showAlertSeetingsResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            // The third box, threeHourCheckBox, is set from getIsAlert24Hour. A failed reply
            // leaves all three boxes as they were and shows a toast.
            oneHourCheckBox.setChecked(Alerts_WebHit_Get_getAlertSettings.responseModel.getData().getIsAlert1Hour());
            twoHourCheckBox.setChecked(Alerts_WebHit_Get_getAlertSettings.responseModel.getData().getIsAlert2Hour());
            threeHourCheckBox.setChecked(Alerts_WebHit_Get_getAlertSettings.responseModel.getData().getIsAlert24Hour());
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * status is 1 to switch the row's alarm on and 0 to switch it off, as sent by the switch
     * listener.
     */
    private void requestAlarm(int status, int id) {
        showProgDialog();
        new Alaram_WebHit_Put_alarmOnOff().changealert(getContext(), this, id, status);
    }

    public void showAlarmResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            // The boxes follow the switch state at the moment the reply arrives. A successful "on"
            // re-enables the boxes that the "off" path had disabled.
            if (!alarmSwitch.isChecked()) {
                oneHourCheckBox.setEnabled(false);
                twoHourCheckBox.setEnabled(false);
                threeHourCheckBox.setEnabled(false);
            } else {
                oneHourCheckBox.setEnabled(true);
                twoHourCheckBox.setEnabled(true);
                threeHourCheckBox.setEnabled(true);
            }
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, 1);
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Negative-button handler for the reschedule confirmation; it cancels the dialog without
     * sending anything.
     */
    static void cancelRescheduleDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
