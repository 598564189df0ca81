package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that forwards the dialog to the handler selected by {@code kind}.
 */
public final class DialogClickListener
        implements View.OnClickListener {

    /**
     * Only the dialog is captured, so each handler gets just the dialog and the clicked view, with
     * no owning fragment.
     */
    public final Dialog dialog;

    public final int kind;

    public DialogClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 5 to 9 map one to one; any other value does nothing.
        // These numbers are local to this class and unrelated to other listeners' kinds.
        switch (kind) {
            case 0:
                ChatAdapter.onChatDialogClick(dialog, view);
                return;
            case 5:
                NewArrivalsFragment.dismissPaymentTransferDialog(dialog, view);
                return;
            case 6:
                NewArrivalsFragment.dismissBankTransferDialog(dialog, view);
                return;
            case 7:
                NewArrivalsFragment.dismissBankTransferDoneDialog(dialog, view);
                return;
            case 8:
                OfferDetailNewFragment.onOfferCloseClick(dialog, view);
                return;
            case 9:
                OfferDetailNewFragment.onOfferActionClick(dialog, view);
                return;
        }
    }
}
