/*
 * Shows the user's claimed offers and appointments in a pull-to-refresh list and opens the
 * follow-up screens for them. On view creation it sets the host toolbar through
 * IBadgeUpdateListener, creates an empty list and its adapter, and starts a
 * ClaimedAppt_WebHit_Get_getclaimedoffers request. showClaimdApptResult takes the outcome and
 * reads the request class's static responseModel, which updateData copies into DModelAppointments
 * rows. Each navigation method adds the next screen over this one, hides this one and records a
 * back-stack entry, so going back shows it again and onHiddenChanged restores the toolbar. Flags
 * on the AppConfig singleton carry payment-transfer state between this screen and the others.
 */
package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.AppointmentAuxiliries.WebServices.ClaimedAppt_WebHit_Get_getclaimedoffers;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class ClaimedAppointmentFragment extends Fragment implements View.OnClickListener {

    //Local Class Variable -

    /**
     * Current State of the view in the Toolbars of each Activities and Fragments.
     */
    private final byte STATE_TLBR_ALERTS = 1;

    /**
     * Listener through which fragment could communicate with their respective Activities.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Wraps the list and gives it pull-to-refresh. setUpFirstInteraction hides it when the server
     * returns no rows, so the empty-state layout takes its place.
     */
    private SwipeRefreshLayout srlFavorites;

    /**
     * Built over appointmentList itself, so updateData can change that list in place and only
     * needs notifyDataSetChanged to redraw. Replacing the list object after the adapter exists
     * would leave the adapter showing the old one.
     */
    public AppointmentListAdapter adapter;
    public ListView listView;
    /**
     * Raw list of DModelAppointments rows, rebuilt from the server response on every successful
     * load.
     */
    public ArrayList appointmentList;

    /**
     * Empty-state views, shown in place of the swipe layout when the server returns no claimed
     * items.
     */
    public RelativeLayout firstInteractionLayout;
    public ImageView firstInteractionImage;
    public TextView firstInteractionText;
    public Button browseButton;

    /**
     * Full-screen loading overlay. It is shown before each request and hidden by
     * showClaimdApptResult, or by showUnclaimApptResult on failure.
     */
    public RelativeLayout progressLayout;

    //Local Class Methods -

    /**
     * Method to bind members with views from XML Layout.
     *
     * @param view View required for accessing their UI.
     */
    private void bindViews(View view) {
        // All lookups run against the inflated fragment_appointmnt_child view, so this must be
        // called after inflation and before any field here is used.
        listView = (ListView) view.findViewById(R.id.frg_appntmnt_chld_lst);
        firstInteractionLayout = (RelativeLayout) view.findViewById(R.id.frg_appntmnt_chld_lst_rl_first_interaction);
        firstInteractionImage = (ImageView) view.findViewById(R.id.lay_first_interaction_imv);
        firstInteractionText = (TextView) view.findViewById(R.id.lay_first_interaction_txv);
        browseButton = (Button) view.findViewById(R.id.lay_first_interaction_bnt_browse);
        progressLayout = view.findViewById(R.id.rl_progressBar);
        srlFavorites = (SwipeRefreshLayout) view.findViewById(R.id.frg_appntmnt_chld_srl_appointment);

    }

    /**
     * Gives each new view a fresh empty list. onCreateView calls this before the adapter is
     * created, which ties the adapter to this list.
     */
    private void init() {
        appointmentList = new ArrayList();
    }

    /**
     * Method to show Progress Bar and request the claimed appointments.
     */
    void showLoadingAndRequest() {
        // Used by the swipe-refresh listener, so the overlay and the refresh spinner both show
        // until a result arrives.
        progressLayout.setVisibility(View.VISIBLE);
        requestClaimedApointment();
    }

    /**
     * Creates a new request object on every call and passes this fragment to it along with the
     * current context.
     */
    private void requestClaimedApointment() {
        ClaimedAppt_WebHit_Get_getclaimedoffers claimedAppt_WebHit_Get_getclaimedoffers = new ClaimedAppt_WebHit_Get_getclaimedoffers();
        claimedAppt_WebHit_Get_getclaimedoffers.getClaimedOffers(getContext(), this);
    }

    /**
     * Resets both transfer flags only if the dialog is still showing, so a second tap after
     * dismissal changes nothing. Because the flags are cleared, onHiddenChanged will not reopen
     * the dialog the next time this screen is shown.
     */
    static void dismissPaymentDialog(Dialog dialog, View view) {
        if (dialog.isShowing()) {
            AppConfig.getInstance().isFromTransferDetail = false;
            AppConfig.getInstance().isBankTransfer = false;
            dialog.dismiss();
        }
    }

    /**
     * Looks up the transfer screen by the tag that navtoPaymentTranserDetail gives it. Returns
     * null when that screen is not in the fragment manager.
     */
    private Fragment returnStackFragment() {
        return requireActivity().getSupportFragmentManager().findFragmentByTag("PaymentTransferDetailFragment");
    }

    /**
     * Swaps the list area for the empty-state image and text. Rows from an earlier load stay in
     * appointmentList but are no longer visible.
     */
    private void setUpFirstInteraction() {
        srlFavorites.setVisibility(View.GONE);
        firstInteractionLayout.setVisibility(View.VISIBLE);
        firstInteractionImage.setImageResource(R.drawable.no_appointments);
        firstInteractionText.setText(getResources().getString(R.string.lay_first_interaction_offers));
    }

    /**
     * Rebuilds appointmentList from the static responseModel. A null model does nothing. An empty
     * data list shows the empty state. Otherwise the old rows are cleared and one
     * DModelAppointments is built per record, then the adapter is notified once at the end.
     */
    @SuppressWarnings("Duplicates")
    private void updateData() {
        if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel != null) {
            if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().size() > 0) {
                // Clears before refilling so a refresh replaces rows instead of adding them again.
                // For example, three records loaded twice still give three rows.
                if (appointmentList.size() > 0) {
                    appointmentList.clear();
                }
                if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().size() > 0) {
                    for (int i = 0; i < ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().size(); i++) {
                        DModelAppointments obj = new DModelAppointments();
                        Log.i("checkobjname", ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getNoSchedule());
                        obj.setNoSchedule(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getNoSchedule());
                        Log.i("checkobjectname", ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getObjectName());
                        obj.setObjectName(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getObjectName());
                        obj.setOfferId(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getOfferId());
                        obj.setUrl(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getUrl());
                        obj.setHospitalAddress(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getHospitalAddress());
                        obj.setAppointmentId(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAppointmentId());
                        obj.setIsPreferedTime(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getPreffered_time());
                        obj.setStrAvailableDate(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAvailableDate());
                        obj.setStrAvailableTimeStart(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAvailableTimeStart());
                        obj.setStrAvailableTimeEnd(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAvailableTimeEnd());
                        obj.setAvailability_info(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAvailability_info());
                        obj.setAvailability(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAvailability());
                        obj.setCheck_product(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getCheck_product());
                        obj.setVatEnabled(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getVatEnabled());
                        obj.setShippingFeeOverride(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getShippingFeeOverride());
                        // The partial amount depends on the record kind. "Offer" reads
                        // getPartialAmount and uses "0" only when it is null. "Appointment" reads
                        // getAppointmentPartialAmount and uses "0" when it is null or empty. Any
                        // other object name leaves the partial amount unset. The match ignores
                        // case.
                        if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getObjectName().equalsIgnoreCase("Offer")) {
                            if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getPartialAmount() != null) {
                                obj.setPartial_amount(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getPartialAmount());
                            } else {
                                obj.setPartial_amount("0");
                            }
                            obj.setConsultation(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getConsultation());
                            obj.setSession(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getSession());
                        } else if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getObjectName().equalsIgnoreCase("Appointment")) {
                            if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAppointmentPartialAmount() != null && ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAppointmentPartialAmount().length() > 0) {
                                obj.setPartial_amount(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getAppointmentPartialAmount());
                            } else {
                                obj.setPartial_amount("0");
                            }
                        }
                        // A null payment method, or any method other than COD, copies the final
                        // and total prices unchanged. Only COD also sets the COD charge and may
                        // reformat the total.
                        if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getPaymentMethod() != null) {
                            if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getPaymentMethod().equalsIgnoreCase("COD")) {
                                obj.setCodCharge(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getCodCharge());
                                obj.setFinalPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getFinalPrice());
                                // For COD, a non-null total is parsed as a float and turned back
                                // into text, so "150" is stored as "150.0". The text must parse as
                                // a float. A null total falls back to the final price.
                                if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTotalPrice() != null) {
                                    obj.setTotalPrice((float) Float.parseFloat(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTotalPrice()) + "");
                                } else {
                                    obj.setTotalPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getFinalPrice());
                                }
                            } else {
                                obj.setFinalPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getFinalPrice());
                                obj.setTotalPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTotalPrice());
                            }
                        } else {
                            obj.setFinalPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getFinalPrice());
                            obj.setTotalPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTotalPrice());
                        }
                        // These fields are copied the same way for every record, whatever its kind
                        // or payment method.
                        obj.setDoctorId(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getDoctorId());
                        obj.setOfferClaimId(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getOfferClaimId());
                        obj.setOfferTitle(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTitle());
                        obj.setHospitalName(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getHospitalName());
                        obj.setHospitalAddress(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getHospitalAddress());
                        obj.setOfferNewPrice(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getNewPrice());
                        obj.setHospitalLatitude(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getHospitalLatitude());
                        obj.setHospitalLongitude(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getHospitalLongitude());
                        obj.setSpecialityText(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getSpecialityText());
                        obj.setDoctorName(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getDoctorName());
                        obj.setPaymentMethod(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getPaymentMethod());
                        obj.setTime(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTime());
                        obj.setDate(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getDate());
                        obj.setMapTitle(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getMapTitle());
                        obj.setCategory(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getCategory());
                        obj.setSubCategory(ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getSubCategory());
                        Log.i("checkprices", ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getFinalPrice() + " " + ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getData().get(i).getTotalPrice());
                        appointmentList.add(obj);
                    }
                    // One notification after the whole loop, so the list redraws once for all the
                    // new rows.
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Reached only when the response exists but holds zero records. A null response
                // skips both branches.
                setUpFirstInteraction();
            }
        }
    }

    /**
     * Clears the isComingFromOffer flag first, so the date/time screen knows it was not opened
     * from an offer. The fragment is tagged "ChooseAppointmentFragment" rather than by its class
     * name, so lookups must use that tag.
     */
    public void navToChooseAppointmentFragment() {
        AppConfig.getInstance().isComingFromOffer = false;
        PrefferedDateTimeFragment prefferedDateTimeFragment = new PrefferedDateTimeFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        // Adds the new screen rather than replacing this one, and hides this one. This keeps this
        // fragment and its loaded list alive, and popping the back stack shows it again.
        fragmentTransaction.add(R.id.act_main_content_frg, prefferedDateTimeFragment, "ChooseAppointmentFragment");
        fragmentTransaction.addToBackStack("ChooseAppointmentFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Same add, hide and back-stack pattern as the other navigation methods, tagged
     * "LocationMapFragment" for lookup and popping.
     */
    public void navToLocationFragment() {
        LocationMapFragment locationMapFragment = new LocationMapFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, locationMapFragment, "LocationMapFragment");
        fragmentTransaction.addToBackStack("LocationMapFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Opens the MadaPaymentDetailFragment screen with the same add, hide and back-stack pattern,
     * using the class name as both tag and back-stack name.
     */
    public void navToMadaPaymentDetailsFragment() {
        MadaPaymentDetailFragment madaPaymentDetailFragment = new MadaPaymentDetailFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, madaPaymentDetailFragment, "MadaPaymentDetailFragment");
        fragmentTransaction.addToBackStack("MadaPaymentDetailFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Unlike the other navigation methods, this one leaves the transaction to the host through the
     * listener and does not hide this fragment itself.
     */
    public void navToOfferDetailFragment() {
        badgeUpdateListener.navToOffersDetailFragment();
    }

    /**
     * Opens the payment details screen over this one. Its tag equals its class name.
     */
    public void navToPaymentDetailsFragment() {
        PaymentDetailsFragment paymentDetailsFragment = new PaymentDetailsFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, paymentDetailsFragment, "PaymentDetailsFragment");
        fragmentTransaction.addToBackStack("PaymentDetailsFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Opens the payment method screen over this one. Its tag equals its class name.
     */
    public void navToPaymentMethodFragment() {
        PaymentMethodFragment paymentMethodFragment = new PaymentMethodFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, paymentMethodFragment, "PaymentMethodFragment");
        fragmentTransaction.addToBackStack("PaymentMethodFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Opens the SadadFragment screen over this one, with the same tag and back-stack name as its
     * class.
     */
    public void navToSadadFragment() {
        SadadFragment sadadFragment = new SadadFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, sadadFragment, "SadadFragment");
        fragmentTransaction.addToBackStack("SadadFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * Opens the chat screen over the appointments list and keeps the list behind it on the back
     * stack.
     */
    public void navtoLiveChatScreen() {
        ChatFragment chatFragment = new ChatFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, chatFragment, "ChatFragment");
        fragmentTransaction.addToBackStack("ChatFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * The tag "PaymentTransferDetailFragment" set here is the one returnStackFragment searches
     * for, so changing it would stop onHiddenChanged from finding this screen.
     */
    public void navtoPaymentTranserDetail() {
        PaymentTransferDetailFragment paymentTransferDetailFragment = new PaymentTransferDetailFragment();
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.act_main_content_frg, paymentTransferDetailFragment, "PaymentTransferDetailFragment");
        fragmentTransaction.addToBackStack("PaymentTransferDetailFragment");
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    //Overridden Class Methods -

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Only the empty-state browse button is handled. Clicks from any other view fall through
        // without effect.
        switch (view.getId()) {
            case R.id.lay_first_interaction_bnt_browse:
                // Assumes the host activity is MainActivity. Any other host would throw
                // ClassCastException here.
                MainActivity mainActivity = (MainActivity) requireActivity();
                mainActivity.navtoNewArrivalsFragment();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointmnt_child, container, false);

        try {
            // The host must implement IBadgeUpdateListener. The listener is used straight after
            // this block for the toolbar setup.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        }

        // Sets the toolbar for this screen. onHiddenChanged repeats these same five calls, because
        // another screen may have changed them while this one was hidden.
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));
        badgeUpdateListener.setBackButtonVisibility(View.GONE);
        badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
        badgeUpdateListener.switchToolbarState(STATE_TLBR_ALERTS);
        badgeUpdateListener.setChatVisibility(View.VISIBLE);

        bindViews(view);

        init();

        // The adapter gets this fragment as well as the list, so row actions can reach the public
        // navigation and result methods here.
        adapter = new AppointmentListAdapter(getContext(), 2, this, appointmentList);
        listView.setAdapter(adapter);

        // The first load shows the overlay and requests directly. This runs after the adapter
        // exists, so updateData can notify it.
        progressLayout.setVisibility(View.VISIBLE);
        requestClaimedApointment();

        srlFavorites.setColorSchemeColors(getResources().getColor(R.color.thm_blue));
        // A pull sets the refresh spinner running. showClaimdApptResult turns it off again on both
        // success and failure.
        srlFavorites.setOnRefreshListener(() -> {
            showLoadingAndRequest();
        });

        browseButton.setOnClickListener(this);

        // Reports the screen view to the app's own event logger, to Google Analytics and to
        // Firebase under one screen name. The tracker calls are wrapped so that a failure is only
        // printed and does not stop the view from being returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Appointment Screen - Claimed Appointments", "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Appointment Screen - Claimed Appointments");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Appointment Screen - Claimed Appointments");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes any progress dialog held by the AppConfig singleton. That dialog is separate from
        // this fragment's progressLayout overlay.
        AppConfig.getInstance().hideProgressDialog();

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Runs when a screen added by one of the navigation methods is popped and this fragment is
        // shown again.
        if (!hidden) {
            try {
                badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));
                badgeUpdateListener.setBackButtonVisibility(View.GONE);
                badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
                badgeUpdateListener.switchToolbarState(STATE_TLBR_ALERTS);
                badgeUpdateListener.setChatVisibility(View.VISIBLE);
                // Shows the transfer confirmation only while the transfer screen is still in the
                // fragment manager and isFromTransferDetail is set. dismissPaymentDialog clears
                // the flag, so the dialog appears once per transfer.
                if (returnStackFragment() instanceof PaymentTransferDetailFragment) {
                    if (AppConfig.getInstance().isFromTransferDetail) {
                        showPaymentTransferDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        // Hides the shared progress dialog whenever the fragment stops, as well as in onDestroy,
        // so it does not stay on screen after this fragment leaves.
        AppConfig.getInstance().hideProgressDialog();

        super.onStop();
    }

    public void openImage() {
        // Opens a full-screen dialog showing the dlg_img layout. It sets no close handler, so it
        // closes through the standard Dialog cancel behaviour.
        Dialog builder = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setContentView(R.layout.dlg_img);
        builder.show();
    }

    public void showClaimdApptResult(boolean isSuccess, String message) {
        // Both loading indicators are cleared before the result is checked, so they stop on
        // success and failure alike.
        srlFavorites.setRefreshing(false);
        progressLayout.setVisibility(View.GONE);
        if (isSuccess) {
            updateData();
        } else {
            if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel != null && ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getMessage() != null) {
                // On failure, if the server message matches either of two fixed texts (compared
                // ignoring case), stored user data is deleted and the host is sent to login. The
                // toast below is still shown in every failure case.
                if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getMessage().equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                    AppConfig.getInstance().deleteUserData();
                    badgeUpdateListener.navtoLogin();
                } else if (ClaimedAppt_WebHit_Get_getclaimedoffers.responseModel.getMessage().equalsIgnoreCase("Your account has been deactivated by the admin. Contact us for more details or to have it re-activated.")) {
                    AppConfig.getInstance().deleteUserData();
                    badgeUpdateListener.navtoLogin();
                }
            }
            // Shows the message passed in, which may differ from responseModel's message.
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    public void showPaymentTransferDialog() {
        // Built fresh on every call. The dialog has no title bar and uses the
        // dlg_payment_transfered layout.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_payment_transfered);
        // Not cancelable, so back and outside taps are ignored. The only way to close it is the
        // agreed text, which also resets the transfer flags.
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.dlg_txv_agreed);

        // The lambda captures this dialog, so each dialog closes only itself.
        textView.setOnClickListener(view -> dismissPaymentDialog(dialog, view));
        dialog.show();
    }

    public void showUnclaimApptResult(boolean isSuccess, String message) {
        // On success the claimed list is requested again. The overlay is not hidden here, and
        // showClaimdApptResult hides it once that reload finishes.
        if (isSuccess) {
            requestClaimedApointment();
        } else {
            // On failure no reload starts, so the overlay is hidden here before the message is
            // shown.
            progressLayout.setVisibility(View.GONE);
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }
}
