/*
 * Screen where the user asks to swap a booked offer for another one. It shows the previous offer
 * number from AppConfig, takes a new offer number and a new appointment date, and posts them
 * through Offer_Change_WebHit_Post_Request. On create it sets the hosting activity's header, chat
 * and bottom tabs through IBadgeUpdateListener and logs a screen view. A continue tap checks the
 * three fields, logs an event when arguments exist, and shows a blocking progress dialog until the
 * web callback arrives. Success sets AppConfig's offer-change flag, notifies the optional
 * AppointmentInterface and pops the back stack; failure shows the stored server message if there
 * is one.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.WebServices.Offer_Change_WebHit_Post_Request;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppointmentInterface;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

public class ChangeOfferFragment extends Fragment {

    public IBadgeUpdateListener badgeUpdateListener;
    private TextView changeOfferPreviousNo;
    private EditText changeOfferNewNo;
    private EditText appointmentDateNewOffer;
    private Dialog progressDialog;
    /**
     * Null when the system re-creates the fragment through the no-argument constructor, so it is
     * checked before use.
     */
    public final AppointmentInterface appointmentInterface;

    public ChangeOfferFragment(AppointmentInterface appointmentInterface) {
        this.appointmentInterface = appointmentInterface;
    }

    /**
     * Used by the system when it re-creates the fragment. No callback is held in that case.
     */
    public ChangeOfferFragment() {
        this.appointmentInterface = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_offer, container, false);

        try {
            // The hosting activity is expected to implement IBadgeUpdateListener. The result is
            // used right after for the header title, chat and bottom-tab visibility.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.tolbar_change_offer));
        badgeUpdateListener.setChatVisibility(View.GONE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        bindViews(view);


        AppConfig.getInstance().requestScreenEvents(getActivity(), "Change Offers ", "", "", "");
        // Send Screen Analytics
        try {
            // Screen logging sits inside try, so an analytics failure does not stop the view from
            // being returned.
            AppConfig.getInstance().mTracker.setScreenName("Change Offers ");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Change Offers ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void bindViews(View view) {
        changeOfferPreviousNo = view.findViewById(R.id.frg_chg_offer_previous_no);
        changeOfferNewNo = view.findViewById(R.id.frg_chg_offer_new_no);
        appointmentDateNewOffer = view.findViewById(R.id.frg_appointment_change_new_offer);
        Button btnContinue = view.findViewById(R.id.frg_btn_req_change_offer_);
        // Zero counts as no previous offer id and leaves the field empty, which then fails
        // validation.
        if (AppConfig.getInstance().mChangeOfferPreviousId != 0) {
            changeOfferPreviousNo.setText(AppConfig.getInstance().mChangeOfferPreviousId + "");
        }
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRequestChangeOfferClick(view);
            }
        });

    }

    private void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private boolean isValidate() {
        // True only when all three fields are non-empty. Text is not trimmed here, so a field
        // holding only spaces passes.
        return !changeOfferPreviousNo.getText().toString().equalsIgnoreCase("") && !changeOfferNewNo.getText().toString().equalsIgnoreCase("") && !appointmentDateNewOffer.getText().toString().equalsIgnoreCase("");
    }

    void onRequestChangeOfferClick(View view) {

        if (isValidate()) {
            // Arguments are optional; without them the analytics event is skipped but the request
            // is still sent.
            Bundle bundle = getArguments();
            if (bundle != null) {
                WebEngageHelperUtility.Companion.getInstance().appointmentTimeExchangeRequested(
                        bundle.getString("name"),
                        bundle.getInt("displayNumber"),
                        bundle.getString("clinicName"),
                        bundle.getString("oldAppointmentDateTime"),
                        bundle.getString("partialAmount"),
                        appointmentDateNewOffer.getText().toString()
                );
            }
            requestChangeOffer();
        }
        else {
            // Any empty field shows a fixed toast message and sends nothing.
            CustomToast.showToastMessage(getActivity(), "\u064a\u0631\u062c\u0649 \u0627\u062f\u062e\u0627\u0644 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0645\u0637\u0644\u0648\u0628\u0629 \u0641\u0649 \u062c\u0645\u064a\u0639 \u0627\u0644\u062e\u0627\u0646\u0627", 0, 0);

        }
    }

    private void requestChangeOffer() {
        showProgressDialog();
        // A failed result and an exception both end in showOpenRequestResult(false), which
        // dismisses the dialog; the reason string is not used. Only the previous offer number is
        // trimmed, while the new number and date are sent as typed.
        new Offer_Change_WebHit_Post_Request().getOfferChangeRequest(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String reason) {
                showOpenRequestResult(result);
            }

            @Override
            public void onWebLogout() {


            }

            @Override
            public void onWebException(Exception ex) {
                showOpenRequestResult(false);
            }
        }, changeOfferPreviousNo.getText().toString().trim(), changeOfferNewNo.getText().toString(), appointmentDateNewOffer.getText().toString());
    }

    private void showOpenRequestResult(boolean isOpenRequestSucess) {
        dismissProgressDialog();
        if (isOpenRequestSucess) {
            // Flag set in the shared AppConfig for other screens to read after this one closes.
            AppConfig.getInstance().isOfferChange = true;
            if (getActivity() != null) {
                if (appointmentInterface != null) {
                    appointmentInterface.sendDataToFragment(true);
                }
                // Immediate pop returns to the previous screen before this handler returns. It is
                // skipped when the fragment is no longer attached.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } else {
            // The message comes from the static responseModel on the request class, so it is
            // whatever the latest offer change request stored. Nothing is shown when the model or
            // its message is null.
            if (Offer_Change_WebHit_Post_Request.responseModel != null) {
                if (Offer_Change_WebHit_Post_Request.responseModel.getMessage() != null) {
                    String message  = Offer_Change_WebHit_Post_Request.responseModel.getMessage();
                    CustomToast.showToastMessage(getActivity(),message, Toast.LENGTH_SHORT, 0);
                }
            }
        }
    }

    private void showProgressDialog() {
        // Full-theme dialog with a transparent window and no cancel, so the user waits for the
        // callback. Each call makes a new dialog and replaces the field, and dismissProgressDialog
        // closes only the latest one.
        progressDialog = new Dialog(getActivity(), R.style.AppTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
