package com.renratro.AppointmentAuxiliries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * The end of a checkout: the booking is done, with what is left to do for the way it was paid
 * (cash at the clinic, a bank transfer to report, a SADAD bill to pay, or nothing). The cart is
 * empty again.
 */
public class ClaimOfferAllDoneFragment extends Fragment implements View.OnClickListener {

    public IBadgeUpdateListener badgeUpdateListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_offer_all_done, container, false);
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_claim_offer_all_done_title));
            badgeUpdateListener.setBackButtonVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.switchToolbarState(0);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        TextView txvMessage = view.findViewById(R.id.frg_claim_offer_all_done_txv_message);
        Button btnHome = view.findViewById(R.id.frg_claim_offer_all_done_btn_home);
        btnHome.setOnClickListener(this);

        String method = AppConfig.getInstance().dModelCartInvoice.getPayment_Method();
        if ("COD".equals(method)) {
            txvMessage.setText(R.string.frg_claim_offer_all_done_cash);
        } else if (getResources().getString(R.string.frg_select_payment_method_bank).equals(method)) {
            txvMessage.setText(R.string.frg_claim_offer_all_done_bank);
        } else if (AppConfig.getInstance().isSadadPaymentFinished) {
            txvMessage.setText(getResources().getString(R.string.frg_claim_offer_all_done_sadad, AppConfig.getInstance().sadadReferenceNumber));
        } else {
            txvMessage.setText(R.string.frg_claim_offer_all_done_paid);
        }

        // The bill is closed and its cart emptied.
        AppConfig.getInstance().isSadadPaymentFinished = false;
        AppConfig.getInstance().setBillId("");
        AppConfig.getInstance().cartItemsCount = 0;
        AppConfig.getInstance().unreadCartCount = 0;
        ((MainActivity) requireActivity()).updateCartTab();
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Booking Completed Screen", AppConfig.getInstance().mOfferDtlId + "", "", "");
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_claim_offer_all_done_btn_home) {
            MainActivity activity = (MainActivity) requireActivity();
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitNow();
            activity.navtoNewArrivalsFragment();
        }
    }
}
