/*
 * Collects an ID number, pre-filled from the stored user profile, plus first and last names, and
 * validates them on the continue click. It then sends them with the invoice's discounted partial
 * amount in a payment-reference request. A response with status code 0 saves the ID back into the
 * profile and starts a bill-payment call marked pending, and that call's success clears three
 * AppConfig flags and stacks RosomReferenceCodeFragment over this one. Failures show a toast or a
 * non-cancelable error dialog. State passes through the AppConfig singleton and the static
 * responseModel of the request class.
 */
package com.renratro.AppointmentAuxiliries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Bill_Payment;
import com.renratro.AppointmentAuxiliries.WebServices.SadadRosom_WebHit_POST_requestSadadRosom;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

public class SadadFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast from the hosting activity in onCreateView, then used by onResume and onHiddenChanged to
     * drive the activity's header, back button, bottom tabs and chat icon.
     */
    public IBadgeUpdateListener badgeUpdateListener;
    /**
     * Null until the first error, then the most recent dialog from showErrorMsgDialog; each call
     * replaces the reference, and dismissErrorDialog checks it for null.
     */
    private Dialog dialogError;
    /**
     * Pre-filled from the stored profile's iqamaId; its text is validated, sent with the request
     * and, after a status-0 response, written back to the profile.
     */
    private EditText edtIqamaNum;
    private EditText edtFName;
    private EditText edtLName;

    public SadadFragment() {
    }

    /**
     * Static so a listener holding only a fragment reference can reach the private
     * dismissErrorDialog.
     */
    public static void onErrorDialogContinue(SadadFragment fragment, View view) {
        fragment.dismissErrorDialog(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_sadad, container, false);
        try {
            // Any failure here, such as an activity that does not implement IBadgeUpdateListener,
            // is printed and creation continues, so the fields below still get bound.
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_sadad_title));
            badgeUpdateListener.setChatVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Must run before the pre-fill below, since edtIqamaNum is null until bindViews assigns
        // it.
        bindViews(view);

        // Loaded first so mUser reflects the stored profile; only a null iqamaId is skipped, so an
        // empty stored value still sets empty text.
        AppConfig.getInstance().loadUserProfile();
        if(AppConfig.getInstance().mUser.iqamaId != null){
            edtIqamaNum.setText(AppConfig.getInstance().mUser.iqamaId);
        }

        // Screen names carry the offer id: with mOfferDtlId 42 the tracker and the analytics event
        // both get "Payment Information Screen - Sadad - 42".
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Payment Information Screen - Sadad", AppConfig.getInstance().mOfferDtlId + "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Payment Information Screen - Sadad" + " - " + AppConfig.getInstance().mOfferDtlId);
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Payment Information Screen - Sadad" + " - " + AppConfig.getInstance().mOfferDtlId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Receives false when a fragment stacked over this one with hide is popped, so the ID
        // field is refreshed from the profile, which showRosomRequestResult may have updated
        // meanwhile.
        if (!hidden) {
            try {

                badgeUpdateListener.setChatVisibility(View.GONE);
                if (AppConfig.getInstance().mUser.iqamaId != null) {
                    edtIqamaNum.setText(AppConfig.getInstance().mUser.iqamaId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header state is re-applied on every resume, not only at creation; this relies on
        // onCreateView having set badgeUpdateListener.
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_sadad_title));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.switchToolbarState(10);
        badgeUpdateListener.setChatVisibility(View.GONE);

        // Stricter than the other two pre-fills: a blank stored ID leaves whatever is in the field
        // untouched.
        if (AppConfig.getInstance().mUser.iqamaId != null && !AppConfig.getInstance().mUser.iqamaId.equals("")) {
            edtIqamaNum.setText(AppConfig.getInstance().mUser.iqamaId);
        }

    }

    private void bindViews(View view) {
        edtIqamaNum = view.findViewById(R.id.frg_select_payment_edt_iqama_no);
        edtFName = view.findViewById(R.id.frg_select_payment_edt_fName);
        edtLName = view.findViewById(R.id.frg_select_payment_edt_lName);
        // Only this layout is wired to the fragment's onClick, which is why onClick handles a
        // single id.
        RelativeLayout rlContinue = view.findViewById(R.id.frg_sadad_rl_continue);
        rlContinue.setOnClickListener(this);
    }

    // The ID must be non-empty and exactly 10 characters long
    private boolean validSadadNum() {
        // For example "" fails the first test and "123456789" fails on length 9, while this method
        // accepts any 10 characters, digits or not.
        boolean valid = true;
        if (edtIqamaNum.getText().toString().equals(""))
            valid = false;
        else if (edtIqamaNum.getText().length() != 10)
            valid = false;
        return valid;
    }

    /**
     * Converts the shared invoice's partial amount after discount to float through its string
     * form, for example 250.75 becomes "250.75" and then 250.75f, and starts the request with it.
     */
    private void getSadadAmount() {
        Log.d("FINAL_PRICEE", "final price on payment " + String.valueOf(AppConfig.getInstance().dModelCartInvoice.get_aggregateTotalPrice()) + "partial: " +
                AppConfig.getInstance().dModelCartInvoice.get_aggregatePartialAmount() + " - " + AppConfig.getInstance().dModelCartInvoice.get_aggregatePartialAmount());
        String paymentAmt = AppConfig.getInstance().isComingFromPaymentMethod ? String.valueOf(AppConfig.getInstance().dModelCartInvoice.get_aggregatePartialAmountAfterDiscount()) :
                String.valueOf(AppConfig.getInstance().dModelCartInvoice.get_aggregatePartialAmountAfterDiscount());
        float amount = Float.parseFloat(paymentAmt);
        requestRosomApi(amount);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Checks run first name, then last name, then ID, and only the first failure is shown;
        // with an empty first name the ID is not checked at all.
        switch (view.getId()) {
            case R.id.frg_sadad_rl_continue:
                if (edtFName.length() > 0) {
                    if (edtLName.length() > 0) {
                        if (validSadadNum()) {
                            getSadadAmount();
                            // Both tracking calls run once getSadadAmount returns, whatever the
                            // request's outcome.
                            WebEngageHelperUtility.trackPaymentInitiated(null, AppConfig.getInstance().dModelCartInvoice.getPayment_Method(), null);
                            WebEngageHelperUtility.Companion.getInstance().paymentStarted(AppConfig.getInstance().dModelCartInvoice.getPayment_Method(), AppConfig.getInstance().mUser.Address, AppConfig.getInstance().cityName,
                                    AppConfig.getInstance().mUser.MobNum, AppConfig.getInstance().mUser.Name, AppConfig.getInstance().mUser.Name, AppConfig.getInstance().mUser.Address);
                        } else {
                            CustomToast.showToastMessage(getContext(), getResources().getString(R.string.frg_sadad_iqama_id_error_msg), Toast.LENGTH_SHORT, 0);
                        }
                    } else {
                        CustomToast.showToastMessage(getContext(), getResources().getString(R.string.frg_sadad_l_name_error_msg), Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    CustomToast.showToastMessage(getContext(), getResources().getString(R.string.frg_sadad_f_name_error_msg), Toast.LENGTH_SHORT, 0);
                }
                break;

        }
    }

    /**
     * Adds SadadWebViewFragment on top and hides this one instead of replacing it, so this view
     * and its typed fields survive. The simple class name serves as both the tag and the
     * back-stack name, and nothing happens once the fragment is detached from its activity.
     */
    private void navToSadadWebViewFragment() {


        if (getActivity() != null) {

            FragmentTransaction fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            SadadWebViewFragment sadadWebViewFragment = new SadadWebViewFragment();
            fragmentTransaction.add(R.id.act_main_content_frg,
                    sadadWebViewFragment, SadadWebViewFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(SadadWebViewFragment.class.getSimpleName());
            fragmentTransaction.hide(this);

            fragmentTransaction.commit();
        }
    }

    /**
     * Shows the progress dialog before sending. Both the result and the exception callbacks lead
     * into showRosomRequestResult, which hides it, and exceptions are reported as their toString,
     * which includes the exception class name.
     */
    private void requestRosomApi(float amount) {
        showProgDialog();
        new SadadRosom_WebHit_POST_requestSadadRosom().getRequestSadadRosom(getContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean codeStatus, String message) {
                // SadadFragment.this is needed because inside the anonymous callback this refers
                // to the IWebCallback.
                postRosomRequestResult(SadadFragment.this, codeStatus, message);
            }

            @Override
            public void onWebException(Exception ex) {
                postRosomRequestResult(SadadFragment.this, false, ex.toString());
            }

            @Override
            public void onWebLogout() {

            }
        }, UiUtils.getText(edtIqamaNum),
                UiUtils.getText(edtFName),
                UiUtils.getText(edtLName), amount);
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    public static void postRosomRequestResult(SadadFragment fragment, boolean result, String message) {
        fragment.showRosomRequestResult(result, message);
    }

    private void showRosomRequestResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        // On true the outcome is read from the static responseModel of the request class rather
        // than from message.
        if (result) {

            if (SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response() != null) {
                // Stored before the status is checked, so the invoice id is kept even when the
                // status code is non-zero.
                AppConfig.getInstance().RosomInvoiceId = SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response().getInvoiceId();

                // A null reference number leaves any earlier sadadReferenceNumber in place.
                if (SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response().getSADADNumber() != null) {
                    AppConfig.getInstance().sadadReferenceNumber = SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response().getSADADNumber();
                }

                if (SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response().getStatus() != null) {
                    // Only status code 0 proceeds, saving the ID to the profile and starting bill
                    // payment; any other code shows the status description in the error dialog.
                    if (SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response().getStatus().getCode() == 0) {
                        AppConfig.getInstance().mUser.iqamaId = UiUtils.getText(edtIqamaNum);
                        AppConfig.getInstance().saveUserProfile();
                        requestBillPayment();
                    } else {
                        showErrorMsgDialog(SadadRosom_WebHit_POST_requestSadadRosom.responseModel.getSadad_response().getStatus().getDescription());
                    }
                } else {
                    CustomToast.showToastMessage(getContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT, 0);
                }

            } else {
                CustomToast.showToastMessage(getContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT, 0);
            }
        } else {
            // Here message is the server text or, from onWebException, the exception's toString.
            showErrorMsgDialog(message);
        }
    }


    /**
     * Builds a non-cancelable dialog, so back presses and outside taps do not close it; its
     * continue button is wired through DialogContinueClickListener with index 3. Views are looked
     * up after setContentView, which they depend on.
     */
    public void showErrorMsgDialog(String errorMsg) {
        Log.e("TAG", "showErrorMsgDialog: " + errorMsg);
        dialogError = new Dialog(getActivity());
        dialogError.requestWindowFeature(1);
        UiUtils.setBackgroundColor(0, dialogError.getWindow());
        dialogError.setContentView(R.layout.dialog_frg_new_arrivals_show_all_offers);
        dialogError.setCancelable(false);
        dialogError.show();

        Button btnContinue = dialogError.findViewById(R.id.dialog_btn_continue);
        TextView txvMsg = dialogError.findViewById(R.id.txv_program_to_improv);
        txvMsg.setText(errorMsg);
        btnContinue.setText(getResources().getString(R.string.dlg_set_alarm));

        btnContinue.setOnClickListener(new DialogContinueClickListener(this, 3));
    }

    /**
     * Does nothing if no error dialog was ever shown; otherwise calls AppConfig.onBackStack with
     * the activity, then dismisses the dialog.
     */
    private void dismissErrorDialog(View view) {
        if (dialogError != null) {
            AppConfig.getInstance().onBackStack(requireActivity());
            dialogError.dismiss();
        }
    }

    /**
     * Same add-and-hide navigation as navToSadadWebViewFragment, but the literal
     * "RosomReferenceNoFragment" is both tag and back-stack name, so a lookup by class name will
     * not find it.
     */
    private void navToRosomReferenceNoragment() {


        if (getActivity() != null) {

            FragmentTransaction fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            RosomReferenceCodeFragment rosomRefNoFragment = new RosomReferenceCodeFragment();
            fragmentTransaction.add(R.id.act_main_content_frg,
                    rosomRefNoFragment, "RosomReferenceNoFragment");
            fragmentTransaction.addToBackStack("RosomReferenceNoFragment");
            fragmentTransaction.hide(this);

            fragmentTransaction.commit();
        }
    }

    public void requestBillPayment() {
        AppConfig.getInstance().requestScreenEvents(getActivity(), "SadadPaymentScreen", "", "", "");
        // Sends status "pending" with an empty second value and shows no progress dialog itself;
        // exceptions pass their getMessage, which can be null.
        new Cart_Webhit_Put_Bill_Payment().putBillPayment("pending", "", new IWebCallback() {
            @Override
            public void onWebResult(boolean codeStatus, String message) {
                showBillPaymentResult(codeStatus, message);
            }

            @Override
            public void onWebException(Exception ex) {
                showBillPaymentResult(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    public void showBillPaymentResult(boolean result, String message) {
        if (result) {
            // On success three AppConfig flags are cleared before navigating to the reference code
            // screen; on failure the message appears as a toast.
            AppConfig.getInstance().isComingFrmPaymentDetail = false;
            AppConfig.getInstance().isComingFromAPpointments = false;
            AppConfig.getInstance().isComingFromPaymentMethod = false;
            navToRosomReferenceNoragment();

        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Hides the current progress dialog, then shows a new one before starting bill payment; on
     * failure only a toast appears.
     */
    public void showVerifyPaymentResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            showProgDialog();
            requestBillPayment();
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Same success path as showBillPaymentResult; failures also go to trackAppointmentFailed
     * before the toast.
     */
    public void showUpdateAppointmentResult(boolean result, String message) {
        if (result) {
            AppConfig.getInstance().isComingFrmPaymentDetail = false;
            AppConfig.getInstance().isComingFromAPpointments = false;
            AppConfig.getInstance().isComingFromPaymentMethod = false;
            navToRosomReferenceNoragment();


        } else {
            WebEngageHelperUtility.trackAppointmentFailed(message, null);
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Only failures are shown to the user; success just hides the progress dialog.
     */
    public void showCancelApptResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!result) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * On success opens SadadWebViewFragment over this one.
     */
    public void showSadadResult(boolean result, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (result) {
            navToSadadWebViewFragment();


        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }
}
