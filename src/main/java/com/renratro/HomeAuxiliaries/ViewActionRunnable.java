package com.renratro.HomeAuxiliaries;

import android.text.Editable;
import android.view.View;

/**
 * Runnable that forwards {@code value} to the task selected by {@code kind}.
 */
public final class ViewActionRunnable
        implements Runnable {

    public final int kind;

    public final Object target;

    public final Object value;

    /**
     * Kind comes first here, while most listeners in this package take it last.
     */
    public ViewActionRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Value must be an Editable for kind 0 and a View for every other kind.
        switch (kind) {
            case 0:
                PartnersFragment$2.onTextChanged(
                        (PartnersFragment$2) target, (Editable) value);
                return;
            default:
                OfferDetailNewFragment.onActionButton(
                        (OfferDetailNewFragment) target, (View) value);
                return;
        }
    }
}
