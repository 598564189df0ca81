/*
 * Routes the two buttons of a location dialog to SearchFragmentNew: kind 0 means continue and any
 * other value means cancel, with the dialog captured at construction passed along.
 */
package com.renratro.HomeAuxiliaries;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that forwards to the search dialog handler selected by {@code kind}.
 */
public final class SearchDialogClickListener
        implements View.OnClickListener {

    /**
     * The same dialog instance is handed to whichever handler runs.
     */
    public final Dialog dialog;

    public final SearchFragmentNew fragment;

    public final int kind;

    public SearchDialogClickListener(
            SearchFragmentNew fragment,
            Dialog dialog,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.onLocationContinueClicked(dialog, view);
                return;
            default:
                fragment.onLocationCancelClicked(dialog, view);
                return;
        }
    }
}
