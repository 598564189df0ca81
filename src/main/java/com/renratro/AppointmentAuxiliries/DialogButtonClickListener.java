package com.renratro.AppointmentAuxiliries;

import android.content.DialogInterface;

import com.lannotix.fortpaymentsdk.utils.Utils;

/** DialogInterface.OnClickListener implementations for {@link CurrentAppointmentFragment} and {@link Utils}. */
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;

    public DialogButtonClickListener(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only code 0 goes to CurrentAppointmentFragment. Every other code calls Utils.b with the
        // dialog and button index.
        switch (requestCode) {
            case 0: CurrentAppointmentFragment.cancelRescheduleDialog(dialog, which); break;
            default: Utils.b(dialog, which); break;
        }
    }
}
