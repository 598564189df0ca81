/*
 * Pairs a dialog with its list adapter so a button inside the dialog can report back. Index 0
 * calls onDialogConfirmClick and every other index calls onDialogCancelClick, each receiving the
 * adapter, the dialog and the clicked view.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.view.View;

/**
 * Routes dialog button clicks to the AppointmentListAdapter handler selected by the case index.
 */
public final class AppointmentDialogClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final AppointmentListAdapter adapter;
    public final Dialog dialog;

    public AppointmentDialogClickListener(AppointmentListAdapter adapter, Dialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                AppointmentListAdapter.onDialogConfirmClick(adapter, dialog, view);
                return;
            default:
                AppointmentListAdapter.onDialogCancelClick(adapter, dialog, view);
                return;
        }
    }
}
