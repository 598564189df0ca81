/*
 * Binds one appointment and its list adapter to a click listener. The index chosen at construction
 * decides which of five static AppointmentListAdapter handlers receives the adapter, the
 * appointment and the clicked view. Indexes 0 to 3 are explicit, and any other value reaches
 * onItemSecondaryClick.
 */
package com.renratro.AppointmentAuxiliries;

import android.view.View;

/**
 * Routes clicks on an appointment item to the AppointmentListAdapter handler selected by the case index.
 */
public final class AppointmentClickDispatcher implements View.OnClickListener {
    public final int caseIndex;
    public final AppointmentListAdapter adapter;
    /**
     * Captured when the listener is built, so a row rebound to another item needs a new listener
     * or its clicks still act on this appointment.
     */
    public final DModelAppointments appointment;

    public AppointmentClickDispatcher(AppointmentListAdapter adapter, DModelAppointments appointment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = adapter;
        this.appointment = appointment;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                AppointmentListAdapter.onItemClick(adapter, appointment, view);
                return;
            case 1:
                AppointmentListAdapter.onItemDetailClick(adapter, appointment, view);
                return;
            case 2:
                AppointmentListAdapter.onItemActionClick(adapter, appointment, view);
                return;
            case 3:
                AppointmentListAdapter.onItemOptionClick(adapter, appointment, view);
                return;
            default:
                AppointmentListAdapter.onItemSecondaryClick(adapter, appointment, view);
                return;
        }
    }
}
