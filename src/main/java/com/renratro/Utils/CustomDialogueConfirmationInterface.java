package com.renratro.Utils;

/**
 * Which button of a CustomAlertMessageBox dialog the user pressed.
 */
public interface CustomDialogueConfirmationInterface {

    void callConfirmationDialogPositive();

    void callConfirmationDialogNegative();
}
