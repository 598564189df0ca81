/*
 * Runnable that runs one of four fragment tasks chosen by requestCode on whatever thread executes
 * it; target is stored as Object and is cast only inside run().
 */
package com.renratro.AppointmentAuxiliries;

/**
 * Runnable implementations for {@link PromoCodeFragment}, {@link InstallmentWebViewFragment}
 * and {@link LocationMapFragment}.
 */
public final class DeferredFragmentRunnable implements Runnable {
    public final int requestCode;
    public final Object target;

    public DeferredFragmentRunnable(Object target, int requestCode) {
        this.requestCode = requestCode;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must match the type its code expects or run() throws ClassCastException; codes
        // other than 0 to 2 fall to runQitafAmountCall and need a PromoCodeFragment.
        switch (requestCode) {
            case 0: ((PromoCodeFragment.QitafAmountCallback) target).dismissProgressAndUpdateBill(); break;
            case 1: InstallmentWebViewFragment.runDeferredWebViewTask((InstallmentWebViewFragment) target); break;
            case 2: LocationMapFragment.runDeferredMapTask((LocationMapFragment) target); break;
            default: PromoCodeFragment.runQitafAmountCall((PromoCodeFragment) target); break;
        }
    }
}
