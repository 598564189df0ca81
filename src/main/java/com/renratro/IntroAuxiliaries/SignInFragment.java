/*
 * Runs a two-step phone sign-in screen. The first button validates the typed number and asks the
 * server whether that user already has a password. showUserResult then reads the static response
 * model and either unlocks the password step or sends the user to SetPasswordFragment. The second
 * button validates number and password and posts the login, with showSignInResult closing the
 * activity on success. The fields userName, phoneNumber and confirmationToken are filled from that
 * response and are later read by the forgot-password and set-password navigation, so those screens
 * see what the last check returned.
 */
package com.renratro.IntroAuxiliaries;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.IntroAuxiliaries.WebServices.SignIn_WebHit_Post_UserSignIn;
import com.renratro.IntroAuxiliaries.WebServices.User_WEbHit_Get_userCheckSetPassword;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppSignatureHelper;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Uses itself as the single click listener for the close, both sign-in, sign-up and
 * forgot-password views; onClick tells them apart by view id.
 */
public class SignInFragment extends Fragment implements View.OnClickListener {
    private LinearLayout llClose;
    private Button btnSignIn, btnSignInWithPassword;
    private EditText edtMobile, edtPasswrd;
    private TextView tvSignUp, txvForgotPsswrd;
    private ImageView imvShowPassw;
    /**
     * Tracks whether the password is currently shown as plain text; it starts false, matching the
     * masked state.
     */
    private boolean isShowPsswrd;
    /**
     * Wraps the password field; its visibility marks which sign-in step is active, and its
     * background is restyled instead of the EditText's.
     */
    public ConstraintLayout tilPassword;
    /**
     * Start empty and are only overwritten from a successful user check, so forgot-password
     * navigation before any check passes empty strings.
     */
    private String userName = "", phoneNumber = "", confirmationToken = "";

    /**
     * Looks up every view from the inflated layout and attaches the text and focus listeners; it
     * must run before anything touches the view fields.
     */
    private void bindViews(View rootView) {
        llClose = rootView.findViewById(R.id.ll_close);
        edtMobile = rootView.findViewById(R.id.frg_sgnin_edt_mobl_no);
        edtPasswrd = rootView.findViewById(R.id.edt_password);
        btnSignIn = rootView.findViewById(R.id.button_signin);
        btnSignInWithPassword = rootView.findViewById(R.id.frg_sgnin_btn_signin_with_password);
        tvSignUp = rootView.findViewById(R.id.frg_sgn_in_btn_rgstr);
        txvForgotPsswrd = rootView.findViewById(R.id.frg_sgn_up_txv_frgt_psswrd);
        tilPassword = rootView.findViewById(R.id.til_password);

        // These listener setups dereference edtMobile and edtPasswrd, so they have to come after
        // both fields are looked up.
        edtTextNumberChangedListener();
        edtTextPasswordChangedListener();

        imvShowPassw = rootView.findViewById(R.id.imageView8);
        imvShowPassw.setOnClickListener(this::onPasswordToggleClick);
    }


    /**
     * Restyles the mobile field on every text change. The field has no focus listener, so its
     * border only updates when its text changes.
     */
    private void edtTextNumberChangedListener() {
        edtMobile.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateEditTextBackground();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens the forgot-password screen with the typed number, trimmed, plus the name and token
     * saved by the last user check.
     */
    private void navToForgotPasswordFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", edtMobile.getText().toString().trim());
        bundle.putString("name", userName);
        bundle.putString("confirmation_code", confirmationToken);

        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment phoneFragment = new ForgotPasswordFragment();
            phoneFragment.setArguments(bundle);
            // Adds the new screen and only hides this one, so this fragment keeps its typed text
            // and step state. Popping the back stack shows it again.
            transaction.add(R.id.act_intro_content_frg, phoneFragment, "PhoneNumberFragment");
            transaction.addToBackStack("PhoneNumberFragment");
            transaction.hide(SignInFragment.this);
            transaction.commit();
        }
    }

    /**
     * Shows the sign-up screen over this one, using the same add-and-hide pattern so returning
     * restores this fragment unchanged.
     */
    private void navtoSignUp() {
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            SignUpFragment signUpFragment = new SignUpFragment();
            transaction.add(R.id.act_intro_content_frg, signUpFragment, "SignUpFragment");
            transaction.addToBackStack("SignInFragment");
            transaction.hide(SignInFragment.this);
            transaction.commit();
        }
    }

    /**
     * Focus changes matter because the password border depends on focus as well as text.
     */
    void onPasswordFocusChanged(View v, boolean hasFocus) {
        updatePasswordBackground();
    }

    /**
     * Flips between masked and plain password display and swaps the icon to offer the opposite
     * action. For example, when the password is masked, a tap shows the text and sets the hide
     * icon.
     */
    private void onPasswordToggleClick(View v) {
        if (isShowPsswrd) {
            edtPasswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isShowPsswrd = false;
            imvShowPassw.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password));
        } else {
            edtPasswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isShowPsswrd = true;
            imvShowPassw.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password));
        }

        // Posting runs the cursor move after the view has applied the new transformation, so the
        // caret lands after the last character.
        edtPasswrd.post(this::moveCursorToPasswordEnd);
    }


    /**
     * First sign-in step: shows the progress dialog, then sends the prefixed number to the user
     * check. Every callback path hides the dialog again.
     */
    private void requestUserCheckSetPassword() {
        // The raw digits get the fixed "00966" prefix; for "512345678" the request uses
        // "00966512345678".
        String phoneNumber = "00966" + edtMobile.getText().toString();
        showProgDialog();
        new User_WEbHit_Get_userCheckSetPassword().checkUserSetPassword(getActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean result, String message) {
                showUserResult(result, message);
            }

            @Override
            public void onWebException(Exception mException) {
                // Exceptions are routed through showUserResult as a failure, so the dialog closes
                // and the exception message is toasted.
                String exception_message = mException.getMessage();
                showUserResult(false, exception_message);
            }

            // On logout the callback only hides the dialog and leaves the screen state unchanged.
            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        }, phoneNumber);
    }

    /**
     * Any exception while showing the dialog is caught and ignored, so a detached fragment does
     * not stop the request from being sent.
     */
    private void showProgDialog() {
        try {
            AppConfig.getInstance().showProgressDialog(requireActivity());
        } catch (Exception e) {
        }
    }


    /**
     * Uses the highlighted border only while the field is focused and not empty; otherwise it uses
     * the plain rounded border.
     */
    private void updateEditTextBackground() {
        if (edtMobile.hasFocus() && edtMobile.getText().length() != 0) {
            edtMobile.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
        } else {
            edtMobile.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_white));
        }
    }

    /**
     * Same rule as the mobile field, but the background is set on the password container.
     */
    private void updatePasswordBackground() {
        if (edtPasswrd.hasFocus() && edtPasswrd.getText().length() != 0) {
            tilPassword.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
        } else {
            tilPassword.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_white));
        }
    }

    /**
     * Registers both a focus listener and a text watcher, so the border reacts to either change.
     */
    public void edtTextPasswordChangedListener() {
        edtPasswrd.setOnFocusChangeListener(this::onPasswordFocusChanged);
        edtPasswrd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePasswordBackground();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Places the caret after the last character of the password.
     */
    private void moveCursorToPasswordEnd() {
        edtPasswrd.setSelection(edtPasswrd.getText().length());
    }

    /**
     * Used when the user check reports no password yet. It replaces this fragment with
     * SetPasswordFragment in "forgotPassword" mode, passing the saved token and the
     * server-returned phone.
     */
    public void navToSetPassword(String userName) {
        // Prefixes the phone stored from the response, not the typed text, with the same "00966".
        String phoneNumber = "00966" + this.phoneNumber;
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            SetPasswordFragment setPasswordFragment = new SetPasswordFragment(getActivity(), "forgotPassword", confirmationToken, userName, phoneNumber, SignInFragment::skipResult);
            // Replace, unlike the add-and-hide used elsewhere, removes this fragment's view. The
            // back-stack entry still lets back navigation return here.
            transaction.replace(R.id.act_intro_content_frg, setPasswordFragment, "SetPasswordFragment");
            transaction.addToBackStack("SetPasswordFragment");
            transaction.commit();
        }
    }

    /**
     * No-op result callback handed to SetPasswordFragment.
     */
    private static void skipResult(int requestType) {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                AppConfig appConfig = AppConfig.getInstance();
                appConfig.closeKeyboard(requireActivity());
                requireActivity().finish();
                break;
            case R.id.frg_sgnin_btn_signin_with_password:
                // Checks run in order: not empty, length 8 to 11 by
                // AppointmentHelpers.getTextLength, starts with "5", password not empty, password
                // length at least 5. The first one that fails shows its toast and stops.
                if (!edtMobile.getText().toString().equalsIgnoreCase("")) {
                    if (AppointmentHelpers.getTextLength(edtMobile) >= 8 && (AppointmentHelpers.getTextLength(edtMobile) <= 11)) {
                        if (edtMobile.getText().toString().startsWith("5")) {
                            if (!edtPasswrd.getText().toString().equalsIgnoreCase("")) {
                                if (AppointmentHelpers.getTextLength(edtPasswrd) >= 5) {
                                    // Reached only when every check passes. For example, number
                                    // "512345678" (9 characters) with password "abcde" (5
                                    // characters) gets here.
                                    requestLogin();
                                } else {
                                    CustomToast.showToastMessage(getContext(), "عدد أحرف / رموز كلمة المرور يجب ان تكون 5 أحرف او أكثر", Toast.LENGTH_SHORT, 0);
                                }
                            } else {
                                CustomToast.showToastMessage(getActivity(), "أدخل كلمة المرور", Toast.LENGTH_SHORT, 0);
                            }
                        } else {
                            CustomToast.showToastMessage(getActivity(), "من فضلك ادخل رقم الهاتف بدايه من رقم 5", Toast.LENGTH_SHORT, 0);
                        }
                    } else {
                        CustomToast.showToastMessage(getActivity(), "رقم الهاتف المدخل خاطئ. الرجاء إدخال رقم الهاتف الصحيح", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    CustomToast.showToastMessage(getContext(), "ادخل رقم الجوال", Toast.LENGTH_SHORT, 0);
                }
                break;
            // Runs the same number checks as the password button but no password checks, then
            // starts the user check instead of logging in.
            case R.id.button_signin:
                if (!edtMobile.getText().toString().equalsIgnoreCase("")) {
                    if (AppointmentHelpers.getTextLength(edtMobile) >= 8 && (AppointmentHelpers.getTextLength(edtMobile) <= 11))
                        if (edtMobile.getText().toString().startsWith("5")) {
                            requestUserCheckSetPassword();
                        } else
                            CustomToast.showToastMessage(getActivity(), "من فضلك ادخل رقم الهاتف بدايه من رقم 5", Toast.LENGTH_SHORT, 0);
                    else
                        CustomToast.showToastMessage(getActivity(), "رقم الهاتف المدخل خاطئ. الرجاء إدخال رقم الهاتف الصحيح", Toast.LENGTH_SHORT, 0);
                } else {
                    CustomToast.showToastMessage(getContext(), "ادخل رقم الجوال", Toast.LENGTH_SHORT, 0);
                }
                break;
            case R.id.frg_sgn_in_btn_rgstr:
                navtoSignUp();
                break;
            case R.id.frg_sgn_up_txv_frgt_psswrd:
                navToForgotPasswordFragment();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_signin, container, false);
        bindViews(rootView);

        try {
            AppSignatureHelper helperAppsig = new AppSignatureHelper(getActivity());
            Log.d("APPSIGN", helperAppsig.getAppSignatures() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Puts both carets at the end of any existing text.
        edtMobile.setSelection(edtMobile.getText().length());
        edtPasswrd.setSelection(edtPasswrd.getText().length());

        llClose.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        btnSignInWithPassword.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
        txvForgotPsswrd.setOnClickListener(this);
        // When AppConfig's web-view back state is 1, the screen moves straight on to sign-up as
        // soon as its view is created.
        if (AppConfig.getInstance().mWebViewBackState == 1)
            navtoSignUp();
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Login Screen Test", "", "", "");
        // Analytics calls are wrapped so a failure in the tracker cannot stop the view from being
        // returned.
        try {
            AppConfig.getInstance().mTracker.setScreenName("Login Screen Test");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Login Screen Test");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Second sign-in step: prefixes the typed number, trims the password and posts the login,
     * handing this fragment to the request.
     */
    public void requestLogin() {
        String mobile_number = "00966" + edtMobile.getText().toString();
        showProgDialog();
        new SignIn_WebHit_Post_UserSignIn().login(requireActivity(), this, mobile_number, edtPasswrd.getText().toString().trim());
    }

    /**
     * Hides the progress dialog first. On success it sets AppConfig.isComingFromLogin and finishes
     * the activity; on failure it toasts the message.
     */
    public void showSignInResult(boolean isSucess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (isSucess) {
            try {
                AppSignatureHelper mAppSignatHelper = new AppSignatureHelper(getActivity());
                Log.d("APPSIGN", mAppSignatHelper.getAppSignatures() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getActivity() != null) {
                AppConfig.getInstance().isComingFromLogin = true;
                getActivity().finish();
            }
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Interprets the user-check result from the static responseModel rather than from its
     * arguments. The message is only used when there is an error to toast.
     */
    public void showUserResult(boolean isSucess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (isSucess) {
            // A success without a user object is treated like a failure: the screen returns to the
            // number-only step.
            if (User_WEbHit_Get_userCheckSetPassword.responseModel != null &&
                    User_WEbHit_Get_userCheckSetPassword.responseModel.getData() != null &&
                    User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser() != null) {
                if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getSet_password()) {
                    // When a password exists, the number field is locked and the screen switches
                    // to the password button. This keeps the login tied to the number that was
                    // just checked.
                    edtMobile.setKeyListener(null);
                    edtMobile.setEnabled(false);
                    tilPassword.setVisibility(View.VISIBLE);
                    btnSignIn.setVisibility(View.GONE);
                    btnSignInWithPassword.setVisibility(View.VISIBLE);
                    txvForgotPsswrd.setVisibility(View.VISIBLE);
                    // Each saved value is overwritten only when the server returns it, so an
                    // earlier value survives a null.
                    if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getFirst_name() != null) {
                        userName = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getFirst_name();
                    }
                    if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getPhone() != null) {
                        phoneNumber = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getPhone();
                    }
                    if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getConfirmation_token() != null) {
                        confirmationToken = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getConfirmation_token();
                    }
                } else {
                    // Without a password, the name goes only to navToSetPassword and is not saved.
                    // The phone is stored even when it is null.
                    String userName = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getFirst_name();
                    phoneNumber = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getPhone();
                    if (User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getConfirmation_token() != null) {
                        confirmationToken = User_WEbHit_Get_userCheckSetPassword.responseModel.getData().getUser().getConfirmation_token();
                    }
                    navToSetPassword(userName);
                }

            } else {
                CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
                tilPassword.setVisibility(View.GONE);
                btnSignIn.setVisibility(View.VISIBLE);
                btnSignInWithPassword.setVisibility(View.GONE);
            }
        } else {
            // On a request failure, the message is toasted and the layout resets to the
            // number-only step.
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
            tilPassword.setVisibility(View.GONE);
            btnSignIn.setVisibility(View.VISIBLE);
            btnSignInWithPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Accepts 8 to 11 characters inclusive. For example, "5123456" with 7 characters fails.
     */
    public boolean validateNumber(String number) {
        return number.length() >= 8 && number.length() <= 11;
    }

    public boolean validatePassword(String password) {
        return password != null && password.equalsIgnoreCase("112233");
    }

}
