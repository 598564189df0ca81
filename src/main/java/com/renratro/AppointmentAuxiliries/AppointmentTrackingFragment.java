/*
 * Shows a four-step appointment tracking screen, filling step icons and text from the statically
 * imported responseModel of Appointment_WebHit_Get_tracking. onCreateView either renders whatever
 * responseModel already holds, or, when AppConfig flags arrival from a push, clears that flag and
 * fetches tracking for AppConfig's stored appointment id, whose callback then calls updateData.
 * updateData picks one of four updateStatusN methods from the four string flags. Chat and invoice
 * taps add a fragment over this one and hide it, and onHiddenChanged restores the toolbar when it
 * is shown again. Invoice navigation is allowed only once updateData has seen all four steps done.
 */
package com.renratro.AppointmentAuxiliries;

import static com.renratro.AppointmentAuxiliries.WebServices.Appointment_WebHit_Get_tracking.responseModel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.WebServices.Appointment_WebHit_Get_tracking;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomAlertMessageBox;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.google.android.gms.analytics.HitBuilders;

/**
 * This class represents Appointment tracking Screen
 * Shows details of the status of the tracking Appointment
 */
public class AppointmentTrackingFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast in onCreateView; it receives the header title, chat and back button
     * visibility and toolbar state. If the cast fails it stays null, and the calls in
     * onHiddenChanged throw inside that method's try and are caught there.
     */
    private IBadgeUpdateListener iBadgeUpdateListener;
    /**
     * One indicator per status flag, each set to ic_white_tick when its step is reached and to
     * icn_status_dot otherwise.
     */
    private ImageView imvStatus, imvStatus2, imvStatus3, imvStatus4;
    private TextView txvOfferNo2, txvPreferredTiming, txvModifiedTimings, txvInvoiceTime, txvDateTime1, txvDateTime2, txvDateTime3, txvOfferNo3;
    /**
     * Set true only in updateData when all four flags are "true", and never reset in this class;
     * onClick uses it to choose between opening the receipt and showing the in-progress dialog.
     */
    private boolean isAppointmentCompleted = false;
    private Dialog progressDialog;
    private LinearLayout llViewInvoice;

    /**
     * This method represent stack for Chat Fragment.
     */
    private void navToChatFragment() {
        // The chat fragment is added, not replaced, so this fragment keeps its views and state;
        // hide plus the back stack entry means popping back shows it again and fires
        // onHiddenChanged(false).
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        ChatFragment chatFragment = new ChatFragment();
        transaction.add(R.id.act_main_content_frg, chatFragment, "ChatFragment");
        transaction.addToBackStack("ChatFragment");
        transaction.hide(this);
        transaction.commit();
    }

    /**
     * This method represent stack for E Receipt Fragment.
     */
    private void navToEReceiptFragment() {
        // Same add-and-hide pattern as chat, so the tracking screen returns unchanged when the
        // receipt is popped.
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        EReceiptFragment eReceiptFragment = new EReceiptFragment();
        transaction.add(R.id.act_main_content_frg, eReceiptFragment, "EReceiptFragment");
        transaction.addToBackStack("EReceiptFragment");
        transaction.hide(this);
        transaction.commit();
    }

    /**
     * Helps in Showing Progress Dialogue
     */
    private void showProgDialog() {
        // The dialog belongs to the AppConfig singleton, so it is hidden through
        // AppConfig.hideProgressDialog rather than through a field here.
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * Resource ids are used as switch case labels, which this lint suppression allows.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frg_appt_status_ll_chat:
                navToChatFragment();
                break;
            case R.id.frg_appt_statusll_view_invoice:
                // Before completion the invoice row still responds (updateData enables it in every
                // branch) but only shows a dialog with the progress text and a continue button.
                if (isAppointmentCompleted)
                    navToEReceiptFragment();
                else
                    new CustomAlertMessageBox().showCustomAlertDialog(getActivity(), "", getResources().getString(R.string.frg_appt_tracking_progress_text), getResources().getString(R.string.frg_new_arrival_dialog_continue),
                            "", false, true, false, null);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.frg_appointment_status, parent, false);
        try {
            // The cast sits in a try so a host that does not implement IBadgeUpdateListener leaves
            // the toolbar untouched instead of stopping view creation.
            iBadgeUpdateListener = (IBadgeUpdateListener) getActivity();
            // The same title literal is set again in onHiddenChanged, so both places must change
            // together.
            iBadgeUpdateListener.setHeaderTitle("\u062a\u062a\u0628\u0639 \u062e\u0637\u0648\u0627\u062a \u062a\u0623\u0643\u064a\u062f \u0645\u0648\u0639\u062f\u0643");
            iBadgeUpdateListener.setChatVisibility(View.GONE);
            iBadgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            iBadgeUpdateListener.switchToolbarState(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imvStatus = rootView.findViewById(R.id.frg_appt_status_imv_status_1);
        imvStatus2 = rootView.findViewById(R.id.frg_appt_status_imv_status_2);
        imvStatus3 = rootView.findViewById(R.id.frg_appt_status_imv_status_3);
        imvStatus4 = rootView.findViewById(R.id.frg_appt_status_imv_status_4);
        llViewInvoice = rootView.findViewById(R.id.frg_appt_statusll_view_invoice);
        LinearLayout imvOpenChat = rootView.findViewById(R.id.frg_appt_status_ll_chat);

        txvDateTime1 = rootView.findViewById(R.id.txv_date_time_status1);
        txvOfferNo2 = rootView.findViewById(R.id.txv_offr_num_status2);
        txvPreferredTiming = rootView.findViewById(R.id.txv_preffrd_time_status2);
        txvDateTime2 = rootView.findViewById(R.id.txv_dat_time_status2);
        txvOfferNo3 = rootView.findViewById(R.id.txv_offr_num_status3);
        txvModifiedTimings = rootView.findViewById(R.id.txv_modified_time_status3);
        txvDateTime3 = rootView.findViewById(R.id.txv_date_time_status3);
        txvInvoiceTime = rootView.findViewById(R.id.txv_date_time_invoice);

        imvOpenChat.setOnClickListener(this);
        llViewInvoice.setOnClickListener(this);

        // A normal open renders the cached responseModel; a push open clears the flag first, so a
        // later view recreation uses the cache instead of fetching again.
        if (!AppConfig.getInstance().isComingFromAppointmenTrackPush)
            updateData();
        else {
            AppConfig.getInstance().isComingFromAppointmenTrackPush = false;
            requestAppointmentTracking(AppConfig.getInstance().mAppointmentIdPush);
        }
        // Screen analytics run on every view creation, whichever branch ran above; the tracker and
        // Firebase calls sit in a try so a failure there does not stop the view from being
        // returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Appointment Tracking Screen", "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Appointment Tracking Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Appointment Tracking Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a fragment added above is popped; that fragment may have changed the shared
        // toolbar, so this screen's header, back button, chat visibility and toolbar state are
        // applied again.
        if (!isHidden()) {
            try {
                iBadgeUpdateListener.setHeaderTitle("\u062a\u062a\u0628\u0639 \u062e\u0637\u0648\u0627\u062a \u062a\u0623\u0643\u064a\u062f \u0645\u0648\u0639\u062f\u0643");
                iBadgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
                iBadgeUpdateListener.setChatVisibility(View.GONE);
                iBadgeUpdateListener.switchToolbarState(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This methods represent API call for retrieving Appointment Tracking data.
     *
     * @param mAppointmentId Used to uniquely Identity doctor appointment.
     */
    public void requestAppointmentTracking(String mAppointmentId) {
        // The progress dialog is shown before the request and hidden in onWebException and
        // onWebResult.
        showProgDialog();
        new Appointment_WebHit_Get_tracking().getAppointmentTracking(getActivity(), new IWebCallback() {
            @Override
            public void onWebException(Exception ex) {
                // The raw exception text is what the user sees in the toast.
                String errorMessage = ex.toString();
                AppConfig.getInstance().hideProgressDialog();
                CustomToast.showToastMessage(getActivity(), errorMessage, Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebResult(boolean isSuccess, String errorMessage) {
                // The dialog is hidden before branching, so it closes on both success and failure.
                AppConfig.getInstance().hideProgressDialog();
                if (isSuccess) {
                    // updateData reads the static responseModel, not anything passed to this
                    // callback.
                    updateData();
                } else {
                    CustomToast.showToastMessage(getActivity(), errorMessage, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebLogout() {

            }
        }, mAppointmentId);
    }

    /**
     * This method updates data after processing.
     */
    public final void updateData() {
        // Returns without touching the views when there is no model or no data.
        if (responseModel != null && responseModel.getData() != null && responseModel.getData()!=null) {
            // Flags are compared case-insensitively as strings, so "TRUE" counts. Only the four
            // prefixes true/false/false/false, true/true/false/false, true/true/true/false and
            // true/true/true/true render a step; for example true/false/true/false falls to the
            // last else, which only enables the invoice row and leaves the icons as inflated.
            if (responseModel.getData().getStatus_one().equalsIgnoreCase("true") && responseModel.getData().getStatus_two().equalsIgnoreCase("false") &&
                    responseModel.getData().getStatus_three().equalsIgnoreCase("false") && responseModel.getData().getStatus_four().equalsIgnoreCase("false")) {

                updateStatus1();
            } else if (responseModel.getData().getStatus_one().equalsIgnoreCase("true") && responseModel.getData().getStatus_two().equalsIgnoreCase("true")
                    && responseModel.getData().getStatus_three().equalsIgnoreCase("false") && responseModel.getData().getStatus_four().equalsIgnoreCase("false")) {
                updateStatus2();
                llViewInvoice.setEnabled(true);
            } else if (responseModel.getData().getStatus_one().equalsIgnoreCase("true") && responseModel.getData().getStatus_two().equalsIgnoreCase("true")
                    && responseModel.getData().getStatus_three().equalsIgnoreCase("true") && responseModel.getData().getStatus_four().equalsIgnoreCase("false")) {
                updateStatus3();
                llViewInvoice.setEnabled(true);
            } else if (responseModel.getData().getStatus_one().equalsIgnoreCase("true") && responseModel.getData().getStatus_two().equalsIgnoreCase("true")
                    && responseModel.getData().getStatus_three().equalsIgnoreCase("true") && responseModel.getData().getStatus_four().equalsIgnoreCase("true")) {
                updateStatus4();
                llViewInvoice.setEnabled(true);
                // The receipt hash is stored in the AppConfig singleton before
                // isAppointmentCompleted is set, so it is already there when the invoice tap first
                // opens the receipt.
                AppConfig.getInstance().mReceiptHash = responseModel.getData().getReceipt_hash();
                isAppointmentCompleted = true;
            } else {
                llViewInvoice.setEnabled(true);
            }
        }
    }

    /**
     * 1st Condition object, Updates First Appointment Data.
     */
    public void updateStatus1() {
        // First step only: one tick, three dots, and only the step-one timestamp is filled.
        imvStatus.setImageResource(R.drawable.ic_white_tick);
        imvStatus2.setImageResource(R.drawable.icn_status_dot);
        imvStatus3.setImageResource(R.drawable.icn_status_dot);
        imvStatus4.setImageResource(R.drawable.icn_status_dot);

        llViewInvoice.setEnabled(true);
        txvDateTime1.setText(AppConfig.getInstance().formatDateTimeStamp(responseModel.getData().getStatus_one_marked_at()));

    }

    /**
     * 2nd Condition object, Updates Second Appointment Data.
     */
    public void updateStatus2() {
        imvStatus.setImageResource(R.drawable.ic_white_tick);
        imvStatus2.setImageResource(R.drawable.ic_white_tick);
        imvStatus3.setImageResource(R.drawable.icn_status_dot);
        imvStatus4.setImageResource(R.drawable.icn_status_dot);

        llViewInvoice.setEnabled(true);
        // Concatenating with "" turns the offer id into a String whatever its type.
        txvOfferNo2.setText(responseModel.getData().getOffer_id() + "");
        // Time and date are joined with " | ", so time "10:00" and date "Mon" give "10:00 | Mon";
        // an empty date hides the row instead.
        if (responseModel.getData().getStatus_two_date() != null && !responseModel.getData().getStatus_two_date().equalsIgnoreCase("")) {
            txvPreferredTiming.setText(responseModel.getData().getStatus_two_time() + " | " + responseModel.getData().getStatus_two_date());
        } else {
            // Nothing in this class makes this view visible again, so once hidden it stays gone
            // for this view instance.
            txvPreferredTiming.setVisibility(View.GONE);
        }
    }

    /**
     * 3rd Condition object, Updates Third Appointment Data.
     */
    public void updateStatus3() {
        imvStatus.setImageResource(R.drawable.ic_white_tick);
        imvStatus2.setImageResource(R.drawable.ic_white_tick);
        imvStatus3.setImageResource(R.drawable.ic_white_tick);
        imvStatus4.setImageResource(R.drawable.icn_status_dot);

        llViewInvoice.setEnabled(true);
        txvOfferNo2.setText(responseModel.getData().getOffer_id() + "");
        // Step three shows the same offer id in both the step-two and step-three rows.
        txvOfferNo3.setText(responseModel.getData().getOffer_id() + "");
        if (responseModel.getData().getStatus_two_date() != null && !responseModel.getData().getStatus_two_date().equalsIgnoreCase("")) {
            txvPreferredTiming.setText(responseModel.getData().getStatus_two_time() + " | " + responseModel.getData().getStatus_two_date());
        } else {
            txvPreferredTiming.setVisibility(View.GONE);
        }
        // Modified timings come from the status-three time and date in the same "time | date"
        // format, and the row is hidden when the date is empty.
        if (!responseModel.getData().getStatus_three_date().equalsIgnoreCase("")) {
            txvModifiedTimings.setText(responseModel.getData().getStatus_three_time() + " | " + responseModel.getData().getStatus_three_date());
        } else {
            txvModifiedTimings.setVisibility(View.GONE);
        }
    }

    /**
     * 4th Condition object, Updates Forth Appointment Data.
     */
    public void updateStatus4() {
        imvStatus.setImageResource(R.drawable.ic_white_tick);
        imvStatus2.setImageResource(R.drawable.ic_white_tick);
        imvStatus3.setImageResource(R.drawable.ic_white_tick);
        imvStatus4.setImageResource(R.drawable.ic_white_tick);

        llViewInvoice.setEnabled(true);
        txvOfferNo2.setText(responseModel.getData().getOffer_id() + "");
        txvOfferNo3.setText(responseModel.getData().getOffer_id() + "");
        // Only the fourth step fills the marked-at timestamps of steps one to three; updateStatus2
        // and updateStatus3 leave those text views as inflated.
        txvDateTime1.setText(AppConfig.getInstance().formatDateTimeStamp(responseModel.getData().getStatus_one_marked_at()));
        txvDateTime2.setText(AppConfig.getInstance().formatDateTimeStamp(responseModel.getData().getStatus_two_marked_at()));
        txvDateTime3.setText(AppConfig.getInstance().formatDateTimeStamp(responseModel.getData().getStatus_three_marked_at()));
        if (responseModel.getData().getStatus_two_date() != null && !responseModel.getData().getStatus_two_date().equalsIgnoreCase("")) {
            txvPreferredTiming.setText(responseModel.getData().getStatus_two_time() + " | " + responseModel.getData().getStatus_two_date());
        } else {
            txvPreferredTiming.setVisibility(View.GONE);
        }
        if (!responseModel.getData().getStatus_three_date().equalsIgnoreCase("")) {
            txvModifiedTimings.setText(responseModel.getData().getStatus_three_time() + " | " + responseModel.getData().getStatus_three_date());
        } else {
            txvModifiedTimings.setVisibility(View.GONE);
        }
        // The invoice row shows when step four was marked, formatted like the other timestamps.
        txvInvoiceTime.setText(AppConfig.getInstance().formatDateTimeStamp(responseModel.getData().getStatus_four_marked_at()));
    }
}
