/*
 * Click listener that holds an untyped target; at click time requestCode picks which of four
 * handlers gets the view, and the target is cast to that handler's type only then.
 */
package com.renratro.AppointmentAuxiliries;

import android.view.View;

/**
 * View.OnClickListener implementations for {@link ChangeOfferFragment},
 * {@link OfferNoPaymentTransferAdapter.OfferHolder}, {@link PaymentMethodFragment} and {@link SadadFragment}.
 */
public final class GenericClickListener implements View.OnClickListener {
    public final int requestCode;
    public final Object target;

    public GenericClickListener(Object target, int requestCode) {
        this.requestCode = requestCode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 2 map one to one; any other code treats target as a SadadFragment, so a wrong
        // pairing throws ClassCastException on click.
        switch (requestCode) {
            case 0: ((ChangeOfferFragment) target).onRequestChangeOfferClick(view); break;
            case 1: OfferNoPaymentTransferAdapter.OfferHolder.onHolderClicked((OfferNoPaymentTransferAdapter.OfferHolder) target, view); break;
            case 2: PaymentMethodFragment.onBankTransferContinue((PaymentMethodFragment) target, view); break;
            default: SadadFragment.onErrorDialogContinue((SadadFragment) target, view); break;
        }
    }
}
