/*
 * Routes a click to one of three static GuestCheckoutFragment select handlers by mode, passing on
 * the fragment, the three text views, the dialog and the clicked view unchanged.
 */
package com.renratro.IntroAuxiliaries;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * Listener class for click events.
 *
 * <p>This class implements the {@link View.OnClickListener} interface and handles click events
 * for buttons in a guest checkout fragment, associated dialogs, and text views.</p>
 */
public final class GuestCheckoutClickListener implements View.OnClickListener {

    /**
     * Mode 0 calls selectMada, 1 calls selectCredit, and any other value calls selectBank.
     */
    public final int mode;
    public final GuestCheckoutFragment fragment;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    /**
     * The dialog is only passed through; this class never shows or dismisses it itself.
     */
    public final Dialog dialog;


    public GuestCheckoutClickListener(GuestCheckoutFragment fragment, TextView primary, TextView secondary, TextView tertiary, Dialog dialog, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.primaryText = primary;
        this.secondaryText = secondary;
        this.tertiaryText = tertiary;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The locals just copy fields, so each branch hands its handler the same six
                // values in the same order.
                Dialog dialog = this.dialog;
                TextView primary = primaryText;
                TextView secondary = secondaryText;
                GuestCheckoutFragment.selectMada(fragment, primary, secondary, tertiaryText, dialog, view);
                return;
            }
            case 1: {
                Dialog dialog = this.dialog;
                TextView secondary = secondaryText;
                GuestCheckoutFragment.selectCredit(fragment, primaryText, secondary, tertiaryText, dialog, view);
                return;
            }
            // Reached for every mode other than 0 and 1, so an unexpected value still calls
            // selectBank.
            default: {
                TextView tertiary = tertiaryText;
                Dialog dialog = this.dialog;
                TextView secondary = secondaryText;
                GuestCheckoutFragment.selectBank(fragment, primaryText, secondary, tertiary, dialog, view);
                return;
            }
        }
    }
}
