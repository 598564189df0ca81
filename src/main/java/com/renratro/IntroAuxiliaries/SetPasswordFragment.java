/*
 * A fragment screen where the user enters a new password twice and submits it with the phone
 * number and confirmation token it was given. The constructor supplies the values, and
 * onSaveInstanceState and onCreate carry the string values across recreation. onCreateView finds
 * the views, attaches listeners and logs a screen-view event whose name depends on isValue. Text
 * watchers restyle each field, the eye icons toggle visibility, and the continue button validates
 * before calling the web service. The result either replaces this screen with SignInFragment or
 * shows the returned message as a toast.
 */
package com.renratro.IntroAuxiliaries;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.UiUtils;
import com.renratro.IntroAuxiliaries.WebServices.Set_Password_WebHit_Post_UpdatePassword;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppHelpers;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IAdptrSetPasswordCallback;
import com.renratro.Utils.IWebCallback;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Every clickable view registers this fragment as its listener, so all taps are dispatched by view
 * id in onClick.
 */
public class SetPasswordFragment extends Fragment implements View.OnClickListener {
    private EditText edtPswrd, edtCfPswrd;
    private LinearLayout imvCross, llSetPassword;
    private ImageView imvShowPassw, imvShowCnfPassw;
    /**
     * Each flag is true while its field shows plain text; both start false, matching fields that
     * begin masked.
     */
    private boolean isShowPassword, isShowCfPassword;
    private TextView txtPhone, txtPassword;
    private RelativeLayout rlPassword, rlCnfPassword;
    /**
     * Used for analytics, toasts and the web call; it is reassigned from requireActivity after
     * recreation.
     */
    private Activity mContext;
    /**
     * Compared case-insensitively in init to pick the analytics screen name, where
     * "forgotPassword" and "login" have their own names and any other value falls to the last
     * branch.
     */
    private String isValue;
    private Button btnContinueSetPassword;
    private String password = "";
    private String confirmationToken, userName, phoneNumber;
    private IAdptrSetPasswordCallback iAdptrSetPasswordCallBack;
    public ConstraintLayout passwordContainer, confirmPasswordContainer;
    private ImageView imvLockPassword, imvLockConfirmPassword;
    /**
     * Holds the arguments in fields so init and requestSetPassword can use them once the view is
     * created.
     */
    public SetPasswordFragment(Activity context, String isValue,String confirmationToken,String userName,String phoneNumber,IAdptrSetPasswordCallback iAdptrSetPasswordCallBack) {
        this.isValue = isValue;
        this.mContext = context;
        this.confirmationToken=confirmationToken;
        this.iAdptrSetPasswordCallBack=iAdptrSetPasswordCallBack;
        this.userName=userName;
        this.phoneNumber=phoneNumber;
    }

    /**
     * The system uses this no-argument form when it recreates the fragment, so the fields are then
     * filled from the saved bundle in onCreate.
     */
    public SetPasswordFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made again by the system, as after a rotation, the screen takes back what its
        // constructor was given.
        if (savedInstanceState != null) {
            mContext = requireActivity();
            isValue = savedInstanceState.getString("isValue");
            confirmationToken = savedInstanceState.getString("confirmationToken");
            userName = savedInstanceState.getString("userName");
            phoneNumber = savedInstanceState.getString("phoneNumber");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These four keys must match the ones read in onCreate, or the restored fields come back
        // null.
        super.onSaveInstanceState(outState);
        outState.putString("isValue", isValue);
        outState.putString("confirmationToken", confirmationToken);
        outState.putString("userName", userName);
        outState.putString("phoneNumber", phoneNumber);
    }

    /**
     * Each id must exist in fragment_set_password with the cast type, since the results are used
     * without null checks. The text watchers are attached here, so restyling starts only after the
     * views are bound.
     */
    private void bindViews(View view) {
        llSetPassword = (LinearLayout) view.findViewById(R.id.dlg_ll_set_password);
        edtPswrd = (EditText) view.findViewById(R.id.frg_sgn_up_edt_password);
        edtCfPswrd = (EditText) view.findViewById(R.id.edt_reset_confirm_password);
        imvCross = (LinearLayout) view.findViewById(R.id.frg_frgt_psswrd_ll_cross_cntnr);
        imvShowPassw = (ImageView) view.findViewById(R.id.imageView8);
        imvShowCnfPassw = (ImageView) view.findViewById(R.id.imageView9);
        txtPhone = (TextView) view.findViewById(R.id.txv_login_info_name);
        txtPassword = (TextView) view.findViewById(R.id.txv_login_info_password);
        btnContinueSetPassword = (Button) view.findViewById(R.id.dialog_btn_continue_setPassword);
        passwordContainer = (ConstraintLayout) view.findViewById(R.id.cl_password);
        confirmPasswordContainer = (ConstraintLayout) view.findViewById(R.id.cl_cfpassword);
        imvLockPassword = (ImageView) view.findViewById(R.id.iv_pl);
        imvLockConfirmPassword = (ImageView) view.findViewById(R.id.iv_cp);
        imvShowCnfPassw.setOnClickListener(this);
        imvShowPassw.setOnClickListener(this);
        imvCross.setOnClickListener(this);
        btnContinueSetPassword.setOnClickListener(this);
        edtPasswordChangedListener();
        edtConfirmPasswordChangedListener();
    }

    private void edtConfirmPasswordChangedListener() {
        // Only onTextChanged acts, so focus changes alone do not restyle the field; the style
        // updates on the next edit.
        edtCfPswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCofirmPasswordBackground();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void edtPasswordChangedListener() {
        // Same pattern as the confirm field, recomputing the password container style on every
        // change to the text.
        edtPswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePasswordBackground();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        bindViews(view);
        init();
        return view;
    }

    private void init() {
        if (isValue.equalsIgnoreCase("forgotPassword")) {
            // This call sits outside the try block, so an exception from it is not caught here,
            // while failures of the tracker calls below are only printed and view creation
            // continues.
            AppConfig.getInstance().requestScreenEvents(mContext, "Set Password From Forgot Screen", "", "", "");
            try {

                AppConfig.getInstance().mTracker.setScreenName("Set Password From Forgot Screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(mContext, "Set Password From Forgot Screen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isValue.equalsIgnoreCase("login")) {
            AppConfig.getInstance().requestScreenEvents(mContext, "Set Password From Home Screen", "", "", "");
            try {

                AppConfig.getInstance().mTracker.setScreenName("Set Password From Home Screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(mContext, "Set Password From Home Screen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached for any isValue other than the two above.
            AppConfig.getInstance().requestScreenEvents(mContext, "Set Password From Login Screen", "", "", "");
            try {

                AppConfig.getInstance().mTracker.setScreenName("Set Password From Login Screen");
                AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                AppConfig.getInstance().performLogFirebaseEvent(mContext, "Set Password From Login Screen");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_frgt_psswrd_ll_cross_cntnr:
                // The keyboard is closed before popping so it does not stay open over the previous
                // screen.
                AppConfig.getInstance().closeKeyboard(requireActivity());
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.imageView8:
                // The icon shows the action the next tap will take: when the text is masked it
                // shows ic_show_password, and when it is plain it shows ic_hide_password.
                if (isShowPassword) {
                    edtPswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword = false;
                    imvShowPassw.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_show_password));
                } else {
                    edtPswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword = true;
                    imvShowPassw.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_hide_password));
                }
                // Posted so the cursor moves to the end after the field has applied the new
                // transformation, rather than before it.
                edtPswrd.post(new Runnable() {
                    @Override
                    public void run() {
                        placePasswordCursorAtEnd();
                    }
                });

                break;
            case R.id.imageView9:
                if (isShowCfPassword) {
                    edtCfPswrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowCfPassword = false;
                    imvShowCnfPassw.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_show_password));
                } else {
                    edtCfPswrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowCfPassword = true;
                    imvShowCnfPassw.setBackground(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_hide_password));
                }
                edtCfPswrd.post(new Runnable() {
                    @Override
                    public void run() {
                        placeConfirmPasswordCursorAtEnd();
                    }
                });
                break;
            case R.id.dialog_btn_continue_setPassword:
                // Checks run in order of emptiness, then length, then equality, and only the first
                // failure is reported. For example, "abcd" fails the five-character minimum, while
                // "abcde" against "abcdE" passes length but fails the case-sensitive equals.
                if (!edtPswrd.getText().toString().equalsIgnoreCase("")) {
                    if (edtPswrd.getText().length()>= 5) {
                        if (edtPswrd.getText().toString().equals(edtCfPswrd.getText().toString())) {
                            // The request is sent only when both fields hold the same text of at
                            // least five characters.
                            requestSetPassword(UiUtils.getText(edtPswrd),UiUtils.getText(edtCfPswrd));
                        } else {
                            CustomToast.showToastMessage(mContext, "كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة", Toast.LENGTH_SHORT, 0);
                        }
                    } else{
                        CustomToast.showToastMessage(mContext, "عدد أحرف / رموز كلمة المرور يجب ان تكون 5 أحرف او أكثر", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    CustomToast.showToastMessage(mContext, "أدخل كلمة المرور", Toast.LENGTH_SHORT, 0);
                }
                break;
        }

    }

    /**
     * Setting the selection at the text length puts the cursor after the last character, or at 0
     * when the field is empty.
     */
    void placePasswordCursorAtEnd() {
        edtPswrd.setSelection(edtPswrd.getText().length());
    }

    void placeConfirmPasswordCursorAtEnd() {
        edtCfPswrd.setSelection(edtCfPswrd.getText().length());
    }

    private void requestSetPassword(String password, String confirmpassword) {
        // The value is kept in the field as well as being passed on to the web call.
        this.password = password;
        // the password itself is kept out of the log message
        AppHelpers.logAppended(new StringBuilder("requestUpdatePassword: ").append(" "), phoneNumber, "pswd_phone");
        // When mContext is null, no progress dialog is shown and no request is sent, so the tap
        // has no visible effect.
        if (mContext != null) {
            showProgDialog();
            // Arguments go in the order phone number, confirmation token, password, confirmation,
            // and an empty final string. Both the success and the exception paths end in
            // showUpdatePasswordResults, which also hides the progress dialog.
            new Set_Password_WebHit_Post_UpdatePassword().resetPassword(mContext, new IWebCallback() {
                @Override
                public void onWebResult(boolean isSuccess, String message) {
                    showUpdatePasswordResults(isSuccess, message);
                }

                @Override
                public void onWebException(Exception ex) {
                    // The exception's text, including its class name, becomes the toast message
                    // shown to the user.
                    String message = ex.toString();
                    showUpdatePasswordResults(false, message);
                }

                @Override
                public void onWebLogout() {

                }
            }, phoneNumber,confirmationToken,password,confirmpassword,"");
        }
    }

    private void showProgDialog() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
    }

    public void showUpdatePasswordResults(boolean isSuccess, String message) {
        // The dialog is hidden first so it closes on both success and failure.
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {
            navigateToSignInFragment();
        } else {
            CustomToast.showToastMessage(mContext,message, Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * The field is highlighted purple with a black lock only while it has focus and is not empty.
     * Deleting the last character gives length 0, so it returns to the gray style even while
     * focused.
     */
    private void updateCofirmPasswordBackground(){
        if (edtCfPswrd.hasFocus() && edtCfPswrd.getText().length()!=0) {
            confirmPasswordContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
            imvLockConfirmPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_lock_black));
        } else {
            confirmPasswordContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
            imvLockConfirmPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_lock_gray));
        }
    }

    /**
     * Mirrors updateCofirmPasswordBackground for the first password field and its lock icon.
     */
    private void updatePasswordBackground(){
        if (edtPswrd.hasFocus() && edtPswrd.getText().length()!=0) {
            passwordContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
            imvLockPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_lock_black));
        } else {
            passwordContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
            imvLockPassword.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.drawable.ic_lock_gray));
        }
    }

    /**
     * Does nothing once the user has left this screen. replace without addToBackStack means Back
     * does not return to this screen, and the commit applies the change asynchronously, also while
     * the app is in the background.
     */
    public void navigateToSignInFragment(){
        if (getActivity() == null) {
            return;
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        SignInFragment signInFragment = new SignInFragment();
        // The "SignInFragment" tag lets other code look up the new fragment by tag in the intro
        // activity's content container.
        ft.replace(R.id.act_intro_content_frg, signInFragment, "SignInFragment");
        ft.commitAllowingStateLoss();

    }
}
