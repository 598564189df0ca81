package com.renratro.AppointmentAuxiliries;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratro.AppointmentAuxiliries.BlurDialog.QitafNumberDialog;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Bill_Payment;
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Update_Bill;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.webservice.Promo_Webhit_Post_QitafRedeem;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.BlurHelper;
import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IBadgeUpdateListener;
import com.renratro.Utils.IWebCallback;
import com.renratro.wenengage.WebEngageHelperUtility;

import java.util.Locale;
import java.util.function.BiConsumer;

/**
 * The step between the cart and the payment: the bill's totals, then a promo code, the wallet,
 * loyalty points and Qitaf points, each taken off the amount due now, and the amount left to pay.
 * Continue opens the payment methods (or the instalment providers after an instalment checkout);
 * with nothing left to pay the bill is closed at once.
 */
public class PromoCodeFragment extends Fragment implements View.OnClickListener {

    private final byte STATE_TLBR_CANCEL = 10;
    public IBadgeUpdateListener badgeUpdateListener;
    public SwitchCompat swtchWallet, swtchQitaf, swtchLoyalty;
    private View rootView;
    private EditText edtPromoCode;
    private TextView txvTotalPrice, txvVat, txvDiscount, txvPartialAmount, txvRemainingAmount, txvPromoDiscount, txvWalletBalance,
            txvLoyaltyPoints, txvQitafAmount, txvAmountToPay;
    /**
     * The amount left to pay, as the last bill reply gave it.
     */
    private String paidAmount = "0";
    /**
     * Set when the redeemed Qitaf amount covers everything left to pay.
     */
    private boolean isQitafZeroCase;
    private String qitafPhone = "", qitafAmount = "", qitafOtp = "";
    /**
     * The promo code the last successful bill update accepted.
     */
    private String appliedPromoCode = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_promo_code, container, false);
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        setToolbar();
        bindViews(rootView);
        initData();
        showInvoice();
        updateBillApi();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    private void setToolbar() {
        badgeUpdateListener.setHeaderTitle(getResources().getString(R.string.frg_promo_code_title));
        badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
        badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        badgeUpdateListener.setChatVisibility(View.GONE);
        badgeUpdateListener.switchToolbarState(STATE_TLBR_CANCEL);
    }

    private void bindViews(View view) {
        txvTotalPrice = view.findViewById(R.id.frg_promo_code_txv_total_price);
        txvVat = view.findViewById(R.id.frg_promo_code_txv_vat);
        txvDiscount = view.findViewById(R.id.frg_promo_code_txv_discount);
        txvPartialAmount = view.findViewById(R.id.frg_promo_code_txv_partial_amount);
        txvRemainingAmount = view.findViewById(R.id.frg_promo_code_txv_remaining_amount);
        txvPromoDiscount = view.findViewById(R.id.frg_promo_code_txv_promo_discount);
        txvWalletBalance = view.findViewById(R.id.frg_promo_code_txv_wallet_balance);
        txvLoyaltyPoints = view.findViewById(R.id.frg_promo_code_txv_loyalty_points);
        txvQitafAmount = view.findViewById(R.id.frg_promo_code_txv_qitaf_amount);
        txvAmountToPay = view.findViewById(R.id.frg_promo_code_txv_amount_to_pay);
        edtPromoCode = view.findViewById(R.id.frg_promo_code_edt_code);
        swtchWallet = view.findViewById(R.id.frg_promo_code_swtch_wallet);
        swtchQitaf = view.findViewById(R.id.frg_promo_code_swtch_qitaf);
        swtchLoyalty = view.findViewById(R.id.frg_promo_code_swtch_loyalty);
        Button btnApply = view.findViewById(R.id.frg_promo_code_btn_apply);
        Button btnContinue = view.findViewById(R.id.frg_promo_code_btn_continue);

        btnApply.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        swtchWallet.setOnCheckedChangeListener(new PromoCodeCheckedChangeListener(this, 0));
        swtchQitaf.setOnCheckedChangeListener(new PromoCodeCheckedChangeListener(this, 1));
        swtchLoyalty.setOnCheckedChangeListener(new PromoCodeCheckedChangeListener(this, 2));
    }

    /**
     * Each visit starts from a bill with no payment method, promo code, wallet, points or Qitaf:
     * the bill's update sends the method, and cash books the bill.
     */
    private void initData() {
        AppConfig.getInstance().dModelCartInvoice.setPayment_Method("");
        AppConfig.getInstance().dModelCartInvoice.setPromoCode("");
        AppConfig.getInstance().dModelCartInvoice.setIs_wallet_used(false);
        AppConfig.getInstance().dModelCartInvoice.setLoyality_points_used(false);
        AppConfig.getInstance().qitafAmount = 0;
        AppConfig.getInstance().qitafPhoneNumber = "";
    }

    /**
     * The cart's totals, as CartFragment worked them out.
     */
    private void showInvoice() {
        DModelCartInvoice invoice = AppConfig.getInstance().dModelCartInvoice;
        txvTotalPrice.setText(amount(invoice.get_aggregateTotalPrice()));
        txvVat.setText(amount(invoice.get_aggregateVatCharges()));
        txvDiscount.setText(amount(invoice.get_aggregateDiscount()));
        txvPartialAmount.setText(amount(invoice.get_aggregatePartialAmountAfterDiscount()));
        txvRemainingAmount.setText(amount(invoice.get_aggregateRemainingClinicAmount()));
    }

    private String amount(float value) {
        return String.format(Locale.US, "%.2f", value) + " " + getResources().getString(R.string.frg_select_payment_amount_unit);
    }

    /**
     * Sends the current choices to the bill and shows what they take off.
     */
    public void updateBillApi() {
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Cart_Webhit_Put_Update_Bill().putUpdateBill(new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                dismissProgress(PromoCodeFragment.this);
                showUpdateBillResult(isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                dismissProgress(PromoCodeFragment.this);
                showUpdateBillResult(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {
                dismissProgress(PromoCodeFragment.this);
            }
        });
    }

    private void showUpdateBillResult(boolean isSuccess, String message) {
        if (!isAdded()) {
            return;
        }
        if (isSuccess) {
            Cart_Webhit_Put_Update_Bill.ResponseModel.Bill bill = Cart_Webhit_Put_Update_Bill.responseObject.getData().getBill();
            String promoCode = AppConfig.getInstance().dModelCartInvoice.getPromoCode();
            if (!promoCode.isEmpty()) {
                AppConfig.getInstance().isPromoApplied = true;
                if (!promoCode.equals(appliedPromoCode)) {
                    WebEngageHelperUtility.trackPromoCodeApplied(bill.getPromo_code(), (double) bill.getPromo_discount(), null);
                }
            }
            appliedPromoCode = promoCode;
            txvPromoDiscount.setText(amount(bill.getPromo_discount()));
            txvWalletBalance.setText(getResources().getString(R.string.frg_promo_code_wallet_balance, amount(bill.getWallet_balance()), amount(bill.getWallet_amount())));
            txvLoyaltyPoints.setText(getResources().getString(R.string.frg_promo_code_loyalty_points, bill.getLoyalty_points(), amount(bill.getLoyalty_amount())));
            txvQitafAmount.setText(amount(bill.getQitaf_amount()));
            paidAmount = String.valueOf(bill.getAmount_to_pay());
            txvAmountToPay.setText(amount(bill.getAmount_to_pay()));
        } else {
            // A code the server does not know is dropped, so the next update goes without it.
            String promoCode = AppConfig.getInstance().dModelCartInvoice.getPromoCode();
            if (!promoCode.isEmpty() && !promoCode.equals(appliedPromoCode)) {
                AppConfig.getInstance().dModelCartInvoice.setPromoCode("");
                WebEngageHelperUtility.trackPromoCodeFailed();
            }
            CustomToast.showToastMessage(getContext(), message, Toast.LENGTH_SHORT, 0);
        }
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void applyBlur() {
        BlurHelper.applyBlur(rootView, 20f);
    }

    public void removeBlur() {
        BlurHelper.removeBlur(rootView);
    }

    /**
     * Qitaf is switched off without a redemption: nothing of it goes on the bill.
     */
    public void unCheckQitaf() {
        AppConfig.getInstance().qitafAmount = 0;
        AppConfig.getInstance().qitafPhoneNumber = "";
        isQitafZeroCase = false;
        qitafPhone = "";
        qitafAmount = "";
        qitafOtp = "";
    }

    /**
     * Redeems Qitaf points for the amount; the result goes to the callback.
     */
    public void callGetRedeemApi(String phone, String otp, String amount, String cartId, BiConsumer<Boolean, String> callback) {
        new Promo_Webhit_Post_QitafRedeem().redeemPoints(new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                callback.accept(isSuccess, strMsg);
            }

            @Override
            public void onWebException(Exception ex) {
                callback.accept(false, ex.getMessage());
            }

            @Override
            public void onWebLogout() {
                callback.accept(false, "");
            }
        }, phone, otp, amount, cartId);
    }

    public void setAggregatedPartialAmountAfterQitafForZeroCase() {
        isQitafZeroCase = true;
        paidAmount = "0";
        txvAmountToPay.setText(amount(0));
    }

    public void setQitafRedeemModel(String phone, String amount, String otp) {
        qitafPhone = phone;
        qitafAmount = amount;
        qitafOtp = otp;
    }

    /**
     * After a redemption, the bill takes the Qitaf amount once the dialog has gone.
     */
    public void showQitafUpdatedAmountForQitaf() {
        txvQitafAmount.setText(qitafAmount);
        AppConfig.getInstance().showProgressDialog(requireActivity());
        new Handler(Looper.getMainLooper()).post(new DeferredFragmentRunnable(this, 3));
    }

    /**
     * Puts the redeemed Qitaf amount on the bill. When it covers everything left to pay, the bill
     * is closed right after; otherwise the amounts shown are refreshed.
     */
    public static void runQitafAmountCall(PromoCodeFragment fragment) {
        new Cart_Webhit_Put_Update_Bill().putUpdateBill(fragment.isQitafZeroCase
                ? new QitafZeroCaseCallback(fragment) : new QitafAmountCallback(fragment));
    }

    public static void dismissProgress(PromoCodeFragment fragment) {
        AppConfig.getInstance().hideProgressDialog();
    }

    /**
     * Nothing is left to pay: the bill is recorded as paid without a gateway.
     */
    public static void requestZeroPaymentBill(PromoCodeFragment fragment) {
        new Cart_Webhit_Put_Bill_Payment().putBillPayment("paid", "", new IWebCallback() {
            @Override
            public void onWebResult(boolean isSuccess, String strMsg) {
                dismissProgress(fragment);
                if (isSuccess) {
                    WebEngageHelperUtility.trackPaymentCompleted(0.0, AppConfig.getInstance().dModelCartInvoice.getPayment_Method());
                    fragment.navToClaimOfferAllDoneFragment();
                } else {
                    CustomToast.showToastMessage(fragment.getContext(), strMsg, Toast.LENGTH_SHORT, 0);
                }
            }

            @Override
            public void onWebException(Exception ex) {
                dismissProgress(fragment);
                CustomToast.showToastMessage(fragment.getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
            }

            @Override
            public void onWebLogout() {
                dismissProgress(fragment);
            }
        });
    }

    public static void walletCheckedChanged(PromoCodeFragment fragment, CompoundButton button, boolean isChecked) {
        AppConfig.getInstance().dModelCartInvoice.setIs_wallet_used(isChecked);
        fragment.updateBillApi();
    }

    public static void loyaltyCheckedChanged(PromoCodeFragment fragment, CompoundButton button, boolean isChecked) {
        AppConfig.getInstance().dModelCartInvoice.setLoyality_points_used(isChecked);
        fragment.updateBillApi();
    }

    /**
     * Switching Qitaf on asks for the mobile number, code and amount; switching it off drops it.
     */
    public static void qitafCheckedChanged(PromoCodeFragment fragment, CompoundButton button, boolean isChecked) {
        // A switch restored checked after a rotation also calls this; the dialog it was shown
        // for is then made again by the system, so no second one is opened.
        if (isChecked && fragment.getParentFragmentManager().findFragmentByTag("QitafNumberDialog") != null) {
            return;
        }
        if (isChecked) {
            QitafNumberDialog dialog = new QitafNumberDialog();
            dialog.setFragmentReference(fragment);
            dialog.show(fragment.getParentFragmentManager(), "QitafNumberDialog");
        } else {
            fragment.unCheckQitaf();
        }
    }

    /**
     * The notice before paying: the amount due now, the rest at the clinic (on a full payment, the
     * whole amount now). Continue goes on to the payment.
     */
    private void showContinueAlert() {
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_mada_payment_alert, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
        TextView heading = dialogLayout.findViewById(R.id.dlg_paymnt_mthd_txv_heading);
        heading.setText(getResources().getString(AppConfig.getInstance().isFullPayment ? R.string.frg_promo_code_alert_full
                : R.string.frg_promo_code_alert, txvAmountToPay.getText()));
        dialogLayout.findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).setOnClickListener(new MultiClickDispatcher(5, this, alertDialog));
        dialogLayout.findViewById(R.id.dlg_mada_paymnt_alert_txv_back).setOnClickListener(new AlertDialogClickDispatcher(alertDialog, 4));
        alertDialog.setView(dialogLayout);
        alertDialog.show();
    }

    public static void onAlertContinueClick(PromoCodeFragment fragment, AlertDialog dialog, View view) {
        dialog.dismiss();
        if (AppConfig.getInstance().isFullPayment) {
            fragment.navToFragment(new InstallmentPaymentMethodFragment(), "InstallmentPaymentMethodFragment");
        } else {
            // the payment methods show the amount to pay from here
            AppConfig.getInstance().dModelNewAppointment.setPrice(Float.parseFloat(fragment.getPaidAmount()));
            fragment.navToFragment(new PaymentMethodFragment(), "PaymentMethodFragment");
        }
    }

    public static void madaAlertContinue(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void navToFragment(Fragment fragment, String tag) {
        if (getActivity() != null) {
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.act_main_content_frg, fragment, tag);
            ft.addToBackStack(tag);
            ft.hide(this);
            ft.commit();
        }
    }

    private void navToClaimOfferAllDoneFragment() {
        if (getActivity() != null) {
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            for (int i = 0; i < count; ++i) {
                fm.popBackStackImmediate();
            }
            fm.beginTransaction().replace(R.id.act_main_content_frg, new ClaimOfferAllDoneFragment(), "ClaimOfferAllDoneFragment").commit();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.frg_promo_code_btn_apply) {
            AppConfig.getInstance().closeKeyboard(getActivity());
            AppConfig.getInstance().dModelCartInvoice.setPromoCode(edtPromoCode.getText().toString().trim());
            updateBillApi();
        } else if (id == R.id.frg_promo_code_btn_continue) {
            DModelCartInvoice invoice = AppConfig.getInstance().dModelCartInvoice;
            WebEngageHelperUtility.Companion.getInstance().purchaseContinue(invoice.get_aggregateNewPrice(), invoice.get_aggregateDiscount(),
                    invoice.get_aggregateVatCharges(), invoice.get_aggregatePartialAmountAfterDiscount(),
                    invoice.get_aggregateRemainingClinicAmount(), invoice.get_aggregateTotalPrice());
            if (Float.parseFloat(getPaidAmount()) <= 0) {
                AppConfig.getInstance().showProgressDialog(requireActivity());
                requestZeroPaymentBill(this);
            } else {
                showContinueAlert();
            }
        }
    }

    /**
     * When the Qitaf amount covers the whole bill: once the bill holds the choices, it is closed
     * with nothing to pay. Failure, exception and logout dismiss progress; failure and exception show the message.
     */
    static class QitafZeroCaseCallback implements IWebCallback {
        public final PromoCodeFragment fragment;

        public QitafZeroCaseCallback(PromoCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onWebException(Exception ex) {
            PromoCodeFragment.dismissProgress(fragment);
            CustomToast.showToastMessage(fragment.getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
        }

        @Override
        public void onWebResult(boolean status, String message) {
            if (status) {
                new Cart_Webhit_Put_Update_Bill().putUpdateBill(new ZeroPaymentBillCallback(this));
            } else {
                PromoCodeFragment.dismissProgress(fragment);
                CustomToast.showToastMessage(fragment.getContext(), message, Toast.LENGTH_SHORT, 0);
            }
        }

        @Override
        public void onWebLogout() {
            PromoCodeFragment.dismissProgress(fragment);
        }
    }

    /**
     * Handles the bill update started by QitafZeroCaseCallback. Success requests the zero-payment
     * bill. Failure, exception or logout dismisses progress; failure and exception show the message.
     */
    static class ZeroPaymentBillCallback implements IWebCallback {

        public final QitafZeroCaseCallback parent;

        public ZeroPaymentBillCallback(QitafZeroCaseCallback qitafZeroCaseCallback) {
            parent = qitafZeroCaseCallback;
        }

        @Override
        public void onWebResult(boolean status, String message) {
            if (status) {
                PromoCodeFragment.requestZeroPaymentBill(parent.fragment);
            } else {
                PromoCodeFragment.dismissProgress(parent.fragment);
                CustomToast.showToastMessage(parent.fragment.getContext(), message, Toast.LENGTH_SHORT, 0);
            }
        }

        @Override
        public void onWebException(Exception ex) {
            PromoCodeFragment.dismissProgress(parent.fragment);
            CustomToast.showToastMessage(parent.fragment.getContext(), ex.getMessage(), Toast.LENGTH_SHORT, 0);
        }

        @Override
        public void onWebLogout() {
            PromoCodeFragment.dismissProgress(parent.fragment);
        }
    }

    /**
     * Whatever the result, waits 3000 ms on the main thread, then dismisses progress and refreshes
     * the bill. An exception dismisses progress and refreshes the bill; logout dismisses progress.
     */
    static class QitafAmountCallback implements IWebCallback {

        public final PromoCodeFragment fragment;

        public QitafAmountCallback(PromoCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onWebResult(boolean status, String message) {
            new Handler(Looper.getMainLooper()).postDelayed(this::dismissProgressAndUpdateBill, 3000);
        }

        @Override
        public void onWebException(Exception ex) {
            new Handler(Looper.getMainLooper()).post(this::dismissProgressAndUpdateBill);
        }

        @Override
        public void onWebLogout() {
            PromoCodeFragment.dismissProgress(this.fragment);
        }

        void dismissProgressAndUpdateBill() {
            PromoCodeFragment.dismissProgress(this.fragment);
            this.fragment.updateBillApi();
        }
    }
}
