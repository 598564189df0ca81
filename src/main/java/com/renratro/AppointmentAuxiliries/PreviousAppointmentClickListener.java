/*
 * Click listener that captures an adapter and one DModelAppointments item when it is created, so
 * every later click passes that same item to a static adapter dispatcher chosen by requestCode.
 */
package com.renratro.AppointmentAuxiliries;

import android.view.View;

/** View.OnClickListener implementations for {@link PreviousAppointmentAdapter}. */
public final class PreviousAppointmentClickListener implements View.OnClickListener {
    public final int requestCode;
    public final PreviousAppointmentAdapter adapter;
    public final DModelAppointments appointments;

    public PreviousAppointmentClickListener(PreviousAppointmentAdapter adapter, DModelAppointments appointments, int requestCode) {
        this.requestCode = requestCode;
        this.adapter = adapter;
        this.appointments = appointments;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 select the rate, track and complaint dispatchers; any other code goes
        // to dispatchReceiptClick.
        switch (requestCode) {
            case 0: PreviousAppointmentAdapter.dispatchRateClick(adapter, appointments, view); break;
            case 1: PreviousAppointmentAdapter.dispatchTrackAppointmentClick(adapter, appointments, view); break;
            case 2: PreviousAppointmentAdapter.dispatchComplaintClick(adapter, appointments, view); break;
            default: PreviousAppointmentAdapter.dispatchReceiptClick(adapter, appointments, view); break;
        }
    }
}
