/*
 * Routes taps on the controls of an offer-detail dialog to one of four static handlers on
 * OfferDetailNewFragment, passing the fragment and the dialog captured at construction so the
 * handler can act on both.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class OfferDetailClickListener implements View.OnClickListener {
    /**
     * 0, 1 and 2 pick the first three handlers; any other value, negative ones included, picks
     * onDialogFourthClick.
     */
    public final int variant;

    public final OfferDetailNewFragment fragment;

    public final AlertDialog dialog;

    public OfferDetailClickListener(OfferDetailNewFragment fragment, AlertDialog dialog, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    // Dispatches to the fragment handler selected by variant.
    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                OfferDetailNewFragment.onDialogFirstClick(fragment, dialog, view);
                break;
            case 1:
                OfferDetailNewFragment.onDialogSecondClick(fragment, dialog, view);
                break;
            case 2:
                OfferDetailNewFragment.onDialogThirdClick(fragment, dialog, view);
                break;
            default:
                OfferDetailNewFragment.onDialogFourthClick(fragment, dialog, view);
                break;
        }
    }
}
