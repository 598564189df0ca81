package com.renratro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.IntroActivity;
import com.renratro.MainActivity;
import com.renratro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Liking and unliking an offer from a list; a guest's heart sends no like but the guest to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {

    @After
    public void signOut() {
        HomeRun.signOut();
    }

    private static GridView specialOffers(MainActivity activity) throws Exception {
        TabLayout tabs = activity.findViewById(R.id.simpleTabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        AppRun.waitFor(() -> activity.findViewById(R.id.frg_tg_spcl_offr_grv) != null
                && ((GridView) activity.findViewById(R.id.frg_tg_spcl_offr_grv)).getAdapter().getCount() == 3);
        return activity.findViewById(R.id.frg_tg_spcl_offr_grv);
    }

    @Test
    public void likeAndUnlikeAnOffer() throws Exception {
        HomeRun.signIn();
        MainActivity activity = AppRun.launch();
        GridView offers = specialOffers(activity);
        DModelHomeOffers offer = (DModelHomeOffers) offers.getItemAtPosition(0);
        // the list shows the like as the back end holds it; a tap turns it over, a second turns it back
        boolean liked = offer.getIsLikeByMe();
        assertEquals(liked, HomeRun.isLiked(1, offer.getId()));

        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> offer.getIsLikeByMe() != liked);
        assertEquals(!liked, HomeRun.isLiked(1, offer.getId()));

        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> offer.getIsLikeByMe() == liked);
        assertEquals(liked, HomeRun.isLiked(1, offer.getId()));
    }

    @Test
    public void twoHeartsTappedBeforeEitherReplyEachTurnTheirOwnOffer() throws Exception {
        HomeRun.signIn();
        MainActivity activity = AppRun.launch();
        GridView offers = specialOffers(activity);
        DModelHomeOffers first = (DModelHomeOffers) offers.getItemAtPosition(0);
        DModelHomeOffers second = (DModelHomeOffers) offers.getItemAtPosition(1);
        boolean liked1 = first.getIsLikeByMe();
        boolean liked2 = second.getIsLikeByMe();
        // the second tap goes out before the first reply is handled
        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        offers.getChildAt(1).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> first.getIsLikeByMe() != liked1 && second.getIsLikeByMe() != liked2);
        assertEquals(!liked1, HomeRun.isLiked(1, first.getId()));
        assertEquals(!liked2, HomeRun.isLiked(1, second.getId()));

        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> first.getIsLikeByMe() == liked1);
        offers.getChildAt(1).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> second.getIsLikeByMe() == liked2);
    }

    @Test
    public void guestHeartSendsNoLike() throws Exception {
        MainActivity activity = AppRun.launch();
        GridView offers = specialOffers(activity);
        DModelHomeOffers offer = (DModelHomeOffers) offers.getItemAtPosition(0);
        boolean likedByUser = HomeRun.isLiked(1, offer.getId());
        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.settle();
        assertFalse(offer.getIsLikeByMe());
        assertEquals(likedByUser, HomeRun.isLiked(1, offer.getId()));
        // the guest is sent to sign in
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
