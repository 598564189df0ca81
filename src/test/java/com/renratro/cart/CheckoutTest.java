package com.renratro.cart;

import static com.renratro.cart.CartRun.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.DModelAppointments;
import com.renratro.AppointmentAuxiliries.PreviousAppointmentAdapter;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.CartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** From the cart to the bill's summary, then to the payment methods. */
    private static Fragment toPaymentMethods(MainActivity activity) throws Exception {
        Fragment cart = CartRun.cartTab(activity);
        CartRun.click(cart, R.id.frg_cart_btn_claim_offer);
        Fragment promo = CartRun.screen(activity, "PromoCodeFragment");
        CartRun.click(promo, R.id.frg_promo_code_btn_continue);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).performClick();
        return CartRun.screen(activity, "PaymentMethodFragment");
    }

    @Test
    public void checkoutShowsTheBillWithVatAndDiscountAndCashBooksTheCartAsAppointments() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);

        Fragment cart = CartRun.cartTab(activity);
        CartRun.click(cart, R.id.frg_cart_btn_claim_offer);
        Fragment promo = CartRun.screen(activity, "PromoCodeFragment");
        String shown = CartRun.shown(promo);
        // new prices 699 + 1990 with 15% VAT; 5% off the smaller partial amount (140); 398 + 133 due now
        assertTrue(shown, shown.contains("3092.35") && shown.contains("7.00") && shown.contains("531.00") && shown.contains("2554.35"));

        CartRun.click(promo, R.id.frg_promo_code_btn_continue);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).performClick();
        Fragment methods = CartRun.screen(activity, "PaymentMethodFragment");
        // the bill's amount to pay
        assertTrue(CartRun.shown(methods), CartRun.shown(methods).contains("531.0 " + activity.getString(R.string.frg_select_payment_amount_unit)));
        CartRun.click(methods, R.id.frg_select_rl_paypal_chkbx);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);

        Fragment done = CartRun.screen(activity, "ClaimOfferAllDoneFragment");
        assertTrue(CartRun.shown(done).contains(activity.getString(R.string.frg_claim_offer_all_done_cash)));
        List<JsonObject> appointments = CartApi.appointments(USER);
        assertEquals(2, appointments.size());
        assertEquals("cash", appointments.get(0).get("payment_status").getAsString());
        assertEquals("processed", CartApi.bills(USER).get(0).get("status").getAsString());
        assertEquals(0, CartApi.cart(USER).getAsJsonArray("items").size());

        // the appointments tab, chosen on the done screen, shows alone and lists each of them once
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_APPOINTMENTS));
        Fragment tab = CartRun.screen(activity, "AppointmentsFragment");
        assertFalse(done.isAdded());
        AppRun.waitFor(() -> tab.requireView().findViewById(R.id.frg_appntmnt_chld_lst) != null
                && ((ListView) tab.requireView().findViewById(R.id.frg_appntmnt_chld_lst)).getAdapter() != null);
        ListView list = tab.requireView().findViewById(R.id.frg_appntmnt_chld_lst);
        for (JsonObject appointment : appointments) {
            AppRun.row(list, appointment.get("id").getAsString());
            List<?> rows = ((PreviousAppointmentAdapter) list.getAdapter()).appointmentList;
            assertEquals(1, rows.stream().filter(row -> ((DModelAppointments) row).getId() == appointment.get("id").getAsInt()).count());
        }
    }

    @Test
    public void aCollectionsOfferBookedToTheConfirmationsCartButtonIsPaidInCashAndHomeShowsTheFeedAgain() throws Exception {
        MainActivity activity = CartRun.signedIn();
        RecyclerView collections = activity.findViewById(R.id.frg_new_arrvl_grv_offrs_cllctn);
        AppRun.waitFor(() -> collections.getChildCount() == 2);
        collections.getChildAt(0).findViewById(R.id.lay_itm_offr_cllctn_ll_flat).performClick();
        Fragment collection = CartRun.screen(activity, "HomeOffersNearestClinicFragment");
        GridView offers = collection.requireView().findViewById(R.id.frg_hom_offrs_grv_offers);
        AppRun.waitFor(() -> offers.getCount() == 3);
        for (int i = 0; i < offers.getCount(); i++) {
            if (((DModelHomeOffers) offers.getItemAtPosition(i)).getId() == 104) {
                offers.performItemClick(null, i, 0);
            }
        }
        CartRun.click(CartRun.screen(activity, "OfferDetailNewFragment"), R.id.frg_offer_dtl_btn_book);
        Fragment preferred = CartRun.screen(activity, "ChooseAppointmentFragment");
        CartRun.type(preferred, R.id.frg_prfrd_datetime_edt_datetime_text, "مساء الأحد");
        CartRun.click(preferred, R.id.frg_choose_appt_btn_continue);
        CartRun.click(CartRun.screen(activity, "AppointmentConfirmedFragment"), R.id.frg_appointment_confirmed_btn_confirm_payment);

        Fragment cart = CartRun.screen(activity, "CartFragment");
        CartRun.click(cart, R.id.frg_cart_btn_claim_offer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Fragment promo = CartRun.screen(activity, "PromoCodeFragment");
        CartRun.click(promo, R.id.frg_promo_code_btn_continue);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).performClick();
        Fragment methods = CartRun.screen(activity, "PaymentMethodFragment");
        CartRun.click(methods, R.id.frg_select_rl_paypal_chkbx);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);

        Fragment done = CartRun.screen(activity, "ClaimOfferAllDoneFragment");
        assertEquals(104, CartApi.appointments(USER).get(0).get("offer_id").getAsInt());
        CartRun.click(done, R.id.frg_claim_offer_all_done_btn_home);
        AppRun.waitFor(() -> activity.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view) != null
                && activity.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view).isShown());
        assertEquals(MainActivity.TAB_HOME, ((TabLayout) activity.findViewById(R.id.act_main_tabs)).getSelectedTabPosition());
    }

    @Test
    public void theNextCartAfterACashBookingKeepsItsBillOpenUntilItsOwnMethodBooksIt() throws Exception {
        MainActivity activity = CartRun.signedIn();
        for (int[] offers : new int[][]{{101, 105}, {102, 101}}) {
            CartRun.inCart(offers[0]);
            CartRun.inCart(offers[1]);
            Fragment methods = toPaymentMethods(activity);
            List<JsonObject> bills = CartApi.bills(USER);
            assertEquals("created", bills.get(bills.size() - 1).get("status").getAsString());
            CartRun.click(methods, R.id.frg_select_rl_paypal_chkbx);
            CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);
            CartRun.screen(activity, "ClaimOfferAllDoneFragment");
        }
        assertEquals(4, CartApi.appointments(USER).size());
    }

    @Test
    public void cardPaymentStaysUnpaidUntilTheCardGatewayPays() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(102);
        Fragment methods = toPaymentMethods(activity);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);

        Fragment card = CartRun.screen(activity, "PaymentDetailsFragment");
        CartRun.type(card, R.id.frg_payment_details_edt_card_number, "4111 1111 1111 1111");
        CartRun.type(card, R.id.frg_payment_details_edt_expiry, "12/40");
        CartRun.type(card, R.id.frg_payment_details_edt_cvv, "123");
        CartRun.type(card, R.id.frg_payment_details_edt_name, "NOURA MOHAMMED");
        CartRun.click(card, R.id.frg_payment_details_btn_pay);
        AppRun.waitFor(() -> "failed".equals(CartApi.bills(USER).get(0).get("status").getAsString()));
        AppRun.settle();
        assertEquals("لم يتم تأكيد الدفع من بوابة الدفع، لم يتم خصم أي مبلغ", ShadowToast.getTextOfLatestToast());
        assertTrue(CartApi.appointments(USER).isEmpty());

        CartApi.setGatewayPaid(CartApi.CARD, true);
        CartRun.click(card, R.id.frg_payment_details_btn_pay);
        CartRun.screen(activity, "ClaimOfferAllDoneFragment");
        assertEquals("paid", CartApi.bills(USER).get(0).get("status").getAsString());
        assertEquals("paid", CartApi.appointments(USER).get(0).get("payment_status").getAsString());
    }

    @Test
    public void oneOfferBookedFromTheConfirmationsCartButtonChecksOutToItsBill() throws Exception {
        MainActivity activity = CartRun.signedIn();
        AppConfig.getInstance().mOfferDtlId = 101;
        activity.navToOffersDetailFragment();
        CartRun.click(CartRun.screen(activity, "OfferDetailNewFragment"), R.id.frg_offer_dtl_btn_book);
        Fragment slots = CartRun.screen(activity, "ChooseAppointmentFragment");
        RecyclerView grid = slots.requireView().findViewById(R.id.frg_booking_grv_time_slots1);
        grid.getChildAt(0).findViewById(R.id.lay_itm_time_slot_txv_time).performClick();
        CartRun.click(slots, R.id.frg_choose_appt_btn_continue);
        CartRun.click(CartRun.screen(activity, "AppointmentConfirmedFragment"), R.id.frg_appointment_confirmed_btn_confirm_payment);

        Fragment cart = CartRun.screen(activity, "CartFragment");
        CartRun.click(cart, R.id.frg_cart_btn_claim_offer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CartRun.screen(activity, "PromoCodeFragment");
        assertEquals(1, CartApi.bills(USER).size());
    }
}
