package com.renratro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.MainActivity;
import com.renratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The home tab, as the app opens on it: the feed the back end answers for the default city.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeTabShowsTheFeedOfTheCity() throws Exception {
        MainActivity activity = AppRun.launch();
        View feed = activity.findViewById(R.id.frg_new_arrvl_rl_inside_scroll_view);
        AppRun.waitFor(() -> feed != null && feed.getVisibility() == View.VISIBLE
                && ((RecyclerView) activity.findViewById(R.id.rv_best_offers)).getAdapter().getItemCount() > 0);

        // Jeddah's banners, its best sellers, the collections, sections, clinics and specialists
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.frg_new_arrvl_view_pager_img)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_best_offers)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.frg_home_rv_nearest_clinic)).getAdapter().getItemCount());
        AppRun.waitFor(() -> AppRun.texts(feed).contains("128,450"));
        List<String> texts = AppRun.texts(feed);
        assertTrue(texts.toString(), texts.contains("تبييض الأسنان بالليزر"));
        assertTrue(texts.toString(), texts.contains("عروض الصيف"));
        assertTrue(texts.toString(), texts.contains("عروض أقل من 500 ريال"));
        assertTrue(texts.toString(), texts.contains("عيادة الابتسامة"));
        assertTrue(texts.toString(), texts.contains("د. منى سعيد"));
        assertTrue(texts.toString(), texts.contains("أطباء مميزون"));
    }

    @Test
    public void aSectionTappedAfterTheFeedResumedAgainOpensOnce() throws Exception {
        MainActivity activity = AppRun.launch();
        RecyclerView sections = activity.findViewById(R.id.frg_home_rv_secondary_categories);
        AppRun.waitFor(() -> sections.getChildCount() > 0);
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            AppRun.resume(activity);
        }
        AppRun.waitFor(() -> sections.getChildCount() > 0);
        HomeRun.layout(sections);
        HomeRun.tap(sections, 0);
        AppRun.settle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeOffersNearestClinicFragment).count());
    }
}
