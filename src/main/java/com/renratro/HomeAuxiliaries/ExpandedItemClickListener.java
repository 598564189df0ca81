/*
 * Routes clicks on one row of an expandable list to static handlers on ExpandedViewAdapter,
 * passing the adapter, the row's model and its position as captured when the listener was built.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards to the expanded view adapter handler selected by {@code kind}.
 */
public final class ExpandedItemClickListener
        implements View.OnClickListener {

    public final ExpandedViewAdapter adapter;

    public final ExpandableItemsModel model;

    /**
     * Captured once here; onClick passes this value as is rather than asking the adapter for the
     * row's current position.
     */
    public final int position;

    public final int kind;

    public ExpandedItemClickListener(
            ExpandedViewAdapter adapter,
            ExpandableItemsModel model,
            int position,
            int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ExpandedViewAdapter.onRowClick(adapter, model, position, view);
                return;
            case 1:
                ExpandedViewAdapter.onRowCollapseClick(adapter, model, position, view);
                return;
            default:
                ExpandedViewAdapter.onRowArrowClick(adapter, model, position, view);
                return;
        }
    }
}
