/*
 * Routes a click on a list child or voice message row to a static handler on the adapter class
 * that the kind names, handing it the model, view holder and position captured at construction.
 * All three references are stored as Object and cast inside onClick. The caller must pair each
 * kind with the matching adapter, model and holder types, or the mismatch shows up only as a
 * ClassCastException when the view is clicked.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards item, holder and position to the handler selected by {@code kind}.
 */
public final class ItemActionClickListener
        implements View.OnClickListener {

    public final Object holder;

    public final Object model;

    public final int position;

    public final Object target;

    public final int kind;

    public static final int CHILD_MAIN_VIEW = 3;

    public ItemActionClickListener(
            Object target,
            Object model,
            Object holder,
            int position,
            int kind) {
        this.kind = kind;
        this.target = target;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 expect a chat model; kinds 2 and 3 and the default expect an expandable
        // items model.
        switch (kind) {
            case 0:
                ChatAdapter.onAdminVoiceClick(
                        (ChatAdapter) target, (DModel_Chat) model,
                        (ChatAdapter.AdminVoiceMessageViewHolder) holder, position, view);
                return;
            case 1:
                ChatAdapter.onUserVoiceClick(
                        (ChatAdapter) target, (DModel_Chat) model,
                        (ChatAdapter.UserVoiceMessageViewHolder) holder, position, view);
                return;
            case 2:
                ExpandedViewAdapter.onExpandedChildClick(
                        (ExpandedViewAdapter) target, (ExpandableItemsModel) model,
                        (ExpandedViewAdapter.ChildViewHolder) holder, position, view);
                return;
            case 3:
                SessionsExpandedAdapter.onChildSelectedClick(
                        (SessionsExpandedAdapter) target, (ExpandableItemsModel) model,
                        (SessionsExpandedAdapter.ChildViewHolder) holder, position, view);
                return;
            // Kind 4 and any other unmatched value, negatives included, reach the sub-categories
            // check handler.
            default:
                SubCategoriesExpandableAdapter.childCheckClick(
                        (SubCategoriesExpandableAdapter) target, (ExpandableItemsModel) model,
                        (SubCategoriesExpandableAdapter.ChildViewHolder) holder, position, view);
                return;
        }
    }
}
