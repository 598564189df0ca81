package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;


/**
 * Click listener that forwards to the handler selected by {@code kind}.
 */
public final class PartnerDialogClickListener
        implements View.OnClickListener {

    public final Object dialog;

    public final Object target;

    public final int kind;

    /**
     * Kind comes first, and the third argument is the dialog.
     */
    public PartnerDialogClickListener(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both cast the third field to Dialog. Passing the wrong pair throws ClassCastException on
        // click.
        switch (kind) {
            case 1:
                OfferDetailNewFragment.onOfferDialogConfirm(
                        (OfferDetailNewFragment) target, (Dialog) dialog, view);
                return;
            default:
                ((TabbyPayByInstallmentFragment) target).saveDisclaimerBoolean(true);
                ((Dialog) dialog).dismiss();
                return;
        }
    }
}
