package com.renratro.HomeAuxiliaries;

import android.content.DialogInterface;

/**
 * Cancel listener that forwards to the chat screen.
 */
public final class DialogCancelListener
        implements DialogInterface.OnCancelListener {

    /**
     * Holds no state, so one instance can be shared by any number of dialogs.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        new ChatFragment.DialogueOnCancelListener().onCancel(dialog);
    }
}
