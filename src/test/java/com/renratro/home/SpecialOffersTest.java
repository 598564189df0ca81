package com.renratro.home;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The home tab's special offers: pages added as the list scrolls, and pulled to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialOffersTest {

    @Test
    public void specialOffersPageOnScrollAndRefresh() throws Exception {
        MainActivity activity = AppRun.launch();
        TabLayout tabs = activity.findViewById(R.id.simpleTabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        AppRun.waitFor(() -> activity.findViewById(R.id.frg_tg_spcl_offr_grv) != null
                && ((GridView) activity.findViewById(R.id.frg_tg_spcl_offr_grv)).getAdapter().getCount() == 3);
        GridView grid = activity.findViewById(R.id.frg_tg_spcl_offr_grv);
        // the deepest discount first: 50% off the hair removal
        assertEquals("إزالة الشعر بالليزر - جلسة كاملة", AppRun.texts(grid.getChildAt(0)).get(0));

        // Jeddah has four special offers, three a page: the second page adds the fourth
        HomeRun.scrollToEnd(grid);
        AppRun.waitFor(() -> grid.getAdapter().getCount() == 4);
        // and a third answers that the list has ended
        HomeRun.scrollToEnd(grid);
        AppRun.settle();
        assertEquals(4, grid.getAdapter().getCount());

        // pulling to refresh starts again from the first page
        SwipeRefreshLayout refresh = activity.findViewById(R.id.frg_tg_special_srl_special_offr);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        AppRun.waitFor(() -> grid.getAdapter().getCount() == 3);
    }
}
