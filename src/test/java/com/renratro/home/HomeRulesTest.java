package com.renratro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.IntroActivity;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the home jobs rest on: the pop-up once per pop-up, the quick actions' gate, the
 * collection route, and a like the back end refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @After
    public void signOut() {
        HomeRun.signOut();
    }

    @Test
    public void popUpShowsOnceAndOpensItsOffer() throws Exception {
        AppRun.startBackEnd();
        AppConfig.getInstance().saveCityName("جدة");
        MainActivity activity = AppRun.launch();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popUp = ShadowDialog.getLatestDialog();
        assertEquals("عرض الأسبوع", ((TextView) popUp.findViewById(R.id.dlg_promotions_txv_header)).getText().toString());
        popUp.findViewById(R.id.dlg_promotions_imv_offr).performClick();
        assertFalse(popUp.isShowing());
        assertEquals(101, AppConfig.getInstance().mOfferDtlId);

        // loading the feed again does not show the same pop-up again
        ShadowDialog.reset();
        AppRun.launch();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.dlg_promotions_txv_header));
        }
    }

    @Test
    public void quickActionsPostForUsersAndAskGuestsToRegister() throws Exception {
        MainActivity guest = AppRun.launch();
        guest.findViewById(R.id.material_design_floating_action_menu_cash).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(guest.getString(R.string.frg_new_arrival_need_to_rgstr), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(IntroActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        HomeRun.signIn();
        MainActivity user = AppRun.launch();
        user.findViewById(R.id.material_design_floating_action_menu_report).performClick();
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog received = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(user.getString(R.string.frg_new_arrival_receipt_request), ((TextView) received.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Report", HomeRun.lastQuickAction(1));

        // the session ends on the server: the refused action says so and lets go of the screen
        AppConfig.getInstance().mUser.User_AccessToken = "ended";
        user.findViewById(R.id.material_design_floating_action_menu_report).performClick();
        AppRun.waitFor(() -> "Error: 401".equals(ShadowToast.getTextOfLatestToast()));
        View feed = HomeRun.shown(user, NewArrivalsFragment.class).requireView();
        assertEquals(View.GONE, feed.findViewById(R.id.rl_progressBar).getVisibility());
    }

    @Test
    public void collectionTileOpensTheCollectionsOffers() throws Exception {
        MainActivity activity = AppRun.launch();
        RecyclerView collections = activity.findViewById(R.id.frg_new_arrvl_grv_offrs_cllctn);
        AppRun.waitFor(() -> collections.getChildCount() == 2);
        collections.getChildAt(0).findViewById(R.id.lay_itm_offr_cllctn_ll_flat).performClick();
        AppRun.waitFor(() -> HomeRun.shown(activity, HomeOffersNearestClinicFragment.class) != null
                && ((GridView) HomeRun.shown(activity, HomeOffersNearestClinicFragment.class).requireView().findViewById(R.id.frg_hom_offrs_grv_offers)).getCount() == 3);
        assertEquals("عروض الصيف", ((TextView) activity.findViewById(R.id.act_main_toolbar_title)).getText().toString());
    }

    @Test
    public void refusedUnlikeKeepsTheLike() throws Exception {
        HomeRun.signIn();
        MainActivity activity = AppRun.launch();
        TabLayout tabs = activity.findViewById(R.id.simpleTabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        AppRun.waitFor(() -> activity.findViewById(R.id.frg_tg_spcl_offr_grv) != null
                && ((GridView) activity.findViewById(R.id.frg_tg_spcl_offr_grv)).getAdapter().getCount() == 3);
        GridView offers = activity.findViewById(R.id.frg_tg_spcl_offr_grv);
        DModelHomeOffers offer = (DModelHomeOffers) offers.getItemAtPosition(1);
        if (!offer.getIsLikeByMe()) {
            offers.getChildAt(1).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
            AppRun.waitFor(offer::getIsLikeByMe);
        }

        // the session ends on the server: the unlike is refused and the offer stays liked
        AppConfig.getInstance().mUser.User_AccessToken = "ended";
        offers.getChildAt(1).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("401"));
        assertTrue(offer.getIsLikeByMe());
        assertTrue(HomeRun.isLiked(1, offer.getId()));
        assertNotNull(activity);
    }
}
