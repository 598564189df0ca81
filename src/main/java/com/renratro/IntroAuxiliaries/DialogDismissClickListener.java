/*
 * Forwards a click, with the stored dialog and the clicked view, to a static handler: mode 0 goes
 * to GuestCheckoutFragment.dismissDialog and any other mode goes to
 * ClinicLocationsFragment.onDialogClick.
 */
package com.renratro.IntroAuxiliaries;

import android.app.Dialog;
import android.view.View;

import com.renratro.ParentFragments.ClinicLocationsFragment;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int mode;

    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GuestCheckoutFragment.dismissDialog(this.dialog, view);
                return;
            // Every mode except 0 lands here, including unexpected values.
            default:
                ClinicLocationsFragment.onDialogClick(this.dialog, view);
                return;
        }
    }
}
