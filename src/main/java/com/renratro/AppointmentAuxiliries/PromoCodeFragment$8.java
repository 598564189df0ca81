package com.renratro.AppointmentAuxiliries;

import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Update_Bill;
import com.renratro.Utils.IWebCallback;

/**
 * On success, starts the bill update that PromoCodeFragment$8$1 handles. Failure, exception and
 * logout are ignored and leave progress showing.
 */
class PromoCodeFragment$8 implements IWebCallback {
    public final PromoCodeFragment fragment;

    public PromoCodeFragment$8(PromoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebException(Exception ex) {

    }

    @Override
    public void onWebResult(boolean status, String message) {
        if (status) {
            new Cart_Webhit_Put_Update_Bill().putUpdateBill(new PromoCodeFragment$8$1(this));
        }
    }

    @Override
    public void onWebLogout() {

    }
}
