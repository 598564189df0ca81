package com.renratro.MoreAuxiliries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.ProfileAuxiliaries.WebServices.Profile_WebHit_Get_getProfile;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;

/**
 * The signed-in user's profile as the server keeps it: name, phone, e-mail, birth date, gender and
 * wallet balance. Opened from the account screen (ChoicesFragment).
 */
public class ProfileFragment extends Fragment {

    private TextView txvName, txvPhone, txvEmail, txvBirthDate, txvGender, txvWallet;
    private IBadgeUpdateListener badgeUpdateListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        txvName = view.findViewById(R.id.frg_prf_txv_name);
        txvPhone = view.findViewById(R.id.frg_prf_txv_phone);
        txvEmail = view.findViewById(R.id.frg_prf_txv_email);
        txvBirthDate = view.findViewById(R.id.frg_prf_txv_birth_date);
        txvGender = view.findViewById(R.id.frg_prf_txv_gender);
        txvWallet = view.findViewById(R.id.frg_prf_txv_wallet);
        setToolbar();
        requestProfile();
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
            badgeUpdateListener.setHeaderTitle(getString(R.string.frg_choices_profile));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    private void requestProfile() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Profile_WebHit_Get_getProfile().getProfile(requireActivity(), new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String message) {
                showProfileResult(isSuccess, message);
            }

            @Override
            public void onWebException(Exception e) {
                showProfileResult(false, e.toString());
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        });
    }

    private void showProfileResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (isSuccess && Profile_WebHit_Get_getProfile.responseModel.getData() != null) {
            Profile_WebHit_Get_getProfile.ResponseModel.Data data = Profile_WebHit_Get_getProfile.responseModel.getData();
            txvName.setText(data.getName());
            txvPhone.setText(data.getPhone());
            txvEmail.setText(data.getEmail());
            txvBirthDate.setText(data.getDateOfBirth());
            txvGender.setText(data.getGender());
            txvWallet.setText(data.getWallet_amount() + " ريال");
        } else if (isAdded()) {
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }
}
