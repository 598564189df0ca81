/*
 * Forwards a TextView editor action to one of two fragment handlers and returns their boolean to
 * the TextView, which by Android's contract treats true as the action being consumed.
 */
package com.renratro.HomeAuxiliaries;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Editor action listener that forwards to the fragment handler selected by {@code kind}.
 */
public final class EditorActionListener
        implements TextView.OnEditorActionListener {

    public final Fragment fragment;

    public final int kind;

    public EditorActionListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(
            TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                return SearchByOfferIdFragment.handleSearchAction(
                        (SearchByOfferIdFragment) fragment, view, actionId, event);
            // Every kind other than 0 casts the fragment to TabbyPayByInstallmentFragment.
            default:
                return ((TabbyPayByInstallmentFragment) fragment).onPriceEditorAction(view, actionId, event);
        }
    }
}
