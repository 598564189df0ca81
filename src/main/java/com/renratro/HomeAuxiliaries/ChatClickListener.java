/*
 * Routes clicks on a chat screen's controls to instance handlers on the ChatFragment given at
 * construction, with each control told apart by its kind.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards to the chat handler selected by {@code kind}.
 */
public final class ChatClickListener
        implements View.OnClickListener {

    public final ChatFragment fragment;

    public final int kind;

    public ChatClickListener(ChatFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.onSendButtonClick(view);
                return;
            case 1:
                fragment.onMoreButtonClick(view);
                return;
            case 2:
                fragment.onRecordButtonClick(view);
                return;
            // Kind 3, or any value other than 0 to 2, falls through to the back handler.
            default:
                fragment.onBackClick(view);
                return;
        }
    }
}
