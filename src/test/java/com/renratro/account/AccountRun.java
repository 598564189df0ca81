package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome;
import com.renratro.IntroActivity;
import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.ServerUrlModel;
import com.renratro.stubs.BackEnd;

import org.robolectric.Robolectric;

/**
 * The app started for the account tests: as a guest, or with a user signed in (a session of the
 * back end), and the steps the tests share.
 */
final class AccountRun {

    private AccountRun() {
    }

    static MainActivity guest() throws Exception {
        BackEnd.start();
        AppConfig config = AppConfig.getInstance();
        // the app made its config before the back end started: point it at the back end
        config.serverUrlModel = new ServerUrlModel();
        config.deleteUserData();
        fresh(config);
        return AppRun.launch();
    }

    /** What earlier tests left in the app's shared state: the city (back to Jeddah) and the home feed. */
    private static void fresh(AppConfig config) {
        config.saveCityName("جدة");
        config.saveCityId(1);
        Home_WebHit_Get_getHome.rModel_home = null;
    }

    private static int nextPhone = 560000001;

    /** A mobile number that no user of the back end has yet. */
    static String newPhone() {
        return String.valueOf(nextPhone++);
    }

    /** A new user of the back end with this password ("" for none), wallet and points. */
    static JsonObject newUser(String name, String password) throws Exception {
        BackEnd backEnd = BackEnd.start();
        JsonObject user = new JsonObject();
        synchronized (backEnd) {
            int id = 100;
            for (JsonElement u : backEnd.list("users")) {
                id = Math.max(id, u.getAsJsonObject().get("id").getAsInt() + 1);
            }
            user.addProperty("id", id);
            user.addProperty("name", name);
            user.addProperty("phone", newPhone());
            user.addProperty("email", "user" + id + "@example.com");
            user.addProperty("password", password);
            user.addProperty("city_id", 1);
            user.addProperty("wallet", 40.0);
            user.addProperty("points", 75);
            user.addProperty("invite_code", "CODE" + id);
            backEnd.list("users").add(user);
        }
        return user;
    }

    static MainActivity signedIn(int userId) throws Exception {
        BackEnd backEnd = BackEnd.start();
        AppConfig config = AppConfig.getInstance();
        config.serverUrlModel = new ServerUrlModel();
        config.deleteUserData();
        config.mUser.isLoggedIn = true;
        config.mUser.mUserSetPassword = true;
        config.mUser.User_Id = userId;
        config.mUser.User_AccessToken = backEnd.openSession(userId);
        config.mUser.client = "test";
        config.mUser.Name = backEnd.find("users", userId).get("name").getAsString();
        config.mUser.Email = backEnd.find("users", userId).get("email").getAsString();
        config.mUser.MobNum = backEnd.find("users", userId).get("phone").getAsString();
        fresh(config);
        return AppRun.launch();
    }

    /** Opens the More tab and lets its calls answer. */
    static void moreTab(MainActivity activity) throws InterruptedException {
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_MORE));
        AppRun.settle();
    }

    /** The screen with this tag, once it is there. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(FragmentActivity activity, String tag) throws InterruptedException {
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(Fragment fragment, int id) throws InterruptedException {
        fragment.requireView().findViewById(id).performClick();
        AppRun.settle();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.requireView().findViewById(id)).setText(text);
    }

    static boolean shown(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A guest's sign-in from the More tab's profile row, with the number sent: the intro it opens. */
    static IntroActivity sendNumberAsGuest(String phone) throws Exception {
        MainActivity main = guest();
        moreTab(main);
        click(screen(main, "MoreFragment"), R.id.frg_more_rl_profile);
        IntroActivity intro = intro(main);
        SignInFragment signIn = screen(intro, "SignInFragment");
        type(signIn, R.id.frg_sgnin_edt_mobl_no, phone);
        click(signIn, R.id.button_signin);
        return intro;
    }

    /** Signs in on the intro screen with the number and its password, until the intro finishes. */
    static void signInWithPassword(IntroActivity intro, String phone, String password) throws InterruptedException {
        SignInFragment signIn = screen(intro, "SignInFragment");
        type(signIn, R.id.frg_sgnin_edt_mobl_no, phone);
        click(signIn, R.id.button_signin);
        AppRun.waitFor(() -> shown(signIn, R.id.til_password));
        type(signIn, R.id.edt_password, password);
        click(signIn, R.id.frg_sgnin_btn_signin_with_password);
        AppRun.waitFor(intro::isFinishing);
    }

    /** The main screen brought back when the intro activity finishes: paused and stopped, then resumed. */
    static void backFromIntro(MainActivity main) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        AppRun.resume(main);
    }

    /** The intro activity that the main screen started last (it must be the next one started). */
    static IntroActivity intro(MainActivity activity) throws InterruptedException {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, started).setup().get();
        AppRun.settle();
        return intro;
    }
}
