package com.renratro.HomeAuxiliaries;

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
        // Value must be a View.
        switch (kind) {
            default:
                OfferDetailNewFragment.onActionButton(
                        (OfferDetailNewFragment) target, (View) value);
                return;
        }
    }
}
