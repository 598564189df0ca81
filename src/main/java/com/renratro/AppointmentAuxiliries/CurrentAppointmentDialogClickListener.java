/*
 * Click listener bound to one CurrentAppointmentFragment and one Dialog; requestCode decides at
 * click time which fragment handler gets the dialog and the clicked view.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.view.View;

/** View.OnClickListener implementations for dialogs of {@link CurrentAppointmentFragment}. */
public final class CurrentAppointmentDialogClickListener implements View.OnClickListener {
    public final int requestCode;
    public final CurrentAppointmentFragment fragment;
    public final Dialog target;

    public CurrentAppointmentDialogClickListener(CurrentAppointmentFragment fragment, Dialog target, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the static offer-change handler; every other code, not just 1, goes to
        // confirmAlarmSettings.
        switch (requestCode) {
            case 0: CurrentAppointmentFragment.handleOfferChangeClick(fragment, target, view); break;
            default: fragment.confirmAlarmSettings(target, view); break;
        }
    }
}
