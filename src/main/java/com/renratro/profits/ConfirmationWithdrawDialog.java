/*
 * Asks the user to confirm sending amountText to their bank account, reusing the transfer
 * confirmation layout with a different message. setFragmentReference supplies both the host and
 * the amount, and it has to run before the view is created, since the message is built from
 * amountText there. Confirming dismisses the dialog and calls the host's callWithdrawApi. Every
 * host call is behind a null check, so a dialog without a host still shows and closes.
 */
package com.renratro.profits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renratro.R;

public class ConfirmationWithdrawDialog extends DialogFragment {

    public TextView messageText;
    public Button closeButton, confirmButton;
    /**
     * Inserted as given, with no number formatting; a null value is rendered by string
     * concatenation as the word null.
     */
    public String amountText;

    public ProfitsWithdrawFragment withdrawFragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_transfer_confirmation, container, false);
        closeButton = view.findViewById(R.id.button_close);
        confirmButton = view.findViewById(R.id.button_confirm);
        messageText = view.findViewById(R.id.textView84);

        String msg = "هل أنت متأكد من تحويل " + amountText + " ريال الى حسابك البنكي ؟";
        messageText.setText(msg);


        closeButton.setOnClickListener(v -> closeDialog(v));

        confirmButton.setOnClickListener(v -> {
            confirmWithdraw(v);

        });

        return view;
    }

    private void closeDialog(View view) {
        dismiss();
    }

    private void confirmWithdraw(View view) {

        // Dismissing first closes the dialog before the withdraw request starts; onDestroy then
        // removes the host's blur.
        dismiss();

        // withdrawFragment is null when setFragmentReference was not called, as after the
        // dialog is recreated.
        if (withdrawFragment != null) {
            withdrawFragment.callWithdrawApi();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (withdrawFragment != null) {
            withdrawFragment.removeBlur();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (withdrawFragment != null) {
            withdrawFragment.applyBlur();
        }
    }

    public void setFragmentReference(ProfitsWithdrawFragment activity, String _amountString) {

        this.withdrawFragment = activity;
        amountText = _amountString;
    }


}
