/*
 * Checked-change listener shared by PromoCodeFragment and ConfirmAppointmentFragment; requestCode
 * picks one of four static handlers, each of which gets the fragment cast to its type, the button
 * and its new checked state.
 */
package com.renratro.AppointmentAuxiliries;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

/** CompoundButton.OnCheckedChangeListener implementations for {@link PromoCodeFragment} and {@link ConfirmAppointmentFragment}. */
public final class PromoCodeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int requestCode;
    public final Fragment fragment;

    public PromoCodeCheckedChangeListener(Fragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Codes 0 to 2 need a PromoCodeFragment; any other code casts to
        // ConfirmAppointmentFragment, so pairing a code with the wrong fragment throws
        // ClassCastException when the button is toggled.
        switch (requestCode) {
            case 0: PromoCodeFragment.walletCheckedChanged((PromoCodeFragment) fragment, button, isChecked); break;
            case 1: PromoCodeFragment.qitafCheckedChanged((PromoCodeFragment) fragment, button, isChecked); break;
            case 2: PromoCodeFragment.loyaltyCheckedChanged((PromoCodeFragment) fragment, button, isChecked); break;
            default: ConfirmAppointmentFragment.handleCheckedChange((ConfirmAppointmentFragment) fragment, button, isChecked); break;
        }
    }
}
