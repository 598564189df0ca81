package com.renratro.appts;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.PaymentTransferDetailFragment;
import com.renratro.R;
import com.renratro.stubs.AppointmentApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A bank-transfer report, opened as the app opens it (MainActivity.navToBankTransferDetail). */
@RunWith(RobolectricTestRunner.class)
public class BankTransferTest {

    @After
    public void signOut() {
        ApptsRun.signOut();
    }

    @Test
    public void reportsABankTransfer() throws Exception {
        ApptsRun run = ApptsRun.signedIn();
        int before = AppointmentApi.transfers().size();
        run.activity.navToBankTransferDetail();
        PaymentTransferDetailFragment transfer = run.screen("PaymentTransferDetailFragment");
        AppRun.settle();
        View view = transfer.requireView();

        ((Spinner) view.findViewById(R.id.frg_transferPayment_spinner_offer_booked)).setSelection(1);
        AppRun.settle();
        // no offer number yet: the report is not sent
        view.findViewById(R.id.frg_pymnt_transfer_btn_send).performClick();
        ApptsRun.dialogWith(R.id.dlg_txv_agreed).findViewById(R.id.dlg_txv_agreed).performClick();
        ((EditText) view.findViewById(R.id.frg_payment_transfer_edt_view_offer_no)).setText("101");
        view.findViewById(R.id.frg_paymnt_btn_addition).performClick();
        ((EditText) view.findViewById(R.id.frg_pymnt_transfer_txv_account_name)).setText("نورة محمد");
        ((Spinner) view.findViewById(R.id.frg_transferPayment_spinner_bank)).setSelection(2);
        ((EditText) view.findViewById(R.id.frg_pymnt_transfer_txv_amount)).setText("699");
        view.findViewById(R.id.frg_pymnt_transfer_rl_transfer_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_reorder_btn_done).performClick();
        AppRun.settle();
        view.findViewById(R.id.frg_pymnt_transfer_btn_send).performClick();

        AppRun.waitFor(() -> AppointmentApi.transfers().size() == before + 1);
        JsonObject sent = AppointmentApi.transfers().get(before);
        assertEquals("101", sent.get("offer_ids").getAsString());
        assertEquals("مصرف الراجحي", sent.get("bank_name").getAsString());
        AppRun.waitFor(() -> run.activity.getSupportFragmentManager().findFragmentByTag("PaymentTransferDetailFragment") == null);
    }
}
