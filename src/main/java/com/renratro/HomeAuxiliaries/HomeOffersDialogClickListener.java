package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that forwards to the home offers dialog handler selected by {@code kind}.
 */
public final class HomeOffersDialogClickListener
        implements View.OnClickListener {

    public final Dialog dialog;

    public final HomeOffersFragment fragment;

    public final int kind;

    public HomeOffersDialogClickListener(
            HomeOffersFragment fragment,
            Dialog dialog,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 are the first location dialog's enable and cancel, 2 and 3 (and any other
        // value) the second's.
        switch (kind) {
            case 0:
                fragment.onLocationDialogEnableClick(dialog, view);
                return;
            case 1:
                fragment.onLocationDialogCancelClick(dialog, view);
                return;
            case 2:
                fragment.onLocationDialog1EnableClick(dialog, view);
                return;
            default:
                fragment.onLocationDialog1CancelClick(dialog, view);
                return;
        }
    }
}
