package com.renratro.cart;

import static com.renratro.cart.CartRun.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.CartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private static void deleteRow(Fragment cart, int row) throws InterruptedException {
        ListView list = cart.requireView().findViewById(R.id.frg_cart_lst_items);
        list.getChildAt(row).findViewById(R.id.lay_itm_cart_txv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }

    @Test
    public void cartTabShowsItsItemsWithTheCartDiscountAndDeletesOneAfterConfirming() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);

        Fragment cart = CartRun.cartTab(activity);
        String shown = CartRun.shown(cart);
        assertTrue(shown, shown.contains("تبييض الأسنان بالليزر") && shown.contains("شد البطن بدون جراحة"));
        // the second offer's partial amount (140) gets the cart discount of 5%
        assertTrue(shown, shown.contains("133.00"));
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        assertEquals(2, tabs.getTabAt(MainActivity.TAB_CART).getBadge().getNumber());

        deleteRow(cart, 0);
        AppRun.waitFor(() -> CartApi.cart(USER).getAsJsonArray("items").size() == 1);
        AppRun.settle();
        assertTrue(CartRun.shown(cart).contains("شد البطن بدون جراحة"));
        assertEquals(1, tabs.getTabAt(MainActivity.TAB_CART).getBadge().getNumber());
    }

    @Test
    public void aGuestsPullToRefreshOfTheCartEndsItsProgress() throws Exception {
        AppConfig.getInstance().deleteUserData();
        MainActivity activity = AppRun.launch();
        Fragment cart = CartRun.cartTab(activity);
        SwipeRefreshLayout refresh = cart.requireView().findViewById(R.id.frg_cart_srl_cart_items);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        AppRun.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anItemWhoseSlotHasPassedBlocksCheckoutUntilItIsGone() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        CartRun.inCart(105);
        CartApi.cart(USER).getAsJsonArray("items").get(0).getAsJsonObject().addProperty("reserved_date", LocalDate.now().minusDays(1).toString());

        Fragment cart = CartRun.cartTab(activity);
        CartRun.click(cart, R.id.frg_cart_btn_claim_offer);
        assertEquals("لديك عرض في سلة الشراء لم يتم تحديد موعده ، الرجاء تحديد موعد لكل العروض المختارة", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PromoCodeFragment"));

        deleteRow(cart, 0);
        AppRun.waitFor(() -> CartApi.cart(USER).getAsJsonArray("items").size() == 1);
        CartRun.screen(activity, "CartFragment");
        CartRun.click(cart, R.id.frg_cart_btn_claim_offer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        CartRun.screen(activity, "PromoCodeFragment");
    }

    @Test
    public void anItemIsBookedAgainFromTheCart() throws Exception {
        MainActivity activity = CartRun.signedIn();
        CartRun.inCart(101);
        JsonObject passed = CartApi.cart(USER).getAsJsonArray("items").get(0).getAsJsonObject();
        passed.addProperty("reserved_date", LocalDate.now().minusDays(1).toString());

        Fragment cart = CartRun.cartTab(activity);
        ListView list = cart.requireView().findViewById(R.id.frg_cart_lst_items);
        list.getChildAt(0).findViewById(R.id.lay_itm_cart_btn_update_itm).performClick();
        Fragment slots = CartRun.screen(activity, "ChooseAppointmentFragment");
        RecyclerView grid = slots.requireView().findViewById(R.id.frg_booking_grv_time_slots1);
        grid.getChildAt(0).findViewById(R.id.lay_itm_time_slot_txv_time).performClick();
        CartRun.click(slots, R.id.frg_choose_appt_btn_continue);
        Fragment confirmed = CartRun.screen(activity, "AppointmentConfirmedFragment");
        assertFalse(LocalDate.parse(passed.get("reserved_date").getAsString()).isBefore(LocalDate.now()));

        CartRun.click(confirmed, R.id.frg_appointment_confirmed_btn_confirm_payment);
        Fragment reloaded = CartRun.screen(activity, "CartFragment");
        ListView rows = reloaded.requireView().findViewById(R.id.frg_cart_lst_items);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.lay_itm_cart_btn_update_itm).getVisibility());
        assertTrue(CartRun.shown(reloaded).contains(passed.get("reserved_date").getAsString()));
    }
}
