/*
 * Drives a sign-up form. Five text watchers restyle each input's frame and icon as the user types.
 * onClick validates the fields in a fixed order, and the terms checkbox flag decides whether a
 * sign-up request goes out or a reminder dialog appears. Requests go to web-hit classes that get
 * this fragment and call back showSignUpResult or showTrmsConditionsResult, which hide the
 * progress dialog raised before the request. On success the fragment adds the warning screen or
 * the web view on top of itself and hides itself, so going back shows the form again with its
 * input kept.
 */
package com.renratro.IntroAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.renratro.AppointmentAuxiliries.UiUtils;
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome;
import com.renratro.IntroAuxiliaries.WebServices.SignUp_WebHit_Post_UserSignUp;
import com.renratro.IntroAuxiliaries.WebServices.TermsConditions_WebHit_Get_terms_and_conditions;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Serves as the single click listener for every tappable view registered in onCreateView and
 * routes each one by view id.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {
    private Dialog dialogTerms;
    private Button btnRegister;
    public TextView loginLink, termsLink;
    private LinearLayout llClose;
    private ImageView imvTerms;
    private ImageView ImvEmail, imvShowPassword, imvConfirmPassword;
    private EditText edtName, edtEmail, edtMobile, edtPswrd, edtCfPswrd;
    /**
     * These start empty and are overwritten only from a successful sign-up response in
     * showSignUpResult, just before they are packed into the bundle for the next screen.
     */
    public String userId = "", phoneNumber = "", confirmationCode = "", userName = "", userEmail = "", userPassword = "", userConfirmPassword = "";
    /**
     * Tracks whether the password field currently shows plain text; the fragment starts with both
     * visibility flags false, meaning masked.
     */
    public boolean passwordVisible;
    public boolean confirmPasswordVisible;
    public ConstraintLayout fullNameLayout;
    public ConstraintLayout phoneLayout;
    public ConstraintLayout emailLayout;
    public ConstraintLayout passwordLayout;
    public ConstraintLayout confirmPasswordLayout;

    private ImageView imvPassword, imcConfirmPassword;
    private ImageView imvFullName, imvPhoneNumber;
    /**
     * Set to true only by tapping the checkbox image; a sign-up request is sent only while it is
     * true.
     */
    private boolean isTermsSelected = false;

    /**
     * Each of the five watcher methods follows this pattern: highlight while the field is focused
     * and non-empty, otherwise gray. They react only to text edits, so focusing or leaving a field
     * without typing leaves its style unchanged.
     */
    private void edtNameChangedListener() {
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both conditions are required, so clearing the field, for example deleting the
                // last character so that the length goes to 0, switches it back to the gray frame
                // and icon.
                if (edtName.hasFocus() && edtName.getText().length() != 0) {
                    fullNameLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    imvFullName.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_profile_black));
                } else {
                    fullNameLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    imvFullName.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_profile_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uses the same highlight rule for the phone field, with phone icons.
     */
    private void edtPhoneNumberChangedListener() {
        edtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtMobile.hasFocus() && edtMobile.getText().length() != 0) {
                    phoneLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    imvPhoneNumber.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_phone_black));
                } else {
                    phoneLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    imvPhoneNumber.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_phone_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uses the same highlight rule for the email field; the icon view is held in ImvEmail.
     */
    private void edtEmailChangedListener() {
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtEmail.hasFocus() && edtEmail.getText().length() != 0) {
                    emailLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    ImvEmail.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_sms_black));
                } else {
                    emailLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    ImvEmail.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_sms_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uses the same highlight rule for the password field, with lock icons.
     */
    private void edtPasswordChangedListener() {
        edtPswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPswrd.hasFocus() && edtPswrd.getText().length() != 0) {
                    passwordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    imvPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_black));
                } else {
                    passwordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    imvPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Uses the same highlight rule for the confirm field, which has its own lock icon view,
     * imcConfirmPassword.
     */
    private void edtConfirmChangedListener() {
        edtCfPswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtCfPswrd.hasFocus() && edtCfPswrd.getText().length() != 0) {
                    confirmPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    imcConfirmPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_black));
                } else {
                    confirmPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    imcConfirmPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Has the View parameter only so it fits the OnClickListener shape and can be passed as a
     * method reference; the view is ignored. It does nothing if no dialog was ever created.
     */
    private void dismissTerms(View view) {
        if (dialogTerms != null) {
            dialogTerms.dismiss();
        }
    }

    /**
     * Must run before the watcher setup and the listener registration in onCreateView, because
     * those dereference the fields assigned here and would otherwise hit null.
     */
    private void bindViews(View view) {
        llClose = view.findViewById(R.id.ll_close);
        fullNameLayout = view.findViewById(R.id.cl_full_name);
        loginLink = view.findViewById(R.id.txv_login_page);
        imvShowPassword = view.findViewById(R.id.imageView8);
        imvConfirmPassword = view.findViewById(R.id.imageView9);
        termsLink = view.findViewById(R.id.textView30);
        imvTerms = (ImageView) view.findViewById(R.id.imageView10);
        edtName = (EditText) view.findViewById(R.id.edt_fullname);
        edtEmail = (EditText) view.findViewById(R.id.edt_email);
        edtMobile = (EditText) view.findViewById(R.id.edt_phone_number);
        edtPswrd = (EditText) view.findViewById(R.id.edt_password);
        edtCfPswrd = (EditText) view.findViewById(R.id.edt_cf_password);
        emailLayout = view.findViewById(R.id.cl_email);
        phoneLayout = view.findViewById(R.id.cl_phone_number);
        passwordLayout = view.findViewById(R.id.cl_password);
        confirmPasswordLayout = view.findViewById(R.id.cl_confirm_password);

        btnRegister = view.findViewById(R.id.button_signup);

        imvPassword = view.findViewById(R.id.iv_password);
        imcConfirmPassword = view.findViewById(R.id.iv_cf_password);
        imvFullName = view.findViewById(R.id.iv_profile);
        imvPhoneNumber = view.findViewById(R.id.iv_phone);
        ImvEmail = view.findViewById(R.id.iv_email);
        // Asks AppConfig to show the keyboard for the confirm password field while the view is
        // being built.
        AppConfig.getInstance().showKeyboard(requireActivity(), edtCfPswrd);
        // Resets the terms flag each time the view is rebuilt, so an earlier acceptance does not
        // carry over.
        isTermsSelected = false;
    }


    /**
     * Uses add plus hide instead of replace, so this fragment and its typed input survive
     * underneath. The back-stack entry lets a back press reveal it again, which triggers
     * onHiddenChanged(false).
     */
    private void navToSignUpWarningFragment(Bundle bundle) {
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment signupwaringfragment = new SignUpWaringFragment();
            signupwaringfragment.setArguments(bundle);

            // Both screens go into the same container id, which is the activity's intro content
            // frame.
            fragmentTransaction.add(R.id.act_intro_content_frg, signupwaringfragment, "SignupWarningFragment");
            fragmentTransaction.addToBackStack("SignupWarningFragment");

            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        }
    }

    /**
     * Follows the same add, hide and back-stack pattern as the warning screen, without arguments.
     */
    private void navToWebViewFragment() {
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Fragment webViewFragment = new WebViewFragment();

        fragmentTransaction.add(R.id.act_intro_content_frg, webViewFragment, "WebViewFragment");
        fragmentTransaction.addToBackStack("WebViewFragment");

        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case is one control. Ids not listed here fall through silently.
        switch (v.getId()) {
            // The login link and the close button share one branch: close the keyboard, then pop
            // the back stack to go back to whatever screen was under this one.
            case R.id.txv_login_page:
            case R.id.ll_close:
                AppConfig.getInstance().closeKeyboard(requireActivity());
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            // Checks run in a fixed order: name, phone present, phone length, phone prefix, email,
            // password present, password length, password match, terms. Only the first failing
            // check shows its toast, so the user fixes one problem at a time.
            case R.id.button_signup:

                if (edtName.getText().length() > 0) {
                    if (!edtMobile.getText().toString().equalsIgnoreCase("")) {

                        // The bounds are inclusive. For example, "512345678" has 9 characters and
                        // passes, while "5123456" has 7 and fails.
                        if (edtMobile.getText().length() >= 8 && edtMobile.getText().length() <= 11) {

                            // Runs after the length check, so a number of the right length that
                            // starts with another digit gets the prefix toast and not the length
                            // toast.
                            if (edtMobile.getText().toString().startsWith("5")) {
                                if (!edtEmail.getText().toString().equalsIgnoreCase("") && edtEmail.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)*\\.+[a-zA-Z]+")) {

                                    if (!edtPswrd.getText().toString().equalsIgnoreCase("")) {
                                        // The minimum of 5 is counted by
                                        // AppointmentHelpers.getTextLength, not by the raw
                                        // getText().length() used in the other checks.
                                        if (AppointmentHelpers.getTextLength(edtPswrd) >= 5) {
                                            // Unlike the empty checks, which use equalsIgnoreCase,
                                            // this comparison is case-sensitive, so "Abcde" and
                                            // "abcde" count as a mismatch.
                                            if (edtPswrd.getText().toString().equals(edtCfPswrd.getText().toString())) {

                                                // When all the fields pass but the box is unticked,
                                                // the user gets the reminder dialog and no request
                                                // is sent; the flag is not changed here.
                                                if (isTermsSelected) {
                                                    requestSignUp();
                                                } else {
                                                    showTermsDialog();
                                                }

                                            } else {
                                                CustomToast.showToastMessage(getContext(), "كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة", Toast.LENGTH_SHORT, 0);
                                            }
                                        } else {
                                            CustomToast.showToastMessage(getContext(), "عدد أحرف / رموز كلمة المرور يجب ان تكون 5 أحرف او أكثر", Toast.LENGTH_SHORT, 0);
                                        }
                                    } else {
                                        CustomToast.showToastMessage(getContext(), "أدخل كلمة المرور", Toast.LENGTH_SHORT, 0);
                                    }
                                } else {
                                    CustomToast.showToastMessage(getContext(), "ادخل البريد الإلكتروني", Toast.LENGTH_SHORT, 0);
                                }
                            } else {
                                CustomToast.showToastMessage(getContext(), "من فضلك ادخل رقم الهاتف بدايه من رقم 5", Toast.LENGTH_SHORT, 0);
                            }

                        } else {
                            CustomToast.showToastMessage(getContext(), "رقم الهاتف المدخل خاطئ. الرجاء إدخال رقم الهاتف الصحيح", Toast.LENGTH_SHORT, 0);
                        }
                    } else {
                        CustomToast.showToastMessage(getContext(), "ادخل رقم الجوال", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    CustomToast.showToastMessage(getContext(), "يرجى ادخال اسم المريض", Toast.LENGTH_SHORT, 0);
                }
                break;
            // Fetches the terms URL from the server first. The web view opens only after
            // showTrmsConditionsResult receives it.
            case R.id.textView30: // terms and condition
                requestTermsNconditions();
                break;
            // Toggles the acceptance flag and swaps the icon between green and gray, so the icon
            // always matches isTermsSelected.
            case R.id.imageView10: //check
                if (!isTermsSelected) {
                    isTermsSelected = true;
                    imvTerms.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_green));
                } else {
                    isTermsSelected = false;
                    imvTerms.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_gray));
                }
                break;
            // Each tap flips visibility. The icon shows the action the next tap will take: the
            // show icon while the text is masked, the hide icon while it is visible.
            case R.id.imageView8:
                if (passwordVisible) {
                    edtPswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                    imvShowPassword.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password));
                } else {
                    // HideReturnsTransformationMethod displays the text as typed, which reveals
                    // the password.
                    edtPswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                    imvShowPassword.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password));
                }
                break;
            // Handles the confirm field the same way, using its own flag and icon.
            case R.id.imageView9:
                if (confirmPasswordVisible) {
                    edtCfPswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordVisible = false;
                    imvConfirmPassword.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_show_password));
                } else {
                    edtCfPswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordVisible = true;
                    imvConfirmPassword.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_hide_password));
                }
                break;
        }

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as onCreateView requires;
        // the fragment manager attaches it.
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        // Resets a shared AppConfig counter each time the sign-up view is created.
        AppConfig.getInstance().mWebViewBackState = 0;
        bindViews(view);
        edtNameChangedListener();
        edtPhoneNumberChangedListener();
        edtEmailChangedListener();
        edtPasswordChangedListener();
        edtConfirmChangedListener();
        // Puts the cursor at the end of any text already in the phone field.
        edtMobile.setSelection(edtMobile.getText().length());
        llClose.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        loginLink.setOnClickListener(this);
        imvTerms.setOnClickListener(this);
        imvShowPassword.setOnClickListener(this);
        imvConfirmPassword.setOnClickListener(this);
        termsLink.setOnClickListener(this);

        // Analytics calls are kept apart from the view setup. The tracker and Firebase calls sit
        // in a try so that a failure in them cannot stop the view from being returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Signup Screen", "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Signup Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Signup Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads the session id from the static home-response model. If that model or its data is
        // not loaded, the exception is caught and logged, and the screen still opens.
        try {
            Log.d("SignUpFragment", "I am triggered");
            WebEngageHelperUtility.Companion.getInstance().signupStarted(
                    "4.81",
                    AppConfig.getInstance().mUser.uId,
                    AppConfig.getInstance().cityName,
                    Home_WebHit_Get_getHome.rModel_home.getData().getSessionId(),
                    "Phone",
                    "Android");
        } catch (Exception e) {
            Log.e("SignUpFragment", "WebEngage signupStarted failed", e);
        }

        return view;
    }

    /**
     * Called when a fragment added on top is popped and this fragment is shown again; the app's
     * default language is reapplied at that point.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AppConfig.getInstance().setDefLanguage(requireActivity());
        }
    }

    /**
     * The progress dialog is shown before the request and is hidden only in showSignUpResult, so
     * the web hit must call back to clear it.
     */
    private void requestSignUp() {
        showProgDialog();
        // Sends the number with "00966" prepended to the typed digits. For example, typing
        // "512345678" sends "00966512345678".
        String mobileNoSignIn = ("00966" + edtMobile.getText().toString());
        Log.i("mobileNoSignIn ", mobileNoSignIn);
        // Passes this fragment so the web hit can call showSignUpResult when it finishes. The
        // name, email and both password values are read through UiUtils.getText.
        new SignUp_WebHit_Post_UserSignUp().registerTemp(getContext(), this, UiUtils.getText(edtName), mobileNoSignIn, UiUtils.getText(edtEmail), UiUtils.getText(edtPswrd), UiUtils.getText(edtCfPswrd));
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    /**
     * The callback from SignUp_WebHit_Post_UserSignUp. aBoolean selects success or failure. On
     * failure, the server's message from mErrorMessageObj is shown as is.
     */
    public void showSignUpResult(boolean aBoolean, String mErrorMessageObj) {
        AppConfig.getInstance().hideProgressDialog();
        if (aBoolean) {
            // Reads the result from the static responseObject of the web-hit class rather than
            // from a parameter, so that field must already hold this request's response.
            if (SignUp_WebHit_Post_UserSignUp.responseObject != null && SignUp_WebHit_Post_UserSignUp.responseObject.getData() != null) {
                userId = "" + SignUp_WebHit_Post_UserSignUp.responseObject.getData().getId();
                phoneNumber = SignUp_WebHit_Post_UserSignUp.responseObject.getData().getPhone();
                confirmationCode = SignUp_WebHit_Post_UserSignUp.responseObject.getData().getConfirmation_code();
                userName = SignUp_WebHit_Post_UserSignUp.responseObject.getData().getName();
                userEmail = SignUp_WebHit_Post_UserSignUp.responseObject.getData().getEmail();
                userPassword = SignUp_WebHit_Post_UserSignUp.responseObject.getData().getPassword();
                // The bundle's password and confirm_password entries both come from the server's
                // single password value.
                userConfirmPassword = SignUp_WebHit_Post_UserSignUp.responseObject.getData().getPassword();
                Bundle bundle = new Bundle();
                bundle.putString("id", userId);
                bundle.putString("phone_number", phoneNumber);
                bundle.putString("confirmation_code", confirmationCode);
                bundle.putString("name", userName);
                bundle.putString("email", userEmail);
                bundle.putString("password", userPassword);
                bundle.putString("confirm_password", userConfirmPassword);

                // The generic error toast appears only when id, confirmation code, name and
                // password are all empty. If any one of them has a value, navigation goes ahead;
                // phone and email are not part of this test.
                if (userId.equalsIgnoreCase("") && confirmationCode.equalsIgnoreCase("") && userName.equalsIgnoreCase("") && userPassword.equalsIgnoreCase("") && userConfirmPassword.equalsIgnoreCase("")) {
                    CustomToast.showToastMessage(getContext(), "وجه الفتاة! هناك خطأ ما", Toast.LENGTH_SHORT, 0);
                } else {
                    navToSignUpWarningFragment(bundle);
                }
            } else {
                CustomToast.showToastMessage(getContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT, 0);
            }
        } else {
            CustomToast.showToastMessage(getContext(), mErrorMessageObj, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * Follows the same pattern as sign-up: show progress, send the request with this fragment as
     * the callback target, and let showTrmsConditionsResult hide the progress.
     */
    private void requestTermsNconditions() {
        showProgDialog();
        new TermsConditions_WebHit_Get_terms_and_conditions().getTermsAndConditions(getContext(), this);
    }

    /**
     * Builds a new Dialog on each call and keeps it in dialogTerms so dismissTerms can close the
     * latest one. Ticking the terms box is still done separately on the form.
     */
    public void showTermsDialog() {
        dialogTerms = new Dialog(getActivity());
        dialogTerms.requestWindowFeature(Window.FEATURE_NO_TITLE);
        UiUtils.setBackgroundColor(0, dialogTerms.getWindow());
        dialogTerms.setContentView(R.layout.dialog_frg_new_arrivals_show_all_offers);
        // Because it cannot be cancelled, back presses and outside taps do not close it; only the
        // continue button wired below can.
        dialogTerms.setCancelable(false);
        //set up custom dialog
        dialogTerms.show();

        // set the custom dialog components - text and button
        TextView txvTitle = dialogTerms.findViewById(R.id.txv_program_to_improv);
        txvTitle.setText("يرجى الموافقة على الشروط و الأحكام");
        // The title and the button text are set after show(), once the dialog has loaded its
        // layout views.
        Button dialogBtnContinue = dialogTerms.findViewById(R.id.dialog_btn_continue);
        dialogBtnContinue.setText(getResources().getString(R.string.dlg_set_alarm));

        // the continue button only closes the dialog
        dialogBtnContinue.setOnClickListener(this::dismissTerms);
    }


    /**
     * On success, the URL from the static responseModel is stored in shared AppConfig state and
     * the web view is opened after that. On failure, the server's error message is shown and no
     * navigation happens.
     */
    public void showTrmsConditionsResult(boolean aBoolean, String mErrorMessageObj) {
        AppConfig.getInstance().hideProgressDialog();
        if (aBoolean) {
            AppConfig.getInstance().moreWebViewUrl = TermsConditions_WebHit_Get_terms_and_conditions.responseModel.getData().getTermsAndConditions();
            navToWebViewFragment();
        } else {
            CustomToast.showToastMessage(getContext(), mErrorMessageObj, Toast.LENGTH_SHORT, 0);
        }
    }
}
