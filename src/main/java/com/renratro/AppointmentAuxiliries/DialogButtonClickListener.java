/*
 * Dialog button listener that passes the dialog and the pressed button to a static
 * CurrentAppointmentFragment handler.
 */
package com.renratro.AppointmentAuxiliries;

import android.content.DialogInterface;

/** DialogInterface.OnClickListener implementations for {@link CurrentAppointmentFragment}. */
public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int requestCode;

    public DialogButtonClickListener(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only code 0 goes to CurrentAppointmentFragment.
        switch (requestCode) {
            // The switch has no default, so with any other requestCode a click does nothing.
            case 0: CurrentAppointmentFragment.cancelRescheduleDialog(dialog, which); break;
        }
    }
}
