package com.renratro.AppointmentAuxiliries;

import android.view.View;

/** View.OnClickListener for the continue button of {@link SadadFragment}'s dialogs. */
public final class DialogContinueClickListener implements View.OnClickListener {
    public final int requestCode;
    public final SadadFragment fragment;

    public DialogContinueClickListener(SadadFragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Code 3 is the error dialog's continue.
        switch (requestCode) {
            case 3: SadadFragment.onErrorDialogContinue(fragment, view); break;
        }
    }
}
