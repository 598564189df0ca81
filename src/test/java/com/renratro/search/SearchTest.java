package com.renratro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.SearchFragment;
import com.renratro.HomeAuxiliaries.SearchFragmentNew;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Searching clinics and offers: the nearest clinics, text search, the filters, a clinic's
 * offers, and the location flow that comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static final String SMILE = "عيادة الابتسامة", ELITE = "مركز النخبة للجلدية";

    @Before
    public void signedOut() {
        SearchRun.signOut();
    }

    @After
    public void closeTheApp() throws Exception {
        SearchRun.close();
    }

    @Test
    public void searchListsNearestClinicsThenClinicsAndOffersMatchingTheTextAndLikesAnOffer() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        SearchRun.signIn(true);
        SearchFragmentNew search = SearchRun.openSearch(activity);
        View view = search.requireView();
        AppRun.waitFor(() -> AppRun.texts(view.findViewById(R.id.recyclerviewNearestClinic)).contains(ELITE));
        List<String> texts = AppRun.texts(view.findViewById(R.id.recyclerviewNearestClinic));
        assertTrue("nearest first", texts.indexOf(SMILE) < texts.indexOf(ELITE));

        ((EditText) view.findViewById(R.id.frg_edt_search)).setText("تبييض");
        AppRun.waitFor(() -> AppRun.texts(view.findViewById(R.id.frg_lsv_search_offers)).contains("تبييض الأسنان بالليزر"));
        assertEquals(List.of(SMILE), SearchRun.clinicNames(view.findViewById(R.id.recyclerviewSearchNearestClinic)));
        assertEquals(View.GONE, view.findViewById(R.id.recyclerviewNearestClinic).getVisibility());

        GridView offers = view.findViewById(R.id.frg_lsv_search_offers);
        // the heart turns over from what it shows, and back
        int heart = SearchRun.heart(offers.getChildAt(0));
        int turned = heart == R.drawable.ic_heart_filled ? R.drawable.ic_heart_empty : R.drawable.ic_heart_filled;
        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> SearchRun.heart(offers.getChildAt(0)) == turned);
        offers.getChildAt(0).findViewById(R.id.lay_itm_home_offr_imv_like).performClick();
        AppRun.waitFor(() -> SearchRun.heart(offers.getChildAt(0)) == heart);

        // back from an offer opened here shows the search with its own toolbar
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("OfferDetailNewFragment") != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.settle();
        assertTrue(search.isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_main_toolbar_back).getVisibility());
        assertEquals(activity.getString(R.string.frg_search_header), ((TextView) activity.findViewById(R.id.act_main_toolbar_title)).getText().toString());
    }

    @Test
    public void textUnderThreeLettersKeepsTheFullListAndSearchesNoOffers() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        SearchFragmentNew search = SearchRun.openSearch(activity);
        View view = search.requireView();
        AppRun.waitFor(() -> SearchRun.clinicNames(view.findViewById(R.id.recyclerviewNearestClinic)).size() == 2);

        ((EditText) view.findViewById(R.id.frg_edt_search)).setText("عي");
        AppRun.settle();
        AppRun.waitFor(() -> SearchRun.clinicNames(view.findViewById(R.id.recyclerviewNearestClinic)).size() == 2);
        assertEquals(View.GONE, view.findViewById(R.id.search_Layout).getVisibility());
        assertTrue(AppRun.texts(view.findViewById(R.id.frg_lsv_search_offers)).isEmpty());
    }

    @Test
    public void filtersNarrowTheClinicsAndAClinicOpensItsOffersWithThem() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        SearchFragmentNew search = SearchRun.openSearch(activity);
        View view = search.requireView();
        AppRun.waitFor(() -> SearchRun.clinicNames(view.findViewById(R.id.recyclerviewNearestClinic)).size() == 2);

        view.findViewById(R.id.frg_rl_fiters_nearest_clinic).performClick();
        Dialog filters = ShadowDialog.getLatestDialog();
        filters.findViewById(R.id.ll_category).performClick();
        SearchRun.pick(ShadowDialog.getLatestDialog(), "الليزر");
        AppRun.waitFor(() -> !AppConfig.getInstance().dModelClinicFilters.b.isEmpty() && !AppConfig.getInstance().dModelClinicFilters.d.isEmpty());
        filters.findViewById(R.id.ll_sub_category).performClick();
        SearchRun.pick(ShadowDialog.getLatestDialog(), "تقشير البشرة");
        filters.findViewById(R.id.dlg_nearest_clinic_btn_cnfrm).performClick();

        AppRun.waitFor(() -> SearchRun.clinicNames(view.findViewById(R.id.recyclerviewNearestClinic)).equals(List.of(ELITE)));
        SearchRun.clickRow(view.findViewById(R.id.recyclerviewNearestClinic), 0);
        AppRun.settle();
        Fragment offers = activity.getSupportFragmentManager().findFragmentByTag("HomeOffersNearestClinicFragment");
        assertTrue(offers instanceof HomeOffersNearestClinicFragment);
        assertEquals("2", offers.getArguments().getString("key_doc_id"));
        AppRun.waitFor(() -> AppRun.texts(offers.requireView()).contains("تقشير كيميائي"));
    }

    @Test
    public void toolbarSearchFieldOpensTheSearchWhereClinicsNarrowAndOffersAreFoundByNumber() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        TextView field = activity.findViewById(R.id.act_main_toolbar_search);
        field.performClick();
        AppRun.settle();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        assertEquals(activity.getString(R.string.act_main_search_hint_by_doctor), field.getHint().toString());
        View clinics = search.getChildFragmentManager().findFragmentById(R.id.frg_search_frm_layout).requireView();
        RecyclerView list = clinics.findViewById(R.id.frg_lsv_nearest_clinic_lisitng);
        AppRun.waitFor(() -> SearchRun.clinicNames(list).equals(List.of(SMILE, ELITE)));
        ((EditText) clinics.findViewById(R.id.frg_edt_search_nearest_clinic)).setText("النخبة");
        AppRun.waitFor(() -> SearchRun.clinicNames(list).equals(List.of(ELITE)));
        clinics.findViewById(R.id.act_main_imv_srch_corss).performClick();
        AppRun.waitFor(() -> SearchRun.clinicNames(list).size() == 2);

        clinics.findViewById(R.id.frg_rl_fiters_nearest_clinic).performClick();
        Dialog filters = ShadowDialog.getLatestDialog();
        filters.findViewById(R.id.ll_category).performClick();
        SearchRun.pick(ShadowDialog.getLatestDialog(), "الأسنان");
        filters.findViewById(R.id.dlg_nearest_clinic_btn_cnfrm).performClick();
        AppRun.waitFor(() -> SearchRun.clinicNames(list).equals(List.of(SMILE)));

        TabLayout tabs = search.requireView().findViewById(R.id.frg_search_tablayout);
        tabs.selectTab(tabs.getTabAt(1));
        AppRun.settle();
        View offers = search.getChildFragmentManager().findFragmentById(R.id.frg_search_frm_layout).requireView();
        EditText number = offers.findViewById(R.id.frg_edt_search_by_doctors);
        number.setText("1001");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> AppRun.texts(offers.findViewById(R.id.frg_grv_search_by_doctors)).contains("تقشير البشرة بالليزر الكربوني"));
        number.setText("9999");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> offers.findViewById(R.id.frg_search_rl_no_search).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, offers.findViewById(R.id.frg_grv_search_by_doctors).getVisibility());
    }

    @Test
    public void withoutLocationPermissionItIsAskedAndARefusalExplainsWhy() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SearchFragmentNew search = SearchRun.openSearch(activity);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        search.onRequestPermissionsResult(102, asked, new int[]{-1, -1});
        AppRun.settle();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("الرجاء تفعيل اذن الموقع حتى تتمكن من ترتيب العروض على حسب اقرب عياده لموقعك"));
    }

    @Test
    public void locationOffShowsItsStepsAndCancelGoesHome() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(false);
        SearchRun.openSearch(activity);
        Dialog steps = ShadowDialog.getLatestDialog();
        assertNotNull(steps.findViewById(R.id.dlg_loc_steps_ll_continue));
        steps.findViewById(R.id.dlg_loc_steps_ll_cancel).performClick();
        AppRun.settle();
        assertFalse(steps.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SearchFragment") == null
                || !activity.getSupportFragmentManager().findFragmentByTag("SearchFragment").isVisible());
    }

    @Test
    public void locationTurnedOnInItsSettingsLoadsTheClinics() throws Exception {
        MainActivity activity = SearchRun.launchWithLocation(false);
        SearchFragmentNew search = SearchRun.openSearch(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_loc_steps_ll_continue).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        SearchRun.location(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> !SearchRun.clinicNames(search.requireView().findViewById(R.id.recyclerviewNearestClinic)).isEmpty());
    }
}
