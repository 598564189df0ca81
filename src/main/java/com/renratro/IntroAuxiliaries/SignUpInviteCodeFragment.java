package com.renratro.IntroAuxiliaries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.IntroAuxiliaries.WebServices.Signup_WEbHit_Get_verifyInviteCode;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;

/**
 * The sign-up's invite code: a friend's code is checked with the server and kept for the
 * confirmation (AppConfig.strVerficationCode); without one the step is skipped. Then the SMS code
 * is asked for.
 */
public class SignUpInviteCodeFragment extends Fragment implements View.OnClickListener {

    private LinearLayout llClose;
    private EditText edtInviteCode;
    private Button btnVerify, btnSkip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_invite_code, container, false);
        llClose = view.findViewById(R.id.ll_close);
        edtInviteCode = view.findViewById(R.id.frg_invt_code_edt_code);
        btnVerify = view.findViewById(R.id.frg_invt_code_btn_verify);
        btnSkip = view.findViewById(R.id.frg_invt_code_btn_skip);
        llClose.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frg_invt_code_btn_verify) {
            String code = edtInviteCode.getText().toString().trim();
            if (code.isEmpty()) {
                CustomToast.showToastMessage(getContext(), getString(R.string.frg_invite_code_hint), Toast.LENGTH_SHORT, 0);
            } else {
                requestVerifyInviteCode(code);
            }
        } else if (id == R.id.frg_invt_code_btn_skip) {
            AppConfig.getInstance().strVerficationCode = "";
            navToSmsVerification();
        } else {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void requestVerifyInviteCode(final String code) {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Signup_WEbHit_Get_verifyInviteCode().verifyInviteCode(requireContext(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showVerifyInviteCodeResult(isSuccess, message, code);
            }

            @Override
            public void onWebException(Exception e) {
                showVerifyInviteCodeResult(false, e.getMessage(), code);
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        }, code);
    }

    private void showVerifyInviteCodeResult(boolean isSuccess, String message, String code) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isSuccess) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        } else if (Signup_WEbHit_Get_verifyInviteCode.responseModel != null && Signup_WEbHit_Get_verifyInviteCode.responseModel.getData() != null
                && "true".equalsIgnoreCase(Signup_WEbHit_Get_verifyInviteCode.responseModel.getData().getValid())) {
            AppConfig.getInstance().strVerficationCode = code;
            navToSmsVerification();
        } else {
            CustomToast.showToastMessage(getContext(), getString(R.string.frg_invite_code_wrong), Toast.LENGTH_SHORT, 0);
        }
    }

    private void navToSmsVerification() {
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment smsFragment = new SmsVerificationFragment();
            smsFragment.setArguments(getArguments());
            transaction.add(R.id.act_intro_content_frg, smsFragment, "SmsVerificationFragment");
            transaction.addToBackStack("SmsVerificationFragment");
            transaction.hide(this);
            transaction.commit();
        }
    }

    /**
     * The answer of a sign-in made from this screen: signed in, the intro finishes.
     */
    public void showSignInResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess) {
            AppConfig.getInstance().isComingFromLogin = true;
            requireActivity().finish();
        } else {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }
}
