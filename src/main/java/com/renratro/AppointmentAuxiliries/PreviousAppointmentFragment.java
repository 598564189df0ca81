/*
 * Shows the user's past appointments as a paged list that is fetched from the server one page at a
 * time. onCreateView resets the paging state, binds the views and requests page 1. The web call
 * reports back through showPrvsApptResult, which reads the shared static response model and,
 * through updateData, turns each user payment into a DModelAppointments row. A scroll listener
 * asks for the next page when the last row is visible, and reachedEnd, currentPage and mTotalPages
 * keep it from sending duplicate or out-of-range requests. Row actions go to the parent
 * AppointmentsFragment, and claiming an offer reloads the list from page 1.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.WebServices.PreviousAppt_WebHit_Get_getpreviousAppointment;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion;
import com.renratro.HomeAuxiliaries.WebServices.ClaimOffer_Webhit_Post_claimoffer;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.AppointmentsFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class PreviousAppointmentFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from the hosting activity in onCreateView and used to set the toolbar title and state
     * and to return to login.
     */
    public IBadgeUpdateListener badgeListener;
    public ListView listView;
    public PreviousAppointmentAdapter adapter;
    public RelativeLayout firstInteractionLayout;
    public ImageView firstInteractionImage;
    public TextView firstInteractionText;
    public Button browseButton;
    public RelativeLayout progressLayout;
    /**
     * Toolbar state passed to switchToolbarState each time the fragment becomes visible again.
     */
    private final byte STATE_TLBR_ALERTS = 0x01;
    /**
     * Set true when a next-page request is sent or when the server reports that no more rows
     * remain. It blocks further scroll-triggered requests until a successful page clears it or a
     * failed page rolls it back.
     */
    public boolean reachedEnd;

    /**
     * Static wrapper that the scroll listener uses to start a request for the given page.
     */
    public static void requestPage(int currentPage, PreviousAppointmentFragment previousAppointmentFragment) {
        previousAppointmentFragment.requestPreviousAppointment(currentPage);
    }

    /**
     * Checked by the scroll listener, which skips paging while it is set. Every
     * previous-appointment response clears it.
     */
    private boolean isApiAlreadyCalling = false;
    /**
     * 1-based number of the latest page requested.
     */
    public int currentPage = 1;
    /**
     * Rows from all loaded pages, held as DModelAppointments. Page 1 replaces the contents and
     * later pages append to them.
     */
    public ArrayList appointments;

    public static boolean getIsApiAlreadyCalling(PreviousAppointmentFragment previousAppointmentFragment) {
        return previousAppointmentFragment.isApiAlreadyCalling;
    }

    public static int getTotalPages(PreviousAppointmentFragment previousAppointmentFragment) {
        return previousAppointmentFragment.mTotalPages;
    }

    /**
     * Stays -1 until a page with rows arrives, so the check currentPage < total pages fails and no
     * paging happens before that.
     */
    private int mTotalPages = -1;

    public PreviousAppointmentFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appointmnt_previous, container, false);
        try {
            // The hosting activity is expected to implement IBadgeUpdateListener; a failed cast is
            // only printed.
            badgeListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        badgeListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));

        // init runs before the first request because fragment fields outlive the view. It resets
        // paging to page 1 and drops the old adapter, so updateData builds a new adapter for this
        // new ListView.
        init();
        bindViews(rootView);

        // The empty-state layout starts visible, and a successful response with rows hides it.
        firstInteractionLayout.setVisibility(View.VISIBLE);

        requestPreviousAppointment(currentPage);
        browseButton.setOnClickListener(this);

        // Loads the next page once the last row is visible
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int totalItemCount = adapter.getCount();
                // Example: with 3 total pages and page 1 loaded, reaching the last row sets
                // reachedEnd and requests page 2. Further scrolls do nothing until that response
                // clears reachedEnd. Before any rows have arrived mTotalPages is -1, so the page
                // check fails.
                if (listView.getLastVisiblePosition() == totalItemCount - 1 && !reachedEnd && !getIsApiAlreadyCalling(PreviousAppointmentFragment.this)) {
                    if (currentPage < getTotalPages(PreviousAppointmentFragment.this)) {
                        reachedEnd = true;
                        requestPage(++currentPage, PreviousAppointmentFragment.this);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Reports the screen view to the app's own events, Google Analytics and Firebase. Errors
        // from the tracker calls inside the try are caught and printed.
        AppConfig.getInstance().requestScreenEvents(getActivity(),"Appointment Screen - Past Appointments","","","");
        {
            try {
                AppConfig.getInstance().mTracker.setScreenName("Appointment Screen - Past Appointments");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Appointment Screen - Past Appointments");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    private void bindViews(View rootView) {
        listView = rootView.findViewById(R.id.frg_appntmnt_chld_lst);
        firstInteractionLayout = rootView.findViewById(R.id.frg_appntmnt_chld_lst_rl_first_interaction);
        firstInteractionImage = rootView.findViewById(R.id.lay_first_interaction_imv);
        firstInteractionText = rootView.findViewById(R.id.lay_first_interaction_txv);
        browseButton = rootView.findViewById(R.id.lay_first_interaction_bnt_browse);
        progressLayout = rootView.findViewById(R.id.rl_progressBar);
    }

    @Override
    public void onDestroyView() {
        // A request started by this view may still have the progress dialog open. Hiding it here
        // keeps the dialog from staying on screen after the view is gone.
        AppConfig.getInstance().hideProgressDialog();
        super.onDestroyView();
    }

    private void init() {
        reachedEnd = false;
        currentPage = 1;
        appointments = new ArrayList();
        adapter = null;
        ArrayList listItems = new ArrayList();
    }

    /**
     * Row actions from the adapter are forwarded to the parent AppointmentsFragment, and the call
     * does nothing when there is no parent fragment.
     */
    public void navToEReceiptFragment(String receiptHash, boolean isRated) {
        AppointmentsFragment af = (AppointmentsFragment) getParentFragment();
        if (af != null)
            af.navToEReceiptFragment(receiptHash, isRated);
    }

    public void navToLocationFragment() {
        AppointmentsFragment af = (AppointmentsFragment) getParentFragment();
        if (af != null)
            af.navToLocationFragment();
    }

    public void navToRatingFragment() {
        AppointmentsFragment af = (AppointmentsFragment) getParentFragment();
        if (af != null)
            af.navToRatingFragment();
    }

    /**
     * Shows the blocking progress dialog, then starts the web call. The result comes back through
     * showPrvsApptResult, which hides the dialog.
     */
    private void requestPreviousAppointment(int currentPage) {
        showProgDialog();
        new PreviousAppt_WebHit_Get_getpreviousAppointment().getPreviousAppointment(getContext(), this, currentPage);
    }

    /**
     * Fills the empty state with the no-appointments image and the offers text.
     */
    private void setUpFirstInteraction() {
        firstInteractionLayout.setVisibility(View.VISIBLE);
        firstInteractionImage.setImageResource(R.drawable.no_appointments);
        firstInteractionText.setText(getResources().getString(R.string.lay_first_interaction_offers));
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * Callback for the previous-appointment web call. A success with the message "reached" means
     * no rows remain, so paging stops, and on page 1 the list is swapped for the empty state. Any
     * other success shows the list and loads the new rows.
     */
    public void showPrvsApptResult(boolean status, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (status) {
            if (message.equals("reached")) {
                reachedEnd = true;
                if (currentPage == 1) {
                    listView.setVisibility(View.GONE);
                    firstInteractionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                reachedEnd = false;
                listView.setVisibility(View.VISIBLE);
                firstInteractionLayout.setVisibility(View.GONE);
                updateData();
            }
        } else {
            // A failed next-page request rolls back the scroll listener's changes. If page 2
            // fails, currentPage returns to 1 and reachedEnd is cleared, so the next scroll
            // retries page 2. A failure on page 1 changes neither value.
            if (reachedEnd && currentPage > 1) {
                reachedEnd = false;
                currentPage--;
            }
            PreviousAppt_WebHit_Get_getpreviousAppointment.ResponseModel responseModel = PreviousAppt_WebHit_Get_getpreviousAppointment.responseModel;
            // When the server message equals one fixed text, the stored user data is deleted and
            // the user is sent to login. The error toast is shown either way.
            if (responseModel != null && responseModel.getMessage() != null && responseModel.getMessage().equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                AppConfig.getInstance().deleteUserData();
                badgeListener.navtoLogin();
            }
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
        // Cleared after every response, whether it succeeded or failed.
        isApiAlreadyCalling = false;
    }

    /**
     * Builds a full-width, untitled, non-cancelable dialog that shows the stored promo code. The
     * only way out is its button, which dismisses the dialog and opens new arrivals.
     */
    private void showPromoDialog() {

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dlg_promocode);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txv_promo = dialog.findViewById(R.id.dlg_promocode_txv_promo);
        Button btn_home = dialog.findViewById(R.id.dlg_promocode_to_home);

        txv_promo.setText(AppConfig.getInstance().promocode);
        btn_home.setOnClickListener(view -> {
            dialog.dismiss();
            navToNewArrivalsFragment();
        });

        dialog.show();
    }

    static void dismissPromoAndNavigate(PreviousAppointmentFragment fragment, Dialog dialog, View view) {
        dialog.dismiss();
        fragment.navToNewArrivalsFragment();
    }

    private void navToNewArrivalsFragment() {
        AppointmentsFragment af = (AppointmentsFragment) getParentFragment();
        if (af != null)
            af.navToNewArrivalsFragment();
    }

    /**
     * Reads row i from the shared static response model. Callers must first check that the model
     * and its payment list exist and that i is in range.
     */
    private PreviousAppt_WebHit_Get_getpreviousAppointment.ResponseModel.UserPayment getUserPayment(int i) {
        return (PreviousAppt_WebHit_Get_getpreviousAppointment.ResponseModel.UserPayment) PreviousAppt_WebHit_Get_getpreviousAppointment.responseModel.getData().getUser_payments().get(i);
    }

    /**
     * Turns the payments in the shared response into list rows. Page 1 clears earlier rows so that
     * a reload replaces them, and other pages append. With no model, no data or an empty payment
     * list, the empty-state layout is shown instead, whatever the page.
     */
    private void updateData() {
        PreviousAppt_WebHit_Get_getpreviousAppointment.ResponseModel responseModel = PreviousAppt_WebHit_Get_getpreviousAppointment.responseModel;
        if (responseModel != null && responseModel.getData() != null && responseModel.getData().getUser_payments().size() > 0) {
            if (currentPage == 1) {
                appointments.clear();
            }
            for (int i = 0; i < responseModel.getData().getUser_payments().size(); i++) {
                DModelAppointments model = new DModelAppointments();
                model.setAppointmentId(getUserPayment(i).getId());
                model.setTitle(getUserPayment(i).getTitle());
                model.setId(getUserPayment(i).getId());
                model.setOfferId(getUserPayment(i).getOffer_id());
                model.setOfferTitle(getUserPayment(i).getTitle());
                model.setDoctorId(getUserPayment(i).getDoctor_id());
                model.setTime(getUserPayment(i).getTime());
                model.setDoctorName(getUserPayment(i).getDoctor_name());
                model.setIsRated(getUserPayment(i).getIs_rated());
                model.setSpecialityText(getUserPayment(i).getSpeciality_text());
                model.setDate(getUserPayment(i).getDate());
                model.setStatus(getUserPayment(i).getStatus());
                model.setReceiptHash(getUserPayment(i).getReceipt_hash());
                model.setHospitalLongitude(getUserPayment(i).getHospital_longitude());
                model.setHospitalLatitude(getUserPayment(i).getHospital_latitude());
                model.setHospitalAddress(getUserPayment(i).getHosp_address_());
                // Both prices are converted to strings before they are stored on the model.
                model.setFinalPrice(String.valueOf(getUserPayment(i).getFinal_price()));
                model.setTotalPrice(getUserPayment(i).getTotal_price() + "");
                model.setAppointmentStatueFour(getUserPayment(i).getStatus_four());
                model.setBill_type(getUserPayment(i).getBill_type());
                model.setTabbyBody(getUserPayment(i).getOrder_body());
                model.setIs_complaint(getUserPayment(i).getIs_complaint());

                // Track status counts as completed only when status_four is "true" in any letter
                // case. When status_four is null, the setter is not called and the model keeps its
                // default.
                if (getUserPayment(i).getStatus_four() != null) {
                    model.setIsTrackStatusCompleted(getUserPayment(i).getStatus_four().equalsIgnoreCase("true"));
                }

                // Set on each iteration from the same response, so it ends up holding that
                // response's page count.
                mTotalPages = responseModel.getTotal_pages();

                appointments.add(model);
            }
            // The first page with rows creates the adapter and binds it to the ListView. Later
            // pages only notify the existing adapter that its data changed.
            if (adapter == null) {
                adapter = new PreviousAppointmentAdapter(getContext(), 0, this, appointments);
                listView.setAdapter(adapter);
                listView.setFocusable(false);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            setUpFirstInteraction();
        }

    }

    /**
     * Stores the appointment id in the shared Companion holder, opens the complaint form through
     * the parent fragment and records that screen for analytics.
     */
    public void naveToComplaint(Bundle bundle, String appointment_id) {
        Companion.Companion.setAppointmentId("");
        Companion.Companion.setAppointmentId(appointment_id);
        navToComplaintRefundFragment(bundle);
        AppConfig.getInstance().requestScreenEvents(getActivity(),"Complain Form","","","");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Complain Form");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Complain Form");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navToComplaintRefundFragment(Bundle bundle) {
        AppointmentsFragment af = (AppointmentsFragment) getParentFragment();
        if (af != null)
            af.navToComplaintRefundFragment(bundle);
    }

    @Override
    public void onClick(View v) {
        // Only the empty-state browse button is handled. It opens new arrivals through
        // MainActivity, so the host activity must be a MainActivity.
        switch (v.getId()) {
            case R.id.lay_first_interaction_bnt_browse:
                ((MainActivity) requireActivity()).navtoNewArrivalsFragment();
                break;
        }
    }

    /**
     * When the fragment is shown again, restores the toolbar title, back button, bottom tabs,
     * alerts toolbar state and chat button. Any error is printed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                if (badgeListener != null) {
                    badgeListener.setHeaderTitle(getResources().getString(R.string.act_main_appointments));
                    badgeListener.setBackButtonVisibility(View.VISIBLE);
                    badgeListener.setBottomTabVisiblity(View.VISIBLE);
                    badgeListener.switchToolbarState(STATE_TLBR_ALERTS);
                    badgeListener.setChatVisibility(View.VISIBLE);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Uses the inline progress layout rather than the dialog. The result arrives through
     * showclaimOfferResult.
     */
    public void requestClaimOffer(int offerId) {
        progressLayout.setVisibility(View.VISIBLE);
        new ClaimOffer_Webhit_Post_claimoffer().claimOffer(getContext(), this, offerId);
    }

    /**
     * On success, reloads the list from the first page and confirms the claim. On failure, hides the
     * progress layout and shows the server message.
     */
    public void showclaimOfferResult(boolean status, String message) {
        if (status) {
            progressLayout.setVisibility(View.GONE);
            // Resetting to page 1 makes updateData clear the old rows, so the refreshed data
            // replaces the list instead of being appended.
            currentPage = 1;
            reachedEnd = false;
            requestPreviousAppointment(currentPage);
            CustomToast.showToastMessage(getContext(), "Offer Claimed", Toast.LENGTH_SHORT, 1);
        } else {
            progressLayout.setVisibility(View.GONE);
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }
}
