/*
 * Holds a dialog and a case index fixed at construction. On click it calls one static handler with
 * that dialog and the clicked view. Indexes 0 to 3 each pick a handler. Every other value,
 * negative ones included, falls to PromoCodeFragment.madaAlertContinue, so adding a case changes
 * where those values go.
 */
package com.renratro.AppointmentAuxiliries;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Routes alert dialog clicks to the static handler selected by the case index.
 */
public final class AlertDialogClickDispatcher implements View.OnClickListener {
    public final int caseIndex;
    public final AlertDialog dialog;

    public AlertDialogClickDispatcher(AlertDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                AppointmentListAdapter.dispatchDismissCareemDialog(dialog, view);
                return;
            case 1:
                CurrentAppointmentFragment.dismissTrackDialog(dialog, view);
                return;
            case 2:
                PaymentMethodFragment.dismissDialog(dialog, view);
                return;
            case 3:
                PreviousAppointmentAdapter.dispatchDismissCareemDialog(dialog, view);
                return;
            default:
                PromoCodeFragment.madaAlertContinue(dialog, view);
                return;
        }
    }
}
