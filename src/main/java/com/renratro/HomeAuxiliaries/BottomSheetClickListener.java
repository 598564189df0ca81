/*
 * Sends a click on one of a chat bottom sheet's options to the matching static handler on
 * ChatMoreBottomSheetDialog, passing the dialog it was built with.
 */
package com.renratro.HomeAuxiliaries;

import android.view.View;

/**
 * Click listener that forwards to the bottom sheet option selected by {@code kind}.
 */
public final class BottomSheetClickListener
        implements View.OnClickListener {

    public final ChatMoreBottomSheetDialog dialog;

    public final int kind;

    public BottomSheetClickListener(ChatMoreBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatMoreBottomSheetDialog.onFirstOptionClick(dialog, view);
                return;
            case 1:
                ChatMoreBottomSheetDialog.onSecondOptionClick(dialog, view);
                return;
            // Kind 2 and any value outside 0 and 1, negatives included, select the third option.
            default:
                ChatMoreBottomSheetDialog.onThirdOptionClick(dialog, view);
                return;
        }
    }
}
