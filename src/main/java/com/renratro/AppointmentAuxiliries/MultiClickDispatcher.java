/*
 * Lets one listener class serve many unrelated screens: target and extra are kept as plain Object
 * and cast only when a click arrives, according to the index fixed at construction. Cases 1 and 9
 * call an instance method on target itself, and the other cases pass target and extra to a static
 * handler. Objects that do not match the index's expected types still construct fine but throw
 * ClassCastException on the first click.
 */
package com.renratro.AppointmentAuxiliries;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renratro.AppointmentAuxiliries.BlurDialog.QitafNumberDialog;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.ComplaintRefundFragment;
import com.renratro.IntroAuxiliaries.ChangePasswordFragment;
import com.renratro.IntroAuxiliaries.SignUpWaringFragment;
import com.renratro.ParentFragments.MoreFragment;

/**
 * Routes clicks to the static handler selected by the case index; target and extra are cast per case.
 */
public final class MultiClickDispatcher implements View.OnClickListener {
    public final int caseIndex;
    /**
     * Usually the fragment or adapter that owns the handler; in case 1 it must be a
     * QitafNumberDialog.
     */
    public final Object target;
    /**
     * The dialog to act on in every case except 1, where it is the EditText handed to
     * onNextButtonClicked; cases 0, 2, 3 and 5 need an AlertDialog, the others any Dialog.
     */
    public final Object extra;

    /**
     * The index comes first here, unlike the other dispatchers, which take it last.
     */
    public MultiClickDispatcher(int caseIndex, Object target, Object extra) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Most cases pass a fragment or adapter with its dialog. Case 1 passes an EditText. Any
        // unlisted index reaches ComplaintRefundFragment.
        switch (caseIndex) {
            case 0:
                AppointmentListAdapter.dispatchOpenCareemApp((AppointmentListAdapter) target, (AlertDialog) extra, view);
                return;
            case 1:
                ((QitafNumberDialog) target).onNextButtonClicked((EditText) extra, view);
                return;
            case 2:
                PaymentMethodFragment.onMadaContinue((PaymentMethodFragment) target, (AlertDialog) extra, view);
                return;
            case 3:
                PreviousAppointmentAdapter.dispatchOpenCareemApp((PreviousAppointmentAdapter) target, (AlertDialog) extra, view);
                return;
            case 4:
                PreviousAppointmentFragment.dismissPromoAndNavigate((PreviousAppointmentFragment) target, (Dialog) extra, view);
                return;
            case 5:
                PromoCodeFragment.onAlertContinueClick((PromoCodeFragment) target, (AlertDialog) extra, view);
                return;
            case 6:
                RatingFragment.onPromoDialogButtonClick((RatingFragment) target, (Dialog) extra, view);
                return;
            case 7:
                ChangePasswordFragment.invokeDismissDialog((ChangePasswordFragment) target, (Dialog) extra, view);
                return;
            case 8:
                SignUpWaringFragment.onWarningDialogClick((SignUpWaringFragment) target, (Dialog) extra, view);
                return;
            case 9:
                ((MoreFragment) target).instantChatContactClick((Dialog) extra, view);
                return;
            default:
                ComplaintRefundFragment.onDisclaimerConfirmed((ComplaintRefundFragment) target, (Dialog) extra, view);
                return;
        }
    }
}
