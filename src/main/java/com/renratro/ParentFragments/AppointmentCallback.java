/*
 * Relays a boolean result from a child screen back into an AppointmentsFragment. The type given at
 * construction picks which of the fragment's static result hooks receives it.
 */
package com.renratro.ParentFragments;

import com.renratro.Utils.AppointmentInterface;

public final class AppointmentCallback implements AppointmentInterface {
    /**
     * Fixed per instance; AppointmentsFragment creates instances with 0, 1 or 2 when it opens the
     * matching screen.
     */
    public final int type;
    public final AppointmentsFragment fragment;

    public AppointmentCallback(AppointmentsFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    // type tells which child screen reported back: 0 rating, 1 complaint/refund, else change offer
    @Override
    public final void sendDataToFragment(boolean z) {
        switch (type) {
            case 0:
                AppointmentsFragment.invokeRatingResult(fragment, z);
                return;
            case 1:
                AppointmentsFragment.invokeComplaintRefundResult(fragment, z);
                return;
            default:
                AppointmentsFragment.invokeChangeOfferResult(fragment, z);
                return;
        }
    }
}
