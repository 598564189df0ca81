/*
 * Sends a dialog button click to one of two static handlers on OfferDetailNewFragment, passing the
 * fragment, dialog and flag captured at construction unchanged.
 */
package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that forwards to the offer dialog handler selected by {@code kind}.
 */
public final class OfferDialogClickListener
        implements View.OnClickListener {

    public final Dialog dialog;

    /**
     * Forwarded as is; its meaning is decided by the handlers.
     */
    public final boolean flag;

    public final OfferDetailNewFragment fragment;

    public final int kind;

    public OfferDialogClickListener(
            OfferDetailNewFragment fragment,
            Dialog dialog,
            boolean flag,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                OfferDetailNewFragment.onOfferDialogPrimary(fragment, dialog, flag, view);
                return;
            // Every kind other than 0 runs the secondary handler, so negative or larger values
            // behave like 1.
            default:
                OfferDetailNewFragment.onOfferDialogSecondary(fragment, dialog, flag, view);
                return;
        }
    }
}
