package com.renratro.AppointmentAuxiliries;

import android.widget.Toast;

import com.renratro.Utils.CustomToast;
import com.renratro.Utils.IWebCallback;

/**
 * Handles the bill update started by PromoCodeFragment$8. Success requests the zero-payment bill.
 * Failure, exception or logout dismisses progress, and only failure shows the message.
 */
class PromoCodeFragment$8$1 implements IWebCallback {

    public final PromoCodeFragment$8 parent;

    public PromoCodeFragment$8$1(PromoCodeFragment$8 promoCodeFragment$8) {
        parent = promoCodeFragment$8;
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
    }

    @Override
    public void onWebLogout() {
        PromoCodeFragment.dismissProgress(parent.fragment);
    }
}
