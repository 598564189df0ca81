package com.renratro;

import static org.junit.Assert.assertEquals;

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
}
