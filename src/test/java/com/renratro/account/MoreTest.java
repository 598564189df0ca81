package com.renratro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renratro.AnnouncementFragment;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome;
import com.renratro.IntroAuxiliaries.WebViewFragment;
import com.renratro.MainActivity;
import com.renratro.MoreAuxiliries.ClinicSubmissionFragment;
import com.renratro.MoreAuxiliries.FaqFragment;
import com.renratro.MoreAuxiliries.MoreWebViewFragment;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.loyalty.LoyaltyDetails_Get;
import com.renratro.subscription.SubscriptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private static MoreFragment more(MainActivity main) throws Exception {
        AccountRun.moreTab(main);
        return AccountRun.screen(main, "MoreFragment");
    }

    @Test
    public void theTabShowsTheWalletAndTheCityThatTheUserChanges() throws Exception {
        JsonObject user = AccountRun.newUser("منيرة", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        // the home feed loads the user's points and profits, which the tab shows
        AppRun.waitFor(() -> LoyaltyDetails_Get.responseModel != null && LoyaltyDetails_Get.responseModel.getData() != null
                && LoyaltyDetails_Get.responseModel.getData().getId() == user.get("id").getAsInt());
        MoreFragment more = more(main);
        AppRun.waitFor(() -> AppRun.texts(more.requireView()).contains("40 ريال"));
        assertTrue(AppRun.texts(more.requireView()).containsAll(java.util.List.of("75 نقطة", "0 ريال")));
        // back at the front, the feed asks again and the shown tab follows its reply
        user.addProperty("points", 90);
        AccountRun.backFromIntro(main);
        AppRun.waitFor(() -> AppRun.texts(more.requireView()).contains("90 نقطة"));

        AccountRun.click(more, R.id.frg_more_rl_location);
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView list = cities.findViewById(R.id.list_cities);
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.cities_lst_item_txv_name).performClick();
        assertEquals("الرياض", AppConfig.getInstance().cityName);
        assertEquals(2, AppConfig.getInstance().cityId);
        assertTrue(AppRun.texts(more.requireView()).contains("المدینة : الرياض"));
    }

    @Test
    public void notificationsTermsFaqAndTheClinicsPagesOpenFromTheTab() throws Exception {
        MainActivity main = AccountRun.signedIn(1);
        AppRun.waitFor(() -> Home_WebHit_Get_getHome.rModel_home != null);
        MoreFragment more = more(main);
        AccountRun.click(more, R.id.frg_more_rl_notifactn);
        AnnouncementFragment notifications = AccountRun.screen(main, "AnnouncementFragment");
        assertTrue(AppRun.texts(notifications.requireView()).contains("خصم إضافي 10% على تبييض الأسنان حتى نهاية الشهر"));

        main.getSupportFragmentManager().popBackStackImmediate();
        AccountRun.click(more, R.id.frg_more_rl_terms_conditions);
        AccountRun.<WebViewFragment>screen(main, "WebViewFragment");
        assertTrue(AppConfig.getInstance().moreWebViewUrl.contains("الشروط والأحكام"));

        main.getSupportFragmentManager().popBackStackImmediate();
        AccountRun.click(more, R.id.frg_more_rl_faq);
        FaqFragment faq = AccountRun.screen(main, "FaqFragment");
        assertTrue(AppRun.texts(faq.requireView()).contains("كيف أحجز عرضاً؟"));

        main.getSupportFragmentManager().popBackStackImmediate();
        AccountRun.click(more, R.id.rl_signin);
        MoreWebViewFragment page = AccountRun.screen(main, "MoreWebViewFragment");
        assertEquals("http://sampleclinic.example/doctors/sign_in", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aClinicsOfferIsSentByEmail() throws Exception {
        JsonObject user = AccountRun.newUser("عيادة", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        AccountRun.click(more(main), R.id.frg_more_rl_new_offr_cntnr);
        ClinicSubmissionFragment form = AccountRun.screen(main, "ClinicSubmissionFragment");
        AccountRun.type(form, R.id.frg_clnc_sbmsn_edt_clinic, "عيادة النور");
        AccountRun.type(form, R.id.frg_clnc_sbmsn_edt_phone, "0122000009");
        AccountRun.type(form, R.id.frg_clnc_sbmsn_edt_offer, "تنظيف البشرة 199 ريال");
        AccountRun.click(form, R.id.frg_clnc_sbmsn_btn_send);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:partners@sampleclinic.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("تنظيف البشرة 199 ريال"));
    }

    @Test
    public void contactUsDialsEmailsAndOpensInstagram() throws Exception {
        MainActivity main = AccountRun.signedIn(1);
        // the home feed asks for the settings, which give the support number
        AppRun.waitFor(() -> !AppConfig.getInstance().loadPhoneNo().isEmpty());
        MoreFragment more = more(main);
        AccountRun.click(more, R.id.frg_more_rl_contact_us);
        Dialog contact = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.txv_instnt_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:920000000", dial.getDataString());
        contact.findViewById(R.id.txv_email).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("help@sampleclinic.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AccountRun.click(more, R.id.frg_more_rl_insta);
        assertEquals("com.instagram.android", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void thePrimeSubscriptionShowsItsPlansAndPayingIsRefused() throws Exception {
        JsonObject user = AccountRun.newUser("برايم", "secret-1");
        MainActivity main = AccountRun.signedIn(user.get("id").getAsInt());
        // the home reply says the subscription is offered in the city
        AppRun.waitFor(() -> Home_WebHit_Get_getHome.rModel_home != null);
        MoreFragment more = more(main);
        assertTrue(AccountRun.shown(more, R.id.frg_more_rl_tg_prime));
        AccountRun.click(more, R.id.frg_more_rl_tg_prime);
        SubscriptionFragment prime = AccountRun.screen(main, "SubscriptionFragment");
        AppRun.waitFor(() -> AppRun.texts(prime.requireView()).contains("اشتراك سنوي"));
        assertTrue(AppRun.texts(prime.requireView()).contains("خصم 20% على جميع العروض لمشتركي برايم"));
        AccountRun.click(prime, R.id.frg_sbscrptn_btn_subscribe);
        assertEquals("يرجى اختيار الباقة", ShadowToast.getTextOfLatestToast());

        androidx.recyclerview.widget.RecyclerView plans = prime.requireView().findViewById(R.id.frg_sbscrptn_rv_plans);
        plans.getChildAt(1).performClick();
        AccountRun.click(prime, R.id.frg_sbscrptn_btn_subscribe);
        AppRun.waitFor(() -> "لم تكتمل عملية الدفع عبر تابي، لم يتم تفعيل الاشتراك".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!user.has("subscription"));
    }
}
