/*
 * Runs the account menu screen: it shows the stored user's name and email, and routes taps to
 * profile editing, password change, account deletion, sign-out and closing. Account deletion is a
 * two-call flow over one dialog. A request call that succeeds with data opens the dialog in
 * "processUserDelete" mode. Its OK button turns the same dialog into a feedback form, and the next
 * OK sends the typed feedback in the process call. A successful process call ends in the same
 * sign-out path as the sign-out buttons, which clears user data and restarts MainActivity.
 */
package com.renratro.MoreAuxiliries;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.IntroAuxiliaries.ChangePasswordFragment;
import com.renratro.MainActivity;
import com.renratro.MoreAuxiliries.WebServices.WebHit_Post_User_Process_Account_Deletion;
import com.renratro.MoreAuxiliries.WebServices.WebHit_Post_User_Request_Account_Deletion;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;

public class ChoicesFragment extends Fragment implements View.OnClickListener {

    public ConstraintLayout clMyProfile;
    public ConstraintLayout clChangePassword;
    public ConstraintLayout clUpdatedSuccessfully;
    public ImageView imgSignOut;
    public ConstraintLayout clDeleteAccount;
    private LinearLayout llClose;
    private TextView tvUserName;
    private TextView tvEmail;
    private TextView tvSignOut;
    public IBadgeUpdateListener badgeUpdateListener;

    /**
     * Created afresh by each popUpDltAccount call and reused across both confirmation steps; it is
     * null until the first successful deletion request, hence the null checks before dismissing.
     */
    private Dialog dlgDeleteUserAccount;

    private Button btnOk, btnCancel;
    private TextView txvTitle, txvMsg;
    private EditText edtFeedback;

    /**
     * Decides what the dialog's OK button does, compared case-insensitively: "processUserDelete"
     * switches to the feedback form, "feedback" sends the deletion, and any other value, including
     * null, makes OK do nothing.
     */
    public String dialogMode;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_my_profile:
                navToProfileFragment();
                break;

            case R.id.cl_change_password:
                navToChangePasswordFragment();
                break;

            case R.id.cl_delete_account:
                requestUserDeleteAccount();
                break;

            // The sign-out image and its text label share one sign-out path with a fixed success
            // message.
            case R.id.imageView11:
            case R.id.textView33:
                onSignOutUser("\u062a\u0645 \u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c \u0628\u0646\u062c\u0627\u062d");

                break;

            case R.id.ll_close:
                // Reverses the most recent back-stack transaction on the activity's fragment
                // manager.
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    private void navToChangePasswordFragment() {
        // Skipped silently when the fragment is detached, since there is then no activity fragment
        // manager to use.
        if (getActivity() != null) {
            ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            // replace removes the fragments currently in the content container, unlike the add
            // used for the profile screen; the back-stack entry lets Back undo the whole
            // transaction.
            ft.replace(R.id.act_main_content_frg, changePasswordFragment, "ChangePasswordFragment");
            ft.addToBackStack("ChangePasswordFragment");
            ft.hide(ChoicesFragment.this);
            ft.commit();
        }
    }

    private void navToProfileFragment() {
        if (getActivity() != null) {
            ProfileFragment profileFragment = new ProfileFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

            // add keeps this fragment in the container, only hidden, so popping the back stack
            // shows it again with its views intact.
            ft.add(R.id.act_main_content_frg, profileFragment, "ProfileFragment");
            ft.addToBackStack("ProfileFragment");
            ft.hide(ChoicesFragment.this);
            ft.commit();
        }
    }

    private void onSignOutUser(String message) {
        // The logout event call is wrapped so a failure there is only logged and does not stop the
        // sign-out; the calls after it run unguarded.
        try {
            WebEngageHelperUtility.Companion.getInstance().logoutClicked("4.81", AppConfig.getInstance().cityName, "Phone", "Android");
        } catch (Exception e) {
            Log.e("ChoicesFragment", "WebEngage logoutClicked failed", e);
        }
        WebEngageHelperUtility.Companion.getInstance().weUserLogOut();
        // Order: the session data is cleared, the message shown, any open deletion dialog closed,
        // then a new MainActivity is started and this activity finished so Back cannot return
        // here.
        AppConfig.getInstance().deleteUserData();
        CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, 1);
        if (null != dlgDeleteUserAccount && dlgDeleteUserAccount.isShowing()) dlgDeleteUserAccount.dismiss();
        startActivity(new Intent(getActivity(), MainActivity.class));
        requireActivity().finish();
    }

    private void popUpDltAccount(String body, String title) {
        // Needs an attached activity; with setCancelable(false) only the two buttons can close the
        // dialog.
        dlgDeleteUserAccount = new Dialog(getActivity());
        dlgDeleteUserAccount.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so the window adds no background behind the layout.
        dlgDeleteUserAccount.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlgDeleteUserAccount.setContentView(R.layout.dlg_user_account_deletion);
        dlgDeleteUserAccount.setCancelable(false);
        dlgDeleteUserAccount.show();

        txvTitle = dlgDeleteUserAccount.findViewById(R.id.dlg_custom_vip_txv_title);
        txvMsg = dlgDeleteUserAccount.findViewById(R.id.dlg_custom_vip_txv_messege);
        edtFeedback = dlgDeleteUserAccount.findViewById(R.id.dlg_custom_vip_edt_feedback);

        // The first argument goes to the title view and the second to the message view; the caller
        // passes the warning string first.
        txvTitle.setText(body);
        txvMsg.setText(title);

        btnOk = dlgDeleteUserAccount.findViewById(R.id.dlg_custom_vip_btn_ok);
        btnCancel = dlgDeleteUserAccount.findViewById(R.id.dlg_custom_vip_btn_cancel);

        // The feedback field stays hidden in the first step and is revealed only by
        // showFeedbackDialog.
        edtFeedback.setVisibility(View.GONE);

        btnOk.setText(R.string.delete);
        btnCancel.setText(R.string.cancellation);
        // First confirmation asks for feedback, the second one deletes the account
        btnOk.setOnClickListener(v -> {
            if ("processUserDelete".equalsIgnoreCase(dialogMode)) {
                showFeedbackDialog();
            } else if ("feedback".equalsIgnoreCase(dialogMode)) {
                processUserDeleteAccount();
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (null != dlgDeleteUserAccount && dlgDeleteUserAccount.isShowing()) dlgDeleteUserAccount.dismiss();
        });
    }

    /**
     * Reads the dialog's feedback field, so it must run only after popUpDltAccount has created it;
     * an empty field sends an empty string. Both outcomes end in showProcessAccDeltResults, with
     * an exception reduced to its toString() text.
     */
    private void processUserDeleteAccount() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        WebHit_Post_User_Process_Account_Deletion webHit =
                new WebHit_Post_User_Process_Account_Deletion();
        webHit.userProcessAccountDeletion(getContext(), edtFeedback.getText().toString(), new IWebCallback() {
            @Override
            public void onWebException(Exception e) {
                String message = e.toString();
                showProcessAccDeltResults(false, message);
            }

            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showProcessAccDeltResults(isSuccess, message);
            }

            @Override
            public void onWebLogout() {
            }
        });
    }

    /**
     * First deletion step: it shows a progress dialog, then hands both results and exceptions to
     * showRequestAccDeltResults, which hides it again.
     */
    private void requestUserDeleteAccount() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        WebHit_Post_User_Request_Account_Deletion webHit =
                new WebHit_Post_User_Request_Account_Deletion();
        webHit.userRequestAccountDeletion(getContext(), new IWebCallback() {
            @Override
            public void onWebException(Exception e) {
                String message = e.toString();
                showRequestAccDeltResults(false, message);

            }

            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showRequestAccDeltResults(isSuccess, message);
            }

            @Override
            public void onWebLogout() {

            }
        });
    }

    /**
     * Rewrites the already open dialog in place instead of building a new one; setting dialogMode
     * to "feedback" makes the next OK press run processUserDeleteAccount.
     */
    private void showFeedbackDialog() {

        txvTitle.setText(R.string.feedback);
        txvMsg.setText(R.string.feedback_msg);

        btnOk.setText(R.string.dlg_city_cnfrm_city);
        btnCancel.setText(R.string.cancellation);
        edtFeedback.setVisibility(View.VISIBLE);
        dialogMode = "feedback";
    }

    private void showProcessAccDeltResults(boolean isSuccess, String message) {
        // The progress dialog is hidden first on every outcome. On failure the confirmation dialog
        // is closed and the message toasted; on success the sign-out path closes it.
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {
            onSignOutUser(message);
        } else {
            dlgDeleteUserAccount.dismiss();
            CustomToast.showToastMessage(getActivity(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    private void showRequestAccDeltResults(boolean isSuccess, String message) {

        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {
            // The payload is read from a static field on the web-call class, not from the
            // callback, so a success with no parsed data falls back to toasting the message.
            WebHit_Post_User_Request_Account_Deletion.ResponseModel responseModel =
                    WebHit_Post_User_Request_Account_Deletion.responseModel;
            if (null != responseModel && responseModel.getData() != null) {
                dialogMode = "processUserDelete";
                // The getMessage_ar() text from the response data becomes the message view's text,
                // under the warning title.
                popUpDltAccount(requireActivity().getResources().getString(R.string.warning), responseModel.getData().getMessage_ar());
            } else {
                CustomToast.showToastMessage(getActivity(), message, Toast.LENGTH_SHORT, 0);
            }
        } else {
            CustomToast.showToastMessage(getActivity(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        View choicesFragment = inflater.inflate(R.layout.fragment_choices, container, false);

        tvUserName = choicesFragment.findViewById(R.id.textView22);
        tvEmail = choicesFragment.findViewById(R.id.textView32);

        clMyProfile = choicesFragment.findViewById(R.id.cl_my_profile);
        clChangePassword = choicesFragment.findViewById(R.id.cl_change_password);
        clDeleteAccount = choicesFragment.findViewById(R.id.cl_delete_account);
        clUpdatedSuccessfully = choicesFragment.findViewById(R.id.cl_updated_successfully);
        tvSignOut = choicesFragment.findViewById(R.id.textView33);
        llClose = choicesFragment.findViewById(R.id.ll_close);

        imgSignOut = choicesFragment.findViewById(R.id.imageView11);

        // AppConfig's mUser must already be set when this view is built, or these lines throw.
        tvUserName.setText(AppConfig.getInstance().mUser.Name);
        tvEmail.setText(AppConfig.getInstance().mUser.Email);

        // An isProfileUpdated argument set to true shows the success banner; a missing bundle or
        // key leaves the banner at its layout visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("isProfileUpdated")) {
                clUpdatedSuccessfully.setVisibility(View.VISIBLE);
            }
        }

        clMyProfile.setOnClickListener(this);
        clChangePassword.setOnClickListener(this);
        clDeleteAccount.setOnClickListener(this);
        imgSignOut.setOnClickListener(this);
        llClose.setOnClickListener(this);
        tvSignOut.setOnClickListener(this);

        return (choicesFragment);
    }

    @Override
    public void onResume() {
        // The host activity must implement IBadgeUpdateListener, or this cast throws
        // ClassCastException; the toolbar is hidden on each resume.
        badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        badgeUpdateListener.hideToolbar();
        super.onResume();

    }
}
