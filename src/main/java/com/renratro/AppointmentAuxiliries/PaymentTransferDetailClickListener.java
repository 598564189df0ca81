/*
 * Click listener for one PaymentTransferDetailFragment; requestCode picks which of two static
 * handlers gets the fragment and the clicked view.
 */
package com.renratro.AppointmentAuxiliries;

import android.view.View;

/** View.OnClickListener implementations for {@link PaymentTransferDetailFragment}. */
public final class PaymentTransferDetailClickListener implements View.OnClickListener {
    public final int requestCode;
    public final PaymentTransferDetailFragment fragment;

    public PaymentTransferDetailClickListener(PaymentTransferDetailFragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 goes to dismissCalendarDialog; any other value goes to confirmTransferDate.
        switch (requestCode) {
            case 0: PaymentTransferDetailFragment.dismissCalendarDialog(fragment, view); break;
            default: PaymentTransferDetailFragment.confirmTransferDate(fragment, view); break;
        }
    }
}
