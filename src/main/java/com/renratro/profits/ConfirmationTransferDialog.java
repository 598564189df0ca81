/*
 * Asks the user to confirm moving the whole active profit balance into the wallet, reading that
 * balance from the shared LoyaltyDetails_Get.responseModel. Confirming dismisses the dialog and
 * hands the amount to profitsFragment.callTransferToWallet. The host's blur is applied in onStart
 * and removed in onDestroy, so setFragmentReference must be called before the dialog starts.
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
import com.renratro.loyalty.LoyaltyDetails_Get;

import java.text.NumberFormat;
import java.util.Locale;

public class ConfirmationTransferDialog extends DialogFragment {

    public TextView messageText;
    public Button closeButton, confirmButton;

    public ProfitsFragment profitsFragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_transfer_confirmation, container, false);
        closeButton = view.findViewById(R.id.button_close);
        confirmButton = view.findViewById(R.id.button_confirm);
        messageText = view.findViewById(R.id.textView84);

        double amount = LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue();

        // Locale.US fixes the grouping and decimal marks whatever the device locale is, so 1234.5
        // shows as 1,234.5.
        String msg = "هل أنت متأكد من تحويل " + NumberFormat.getNumberInstance(Locale.US).format(amount) + " ريال الى رصيد محفظتك ؟";
        messageText.setText(msg);


        closeButton.setOnClickListener(v -> closeDialog(v));

        confirmButton.setOnClickListener(v -> {
            confirmTransfer(v);

        });

        return view;
    }

    private void closeDialog(View view) {
        dismiss();
    }

    private void confirmTransfer(View view) {

        dismiss();


        // The amount is read again from the shared model at confirm time rather than taken from
        // the message shown.
        profitsFragment.callTransferToWallet(LoyaltyDetails_Get.responseModel.getData().getProfit_active_revenue());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after either button's dismiss and on any other removal, so the host's blur is
        // cleared in every case.
        profitsFragment.removeBlur();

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
        profitsFragment.applyBlur();
    }

    public void setFragmentReference(ProfitsFragment activity) {

        this.profitsFragment = activity;
    }


}
