package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.loyalty.LoyaltyDetails_Get;
import com.renratro.loyalty.PointsFragment;
import com.renratro.profits.ConfirmationWithdrawDialog;
import com.renratro.profits.ProfitsDetailFragment;
import com.renratro.profits.ProfitsFragment;
import com.renratro.profits.ProfitsWithdrawFragment;
import com.renratro.stubs.AccountApi;
import com.renratro.stubs.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {

    /** A signed-in user with available profits, on the profits screen opened from the More tab. */
    private static ProfitsFragment profits(MainActivity[] main, JsonObject user, double available) throws Exception {
        AccountApi.profitsOf(user).addProperty("active", available);
        main[0] = AccountRun.signedIn(user.get("id").getAsInt());
        AccountRun.moreTab(main[0]);
        AccountRun.click(AccountRun.screen(main[0], "MoreFragment"), R.id.cl_profits_screen);
        ProfitsFragment profits = AccountRun.screen(main[0], "ProfitsFragment");
        AppRun.waitFor(() -> AppRun.texts(profits.requireView()).contains("الرصيد المتاح : " + (int) available + " ريال"));
        return profits;
    }

    private static void confirm(MainActivity main, String tag) throws InterruptedException {
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.requireView().findViewById(R.id.button_confirm).performClick();
        AppRun.settle();
    }

    @Test
    public void thePointsScreenShowsTheBalanceAndItsRecord() throws Exception {
        JsonObject user = AccountRun.newUser("نقاط", "secret-1");
        JsonArray records = new JsonArray();
        JsonObject earned = new JsonObject();
        earned.addProperty("points", 75);
        earned.addProperty("action", "add");
        earned.addProperty("description", "نقاط حجز");
        earned.addProperty("created_at", "2026-12-01T10:00:00+03:00");
        records.add(earned);
        BackEnd.start().data("account").getAsJsonObject("points_records").add(user.get("id").getAsString(), records);
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AccountRun.moreTab(main);
        AccountRun.click(AccountRun.screen(main, "MoreFragment"), R.id.cl_points_screen);
        PointsFragment points = AccountRun.screen(main, "PointsFragment");
        AppRun.waitFor(() -> AppRun.texts(points.requireView()).containsAll(java.util.List.of("75 نقطة", "نقاط حجز", "2026-12-01")));
        assertTrue(AppRun.texts(points.requireView()).contains("كل 10 نقاط تساوي ريال واحد"));
    }

    @Test
    public void theHomeFeedsLoyaltyBannerShowsTheReferralOfferToCopyAndShare() throws Exception {
        JsonObject loyalty = BackEnd.start().data("account").getAsJsonObject("loyalty");
        loyalty.addProperty("money_transfer_enabled", false);
        try {
            JsonObject user = AccountRun.newUser("دعوة", "secret-1");
            MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
            AppRun.waitFor(() -> LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null
                    && LoyaltyDetails_Get.responseModel.getData().getId() == user.get("id").getAsInt());
            main.findViewById(R.id.lyt_banner_loyality).performClick();
            AppRun.settle();
            DialogFragment referral = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoyaltyDialog");
            assertTrue(AppRun.texts(referral.requireView()).containsAll(java.util.List.of(
                    "15% خصم من المبلغ الجزئي سيحصل عليه أي مستخدم لكودك الخاص.", user.get("invite_code").getAsString())));

            referral.requireView().findViewById(R.id.imageview_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(user.get("invite_code").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            referral.requireView().findViewById(R.id.imageView27).performClick();
            Intent share = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("(" + user.get("invite_code").getAsString() + ")"));

            // made again after a rotation, with the same offer
            MainActivity rotated = AppRun.recreate(main);
            DialogFragment again = (DialogFragment) rotated.getSupportFragmentManager().findFragmentByTag("LoyaltyDialog");
            assertTrue(AppRun.texts(again.requireView()).containsAll(java.util.List.of(
                    "15% خصم من المبلغ الجزئي سيحصل عليه أي مستخدم لكودك الخاص.", user.get("invite_code").getAsString())));
        } finally {
            loyalty.addProperty("money_transfer_enabled", true);
        }
    }

    @Test
    public void theAvailableProfitsMoveToTheWallet() throws Exception {
        JsonObject user = AccountRun.newUser("أرباح", "secret-1");
        MainActivity[] main = new MainActivity[1];
        ProfitsFragment profits = profits(main, user, 300);
        AccountRun.click(profits, R.id.btn_transfer_to_wallet);
        confirm(main[0], "ConfirmationDialog");
        AppRun.waitFor(() -> main[0].getSupportFragmentManager().findFragmentByTag("AmountTransferDialog") != null);
        assertEquals(340.0, user.get("wallet").getAsDouble(), 0);
        assertEquals(0.0, AccountApi.profitsOf(user).get("active").getAsDouble(), 0);
        assertTrue(AppRun.texts(profits.requireView()).contains("الرصيد المتاح : 0 ريال"));
    }

    @Test
    public void aBankWithdrawalIsPendingUntilItIsTransferred() throws Exception {
        JsonObject user = AccountRun.newUser("سحب", "secret-1");
        MainActivity[] main = new MainActivity[1];
        ProfitsFragment profits = profits(main, user, 300);
        withdraw(main[0], profits);
        confirm(main[0], "ConfirmationWithdrawDialog");
        AppRun.waitFor(() -> main[0].getSupportFragmentManager().findFragmentByTag("AmountTransferDialog") != null);
        DialogFragment done = (DialogFragment) main[0].getSupportFragmentManager().findFragmentByTag("AmountTransferDialog");
        done.requireView().findViewById(R.id.imageView24).performClick();
        AppRun.settle();

        assertEquals(120.0, AccountApi.profitsOf(user).get("pending").getAsDouble(), 0);
        AppRun.waitFor(() -> AppRun.texts(profits.requireView()).contains("المبلغ تحت التسوية : 120 ريال"));
        assertTrue(AppRun.texts(profits.requireView()).contains("الرصيد المتاح : 180 ريال"));
    }

    /** A bank withdrawal of 120 filled in from the profits screen, up to its confirmation. */
    private static void withdraw(MainActivity main, ProfitsFragment profits) throws InterruptedException {
        AccountRun.click(profits, R.id.btn_withdraw);
        ProfitsWithdrawFragment withdraw = AccountRun.screen(main, "ProfitsDetailsFragment");
        AccountRun.type(withdraw, R.id.et_iban, "SA0380000000608010167519");
        AccountRun.type(withdraw, R.id.et_bank_name, "البنك الأهلي");
        AccountRun.type(withdraw, R.id.et_beneficiary, "سحب");
        AccountRun.type(withdraw, R.id.et_iqama_id, "1012345678");
        AccountRun.type(withdraw, R.id.et_beneficiary_address, "جدة");
        AccountRun.type(withdraw, R.id.et_amount, "120");
        AccountRun.click(withdraw, R.id.btn_continue);
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ConfirmationWithdrawDialog") != null);
    }

    @Test
    public void theWithdrawalsConfirmationIsMadeAgainAfterARotation() throws Exception {
        JsonObject user = AccountRun.newUser("تدوير", "secret-1");
        MainActivity[] main = new MainActivity[1];
        ProfitsFragment profits = profits(main, user, 300);
        withdraw(main[0], profits);
        MainActivity rotated = AppRun.recreate(main[0]);
        assertTrue(rotated.getSupportFragmentManager().findFragmentByTag("ConfirmationWithdrawDialog") instanceof ConfirmationWithdrawDialog);
    }

    @Test
    public void theLedgerPagesWithEachEntrysSignAndStatus() throws Exception {
        JsonObject user = AccountRun.newUser("سجل", "secret-1");
        JsonArray entries = AccountApi.profitsOf(user).getAsJsonArray("entries");
        for (int i = 1; i <= 12; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("amount", 10.0 * i);
            entry.addProperty("action", i == 12 ? "deduct" : "add");
            entry.addProperty("entry_type", i == 12 ? "bank_transfer" : "referral");
            entry.addProperty("status", i == 12 ? "in_progress" : "completed");
            entry.addProperty("description", "قيد " + i);
            entry.addProperty("created_at", "2026-11-" + (10 + i) + "T09:00:00+03:00");
            entries.add(entry);
        }
        MainActivity[] main = new MainActivity[1];
        ProfitsFragment profits = profits(main, user, 660);
        AccountRun.click(profits, R.id.constraintLayout20);
        ProfitsDetailFragment ledger = AccountRun.screen(main[0], "ProfitsDetailsFragment");
        RecyclerView list = ledger.requireView().findViewById(R.id.rv_profits_details);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // the newest first: the withdrawal, minus, red, with its status
        TextView amount = list.getChildAt(0).findViewById(R.id.appCompatTextView12);
        assertEquals("120 ريال", amount.getText().toString());
        assertEquals(main[0].getColor(R.color.loyalty_red), amount.getCurrentTextColor());
        assertEquals("قید التحویل", ((TextView) list.getChildAt(0).findViewById(R.id.appCompatTextView11)).getText().toString());
        assertFalse(AccountRun.shown(ledger, R.id.tv_no_data));

        list.scrollBy(0, 5000);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
