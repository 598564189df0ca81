package com.renratro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppRun;
import com.renratro.AppointmentAuxiliries.PrefferedDateTimeFragment;
import com.renratro.HomeAuxiliaries.SpecialistDetailFragment;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.HomeApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * An offer's detail and booking it, and the specialists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class OfferDetailTest {

    @Before
    public void signedOut() {
        SearchRun.signOut();
    }

    @After
    public void closeTheApp() throws Exception {
        SearchRun.close();
    }

    private static View openOffer(MainActivity activity, int offerId, String title) throws Exception {
        AppConfig.getInstance().mOfferDtlId = offerId;
        activity.navToOffersDetailFragment();
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment") != null
                && AppRun.texts(activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment").requireView()).contains(title));
        return activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment").requireView();
    }

    @Test
    public void offerDetailShowsTheOfferAndASignedInUserLikesAndBooksIt() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        SearchRun.signIn(true);
        View view = openOffer(activity, 101, "تبييض الأسنان بالليزر");
        List<String> texts = AppRun.texts(view);
        for (String shown : new String[]{"699 ريال", "1200 ريال", "4.5", "(2 تقييم)", SearchTest.SMILE, "عدد الجلسات: 1", "ريم خالد"}) {
            assertTrue(shown, texts.contains(shown));
        }

        // a tap turns the user's like over, as the back end holds it now, and the count follows; a second turns it back
        String likes = ((TextView) view.findViewById(R.id.frg_offer_dtl_txv_likes)).getText().toString();
        String turned = String.valueOf(Integer.parseInt(likes) + (HomeApi.isLiked(1, 101) ? -1 : 1));
        view.findViewById(R.id.frg_offer_dtl_imv_like).performClick();
        AppRun.waitFor(() -> AppRun.texts(view.findViewById(R.id.frg_offer_dtl_txv_likes)).contains(turned));
        view.findViewById(R.id.frg_offer_dtl_imv_like).performClick();
        AppRun.waitFor(() -> AppRun.texts(view.findViewById(R.id.frg_offer_dtl_txv_likes)).contains(likes));

        view.findViewById(R.id.frg_offer_dtl_btn_book).performClick();
        AppRun.settle();
        Fragment booking = activity.getSupportFragmentManager().findFragmentByTag("ChooseAppointmentFragment");
        assertTrue(booking instanceof PrefferedDateTimeFragment);
        assertEquals(101, AppConfig.getInstance().dModelNewAppointment.getOffer_id());
        assertEquals(1, AppConfig.getInstance().dModelNewAppointment.getDoctor_id());
        assertEquals("false", AppConfig.getInstance().dModelNewAppointment.getIsPreferedTime());
    }

    @Test
    public void aGuestIsSentToSignInAndAUserWithoutPasswordToSetOne() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        View view = openOffer(activity, 104, "تقشير كيميائي");
        view.findViewById(R.id.frg_offer_dtl_btn_book).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.findViewById(R.id.dlg_offer_sign_in_txv_message)).contains(activity.getString(R.string.dlg_offer_sign_in_guest)));
        ask.findViewById(R.id.dlg_offer_sign_in_btn_primary).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("IntroActivity"));

        SearchRun.signIn(false);
        view.findViewById(R.id.frg_offer_dtl_btn_book).performClick();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.findViewById(R.id.dlg_offer_sign_in_txv_message)).contains(activity.getString(R.string.dlg_offer_sign_in_password)));
        ask.findViewById(R.id.dlg_offer_sign_in_btn_primary).performClick();
        AppRun.settle();
        assertTrue("no booking without a password", activity.getSupportFragmentManager().findFragmentByTag("ChooseAppointmentFragment") == null);
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void specialistsOfAGroupOpenTheirDetailWithTheirOffers() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        View seeAll = activity.findViewById(R.id.txv_see_all_specialist);
        AppRun.waitFor(seeAll::isShown);
        seeAll.performClick();
        AppRun.settle();
        Fragment listing = activity.getSupportFragmentManager().findFragmentByTag("SpecialistListingFragment");
        RecyclerView list = listing.requireView().findViewById(R.id.frg_specialist_listing_rv);
        AppRun.waitFor(() -> list.getChildCount() == 3);
        assertTrue(AppRun.texts(list).contains("د. خالد علي"));

        SearchRun.clickRow(list, 1);
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SpecialistDetailFragment") instanceof SpecialistDetailFragment
                && AppRun.texts(activity.getSupportFragmentManager().findFragmentByTag("SpecialistDetailFragment").requireView()).contains("إزالة الشعر بالليزر - جلسة كاملة"));
        List<String> texts = AppRun.texts(activity.getSupportFragmentManager().findFragmentByTag("SpecialistDetailFragment").requireView());
        assertTrue(texts.contains("د. خالد علي"));
        assertTrue(texts.contains("تقشير كيميائي"));
    }
}
