/*
 * Shows a full-screen notice whose title and message are picked by isWithdrawRequest when the view
 * is inflated, so the flag has to be set before the view is created. onStart asks the chosen host
 * fragment to apply its blur, and both the close button and onDestroy undo that through
 * removeHostBlur. For a withdraw request, closing also calls the withdraw host's backPressCalled,
 * so the host leaves its screen along with the notice.
 */
package com.renratro.profits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.renratro.R;

/**
 * Full-screen notice shown after a withdraw request or a wallet transfer. setFragmentReference
 * must be called before the dialog starts, because onStart, onDestroy and the close button all use
 * the host fragment (withdrawFragment for a withdraw request, profitsFragment for a transfer)
 * without a null check.
 */
public class AmountTransferDialog extends DialogFragment {

    /**
     * Chooses both the text shown and which host fragment receives the blur calls; the default
     * false routes them to profitsFragment.
     */
    public boolean isWithdrawRequest = false;
    public TextView titleText, messageText;

    public ProfitsWithdrawFragment withdrawFragment;
    public ProfitsFragment profitsFragment;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_amount_transfer, container, false);
        titleText = view.findViewById(R.id.textView82);
        messageText = view.findViewById(R.id.textview2);

        ImageView txt_dialog_cancel = view.findViewById(R.id.imageView24);

        if (isWithdrawRequest) {
            titleText.setText("تم ارسال طلب سحب الرصيد ");
            messageText.setText("يتم اجراء التحويلات يوم الثلاثاء من كل اسبوع");


        } else {
            titleText.setText("تم تحويل المبلغ الي المحفظة");
            messageText.setText("يمكنك الان استخدام رصيد المحفظة لاتمام عمليات الشراء الخاصة بك");


        }

        txt_dialog_cancel.setOnClickListener(v -> {
            dismissFromButton(v);

        });

        return view;
    }

    /**
     * The host callbacks run before dismiss. When the fragment is later destroyed, onDestroy calls
     * removeHostBlur again and, for a withdraw request, backPressCalled again.
     */
    private void dismissFromButton(View view) {
        removeHostBlur();

        if (isWithdrawRequest) {
            withdrawFragment.backPressCalled();

        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeHostBlur();
        if (isWithdrawRequest) {
            withdrawFragment.backPressCalled();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretching the window and making its background transparent lets the layout cover the
        // whole screen; the default dim is cleared, leaving the backdrop to the host's applyBlur
        // call below.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (isWithdrawRequest) {
            withdrawFragment.applyBlur();
        } else {
            profitsFragment.applyBlur();
        }
    }

    private void removeHostBlur() {
        if (isWithdrawRequest) {
            withdrawFragment.removeBlur();
        } else {
            profitsFragment.removeBlur();
        }
    }

    /**
     * Sets the withdraw host and the flag together; a null isWithdraw throws when it is unboxed
     * into the boolean field.
     */
    public void setFragmentReference(ProfitsWithdrawFragment activity, Boolean isWithdraw) {

        this.withdrawFragment = activity;
        this.isWithdrawRequest = isWithdraw;
    }

    /** The host of a wallet transfer's notice. */
    public void setFragmentReference(ProfitsFragment fragment) {
        this.profitsFragment = fragment;
    }

}
