/*
 * Routes clicks on a row of the expandable sub-categories list to static handlers on
 * SubCategoriesExpandableAdapter, giving each the adapter, row model and position captured at
 * construction.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards to the sub-categories adapter handler selected by {@code kind}.
 */
public final class SubCategoriesItemClickListener
        implements View.OnClickListener {

    public final SubCategoriesExpandableAdapter adapter;

    public final ExpandableItemsModel model;

    /**
     * Held as given; onClick does not look up the row's current adapter position.
     */
    public final int position;

    public final int kind;

    public SubCategoriesItemClickListener(
            SubCategoriesExpandableAdapter adapter,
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
                SubCategoriesExpandableAdapter.parentClick(adapter, model, position, view);
                return;
            case 1:
                SubCategoriesExpandableAdapter.toggleRowClick(adapter, model, position, view);
                return;
            // Kind 2 and every value other than 0 or 1 reach the collapse-row handler.
            default:
                SubCategoriesExpandableAdapter.collapseRowClick(adapter, model, position, view);
                return;
        }
    }
}
