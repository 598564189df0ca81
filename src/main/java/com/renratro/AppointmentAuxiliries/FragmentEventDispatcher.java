/*
 * A single listener type that serves four callback interfaces for several fragments. Each callback
 * casts the stored Fragment to the type it needs and forwards its arguments, and only onRefresh
 * reads requestCode. Register an instance only for callbacks that its fragment type supports,
 * because a mismatched cast throws ClassCastException when the event fires.
 */
package com.renratro.AppointmentAuxiliries;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renratro.MaterialCalendar.materialcalendarview.CalendarDay;
import com.renratro.MaterialCalendar.materialcalendarview.MaterialCalendarView;
import com.renratro.MaterialCalendar.materialcalendarview.OnDateSelectedListener;
import com.renratro.Utils.IAdapterCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Listener implementations for {@link InstallmentPaymentMethodFragment}, {@link PaymentTransferDetailFragment},
 * {@link LocationMapFragment}, {@link ClaimedAppointmentFragment} and {@link CurrentAppointmentFragment}.
 */
public final class FragmentEventDispatcher implements SwipeRefreshLayout.OnRefreshListener, IAdapterCallback, GoogleMap.OnMarkerClickListener, OnDateSelectedListener {
    public final int requestCode;
    public final Fragment fragment;

    public FragmentEventDispatcher(Fragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    /**
     * Ignores requestCode; the fragment must be an InstallmentPaymentMethodFragment.
     */
    @Override
    public void onAdapterEventFired(int position, int eventType) {
        ((InstallmentPaymentMethodFragment) fragment).dismissLearnMoreDialog(position, eventType);
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
        PaymentTransferDetailFragment.onCalendarDateSelected((PaymentTransferDetailFragment) fragment, widget, day, selected);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns the fragment's result unchanged; under the Maps API, true stops the default
        // camera centering and info window.
        return LocationMapFragment.onMapMarkerClick((LocationMapFragment) fragment, marker);
    }

    @Override
    public void onRefresh() {
        // Code 0 refreshes a ClaimedAppointmentFragment; every other code treats the fragment as a
        // CurrentAppointmentFragment.
        switch (requestCode) {
            case 0: ((ClaimedAppointmentFragment) fragment).showLoadingAndRequest(); break;
            default: ((CurrentAppointmentFragment) fragment).reloadAppointmentsFromStart(); break;
        }
    }
}
