/*
 * Routes a tap on a best-seller item to one of two static handlers on BestSellerAdapter, handing
 * over the adapter and the item position fixed when the listener was built.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

public final class BestSellerClickListener implements View.OnClickListener {
    /**
     * 0 picks onItemFirstClick; every other value picks onItemSecondClick.
     */
    public final int kind;

    public final BestSellerAdapter adapter;

    public final int position;

    public BestSellerClickListener(BestSellerAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    // Dispatches to the adapter handler selected by kind.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BestSellerAdapter.onItemFirstClick(adapter, position, view);
                break;
            default:
                BestSellerAdapter.onItemSecondClick(adapter, position, view);
                break;
        }
    }
}
