/*
 * Dispatches clicks from a home offers grid cell to one of seven static handlers on
 * HomeOffersGridAdapter, with the adapter and the cell position fixed at construction. Besides
 * those two, kind is the only state onClick reads, and it alone picks the handler.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards to the grid adapter handler selected by {@code kind}.
 */
public final class HomeOffersGridClickListener
        implements View.OnClickListener {

    public final HomeOffersGridAdapter adapter;

    /**
     * Captured at construction and passed to the handler unchanged.
     */
    public final int position;

    public final int kind;

    public HomeOffersGridClickListener(
            HomeOffersGridAdapter adapter,
            int position,
            int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                HomeOffersGridAdapter.onGridItemClick(adapter, position, view);
                return;
            case 1:
                HomeOffersGridAdapter.onGridItemLongClick(adapter, position, view);
                return;
            case 2:
                HomeOffersGridAdapter.onGridSectionClick(adapter, position, view);
                return;
            case 3:
                HomeOffersGridAdapter.onGridFavoriteClick(adapter, position, view);
                return;
            case 4:
                HomeOffersGridAdapter.onGridCartClick(adapter, position, view);
                return;
            case 5:
                HomeOffersGridAdapter.onGridShareClick(adapter, position, view);
                return;
            // Kind 6, and any value not in 0 to 5 such as -1 or 10, reaches the default handler.
            default:
                HomeOffersGridAdapter.onGridDefaultClick(adapter, position, view);
                return;
        }
    }
}
