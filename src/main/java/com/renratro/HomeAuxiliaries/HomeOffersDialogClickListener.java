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
        // The numbering does not follow the handler names: 0 is second-alt, 1 is first and 2 is
        // first-alt. 3 and any other value are second.
        switch (kind) {
            case 0:
                HomeOffersFragment.onLocationDialogSecondClickAlt(fragment, dialog, view);
                return;
            case 1:
                HomeOffersFragment.onLocationDialogFirstClick(fragment, dialog, view);
                return;
            case 2:
                HomeOffersFragment.onLocationDialogFirstClickAlt(fragment, dialog, view);
                return;
            default:
                HomeOffersFragment.onLocationDialogSecondClick(fragment, dialog, view);
                return;
        }
    }
}
