/*
 * Sends a click to one of three handlers on the owning QitafNumberDialog, picked by the index
 * fixed at construction: 0 and 1 close the dialog, and any other index submits the OTP and amount.
 */
package com.renratro.AppointmentAuxiliries.BlurDialog;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final QitafNumberDialog dialog;

    public DialogClickListener(QitafNumberDialog qitafNumberDialog, int i) {
        this.index = i;
        this.dialog = qitafNumberDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        QitafNumberDialog fragment = this.dialog;
        switch (i) {
            case 0:
                fragment.onFirstIconClicked(view);
                return;
            case 1:
                fragment.onSecondIconClicked(view);
                return;
            // Any index other than 0 or 1 lands here, such as the 2 used for the success button.
            default:
                fragment.onSuccessButtonClicked(view);
                return;
        }
    }
}
