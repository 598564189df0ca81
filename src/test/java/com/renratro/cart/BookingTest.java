package com.renratro.cart;

import static com.renratro.cart.CartRun.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.MyApplication;
import com.webengage.sdk.android.Analytics;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.CartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /** The date and time screen of the offer, opened from the offer's page by "book". */
    private static Fragment book(MainActivity activity, int offerId) throws Exception {
        AppConfig.getInstance().mOfferDtlId = offerId;
        activity.navToOffersDetailFragment();
        Fragment offer = CartRun.screen(activity, "OfferDetailNewFragment");
        CartRun.click(offer, R.id.frg_offer_dtl_btn_book);
        return CartRun.screen(activity, "ChooseAppointmentFragment");
    }

    private static JsonObject onlyItem() {
        assertEquals(1, CartApi.cart(USER).getAsJsonArray("items").size());
        return CartApi.cart(USER).getAsJsonArray("items").get(0).getAsJsonObject();
    }

    @Test
    public void aChosenSlotGoesIntoTheCartAndTheCartTabShowsIt() throws Exception {
        MainActivity activity = CartRun.signedIn();
        Fragment slots = book(activity, 101);
        CartRun.click(slots, R.id.frg_choose_appt_btn_continue);
        assertEquals("الرجاء تحديد فتحة لموعدك ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CartApi.cart(USER).getAsJsonArray("items").size());

        RecyclerView grid = slots.requireView().findViewById(R.id.frg_booking_grv_time_slots1);
        grid.getChildAt(0).findViewById(R.id.lay_itm_time_slot_txv_time).performClick();
        CartRun.click(slots, R.id.frg_choose_appt_btn_continue);
        Fragment confirmed = CartRun.screen(activity, "AppointmentConfirmedFragment");
        assertTrue(CartRun.shown(confirmed), CartRun.shown(confirmed).contains("1 عروض"));
        JsonObject item = onlyItem();
        String day = ((TextView) slots.requireView().findViewById(R.id.txt_today_date2)).getText().toString();
        assertEquals(day, LocalDate.parse(item.get("reserved_date").getAsString()).format(DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH)));
        // the tracked event: the offer, its rating as a number and the slot as a date
        Analytics.Event added = MyApplication.weAnalytics.getEvents().stream()
                .filter(e -> e.name.equals("ADD_TO_CART_COMPLETE")).reduce((a, b) -> b).get();
        assertEquals(101, added.attributes.get("Service Display Number"));
        assertTrue(added.attributes.toString(), added.attributes.get("Rating") instanceof Number);
        assertTrue(added.attributes.toString(), added.attributes.get("Appointment Date and Time") instanceof java.util.Date);

        CartRun.click(confirmed, R.id.frg_appointment_confirmed_btn_confirm_payment);
        Fragment cart = CartRun.screen(activity, "CartFragment");
        assertTrue(CartRun.shown(cart).contains("تبييض الأسنان بالليزر"));
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        assertEquals(1, tabs.getTabAt(MainActivity.TAB_CART).getBadge().getNumber());
    }

    @Test
    public void aPreferredTimeInWordsIsBookedWithoutASlot() throws Exception {
        MainActivity activity = CartRun.signedIn();
        Fragment preferred = book(activity, 104);
        CartRun.type(preferred, R.id.frg_prfrd_datetime_edt_datetime_text, "الأحد القادم مساءً");
        CartRun.click(preferred, R.id.frg_choose_appt_btn_continue);
        CartRun.screen(activity, "AppointmentConfirmedFragment");
        JsonObject item = onlyItem();
        assertEquals("الأحد القادم مساءً", item.get("patient_availability").getAsString());
        assertTrue(item.get("reserved_time").isJsonNull());
    }

    @Test
    public void aDoctorsSlotIsConfirmedAndWaitsForItsPayment() throws Exception {
        MainActivity activity = CartRun.signedIn();
        Fragment calendar = book(activity, 103);
        GridView times = calendar.requireView().findViewById(R.id.frg_doctor_timming_grid_time_slots);
        CartRun.layout(activity);
        times.performItemClick(times.getChildAt(0), 0, 0);
        AppRun.settle();
        Fragment confirm = CartRun.screen(activity, "ConfirmAppointmentFragment");
        CartRun.click(confirm, R.id.frg_confirm_appt_btn_confirm);
        Fragment methods = CartRun.screen(activity, "PaymentMethodFragment");
        assertEquals("pending_payment", CartApi.appointments(USER).get(0).get("status").getAsString());
        assertEquals(AppConfig.getInstance().mAppointmentId, CartApi.appointments(USER).get(0).get("id").getAsInt());

        // Mada goes on to its card screen with the booked appointment kept
        CartRun.click(methods, R.id.frg_select_rl_mada_payment_chkbx);
        CartRun.click(methods, R.id.frg_select_payment_btn_book_nw);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dlg_mada_paymnt_alert_txv_continue).performClick();
        CartRun.screen(activity, "MadaPaymentDetailFragment");
        assertEquals("pending_payment", CartApi.appointments(USER).get(0).get("status").getAsString());
    }
}
