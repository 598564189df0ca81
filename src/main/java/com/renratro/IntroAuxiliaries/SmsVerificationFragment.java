package com.renratro.IntroAuxiliaries;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.renratro.IntroAuxiliaries.WebServices.SignIn_WebHit_Post_SignInConfirm;
import com.renratro.IntroAuxiliaries.WebServices.Signup_WebHit_Post_confirmOTP;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;
import com.renratro.Utils.PinEntry;
import com.renratro.Utils.SetPasswordDialog;

/**
 * The code sent by SMS to phone_number. With a sign-up's arguments (id, name, email) the code
 * confirms the sign-up; with the phone alone (a forgotten password) it signs in by code, and a new
 * password is then set. Either way the user ends signed in and the intro finishes.
 */
public class SmsVerificationFragment extends Fragment implements View.OnClickListener {

    private LinearLayout llClose;
    private TextView txvPhone;
    private PinEntry pinEntry;
    private Button btnConfirm;
    private Dialog setPasswordDialog;
    private String phoneNumber = "", userId = "", userName = "", userEmail = "";

    public static boolean handleEditorAction(SmsVerificationFragment fragment, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.verifyCode(textView.getText().toString());
            return true;
        }
        return false;
    }

    public static void handlePinEntered(SmsVerificationFragment fragment, String pin) {
        fragment.verifyCode(pin);
    }

    // the SMS retriever listens for the code's message from here on
    public static void handleTaskSuccess(SmsVerificationFragment fragment, Void result) {
        Log.d("SmsVerification", "SMS retriever started");
    }

    // the new password's dialog ended (2 closed, 3 done): the user is signed in either way
    public static void handleAdapterEvent(SmsVerificationFragment fragment, int event) {
        if (fragment.setPasswordDialog != null) {
            fragment.setPasswordDialog.dismiss();
        }
        fragment.finishSignedIn();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_verification, container, false);
        llClose = view.findViewById(R.id.ll_close);
        txvPhone = view.findViewById(R.id.frg_sms_txv_phone);
        pinEntry = view.findViewById(R.id.frg_sms_pin_entry);
        btnConfirm = view.findViewById(R.id.frg_sms_btn_confirm);

        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phone_number", "");
            userId = bundle.getString("id", "");
            userName = bundle.getString("name", "");
            userEmail = bundle.getString("email", "");
        }
        txvPhone.setText(getString(R.string.frg_sms_text, phoneNumber));

        SmsVerificationCallbacks callbacks = new SmsVerificationCallbacks(this);
        pinEntry.setOnPinEnteredListener(callbacks);
        pinEntry.setOnEditorActionListener(new EditorActionRouter(this, 1));
        llClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        try {
            SmsRetriever.getClient(requireActivity()).startSmsRetriever().addOnSuccessListener(callbacks);
        } catch (Exception e) {
            Log.e("SmsVerification", "SMS retriever not started", e);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_sms_btn_confirm) {
            verifyCode(pinEntry.getText().toString());
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void verifyCode(String code) {
        if (code.trim().length() < PinEntry.PIN_LENGTH) {
            CustomToast.showToastMessage(getContext(), "أدخل رمز التحقق", Toast.LENGTH_SHORT, 0);
            return;
        }
        AppConfig.getInstance().showProgressDialog(requireActivity());
        IWebCallback callback = new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showConfirmResult(isSuccess, message);
            }

            @Override
            public void onWebException(Exception e) {
                showConfirmResult(false, e.getMessage());
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        };
        if (!userId.isEmpty()) {
            AppConfig.getInstance().tempId = userId;
            new Signup_WebHit_Post_confirmOTP().confirmRegister(requireContext(), callback, code.trim(), userName, userEmail);
        } else {
            AppConfig.getInstance().tempPhoneNo = phoneNumber;
            new SignIn_WebHit_Post_SignInConfirm().confirmSignInOTP(requireContext(), callback, code.trim());
        }
    }

    private void showConfirmResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isSuccess) {
            pinEntry.setText("");
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        } else if (!userId.isEmpty()) {
            finishSignedIn();
        } else {
            setPasswordDialog = new SetPasswordDialog(requireActivity(), "forgotPassword", "", userName, phoneNumber,
                    new SmsVerificationCallbacks(this));
            setPasswordDialog.show();
        }
    }

    /**
     * The answer of a sign-in made from this screen: signed in, the intro finishes.
     */
    public void showSignInResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {
            finishSignedIn();
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    private void finishSignedIn() {
        AppConfig.getInstance().isComingFromLogin = true;
        requireActivity().finish();
    }
}
