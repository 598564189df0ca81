/*
 * Runs the forgot-password screen: the user enters a phone number, proves device ownership through
 * a biometric or device-credential prompt, and is then routed to set a new password once the
 * server confirms the account. The Send path runs `onClick`, then `showBiometricPrompt` or
 * `showPinDialog`, then `navToSetPassword` and `requestUserCheckSetPassword`, and finally
 * `showUserResult`, which opens `SetPasswordFragment`. A separate Call Me path requests a call
 * code and disables its button on success. Web results arrive through `IWebCallback` and are read
 * back from static response models on the web-hit classes. The progress dialog is owned by the
 * `AppConfig` singleton, so each request that shows it must reach a handler that hides it.
 */
package com.renratro.IntroAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.IntroAuxiliaries.WebServices.ForgotPassword_WebHit_Post_sendPassword;
import com.renratro.IntroAuxiliaries.WebServices.ForgotPassword_Webhit_Get_call_code;
import com.renratro.IntroAuxiliaries.WebServices.User_WEbHit_Get_userCheckSetPassword;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppHelpers;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;
import com.google.android.gms.analytics.HitBuilders;

import java.util.concurrent.Executor;

/**
 * Fragment that acts as its own click listener for the close, send and call-me views; it keeps the
 * user's name, phone and confirmation token so they can be handed on to the set-password screen.
 */
public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * Biometric error codes handled by the authentication callbacks.
     */
    public static final int BIOMETRIC_ERROR_LOCKOUT = 7;
    public static final int BIOMETRIC_ERROR_LOCKOUT_PERMANENT = 9;
    public static final int BIOMETRIC_ERROR_USER_CANCELED = 10;
    public final String defaultPhone = "";
    private LinearLayout llClose;
    private EditText edtMobile;
    private Button btnSend, btnCallMe;
    /**
     * Starts from the launch arguments and may be overwritten by the phone the server returns in
     * `showUserResult`.
     */
    private String phoneNumber = "";

    /**
     * Token forwarded to `SetPasswordFragment`; it is replaced only when the server's user record
     * has a non-null token.
     */
    private String confirmationToken = "";
    /**
     * Rebuilt on every prompt, because `showBiometricPrompt` and `showPinDialog` each need their
     * own callback set.
     */
    private BiometricPrompt biometricPrompt;
    private Executor executor;
    private String userName = "";
    private Dialog progressDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        bindViews(view);

        edtPhoneChangedListener();
        // Arguments are optional; if they are absent, the name, phone and token keep their
        // empty-string defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userName = bundle.getString("name");
            phoneNumber = bundle.getString("phone_number");
            confirmationToken = bundle.getString("confirmation_code");
        }

        llClose.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnCallMe.setOnClickListener(this);
        edtMobile.setText(phoneNumber);
        // Places the cursor after the prefilled number so typing appends to it.
        edtMobile.setSelection(edtMobile.getText().length());


        requireActivity().getResources().getString(R.string.act_intro_call_me_text);

        //Tracker
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Forgot Password Enter Phone", "", "", "");
        //Analytics
        try {
            // Analytics calls are wrapped so that a failure in tracking cannot stop the view from
            // being returned.
            AppConfig.getInstance().mTracker.setScreenName("Forgot Password Enter Phone");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Forgot Password Enter Phone");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Resolves the view references by id; this must run before the listeners are attached in
     * `onCreateView`, or those calls would hit null fields.
     */
    private void bindViews(View view) {
        llClose = view.findViewById(R.id.frg_frgt_psswrd_ll_cross_cntnr);
        edtMobile = view.findViewById(R.id.frg_sgnin_edt_mobl_no);
        btnSend = view.findViewById(R.id.frg_frgt_pswrd_btn_snd);
        btnCallMe = view.findViewById(R.id.frg_sgnin_btn_call_me);
        TextView txvCallMe = view.findViewById(R.id.frg_sgn_up_txv_call_me);
    }

    private void edtPhoneChangedListener() {
        edtMobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Switches the field's outline by state: focused and empty gives gray, focused with
            // text gives purple, and unfocused gives gray whatever the text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtMobile.hasFocus()) {
                    if (edtMobile.getText().length() == 0) {
                        edtMobile.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    } else {
                        edtMobile.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    }

                } else {
                    edtMobile.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches on the clicked view's id; all three views share this single listener.
        switch (v.getId()) {
            case R.id.frg_frgt_psswrd_ll_cross_cntnr:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.frg_frgt_pswrd_btn_snd:
                // A blank or whitespace-only number only moves focus to the field, and no
                // authentication starts.
                if (edtMobile.getText().toString().trim().isEmpty()) {
                    edtMobile.requestFocus();
                } else {
                    // Devices with fingerprint hardware and at least one enrolled print get the
                    // biometric prompt; all others go to the device-credential prompt.
                    if (isFingerPrintHardwareAvailable()) {
                        // Sets the app locale to "ar" before the prompt is shown.
                        swithToLocal();
                        showBiometricPrompt();
                    } else {
                        showPinDialog();
                    }

                }

                break;

            case R.id.frg_sgnin_btn_call_me:
                // Requests a call code for the number stored in `AppConfig`, not the one typed in
                // this screen.
                requestCallCode();

                break;
        }

    }

    /**
     * Asks the server whether the account for the typed phone can set a password; the outcome is
     * handled in `showUserResult`.
     */
    private void requestUserCheckSetPassword() {
        // Prepends a fixed prefix to the raw field text, without trimming; for example, "512" is
        // sent as "00966512".
        String fullPhone = "00966" + edtMobile.getText().toString();

        // The dialog is hidden again in `showUserResult`, or by `onWebLogout` directly.
        showProgDialog();
        new User_WEbHit_Get_userCheckSetPassword().checkUserSetPassword(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean success, String errorMsg) {
                showUserResult(success, errorMsg);
            }

            @Override
            public void onWebException(Exception e) {
                // An exception is treated like a failed result, and its message is shown as the
                // toast text.
                showUserResult(false, e.getMessage());
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        }, fullPhone);
    }

    /**
     * Static so it can be passed as a method reference to `SetPasswordFragment`, which reports an
     * int code through it.
     */
    public static void ignoreCode(int e) {
        handleUserResultCode(e);
    }

    // The result code from the set-password screen is ignored.
    private static void handleUserResultCode(int code) {
    }

    /**
     * Uses the main-thread executor so that callbacks can touch views and run fragment
     * transactions directly.
     */
    private void showBiometricPrompt() {
        executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(ForgotPasswordFragment.this, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Both lockout codes fall back to the credential prompt; any other error,
                        // including user cancel, just leaves the screen as it is.
                        if (errorCode == BIOMETRIC_ERROR_LOCKOUT) {
                            launchPinDialog(ForgotPasswordFragment.this);
                        } else if (errorCode == BIOMETRIC_ERROR_LOCKOUT_PERMANENT) {
                            launchPinDialog(ForgotPasswordFragment.this);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // A successful authentication moves on to the server check; the name
                        // argument is not read there.
                        navToSetPassword(userName);
                    }
                });

        // `setDeviceCredentialAllowed(true)` lets the user answer with the device PIN, pattern or
        // password instead of a biometric.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(getResources().getString(R.string.fingerprint_dialog_title)).setSubtitle(getResources().getString(R.string.fingerprint_dialog_sub_title)).setDeviceCredentialAllowed(true).build();

        biometricPrompt.authenticate(promptInfo);

    }

    /**
     * Static accessors that expose private fields of a given instance to callers outside the
     * class.
     */
    public static EditText getEdtMobile(ForgotPasswordFragment e) {
        return e.edtMobile;
    }

    public static String getUserName(ForgotPasswordFragment e) {
        return e.userName;
    }

    /**
     * Same prompt setup as `showBiometricPrompt`, but with its own error handling.
     */
    private void showPinDialog() {
        executor = ContextCompat.getMainExecutor(requireContext());
        biometricPrompt = new BiometricPrompt(ForgotPasswordFragment.this, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // When the device has no credential, no enrolled biometrics or no
                        // hardware, the flow goes straight to the server check, so such devices
                        // are not blocked.
                        if (errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL
                                || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                                || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                            navToSetPassword(userName);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        navToSetPassword(userName);
                    }
                });

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(getResources().getString(R.string.fingerprint_dialog_title)).setSubtitle(getResources().getString(R.string.fingerprint_dialog_sub_title)).setDeviceCredentialAllowed(true).build();

        biometricPrompt.authenticate(promptInfo);

    }

    /**
     * Static entry point used by the biometric callback to open the credential prompt on this
     * fragment.
     */
    public static void launchPinDialog(ForgotPasswordFragment e) {
        e.showPinDialog();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isFingerPrintHardwareAvailable() {
        // Returns true only when the fingerprint service exists, hardware is detected, and at
        // least one fingerprint is enrolled; any failed check returns false.
        FingerprintManager fingerprintManager = (FingerprintManager) (requireActivity().getSystemService(Context.FINGERPRINT_SERVICE));
        if (fingerprintManager == null) {
            return false;
        } else if (!fingerprintManager.isHardwareDetected()) {
            return false;
        } else {
            return fingerprintManager.hasEnrolledFingerprints();
        }
    }

    /**
     * Every authentication success path funnels through here into the server lookup.
     */
    public void navToSetPassword(String userName) {
        requestUserCheckSetPassword();
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    private void swithToLocal() {
        AppHelpers.config().setLocale(getActivity(), "ar");
    }

    /**
     * Shows the progress dialog; `showCallCodeResults` hides it on either a result or an
     * exception.
     */
    public void requestCallCode() {
        showProgDialog();
        new ForgotPassword_Webhit_Get_call_code().callCode(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean success, String errorMsg) {
                showCallCodeResults(success, errorMsg);
            }

            @Override
            public void onWebException(Exception e) {
                showCallCodeResults(false, e.getMessage());
            }

            @Override
            public void onWebLogout() {

            }
        }, AppConfig.getInstance().mforgotPasswordNum);
    }

    /**
     * On success, removes the click listener and greys the button, so no further call-code request
     * can be sent from this view instance.
     */
    public void showCallCodeResults(boolean success, String errorMsg) {
        AppConfig.getInstance().hideProgressDialog();
        if (success) {
            btnCallMe.setOnClickListener(null);
            btnCallMe.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_rounded_corner_solid));
        } else {
            CustomToast.showToastMessage(getActivity(), errorMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Dismisses the local dialog if one is set, then reads the send-password response that the
     * web-hit class stored statically.
     */
    public void showSendPsswrdResult(boolean success, String errorMsg) {
        if (progressDialog != null) progressDialog.dismiss();
        if (success) {
            // Proceeds only when the response carries data; a success with null data is still
            // reported as an error toast.
            if (ForgotPassword_WebHit_Post_sendPassword.responseModelS != null && ForgotPassword_WebHit_Post_sendPassword.responseModelS.getData() != null) {
                CustomToast.showToastMessage(getContext(), errorMsg, Toast.LENGTH_LONG, 1);
                // Stores the returned code in `AppConfig` so the SMS screen can read it, then
                // passes on the trimmed phone number.
                AppConfig.getInstance().tempConfirmationCode = ForgotPassword_WebHit_Post_sendPassword.responseModelS.getData();
                String phoneNum = edtMobile.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", phoneNum);
                navToSmsVerificationCode(bundle);
            } else {
                CustomToast.showToastMessage(getContext(), errorMsg, Toast.LENGTH_LONG, 0);
            }
        } else {
            CustomToast.showToastMessage(getContext(), errorMsg, Toast.LENGTH_SHORT, 0);
        }
    }

    public void navToSmsVerificationCode(Bundle bundle) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = new SmsVerificationFragment();
        fragment.setArguments(bundle);
        // Uses `add` rather than `replace`, so this screen stays beneath the SMS screen and back
        // returns to it.
        transaction.add(R.id.act_intro_content_frg, fragment, "SmsVerificationFragment");
        transaction.addToBackStack("SmsVerificationFragment");
        transaction.commit();
    }

    /**
     * Hides the shared progress dialog first, then opens the set-password screen only for a
     * complete user record.
     */
    public void showUserResult(boolean success, String errorMsg) {
        AppConfig.getInstance().hideProgressDialog();
        // `openCase` is either 0 (show error) or 2 (navigate); success with a null model, data or
        // user stays at 0 and only shows `errorMsg`.
        int openCase = 0;
        if (success) {
            if (User_WEbHit_Get_userCheckSetPassword.responseModel != null && User_WEbHit_Get_userCheckSetPassword.responseModel.getData() != null && (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser() != null)) {
                openCase = 2;
            }
        }
        switch (openCase) {
            case 0:
                CustomToast.showToastMessage(getContext(), errorMsg, Toast.LENGTH_SHORT, 0);
                break;
            case 2:
                // Each server field replaces the local value only when it is non-null, so launch
                // arguments survive partial records.
                if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getConfirmation_token() != null)
                    confirmationToken = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getConfirmation_token();
                if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getFirst_name() != null)
                    userName = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getFirst_name();
                if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getPhone() != null)
                    phoneNumber = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getPhone();
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                // `replace` swaps this screen out but keeps it on the back stack; the
                // `"forgotPassword"` mode string and `ignoreCode` callback are handed to the next
                // fragment.
                Fragment fragment = new SetPasswordFragment(this.getActivity(), "forgotPassword", confirmationToken, userName, phoneNumber, ForgotPasswordFragment::ignoreCode);
                transaction.replace(R.id.act_intro_content_frg, fragment, "SetPasswordFragment");
                transaction.addToBackStack("SetPasswordFragment");
                transaction.commit();
                break;
        }
    }

}
