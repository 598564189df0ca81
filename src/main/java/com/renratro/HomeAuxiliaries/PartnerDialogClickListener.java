package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;

import com.renratro.HomeAuxiliaries.WebServices.Partners_WEbHit_Get_Partners;

/**
 * Click listener that forwards to the handler selected by {@code kind}; {@code dialog}
 * holds a partner entry instead of a dialog for kind 3.
 */
public final class PartnerDialogClickListener
        implements View.OnClickListener {

    /**
     * Despite the name, for kind 3 this holds a partner entry and not a Dialog.
     */
    public final Object dialog;

    public final Object target;

    public final int kind;

    /**
     * Kind comes first, and the third argument is the dialog or, for kind 3, the partner entry.
     */
    public PartnerDialogClickListener(int kind, Object target, Object dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0, 1, 2 and the default cast the third field to Dialog; only kind 3 casts it to
        // the partner entry. Passing the wrong pair throws ClassCastException on click.
        switch (kind) {
            case 0:
                DetailPagerFragment.onDetailDialogConfirm(
                        (DetailPagerFragment) target, (Dialog) dialog, view);
                return;
            case 1:
                OfferDetailNewFragment.onOfferDialogConfirm(
                        (OfferDetailNewFragment) target, (Dialog) dialog, view);
                return;
            case 2:
                OrderDeliveryStep2Fragment.onDeliveryDialogConfirm(
                        (OrderDeliveryStep2Fragment) target, (Dialog) dialog, view);
                return;
            case 3:
                PartnersAdapter.handlePartnerClick(
                        (PartnersAdapter) target,
                        (Partners_WEbHit_Get_Partners.ResponseModel.NearestDoctors) dialog,
                        view);
                return;
            default:
                TabbyPayByInstallmentFragment.acceptDisclaimer(
                        (TabbyPayByInstallmentFragment) target, (Dialog) dialog, view);
                return;
        }
    }
}
