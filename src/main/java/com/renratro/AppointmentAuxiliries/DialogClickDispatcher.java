package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.view.View;

/**
 * Routes dialog clicks to the static handler selected by the case index.
 */
public final class DialogClickDispatcher implements View.OnClickListener {
    /**
     * Indexes 0 to 7 each select one handler spread over several classes. Any other value reaches
     * PreviousAppointmentAdapter.dispatchDismissNoClinicsDialog, so a new case at 8 or above would take over
     * calls that now fall to the default.
     */
    public final int caseIndex;
    public final Dialog dialog;

    public DialogClickDispatcher(Dialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                AppointmentListAdapter.dispatchClaimOfferCancel(dialog, view);
                return;
            case 1:
                AppointmentListAdapter.dispatchDismissNoClinicsDialog(dialog, view);
                return;
            case 2:
                CartFragment.dismissTabbyDialog(dialog, view);
                return;
            case 3:
                ClaimedAppointmentFragment.dismissPaymentDialog(dialog, view);
                return;
            case 4:
                CurrentAppointmentFragment.dismissAlarmDialog(dialog, view);
                return;
            case 5:
                CurrentAppointmentFragment.dismissAlarmDialog(dialog, view);
                return;
            case 6:
                PaymentTransferDetailFragment.dismissDialog(dialog, view);
                return;
            case 7:
                PreviousAppointmentAdapter.dispatchClaimOfferCancel(dialog, view);
                return;
            default:
                PreviousAppointmentAdapter.dispatchDismissNoClinicsDialog(dialog, view);
                return;
        }
    }
}
