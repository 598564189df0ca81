package com.renratro.AppointmentAuxiliries;

import android.os.Handler;
import android.os.Looper;

import com.renratro.Utils.IWebCallback;

/**
 * Whatever the result, waits 3000 ms on the main thread, then dismisses progress and refreshes the
 * bill. Exceptions and logout do nothing.
 */
class PromoCodeFragment$10 implements IWebCallback {

    public final PromoCodeFragment fragment;

    public PromoCodeFragment$10(PromoCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebResult(boolean status, String message) {
        new Handler(Looper.getMainLooper()).postDelayed(this::dismissProgressAndUpdateBill, 3000);
    }

    @Override
    public void onWebException(Exception ex) {

    }

    @Override
    public void onWebLogout() {

    }

    private void dismissProgressAndUpdateBill() {
        PromoCodeFragment.dismissProgress(this.fragment);
        this.fragment.updateBillApi();
    }
}
