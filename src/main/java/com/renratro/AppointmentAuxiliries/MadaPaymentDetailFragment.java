package com.renratro.AppointmentAuxiliries;

import com.renratro.R;

/**
 * Mada card payment of the current bill: the card screen, with the bill's method set to Mada, so
 * the Mada gateway is asked.
 */
public class MadaPaymentDetailFragment extends PaymentDetailsFragment {

    @Override
    protected int getTitle() {
        return R.string.frg_mada_payment_title;
    }
}
