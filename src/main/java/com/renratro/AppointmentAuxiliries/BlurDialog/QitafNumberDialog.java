package com.renratro.AppointmentAuxiliries.BlurDialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renratro.AppointmentAuxiliries.MultiClickDispatcher;
import com.renratro.AppointmentAuxiliries.PromoCodeFragment;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.webservice.Promo_Webhit_Post_QitafOtp;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;

/*
    phoneNumber holds the phone number the user entered for the GetOtp request so that
    the GetRedeem request is made with the same phone number
 */

public class QitafNumberDialog extends DialogFragment {
    private ConstraintLayout clEditText, clNumber, clOtp;
    private EditText edtAmount, edtOtp;
    private TextView tvWrongNumberErrorMessage, tvWrongOtpErrorMessage, tvWrongAmountErrorMessage, edtOtpError, edtOtpAmountError;
    private ProgressBar progressBar;
    private PromoCodeFragment fragmentReference;
    private String phoneNumber; // Variable to hold the phone number for GetRedeemPoint's API

    private int previousNumberLength = 0, previousOtpLength = 0, previousAmountLength = 0;
    private boolean isNumberErrorShown = false, isOtpErrorShown = false, isAmountErrorShown = false;


    /*
        This method will call GetOtp API for the given phone number
     */
    private void callGetOtpApi(String mobileNumber) {
        Promo_Webhit_Post_QitafOtp getOtp = new Promo_Webhit_Post_QitafOtp();
        showProgressBar();
        getOtp.getOtp(new IWebCallback() {
            @Override
            public void onWebResult(boolean s, String result) {
                // The dialog may have been closed while the request was pending.
                if (!isAdded()) {
                    return;
                }
                hideProgressBar();
                if (s) {
                    // Means the otp request sent does not throw any the exception
                    // Now checking for the response status it is a success status or failure
                    // If success go and show otp field

                    if ("success".equals(Promo_Webhit_Post_QitafOtp.responseObject.getStatus())) {
                        // Swaps the number panel for the OTP panel. From here on the number can't
                        // be edited without reopening the dialog.
                        clNumber.setVisibility(View.GONE);
                        clOtp.setVisibility(View.VISIBLE);
                    } else {
                        /*
                            Otherwise set error message on the number edit text
                         */
                        showErrorOnNumber();
                    }
                }
            }

            @Override
            public void onWebException(Exception ex) {
                if (!isAdded()) {
                    return;
                }
                hideProgressBar();
                Toast.makeText(requireContext(), "failed: " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWebLogout() {
                hideProgressBar();
            }
        }, mobileNumber);
    }

    /*
        This method will remove the checked state of switch on the Promo Code page and also dismiss
        the dialog fragment popup
     */
    private void dismissQitafDialog() {
        // Set checked of qitaf switch to default and unchecked
        if (fragmentReference != null && fragmentReference.swtchQitaf != null) {
            // Unchecks the switch first, then lets the page reset its own Qitaf state before the
            // dialog closes. If there is no fragment reference, the dialog only closes.
            fragmentReference.swtchQitaf.setChecked(false);
            fragmentReference.unCheckQitaf();
        }
        // Dismiss the dialog fragment popup
        dismiss();
    }

    /*
        This method will hide the progress bar
     */
    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /*
        This will close the dialog when user hit on close(X) image
     */
    void onFirstIconClicked(View v) {
        dismissQitafDialog();
    }

    /*
        This will close the dialog when user hit on close(X) image
     */
    void onSecondIconClicked(View v) {
        dismissQitafDialog();
    }

    /*
        This method will call GetOtp API when user click on verify button
     */
    public void onNextButtonClicked(EditText edtPhoneNumber, View v) {
        onNextClicked(edtPhoneNumber);
    }

    /*
        This method will call GetRedeemPoint API as well as show the updated amount in top side
        if everything works fine
     */
    void onSuccessButtonClicked(View v) {
        onSuccessClicked();
    }

    /*
        This method will handle the result of the GetRedeem request
        It will also show error if failure occur
     */
    private void handleSuccessResult(boolean s, String result) {
        if (s) {
            successQitafProceeding();
        } else {
            // A null message is replaced by an empty string before the toast is shown.
            result = result != null ? result.trim() : "";
            CustomToast.showToastMessage(getContext(), result, Toast.LENGTH_SHORT, 0);
        }
    }

    /*
        Called when user click on verify button
        First it will check the phone number field should not be empty
        If it is not empty then save the number and call GetOtp API
     */
    private void onNextClicked(EditText editTextVersion) {
        if (!editTextVersion.getText().toString().isEmpty()) {
            String mobileNumber = editTextVersion.getText().toString().trim();
            // Now save the mobile number in String variable to use in further
            phoneNumber = mobileNumber;
            // Call the otp api now
            callGetOtpApi(mobileNumber);
        } else {
            CustomToast.showToastMessage(getContext(), "يرجى ادخال رقم الهاتف الصحيح", Toast.LENGTH_SHORT, 0);
        }
    }

    /*
        Helper method for onSuccessButtonClicked(View v) to call GetRedeemPoint API
     */
    private void onSuccessClicked() {
        /*
            Condition if both amount and otp edit text are empty
            if both the edit text are empty then set the error message of them
         */
        if (edtAmount.getText().toString().isEmpty() && edtOtp.getText().toString().isEmpty()) {
            showErrorOnOTpAmount(true);
            showErrorOnOTP(true);
        }
        /*
            Condition check if only one of the edit text is empty
         */
        else if (edtAmount.getText().toString().isEmpty()) {
            /*
                Now we know only amount edit text is empty, so set the error message for it
             */
            showErrorOnOTpAmount(true);
        } else if (edtOtp.getText().toString().isEmpty()) {
            /*
                Now we know only otp edit text is empty, so set the error message for it
             */
            showErrorOnOTP(true);
        }
        /*
            Condition to check whether if Amount enter in amount edit text is 0 then it will not call
            GetRedeem API instead a message to show that entered amount should be greater than 0
         */
        else if (Integer.parseInt(edtAmount.getText().toString().trim()) == 0) {
            CustomToast.showToastMessage(getContext(), "يجب أن يكون المبلغ أكبر من 0", Toast.LENGTH_SHORT, 0);
        }
        /*
            An amount greater than the paid amount is refused before GetRedeem API is called,
            so no points are redeemed that the bill can't take
         */
        else if (Float.parseFloat(edtAmount.getText().toString()) > Float.parseFloat(fragmentReference.getPaidAmount())) {
            CustomToast.showToastMessage(getContext(), "المبلغ المدخل أكبر من المبلغ المطلوب", Toast.LENGTH_SHORT, 0);
        }
        /*
            Now consider the default condition when user have entered both amount and otp edit text properly
            then call GetRedeem Point API
         */
        else {
            // handleSuccessResult receives the outcome. This dialog stays open until a successful
            // redeem that is within the paid amount.
            fragmentReference.callGetRedeemApi(phoneNumber, edtOtp.getText().toString().trim(), edtAmount.getText().toString().trim(), AppConfig.getInstance().getCartId(), this::handleSuccessResult);
        }
    }

    /*
        This method will check if the error was shown on number edit text then it will
        clear that error message and make it normal with default background
     */
    private void setEditTextDefault() {
        isNumberErrorShown = false;
        tvWrongNumberErrorMessage.setVisibility(View.GONE);
        clEditText.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bg_text_dlg_loyality));
    }

    /*
        This method will clear the shown error of each edit text when its text is being deleted
     */
    private void setupTextWatchers(EditText edtPhoneNumber, EditText edtOtp, EditText edtAmount) {
        // Setup for phone number edit text
        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before each edit, so onTextChanged can tell a deletion from
                // an insertion.
                previousNumberLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*
                    If error message was previously shown and text is being deleted
                 */
                if (isNumberErrorShown && s.length() < previousNumberLength) {
                    setEditTextDefault();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // For Otp edit text
        edtOtp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousOtpLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                 /*
                    If error message was previously shown and text is being deleted
                 */
                if (isOtpErrorShown && s.length() < previousOtpLength) {
                    showErrorOnOTP(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set Text Watcher on amount edit text
        edtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousAmountLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*
                    If error message was previously shown and text is being deleted
                 */
                if (isAmountErrorShown && s.length() < previousAmountLength) {
                    showErrorOnOTpAmount(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /*
        This method will setup the UI to show the
        (phone number)
        text is of wrong format error
     */
    private void showErrorOnNumber() {
        isNumberErrorShown = true;
        tvWrongNumberErrorMessage.setVisibility(View.VISIBLE);
        clEditText.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ic_bg_text_qitaf_red));
    }

    /*
        This method will show or hide the
        (otp)
        error message
     */
    private void showErrorOnOTP(Boolean condition) {
        isOtpErrorShown = condition;
        edtOtpError.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    /*
        This method will show or hide the
        (amount)
        error message
     */
    private void showErrorOnOTpAmount(Boolean condition) {
        isAmountErrorShown = condition;
        edtOtpAmountError.setVisibility(condition ? View.VISIBLE : View.GONE);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /*
        This method will update the amount shown on the promo code page according to the
        qitaf amount redeemed, if it does not exceed the paid amount
     */
    private void successQitafProceeding() {
        float qitafPoints = Float.parseFloat(edtAmount.getText().toString());
        float paidAmount = Float.parseFloat(fragmentReference.getPaidAmount());
        // This is stored before the amount comparison, so it is set even when the amount is
        // rejected below.
        AppConfig.getInstance().qitafPhoneNumber = phoneNumber;
        // Check if the value entered is less than or equal to the paid amount
        if (qitafPoints <= paidAmount) {
            // Check if Values are equal or not
            // Case when the value of Points Entered is equal to paid amount
            if (qitafPoints == paidAmount) {
                fragmentReference.setAggregatedPartialAmountAfterQitafForZeroCase();
            }
            // Hide the otp and amount error messages
            showErrorOnOTP(false);
            showErrorOnOTpAmount(false);
            // Set switch to disabled as after success getRedeem api we don't want user to uncheck qitaf switch
            fragmentReference.swtchQitaf.setEnabled(false);
            // This reparses the untrimmed field as an integer, separately from the float used in
            // the comparison.
            AppConfig.getInstance().qitafAmount = Integer.parseInt(edtAmount.getText().toString());
            // Show the updated amount after qitaf
            fragmentReference.showQitafUpdatedAmountForQitaf();
            fragmentReference.setQitafRedeemModel(phoneNumber, edtAmount.getText().toString().trim(), edtOtp.getText().toString().trim());
            /*
                After Success of getRedeem api
                Dismiss the popup
             */
            dismiss();

        } else {
            /*
                If amount entered is greater then show error message
             */
            CustomToast.showToastMessage(getContext(), "المبلغ المدخل أكبر من المبلغ المطلوب", Toast.LENGTH_SHORT, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog made again by the system, as after a rotation, gets no setFragmentReference
        // call, so it finds the Promo Code page that it was shown over by that page's tag.
        if (fragmentReference == null) {
            fragmentReference = (PromoCodeFragment) getParentFragmentManager().findFragmentByTag("PromoCodeFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_qitaf, container, false);

        Button btnNext = rootView.findViewById(R.id.btn_next);
        Button btnSuccess = rootView.findViewById(R.id.btn_1);
        progressBar = rootView.findViewById(R.id.progress_bar);
        // Both pairs, the wrong-OTP and OTP-error views and the wrong-amount and amount-error
        // views, point at the same views. Either field toggles the same label.
        tvWrongNumberErrorMessage = rootView.findViewById(R.id.textView74);
        tvWrongOtpErrorMessage = rootView.findViewById(R.id.textView76);
        tvWrongAmountErrorMessage = rootView.findViewById(R.id.textView78);
        edtOtpError = rootView.findViewById(R.id.textView76);
        edtOtpAmountError = rootView.findViewById(R.id.textView78);
        // Reference of number, otp and amount edit text
        EditText edtPhoneNumber = rootView.findViewById(R.id.editTextNumber);
        edtOtp = rootView.findViewById(R.id.edt_otp);
        edtAmount = rootView.findViewById(R.id.edt_amount);
        // Reference of constraint layout use for changing background of number edit text
        clEditText = rootView.findViewById(R.id.constraintLayout17);
        clNumber = rootView.findViewById(R.id.cl_stc_number);
        clOtp = rootView.findViewById(R.id.cl_stc_otp);
        // Reference of close image icon
        ImageView firstIcon = rootView.findViewById(R.id.imageView24);
        ImageView secondIcon = rootView.findViewById(R.id.imageView25);

        // Set the TextWatchers
        setupTextWatchers(edtPhoneNumber, edtOtp, edtAmount);


        // Indexes 0 and 1 both close the dialog. Index 2 submits the OTP and the amount.
        firstIcon.setOnClickListener(new DialogClickListener(this, 0));
        secondIcon.setOnClickListener(new DialogClickListener(this, 1));
        btnNext.setOnClickListener(new MultiClickDispatcher(1, this, edtPhoneNumber));
        btnSuccess.setOnClickListener(new DialogClickListener(this, 2));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with applyBlur in onStart, so the page behind is unblurred whenever this view goes
        // away.
        fragmentReference.removeBlur();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A full-screen transparent window with no dimming lets the blurred page behind show
            // through as the backdrop.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // setFragmentReference must be called before the dialog is shown (or onCreate finds the
        // page again), because fragmentReference is used here without a null check.
        fragmentReference.applyBlur();
    }

    public void setFragmentReference(PromoCodeFragment fragment) {
        this.fragmentReference = fragment;
    }
}
