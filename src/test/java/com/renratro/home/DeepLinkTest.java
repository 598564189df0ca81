package com.renratro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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

    @Test
    public void httpsLinksOpenTheirOfferOrCollectionAndARefusedOneLeavesTheFeed() throws Exception {
        MainActivity activity = HomeRun.launchWith("https://tabibgroup.net/offers/103");
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment") != null
                && AppRun.texts(activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment").requireView()).contains("إزالة الشعر بالليزر - جلسة كاملة"));
        assertEquals(103, AppConfig.getInstance().mOfferDtlId);

        HomeRun.giveLink(activity, "https://www.tabibgroup.net/offers/collection/1/%D8%B9%D8%B1%D9%88%D8%B6%20%D8%A7%D9%84%D8%B5%D9%8A%D9%81");
        AppRun.waitFor(() -> HomeRun.shown(activity, HomeOffersNearestClinicFragment.class) != null
                && AppRun.texts(HomeRun.shown(activity, HomeOffersNearestClinicFragment.class).requireView()).contains("إزالة الشعر بالليزر - جلسة كاملة"));
        assertEquals("عروض الصيف", ((TextView) activity.findViewById(R.id.act_main_toolbar_title)).getText().toString());
        List<String> offers = AppRun.texts(HomeRun.shown(activity, HomeOffersNearestClinicFragment.class).requireView());
        assertTrue(offers.contains("تبييض الأسنان بالليزر") && !offers.contains("تقويم شفاف"));

        // given while another tab is shown, the offer opens above the home feed
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_MORE));
        AppRun.settle();
        HomeRun.giveLink(activity, "https://tabibgroup.net/offers/102");
        AppRun.waitFor(() -> HomeRun.shown(activity, OfferDetailNewFragment.class) != null
                && AppRun.texts(HomeRun.shown(activity, OfferDetailNewFragment.class).requireView()).contains("تقويم شفاف"));
        assertEquals(MainActivity.TAB_HOME, tabs.getSelectedTabPosition());

        MainActivity refused = HomeRun.launchWith("https://tabibgroup.net/about");
        AppRun.waitFor(() -> refused.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view).isShown());
        assertNull(refused.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment"));
        assertNull(refused.getSupportFragmentManager().findFragmentByTag("HomeOffersNearestClinicFragment"));
    }

    @Test
    public void theManifestSendsEachLinkKindToMainActivity() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String link : new String[]{"tabeeb.com://tabibgroup.net/offers/103/share?source=sms", "tabeeb.com://invite_code=NOURA1",
                "tabeeb.com://tabibgroup.net/category/dental/share?source=sms", "tabeeb.com://campaign=summer_sms_جدة",
                "https://tabibgroup.net/offers/103", "http://staging.tabibgroup.net/offers/collection/1/x", "https://www.staging.tabibgroup.net/"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            List<ResolveInfo> found = pm.queryIntentActivities(view, 0);
            assertEquals(link, 1, found.size());
            assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        }
    }
}
