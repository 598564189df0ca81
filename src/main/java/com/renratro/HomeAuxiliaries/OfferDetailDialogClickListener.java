/*
 * Routes a tap inside an alert dialog to one of two static handlers on OfferDetailNewFragment; no
 * fragment is held, so the handlers get only the dialog and the tapped view.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class OfferDetailDialogClickListener implements View.OnClickListener {
    /**
     * 0 picks the first handler and every other value the second.
     */
    public final int kind;

    public final AlertDialog dialog;

    public OfferDetailDialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    // Dispatches to the dialog handler selected by kind.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OfferDetailNewFragment.onAlertDialogFirstClick(dialog, view);
                break;
            default:
                OfferDetailNewFragment.onAlertDialogSecondClick(dialog, view);
                break;
        }
    }
}
