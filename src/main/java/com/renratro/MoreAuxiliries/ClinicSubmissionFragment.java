package com.renratro.MoreAuxiliries;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.IntroAuxiliaries.EditorActionRouter;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * A clinic's offer for the app: the clinic, its city and phone and the offer are sent by e-mail to
 * the partners' address, from the signed-in user's mail app.
 */
public class ClinicSubmissionFragment extends Fragment {

    private EditText edtClinic, edtCity, edtPhone, edtOffer;
    private IBadgeUpdateListener badgeUpdateListener;

    // the keyboard's send action on the last field sends the offer
    public static boolean handleEditorAction(ClinicSubmissionFragment fragment, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.submitOffer();
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clinic_submission, container, false);
        edtClinic = view.findViewById(R.id.frg_clnc_sbmsn_edt_clinic);
        edtCity = view.findViewById(R.id.frg_clnc_sbmsn_edt_city);
        edtPhone = view.findViewById(R.id.frg_clnc_sbmsn_edt_phone);
        edtOffer = view.findViewById(R.id.frg_clnc_sbmsn_edt_offer);
        Button btnSend = view.findViewById(R.id.frg_clnc_sbmsn_btn_send);
        edtCity.setText(AppConfig.getInstance().cityName);
        edtOffer.setOnEditorActionListener(new EditorActionRouter(this, 2));
        btnSend.setOnClickListener(v -> submitOffer());
        setToolbar();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    private void setToolbar() {
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(0);
            badgeUpdateListener.setHeaderTitle(getString(R.string.frg_clinic_submission_title));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void submitOffer() {
        String clinic = edtClinic.getText().toString().trim();
        String city = edtCity.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String offer = edtOffer.getText().toString().trim();
        if (clinic.isEmpty() || city.isEmpty() || phone.isEmpty() || offer.isEmpty()) {
            CustomToast.showToastMessage(getContext(), getString(R.string.frg_clinic_submission_missing), Toast.LENGTH_SHORT, 0);
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.frg_clinic_submission_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.frg_clinic_submission_title) + " - " + clinic);
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.frg_clinic_submission_clinic) + ": " + clinic + "\n"
                + getString(R.string.frg_clinic_submission_city) + ": " + city + "\n"
                + getString(R.string.frg_clinic_submission_phone) + ": " + phone + "\n"
                + getString(R.string.frg_clinic_submission_offer) + ": " + offer + "\n"
                + AppConfig.getInstance().mUser.Name + " " + AppConfig.getInstance().mUser.MobNum);
        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToastMessage(getContext(), e.getMessage(), Toast.LENGTH_SHORT, 0);
        }
    }
}
