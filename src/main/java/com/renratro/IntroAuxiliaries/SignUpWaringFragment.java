package com.renratro.IntroAuxiliaries;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.R;
import com.renratro.Utils.AppConfig;

/**
 * After the sign-up form: shows the name, phone and e-mail that were registered and warns that the
 * SMS code goes to that phone. Continuing leads to the invite code, then the SMS code. Its
 * arguments are the sign-up's id, phone_number, confirmation_code, name, email, password and
 * confirm_password, which it hands on.
 */
public class SignUpWaringFragment extends Fragment implements View.OnClickListener {

    private LinearLayout llClose;
    private TextView txvName, txvPhone, txvEmail;
    private Button btnContinue, btnEdit;
    private String phoneNumber = "";

    // the warning dialog's continue button
    public static void onWarningDialogClick(SignUpWaringFragment fragment, Dialog dialog, View view) {
        fragment.continueSignUp(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_warning, container, false);
        llClose = view.findViewById(R.id.ll_close);
        txvName = view.findViewById(R.id.frg_sgnup_wrng_txv_name);
        txvPhone = view.findViewById(R.id.frg_sgnup_wrng_txv_phone);
        txvEmail = view.findViewById(R.id.frg_sgnup_wrng_txv_email);
        btnContinue = view.findViewById(R.id.frg_sgnup_wrng_btn_continue);
        btnEdit = view.findViewById(R.id.frg_sgnup_wrng_btn_edit);

        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phone_number", "");
            txvName.setText(bundle.getString("name"));
            txvPhone.setText(phoneNumber);
            txvEmail.setText(bundle.getString("email"));
        }

        llClose.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_sgnup_wrng_btn_continue) {
            showWarningDialog();
        } else {
            AppConfig.getInstance().closeKeyboard(requireActivity());
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void showWarningDialog() {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_signup_warning);
        TextView txvMessage = dialog.findViewById(R.id.dlg_sgnup_wrng_txv_message);
        txvMessage.setText(getString(R.string.frg_signup_warning_dialog, phoneNumber));
        Button btnOk = dialog.findViewById(R.id.dlg_sgnup_wrng_btn_continue);
        btnOk.setOnClickListener(v -> onWarningDialogClick(this, dialog, v));
        dialog.show();
    }

    private void continueSignUp(Dialog dialog) {
        dialog.dismiss();
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment inviteCodeFragment = new SignUpInviteCodeFragment();
            inviteCodeFragment.setArguments(getArguments());
            transaction.add(R.id.act_intro_content_frg, inviteCodeFragment, "SignUpInviteCodeFragment");
            transaction.addToBackStack("SignUpInviteCodeFragment");
            transaction.hide(this);
            transaction.commit();
        }
    }
}
