package com.renratro.cart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.DModelCartInvoice;
import com.renratro.AppointmentAuxiliries.DModelNewAppointment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;
import com.renratro.stubs.CartApi;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

/**
 * The app started with the seed's user signed in (a session of the back end) and an empty cart,
 * and the steps the cart tests share.
 */
final class CartRun {

    static final int USER = 1;
    static String token;

    private CartRun() {
    }

    static MainActivity signedIn() throws Exception {
        AppRun.startBackEnd();
        BackEnd backEnd = BackEnd.start();
        CartApi.reset();
        AppConfig config = AppConfig.getInstance();
        config.deleteUserData();
        token = backEnd.openSession(USER);
        config.mUser.isLoggedIn = true;
        config.mUser.mUserSetPassword = true;
        config.mUser.User_Id = USER;
        config.mUser.User_AccessToken = token;
        config.mUser.Name = backEnd.find("users", USER).get("name").getAsString();
        config.mUser.MobNum = backEnd.find("users", USER).get("phone").getAsString();
        config.setCartId("");
        config.setBillId("");
        config.cartItemsCount = 0;
        config.unreadCartCount = 0;
        config.isFullPayment = false;
        config.mAppointmentId = -1;
        config.dModelNewAppointment = new DModelNewAppointment();
        config.dModelCartInvoice = new DModelCartInvoice();
        config.saveCartDiscountPercentage(5);
        config.saveVatPercentage("15");
        return AppRun.launch();
    }

    /** Puts the offer in the user's cart at its first free slot, as an earlier visit would have. */
    static void inCart(int offerId) throws Exception {
        BackEnd backEnd = BackEnd.start();
        HttpClient client = HttpClient.newHttpClient();
        String calendar = send(client, HttpRequest.newBuilder(URI.create(backEnd.url() + "api/v7/offers/calendar.json?offer_id=" + offerId)));
        JsonObject day = com.google.gson.JsonParser.parseString(calendar).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("slotLists").get(0).getAsJsonObject();
        int cartId = CartApi.cart(USER).get("cart_id").getAsInt();
        send(client, HttpRequest.newBuilder(URI.create(backEnd.url() + "api/v7/carts/add_cart_item.json"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("cart_id=" + cartId + "&offer_id=" + offerId + "&reserved_date="
                        + day.get("date").getAsString() + "&reserved_time=" + day.getAsJsonArray("timeSlots").get(0).getAsString())));
    }

    private static String send(HttpClient client, HttpRequest.Builder request) throws Exception {
        return client.send(request.header("access-token", token).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Opens the cart tab and lets its calls answer. */
    static Fragment cartTab(MainActivity activity) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_CART));
        return screen(activity, "CartFragment");
    }

    /** The screen with this tag, once it is there and its calls have answered. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(FragmentActivity activity, String tag) throws InterruptedException {
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        AppRun.settle();
        layout(activity);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lays the screen out, so lists make their rows. */
    static void layout(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    static void click(Fragment fragment, int id) throws InterruptedException {
        fragment.requireView().findViewById(id).performClick();
        AppRun.settle();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.requireView().findViewById(id)).setText(text);
    }

    /** The texts the screen shows, as one string. */
    static String shown(Fragment fragment) {
        layout(fragment.requireActivity());
        return String.join(" | ", AppRun.texts(fragment.requireView()));
    }
}
