package com.renratro.AppointmentAuxiliries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Bill_Payment;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Update_Bill;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.wenengage.WebEngageHelperUtility;

import java.util.Calendar;
import java.util.Locale;

/**
 * Card payment of the current bill: the card's number, expiry, CVV and holder's name are checked,
 * then the card gateway is asked to take the amount left to pay, and the bill is recorded as paid
 * when the gateway has it. A declined payment stays on this screen with the gateway's message.
 */
public class PaymentDetailsFragment extends Fragment implements View.OnClickListener {

    private final byte STATE_TLBR_CANCEL = 10;
    public IBadgeUpdateListener badgeUpdateListener;
    private EditText edtCardNumber, edtExpiry, edtCvv, edtName;
    private float amountToPay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_details, container, false);
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        setToolbar();
        TextView txvAmount = view.findViewById(R.id.frg_payment_details_txv_amount);
        edtCardNumber = view.findViewById(R.id.frg_payment_details_edt_card_number);
        edtExpiry = view.findViewById(R.id.frg_payment_details_edt_expiry);
        edtCvv = view.findViewById(R.id.frg_payment_details_edt_cvv);
        edtName = view.findViewById(R.id.frg_payment_details_edt_name);
        Button btnPay = view.findViewById(R.id.frg_payment_details_btn_pay);
        btnPay.setOnClickListener(this);

        amountToPay = Cart_Webhit_Put_Update_Bill.responseObject != null && Cart_Webhit_Put_Update_Bill.responseObject.getData() != null
                ? Cart_Webhit_Put_Update_Bill.responseObject.getData().getBill().getAmount_to_pay()
                : AppConfig.getInstance().dModelCartInvoice.get_aggregatePartialAmountAfterDiscount();
        txvAmount.setText(String.format(Locale.US, "%.2f", amountToPay) + " " + getResources().getString(R.string.frg_select_payment_amount_unit));

        // An appointment booked outside the cart is cancelled if the user goes back unpaid.
        if (AppConfig.getInstance().mAppointmentId != -1) {
            AppConfig.getInstance().isComingFrmPaymentDetail = true;
        }
        AppConfig.getInstance().requestScreenEvents(getActivity(), "Payment Information Screen", AppConfig.getInstance().mOfferDtlId + "", "", "");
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
        badgeUpdateListener.setHeaderTitle(getResources().getString(getTitle()));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.setChatVisibility(View.GONE);
        badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
    }

    protected int getTitle() {
        return R.string.frg_payment_details_title;
    }

    /**
     * The first problem found with the card, or null when it may be sent.
     */
    private String validateCard() {
        String number = edtCardNumber.getText().toString().replaceAll("[\\s-]", "");
        if (!number.matches("\\d{13,19}") || !passesLuhn(number)) {
            return getResources().getString(R.string.frg_payment_details_card_error);
        }
        String[] expiry = edtExpiry.getText().toString().trim().split("/");
        Calendar now = Calendar.getInstance();
        try {
            int month = Integer.parseInt(expiry[0].trim());
            int year = 2000 + Integer.parseInt(expiry[1].trim());
            if (month < 1 || month > 12 || year < now.get(Calendar.YEAR)
                    || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)) {
                return getResources().getString(R.string.frg_payment_details_expiry_error);
            }
        } catch (RuntimeException e) {
            return getResources().getString(R.string.frg_payment_details_expiry_error);
        }
        if (!edtCvv.getText().toString().trim().matches("\\d{3,4}")) {
            return getResources().getString(R.string.frg_payment_details_cvv_error);
        }
        if (edtName.getText().toString().trim().isEmpty()) {
            return getResources().getString(R.string.frg_payment_details_name_error);
        }
        return null;
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private void requestPayment() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        String transactionId = "TXN-" + AppConfig.getInstance().getBillId() + "-" + System.currentTimeMillis();
        AppConfig.getInstance().dModelCartInvoice.setTransaction_id(transactionId);
        new Cart_Webhit_Put_Bill_Payment().putBillPayment("paid", transactionId, new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                showPaymentResult(isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                showPaymentResult(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {
                AppConfig.getInstance().hideProgressDialog();
            }
        });
    }

    private void showPaymentResult(boolean isSuccess, String message) {
        AppConfig.getInstance().hideProgressDialog();
        if (!isAdded()) {
            return;
        }
        if (isSuccess) {
            AppConfig.getInstance().isComingFrmPaymentDetail = false;
            WebEngageHelperUtility.trackPaymentCompleted((double) amountToPay, AppConfig.getInstance().dModelCartInvoice.getPayment_Method());
            AdjustHelperUtility.Companion.getInstance().purchase(amountToPay);
            navToClaimOfferAllDoneFragment();
        } else {
            WebEngageHelperUtility.trackPaymentFailed(message);
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_LONG, 0);
        }
    }

    private void navToClaimOfferAllDoneFragment() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fm.popBackStackImmediate();
        }
        fm.beginTransaction().replace(R.id.act_main_content_frg, new ClaimOfferAllDoneFragment(), ClaimOfferAllDoneFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_payment_details_btn_pay) {
            AppConfig.getInstance().closeKeyboard(getActivity());
            String problem = validateCard();
            if (problem != null) {
                CustomToast.showToastMessage(getContext(), problem, Toast.LENGTH_SHORT, 0);
            } else {
                requestPayment();
            }
        }
    }
}
