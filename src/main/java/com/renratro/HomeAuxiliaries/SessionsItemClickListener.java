/*
 * Forwards clicks on a session row of an expandable list to static handlers on
 * SessionsExpandedAdapter, passing the adapter, row model and position held since construction.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards to the sessions adapter handler selected by {@code kind}.
 */
public final class SessionsItemClickListener
        implements View.OnClickListener {

    public final SessionsExpandedAdapter adapter;

    public final ExpandableItemsModel model;

    /**
     * Captured at construction and not refreshed before the handler runs.
     */
    public final int position;

    public final int kind;

    public static final int OPEN_ARROW = 0;
    public static final int PARENT_MAIN_VIEW = 1;
    public static final int CLOSE_ARROW = 2;

    public SessionsItemClickListener(
            SessionsExpandedAdapter adapter,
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
                SessionsExpandedAdapter.onCloseArrowClick(adapter, model, position, view);
                return;
            case 1:
                SessionsExpandedAdapter.onParentRowClick(adapter, model, position, view);
                return;
            // Kind 2 and any value outside 0 and 1 reach the up-arrow handler.
            default:
                SessionsExpandedAdapter.onUpArrowClick(adapter, model, position, view);
                return;
        }
    }
}
