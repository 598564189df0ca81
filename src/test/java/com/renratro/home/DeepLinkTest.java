package com.renratro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.MainActivity;
import com.renratro.Utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app started from a link opens what the link names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linksOpenTheOfferTheCategoryOrTheInvitation() throws Exception {
        MainActivity activity = HomeRun.launchWith("tabeeb.com://tabibgroup.net/offers/103/share?source=sms");
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment") != null);
        assertEquals(103, AppConfig.getInstance().mOfferDtlId);
        // the link is used once
        assertEquals(null, activity.getIntent().getData());

        MainActivity second = HomeRun.launchWith("tabeeb.com://tabibgroup.net/category/dental/share?source=sms");
        AppRun.waitFor(() -> HomeRun.shown(second, HomeOffersFragment.class) != null);
        assertEquals("أسنان", AppConfig.getInstance().mShowAllCategoryType);

        HomeRun.launchWith("tabeeb.com://invite_code=NOURA1");
        assertTrue(AppConfig.getInstance().isComingFromInvitation);
        assertEquals("NOURA1", AppConfig.getInstance().tempInvitationCode);
    }
}
