package com.renratro.cart;

import static com.renratro.cart.CartRun.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.webservice.Promo_Webhit_Post_QitafOtp;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.CartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** The bill's summary, after the checkout of the cart (regular, or by instalments). */
    private static Fragment checkout(MainActivity activity, int button) throws Exception {
        Fragment cart = CartRun.cartTab(activity);
        CartRun.click(cart, button);
        return CartRun.screen(activity, "PromoCodeFragment");
    }

    private static void continueToPay(Fragment promo) throws InterruptedException {
        CartRun.click(promo, R.id.frg_promo_code_btn_continue);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).performClick();
    }

    @Test
    public void promoCodeAndWalletComeOffTheAmountDueAndTheWalletIsSpentWhenTheBillIsSettled() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);
        Fragment promo = checkout(activity, R.id.frg_cart_btn_claim_offer);

        CartRun.type(promo, R.id.frg_promo_code_edt_code, "NOPE");
        CartRun.click(promo, R.id.frg_promo_code_btn_apply);
        assertEquals("رمز الخصم غير صحيح", ShadowToast.getTextOfLatestToast());
        CartRun.type(promo, R.id.frg_promo_code_edt_code, "TG10");
        CartRun.click(promo, R.id.frg_promo_code_btn_apply);
        CartRun.click(promo, R.id.frg_promo_code_swtch_wallet);
        String shown = CartRun.shown(promo);
        // 10% of 531 off, then the wallet's 150
        assertTrue(shown, shown.contains("53.10") && shown.contains("327.90"));

        continueToPay(promo);
        Fragment methods = CartRun.screen(activity, "PaymentMethodFragment");
        CartRun.click(methods, R.id.frg_select_rl_paypal_chkbx);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);
        CartRun.screen(activity, "ClaimOfferAllDoneFragment");
        assertEquals(0.0, CartApi.wallet(USER), 0.001);
    }

    @Test
    public void qitafPointsComeOffOnlyWhenQitafConfirmsTheRedemption() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);
        Fragment promo = checkout(activity, R.id.frg_cart_btn_claim_offer);
        CartRun.click(promo, R.id.frg_promo_code_swtch_qitaf);
        Fragment qitaf = CartRun.screen(activity, "QitafNumberDialog");
        CartRun.type(qitaf, R.id.editTextNumber, "0551234567");
        CartRun.click(qitaf, R.id.btn_next);
        assertTrue(qitaf.requireView().findViewById(R.id.cl_stc_otp).isShown());
        CartRun.type(qitaf, R.id.edt_otp, CartApi.qitafCode("551234567"));
        CartRun.type(qitaf, R.id.edt_amount, "100");
        CartRun.click(qitaf, R.id.btn_1);
        assertEquals("لم يتم تأكيد استبدال نقاط قطاف", ShadowToast.getTextOfLatestToast());

        CartApi.setGatewayPaid(CartApi.QITAF, true);
        CartRun.click(qitaf, R.id.btn_1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppRun.settle();
        assertFalse(((CompoundButton) promo.requireView().findViewById(R.id.frg_promo_code_swtch_qitaf)).isEnabled());
        assertTrue(CartRun.shown(promo).contains("431.00"));
    }

    @Test
    public void theQitafDialogComesBackAfterARotationAndMayBeClosedBeforeItsCodeReplies() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);
        Fragment promo = checkout(activity, R.id.frg_cart_btn_claim_offer);
        CartRun.click(promo, R.id.frg_promo_code_swtch_qitaf);
        MainActivity rotated = AppRun.recreate(activity);
        Fragment qitaf = CartRun.screen(rotated, "QitafNumberDialog");
        // a wrong number, and the dialog closed before the reply says so
        CartRun.type(qitaf, R.id.editTextNumber, "123");
        Promo_Webhit_Post_QitafOtp.responseObject = null;
        synchronized (CartApi.class) {
            // the back end's Qitaf calls wait for this lock, so the reply comes after the close
            qitaf.requireView().findViewById(R.id.btn_next).performClick();
            qitaf.requireView().findViewById(R.id.imageView24).performClick();
            AppRun.settle();
        }
        AppRun.waitFor(() -> Promo_Webhit_Post_QitafOtp.responseObject != null);
        AppRun.settle();
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("QitafNumberDialog"));
        Fragment page = rotated.getSupportFragmentManager().findFragmentByTag("PromoCodeFragment");
        assertFalse(((CompoundButton) page.requireView().findViewById(R.id.frg_promo_code_swtch_qitaf)).isChecked());
    }

    @Test
    public void bankTransferBooksTheCartToWaitForTheTransfer() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);
        continueToPay(checkout(activity, R.id.frg_cart_btn_claim_offer));
        Fragment methods = CartRun.screen(activity, "PaymentMethodFragment");
        CartRun.click(methods, R.id.frg_select_rl_bank_transfer_chkbx);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);
        assertEquals("created", CartApi.bills(USER).get(0).get("status").getAsString());
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_btn_continue).performClick();

        Fragment done = CartRun.screen(activity, "ClaimOfferAllDoneFragment");
        assertTrue(CartRun.shown(done).contains(activity.getString(R.string.frg_claim_offer_all_done_bank)));
        assertEquals("awaiting_transfer", CartApi.appointments(USER).get(0).get("payment_status").getAsString());
        assertTrue(AppConfig.getInstance().isBankTransfer);
    }

    @Test
    public void sadadIssuesAReferenceNumberAndLeavesTheBillPending() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(102);
        continueToPay(checkout(activity, R.id.frg_cart_btn_claim_offer));
        Fragment methods = CartRun.screen(activity, "PaymentMethodFragment");
        CartRun.click(methods, R.id.frg_select_rl_sadad_chkbx);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);

        Fragment sadad = CartRun.screen(activity, "SadadFragment");
        CartRun.type(sadad, R.id.frg_select_payment_edt_fName, "نورة");
        CartRun.type(sadad, R.id.frg_select_payment_edt_lName, "محمد");
        CartRun.type(sadad, R.id.frg_select_payment_edt_iqama_no, "123456789");
        CartRun.click(sadad, R.id.frg_sadad_rl_continue);
        assertEquals(activity.getString(R.string.frg_sadad_iqama_id_error_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(CartApi.bills(USER).get(0).has("sadad_number"));

        CartRun.type(sadad, R.id.frg_select_payment_edt_iqama_no, "1234567890");
        CartRun.click(sadad, R.id.frg_sadad_rl_continue);
        Fragment reference = CartRun.screen(activity, "RosomReferenceNoFragment");
        String number = CartApi.bills(USER).get(0).get("sadad_number").getAsString();
        assertTrue(CartRun.shown(reference).contains(number));
        assertEquals("pending", CartApi.bills(USER).get(0).get("status").getAsString());
    }

    @Test
    public void instalmentsTakeTheWholeTotalWithinTheProvidersLimitAndAnUnpaidCheckoutComesBack() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(102);
        Fragment promo = checkout(activity, R.id.frg_cart_btn_claim_offer_tabby);
        // the whole total is due by instalments: 6500 with 15% VAT
        assertTrue(CartRun.shown(promo).contains("7475.00"));
        CartRun.click(promo, R.id.frg_promo_code_btn_continue);
        // the notice says the whole amount is paid now
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.frg_promo_code_alert_full, "7475.00 " + activity.getString(R.string.frg_select_payment_amount_unit)),
                ((TextView) notice.findViewById(R.id.dlg_paymnt_mthd_txv_heading)).getText().toString());
        notice.findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).performClick();

        Fragment providers = CartRun.screen(activity, "InstallmentPaymentMethodFragment");
        CartRun.click(providers, R.id.frg_select_rl_tabby_checkbox);
        assertEquals("الحد الأعلى للدفع بالتقسيط عن طريق تابي هو 5000 ريال", ShadowToast.getTextOfLatestToast());
        CartRun.click(providers, R.id.frg_select_rl_tamara_checkbox);
        CartRun.click(providers, R.id.frg_select_payment_btn_book_nw);

        Fragment page = CartRun.screen(activity, "PromoCodeFragment");
        WebView webView = page.requireView().findViewById(R.id.frg_tabby_payment_webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("tamara_payments/checkout"));
        // the provider sends the user on to its success address; the provider has no payment
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.test/payment_success");
        AppRun.waitFor(() -> "failed".equals(CartApi.bills(USER).get(0).get("status").getAsString()));
        AppRun.settle();
        assertEquals("لم يتم تأكيد الدفع من بوابة الدفع، لم يتم خصم أي مبلغ", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ClaimOfferAllDoneFragment"));
        assertTrue(CartApi.appointments(USER).isEmpty());
    }
}
