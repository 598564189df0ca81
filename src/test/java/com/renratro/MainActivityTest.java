package com.renratro;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;
import com.renratro.stubs.BackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackEnd() throws Exception {
        BackEnd.start();
    }

    @Test
    public void launcherOpensMainActivityWithItsTabs() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        TabLayout tabs = activity.findViewById(R.id.act_main_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(context.getString(R.string.act_main_tab_home), tabs.getTabAt(0).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
