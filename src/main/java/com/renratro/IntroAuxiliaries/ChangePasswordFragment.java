/*
 * Runs a password-change screen with three fields, two show/hide toggles and a save button. Each
 * field's border and lock icon are highlighted while it has focus and is non-empty. The save
 * button checks the input on the device and then sends the old, new and confirm values through
 * Password_WebHit_Put_ChangePassword. A blocking progress dialog covers the request and is removed
 * in showChngPsswrdResult, which then opens a success dialog or shows the failure message as a
 * toast. That dialog's button leads through invokeDismissDialog to dismissAndNavigate, which moves
 * MainActivity to its new-arrivals screen.
 */
package com.renratro.IntroAuxiliaries;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.MultiClickDispatcher;
import com.renratro.IntroAuxiliaries.WebServices.Password_WebHit_Put_ChangePassword;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.google.android.gms.analytics.HitBuilders;

/**
 * The fragment is its own click listener, and onClick tells the save button and the two toggle
 * containers apart by view id.
 */
public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    public RelativeLayout newPasswordToggle;
    public RelativeLayout confirmPasswordToggle;
    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public Button saveButton;
    public ConstraintLayout newPasswordLayout;
    public ConstraintLayout confirmPasswordLayout;
    /**
     * Both flags start false, which matches the masked state, so the first tap on a toggle reveals
     * that field; onClick flips them.
     */
    public boolean isNewPasswordVisible;
    public boolean isConfirmPasswordVisible;
    public LinearLayout oldPasswordLayout;
    public ImageView oldPasswordLockIcon;
    public ImageView newPasswordLockIcon;
    public ImageView confirmPasswordLockIcon;
    public IBadgeUpdateListener activityListener;
    private ImageView imvShowPassword;
    private ImageView imvShowCnfPassword;
    /**
     * Null until the first request. It is kept so showProgDialog can replace a dialog that is
     * still visible and showChngPsswrdResult can dismiss it.
     */
    private Dialog progressDialog;

    // Entry point for the success dialog's click listener
    public static void invokeDismissDialog(ChangePasswordFragment changePasswordFragment, Dialog dialog, View v) {
        changePasswordFragment.dismissAndNavigate(dialog, v);
    }

    /**
     * Must run before the watcher and click-listener setup in onCreateView, because those steps
     * read the fields assigned here.
     */
    private void bindViews(View view) {
        newPasswordToggle = (RelativeLayout) view.findViewById(R.id.frg_chng_psswrd_rl_new_psswrd);
        confirmPasswordToggle = (RelativeLayout) view.findViewById(R.id.frg_chng_psswrd_rl_shw_psswrd_cnfrm);
        oldPasswordField = (EditText) view.findViewById(R.id.frg_chng_psswrd_edt_old_password);
        newPasswordField = (EditText) view.findViewById(R.id.frg_chng_psswrd_edt_new_password);
        confirmPasswordField = (EditText) view.findViewById(R.id.frg_chng_psswrd_edt_cnfrm_password);
        this.newPasswordLayout = (ConstraintLayout) view.findViewById(R.id.cl_new_password);
        this.confirmPasswordLayout = (ConstraintLayout) view.findViewById(R.id.cl_old_password);
        saveButton = (Button) view.findViewById(R.id.frg_chng_psswrd_btn_save);
        imvShowPassword = view.findViewById(R.id.show_password);
        imvShowCnfPassword = view.findViewById(R.id.show_confirm_assword);

        this.oldPasswordLayout = view.findViewById(R.id.linear_layout_old_password);
        this.oldPasswordLockIcon = view.findViewById(R.id.imv_show_password0);
        this.newPasswordLockIcon = view.findViewById(R.id.imv_show_password1);
        this.confirmPasswordLockIcon = view.findViewById(R.id.imv_show_password2);
    }

    private void edtConfirmPasswordChangedListener() {
        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is highlighted only while it has focus and is non-empty, so deleting
                // back to empty turns it gray again. The watcher reacts only to text edits, so
                // moving focus without typing leaves the look unchanged.
                if (confirmPasswordField.hasFocus() && confirmPasswordField.getText().length() != 0) {
                    confirmPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    confirmPasswordLockIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_black));
                } else {
                    confirmPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    confirmPasswordLockIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void edtNewPasswordChangedListener() {
        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same focus-and-non-empty rule as the confirm field, applied to the
                // new-password layout and icon.
                if (newPasswordField.hasFocus() && newPasswordField.getText().length() != 0) {
                    newPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    newPasswordLockIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_black));
                } else {
                    newPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    newPasswordLockIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_gray));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void edtOldPasswordChangedListener() {

        oldPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the same rule again for the old-password row, whose container is a
                // LinearLayout rather than a ConstraintLayout.
                if (oldPasswordField.hasFocus() && oldPasswordField.getText().length() != 0) {
                    oldPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_purple_white_solid));
                    oldPasswordLockIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_black));
                } else {
                    oldPasswordLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_rectangle_rounded_corners_gray1));
                    oldPasswordLockIcon.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_lock_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    private void dismissAndNavigate(Dialog dialog, View view) {
        // Acts only while the dialog is still showing, so a repeated click after dismissal does
        // not navigate a second time.
        if (dialog.isShowing()) {
            dialog.dismiss();
            // The cast below requires the host activity to be MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).navtoNewArrivalsFragment();
            }
        }
    }

    /**
     * The three fields are read exactly as typed, with no trimming, and this fragment is passed
     * along with them. The progress dialog stays up until showChngPsswrdResult dismisses it.
     */
    private void requestChangePassword() {
        showProgDialog();
        new Password_WebHit_Put_ChangePassword().changePassword(getContext(), this, oldPasswordField.getText().toString(), newPasswordField.getText().toString(), confirmPasswordField.getText().toString());
    }

    private void showProgDialog() {

        // An earlier dialog is dismissed first so two progress dialogs never stack, since the old
        // reference is overwritten next.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new Dialog(getActivity(), R.style.AppTheme);
        // A color value of 0 is fully transparent, so only the dialog_progress content appears
        // over the screen.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.dialog_progress);
        // Because it is not cancelable, back presses and outside taps cannot hide it while the
        // request is running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.frg_chng_psswrd_btn_save:

                // The checks run in order and stop at the first failure with a toast: old
                // non-empty, old at least 5 characters, new non-empty, new at least 5 characters,
                // then new equal to confirm. For example, old "abcd" fails the length check, while
                // old "abcde" with new and confirm both "12345" sends the request.
                if (!oldPasswordField.getText().toString().equalsIgnoreCase("")) {
                    if (oldPasswordField.getText().length() >= 5) {
                        if (!newPasswordField.getText().toString().equalsIgnoreCase("")) {
                            if (newPasswordField.getText().length() >= 5) {
                                // An exact, case-sensitive match. Confirm needs no length check of
                                // its own, since equality gives it the new password's length.
                                if (newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                                    requestChangePassword();
                                } else {
                                    CustomToast.showToastMessage(getContext(), "كلمة المرور غير متطابقة ، يرجى إدخال كلمة المرور الصحيحة", Toast.LENGTH_SHORT, 0);
                                }

                            } else {
                                CustomToast.showToastMessage(getContext(), "عدد أحرف / رموز كلمة المرور يجب ان تكون 5 أحرف او أكثر", Toast.LENGTH_SHORT, 0);
                            }
                        } else {
                            CustomToast.showToastMessage(getContext(), "ادخل كلمة المرور الجديدة", Toast.LENGTH_SHORT, 0);
                        }
                    } else {
                        CustomToast.showToastMessage(getContext(), "عدد أحرف / رموز كلمة المرور يجب ان تكون 5 أحرف او أكثر", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    CustomToast.showToastMessage(getContext(), "ادخل كلمة المرور المستخدمة سابقا", Toast.LENGTH_SHORT, 0);
                }
                break;
            case R.id.frg_chng_psswrd_rl_new_psswrd:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it plainly. The icon set in each branch shows what the next tap will do.
                if (isNewPasswordVisible) {
                    newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isNewPasswordVisible = false;
                    imvShowPassword.setBackground(getActivity().getResources().getDrawable(R.drawable.icn_show_password_new));
                } else {
                    newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isNewPasswordVisible = true;
                    imvShowPassword.setBackground(getActivity().getResources().getDrawable(R.drawable.icn_hide_password));
                }
                break;
            case R.id.frg_chng_psswrd_rl_shw_psswrd_cnfrm:
                // The same toggle as above, applied to the confirm field with its own flag and
                // icon.
                if (isConfirmPasswordVisible) {
                    confirmPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isConfirmPasswordVisible = false;
                    imvShowCnfPassword.setBackground(getActivity().getResources().getDrawable(R.drawable.icn_show_password_new));
                } else {
                    confirmPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isConfirmPasswordVisible = true;
                    imvShowCnfPassword.setBackground(getActivity().getResources().getDrawable(R.drawable.icn_hide_password));
                }
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        try {
            // The host activity is expected to implement IBadgeUpdateListener; its toolbar state
            // is set here before the title and back button.
            activityListener = (IBadgeUpdateListener) requireActivity();
            activityListener.switchToolbarState(0);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        activityListener.setHeaderTitle(getResources().getString(R.string.act_prf_title));
        activityListener.setBackButtonVisibility(View.VISIBLE);

        // Views are bound before any listener setup because the three watcher methods and the
        // click wiring use these fields.
        bindViews(view);

        edtOldPasswordChangedListener();
        edtNewPasswordChangedListener();
        edtConfirmPasswordChangedListener();

        confirmPasswordToggle.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The screen is reported to the app's event logging and then to the Analytics tracker and
        // Firebase. Exceptions from the latter two are printed and ignored, so the view is still
        // returned.
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Change Password Screen", "", "", "");
        try {
            AppConfig.getInstance().mTracker.setScreenName("Change Password Screen");
            AppConfig.getInstance().mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            AppConfig.getInstance().performLogFirebaseEvent(getActivity(), "Change Password Screen");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void showChangePassword() {
        // A new dialog is built on each success. It is not cancelable, so it closes only through
        // its button.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_appointment_alerts);
        dialog.setCancelable(false);
        dialog.show();

        Button btnSetAlarm = (Button) dialog.findViewById(R.id.dlg_btn_set_alarm);
        // The shared alert layout is reused, with its button text replaced by the dlg_set_alarm
        // string.
        btnSetAlarm.setText(getResources().getString(R.string.dlg_set_alarm));

        // The dispatcher is given this fragment and the dialog, the two values invokeDismissDialog
        // needs.
        btnSetAlarm.setOnClickListener(new MultiClickDispatcher(7, this, dialog));
    }

    public void showChngPsswrdResult(boolean isSuccess, String message) {


        // The null check covers a call made before any progress dialog was created; the dialog is
        // dismissed whether or not the request succeeded.
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }

        if (isSuccess) {
           showChangePassword();
        } else {
            // On failure the caller's message is shown for the long toast duration, and the fields
            // keep their input.
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, 0);
        }
    }


}
