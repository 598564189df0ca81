package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.PrefferedDateTimeFragment;
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment;
import com.renratro.IntroActivity;
import com.renratro.IntroAuxiliaries.SetPasswordFragment;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.SetPasswordDialog;
import com.renratro.stubs.AccountApi;
import com.renratro.stubs.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void aGuestWhoOpensTheAccountSignsInWithThePasswordAndTheMoreTabShowsTheUser() throws Exception {
        MainActivity main = AccountRun.guest();
        AccountRun.moreTab(main);
        MoreFragment more = AccountRun.screen(main, "MoreFragment");
        AccountRun.click(more, R.id.frg_more_rl_profile);

        // the server says the number has a password: its row is asked for
        AccountRun.signInWithPassword(AccountRun.intro(main), "500000001", "secret12");

        assertTrue(AppConfig.getInstance().mUser.isLoggedIn);
        assertEquals("نورة محمد", AppConfig.getInstance().mUser.Name);
        AccountRun.backFromIntro(main);
        // the home feed, made again under the tab, asks for the user's settings and figures
        MoreFragment signedIn = AccountRun.screen(main, "MoreFragment");
        // the user's wallet, points and profits, as the back end holds them now
        JsonObject user = BackEnd.start().find("users", 1);
        List<String> figures = List.of(Math.round(user.get("wallet").getAsDouble()) + " ريال", user.get("points").getAsInt() + " نقطة",
                Math.round(AccountApi.profitsOf(user).get("active").getAsDouble()) + " ريال");
        AppRun.waitFor(() -> AppRun.texts(signedIn.requireView()).containsAll(figures));
        AccountRun.click(signedIn, R.id.frg_more_rl_notifactn);
        AccountRun.screen(main, "AnnouncementFragment");
        assertFalse(ShadowDialog.getLatestDialog() instanceof SetPasswordDialog);
    }

    @Test
    public void aGuestWhoBooksAnOfferSignsInAndIsBackOnTheHomeTabWithTheBookingOpenToThem() throws Exception {
        MainActivity main = AccountRun.guest();
        AppConfig.getInstance().mOfferDtlId = 104;
        main.navToOffersDetailFragment();
        OfferDetailNewFragment offer = AccountRun.screen(main, "OfferDetailNewFragment");
        AppRun.waitFor(() -> AppRun.texts(offer.requireView()).contains("تقشير كيميائي"));
        AccountRun.click(offer, R.id.frg_offer_dtl_btn_book);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_offer_sign_in_btn_primary).performClick();

        AccountRun.signInWithPassword(AccountRun.intro(main), "500000001", "secret12");
        AccountRun.backFromIntro(main);

        assertTrue(AppConfig.getInstance().mUser.isLoggedIn);
        assertEquals(MainActivity.TAB_HOME, ((TabLayout) main.findViewById(R.id.act_main_tabs)).getSelectedTabPosition());
        AppRun.waitFor(() -> main.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view) != null && main.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view).isShown());
        main.navToOffersDetailFragment();
        OfferDetailNewFragment again = AccountRun.screen(main, "OfferDetailNewFragment");
        AppRun.waitFor(() -> again != offer && AppRun.texts(again.requireView()).contains("تقشير كيميائي"));
        AccountRun.click(again, R.id.frg_offer_dtl_btn_book);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ChooseAppointmentFragment") instanceof PrefferedDateTimeFragment);
    }

    @Test
    public void theSeedUserWithoutAPasswordSetsOneOnSigningInAndSignsInWithIt() throws Exception {
        JsonObject user = BackEnd.start().find("users", 2);
        try {
            IntroActivity intro = AccountRun.sendNumberAsGuest(user.get("phone").getAsString());

            SetPasswordFragment setPassword = AccountRun.screen(intro, "SetPasswordFragment");
            AccountRun.type(setPassword, R.id.frg_sgn_up_edt_password, "sara-pass");
            AccountRun.type(setPassword, R.id.edt_reset_confirm_password, "sara-pass");
            AccountRun.click(setPassword, R.id.dialog_btn_continue_setPassword);
            AppRun.waitFor(() -> "sara-pass".equals(user.get("password").getAsString()));

            AccountRun.signInWithPassword(intro, user.get("phone").getAsString(), "sara-pass");
            assertEquals(2, AppConfig.getInstance().mUser.User_Id);
        } finally {
            // the seed user stays without a password for the other tests
            user.addProperty("password", "");
        }
    }
}
