package com.renratro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.ChatFragment;
import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.HomeAuxiliaries.WebServices.DModelHomeOffers;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing a category's offers from the home screen: its list, the sorts, the filters and
 * opening an offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOffersTest {

    @After
    public void signOut() {
        HomeRun.signOut();
    }

    @Test
    public void categoryOffersSortFilterAndOpen() throws Exception {
        MainActivity activity = AppRun.launch();
        AppRun.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getChildCount() > 0);
        GridView categories = ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.item_category_pager_grid);
        assertEquals("الليزر", AppRun.texts(categories.getChildAt(1)).get(0));
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        AppRun.waitFor(() -> HomeRun.shown(activity, HomeOffersFragment.class) != null
                && ((GridView) HomeRun.shown(activity, HomeOffersFragment.class).requireView().findViewById(R.id.frg_hom_offrs_grv_offers)).getCount() == 2);
        View screen = HomeRun.shown(activity, HomeOffersFragment.class).requireView();
        GridView offers = screen.findViewById(R.id.frg_hom_offrs_grv_offers);
        assertEquals("الليزر", ((TextView) activity.findViewById(R.id.act_main_toolbar_title)).getText().toString());

        // the toolbar's grid button shows the list in two columns
        activity.findViewById(R.id.act_main_toolbar_grid).performClick();
        AppRun.settle();
        assertEquals(2, offers.getNumColumns());

        // sort by price, lowest first
        screen.findViewById(R.id.frg_home_tags_tap_ll).performClick();
        AppRun.settle();
        HomeRun.tap(screen.findViewById(R.id.frg_home_offrs__rcv_tags), 2);
        screen.findViewById(R.id.frg_home_offrs_tags_btn_cnfrm).performClick();
        AppRun.waitFor(() -> offers.getCount() == 2 && ((DModelHomeOffers) offers.getItemAtPosition(0)).getId() == 104);

        // filter up to 350 riyals: the 399 riyal offer goes
        screen.findViewById(R.id.frg_home_offers_filter_tab_ll).performClick();
        ((EditText) screen.findViewById(R.id.edt_max_price)).setText("350");
        screen.findViewById(R.id.frg_offer_filter_btn).performClick();
        AppRun.waitFor(() -> offers.getCount() == 1);
        assertEquals(104, ((DModelHomeOffers) offers.getItemAtPosition(0)).getId());

        // a tap opens the offer
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        assertEquals(104, AppConfig.getInstance().mOfferDtlId);
    }

    @Test
    public void aSubCategoryBelowAnOpenGroupIsChosenByItsOwnName() throws Exception {
        MainActivity activity = AppRun.launch();
        AppRun.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getChildCount() > 0);
        GridView categories = ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.item_category_pager_grid);
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        AppRun.waitFor(() -> HomeRun.shown(activity, HomeOffersFragment.class) != null);
        View screen = HomeRun.shown(activity, HomeOffersFragment.class).requireView();
        screen.findViewById(R.id.frg_home_offers_filter_tab_ll).performClick();
        AppRun.settle();
        RecyclerView groups = screen.findViewById(R.id.frg_home_offrs_rv_subcategories);

        // the first group opens with its services; the second group's row comes after them
        HomeRun.layout(groups);
        groups.getLayoutManager().findViewByPosition(0).performClick();
        AppRun.settle();
        HomeRun.layout(groups);
        groups.getLayoutManager().findViewByPosition(groups.getAdapter().getItemCount() - 1).performClick();
        AppRun.settle();
        assertEquals("تقشير البشرة", AppConfig.getInstance().subCategory);
    }

    @Test
    public void backFromACategoryShowsHomesSearchAndCityWithoutTitleBackOrGrid() throws Exception {
        AppConfig.getInstance().saveCityName("جدة");
        HomeRun.signIn();
        MainActivity activity = AppRun.launch();
        AppRun.waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPager)).getChildCount() > 0);
        GridView categories = ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.item_category_pager_grid);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        AppRun.waitFor(() -> HomeRun.shown(activity, HomeOffersFragment.class) != null);
        TextView title = activity.findViewById(R.id.act_main_toolbar_title);
        assertEquals("الأسنان", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_main_toolbar_back).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_main_toolbar_grid).getVisibility());

        // the chat opened from its toolbar, then back: the category again, without a new feed, with its title and back
        activity.findViewById(R.id.act_main_toolbar_chat).performClick();
        AppRun.waitFor(() -> HomeRun.shown(activity, ChatFragment.class) != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.settle();
        assertNull(HomeRun.shown(activity, NewArrivalsFragment.class));
        assertEquals("الأسنان", title.getText().toString());
        assertTrue(title.isShown() && activity.findViewById(R.id.act_main_toolbar_back).isShown());

        activity.getOnBackPressedDispatcher().onBackPressed();
        AppRun.settle();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.act_main_toolbar_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.act_main_toolbar_grid).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.act_main_toolbar_search).getVisibility());
        assertEquals("جدة", ((TextView) activity.findViewById(R.id.act_main_toolbar_city)).getText().toString());
    }
}
