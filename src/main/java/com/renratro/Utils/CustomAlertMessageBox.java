package com.renratro.Utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert with a title, a message and one or two buttons; the pressed button is reported through
 * CustomDialogueConfirmationInterface (which may be null when the caller needs no answer).
 */
public class CustomAlertMessageBox {

    /**
     * @param showNegative   the negative button is shown
     * @param isCancelable   back and a touch outside close the dialog
     * @param keepOnPositive the positive button leaves the dialog open (an update that must be made)
     */
    public void showCustomAlertDialog(Context context, String title, String message, String positive, String negative,
                                      boolean showNegative, boolean isCancelable, boolean keepOnPositive,
                                      CustomDialogueConfirmationInterface confirmationInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(isCancelable);
        builder.setPositiveButton(positive, null);
        if (showNegative && negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, (dialog, which) -> {
                dialog.dismiss();
                if (confirmationInterface != null) {
                    confirmationInterface.callConfirmationDialogNegative();
                }
            });
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(isCancelable);
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!keepOnPositive) {
                alertDialog.dismiss();
            }
            if (confirmationInterface != null) {
                confirmationInterface.callConfirmationDialogPositive();
            }
        });
    }
}
