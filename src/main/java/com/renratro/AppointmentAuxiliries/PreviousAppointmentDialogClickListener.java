/*
 * Click listener that holds a PreviousAppointmentAdapter and a Dialog, so the static dispatcher it
 * picks can act on that dialog along with the clicked view.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.view.View;

/** View.OnClickListener implementations for dialogs of {@link PreviousAppointmentAdapter}. */
public final class PreviousAppointmentDialogClickListener implements View.OnClickListener {
    public final int requestCode;
    public final PreviousAppointmentAdapter adapter;
    public final Dialog dialog;

    public PreviousAppointmentDialogClickListener(PreviousAppointmentAdapter adapter, Dialog dialog, int requestCode) {
        this.requestCode = requestCode;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to the consultation dispatcher; every other requestCode goes to the session one.
        switch (requestCode) {
            case 0: PreviousAppointmentAdapter.dispatchConsultationSelected(adapter, dialog, view); break;
            default: PreviousAppointmentAdapter.dispatchSessionSelected(adapter, dialog, view); break;
        }
    }
}
