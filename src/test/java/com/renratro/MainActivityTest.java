package com.renratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensMainActivityWithItsTabs() throws Exception {
        MainActivity activity = AppRun.launch();

        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.act_main_tab_home), tabs.getTabAt(0).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void aRotationKeepsTheTabWithItsScreenAndToolbar() throws Exception {
        MainActivity activity = AppRun.launch();
        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_APPOINTMENTS));
        AppRun.settle();
        String title = ((TextView) activity.findViewById(R.id.act_main_toolbar_title)).getText().toString();

        MainActivity rotated = AppRun.recreate(activity);
        assertEquals(MainActivity.TAB_APPOINTMENTS, ((TabLayout) rotated.findViewById(R.id.act_main_tabs)).getSelectedTabPosition());
        assertTrue(rotated.getSupportFragmentManager().findFragmentByTag("AppointmentsFragment").isVisible());
        assertFalse(rotated.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());
        TextView shownTitle = rotated.findViewById(R.id.act_main_toolbar_title);
        assertEquals(View.VISIBLE, shownTitle.getVisibility());
        assertEquals(title, shownTitle.getText().toString());
        assertEquals(View.GONE, rotated.findViewById(R.id.act_main_toolbar_search_layout).getVisibility());
    }
}
