package com.renratro.appts;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.renratro.AppRun;
import com.renratro.MainActivity;
import com.renratro.ParentFragments.AppointmentsFragment;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;

import org.robolectric.shadows.ShadowDialog;

/**
 * The app started with the seed user signed in (a session of the back end), on the appointments tab.
 */
final class ApptsRun {

    final MainActivity activity;

    private ApptsRun(MainActivity activity) {
        this.activity = activity;
    }

    static ApptsRun signedIn() throws Exception {
        AppRun.startBackEnd();
        BackEnd backEnd = BackEnd.start();
        AppConfig config = AppConfig.getInstance();
        config.mUser.isLoggedIn = true;
        config.mUser.User_Id = 1;
        config.mUser.User_AccessToken = backEnd.openSession(1);
        config.mUser.client = "test";
        config.mUser.uId = "500000001";
        ApptsRun run = new ApptsRun(AppRun.launch());
        TabLayout tabs = run.activity.findViewById(R.id.act_main_tabs);
        tabs.selectTab(tabs.getTabAt(MainActivity.TAB_APPOINTMENTS));
        AppRun.settle();
        return run;
    }

    /** Back to a guest, as the tests after these expect. */
    static void signOut() {
        AppConfig.getInstance().deleteUserData();
    }

    AppointmentsFragment appointments() {
        return (AppointmentsFragment) activity.getSupportFragmentManager().findFragmentByTag("AppointmentsFragment");
    }

    /** The current or previous list inside the appointments tab. */
    Fragment child() {
        return appointments().getChildFragmentManager().findFragmentById(R.id.frg_app_frm_layout);
    }

    ListView list() {
        return child().requireView().findViewById(R.id.frg_appntmnt_chld_lst);
    }

    /** The row of the appointment with this id, on whichever page of the list it comes. */
    View row(int appointmentId) throws InterruptedException {
        return AppRun.row(list(), String.valueOf(appointmentId));
    }

    /** The screen on top of the content frame, by its tag. */
    <T extends Fragment> T screen(String tag) throws InterruptedException {
        AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(fragment);
        return fragment;
    }

    /** The showing dialog that holds this view. */
    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    void click(View row, int id) throws InterruptedException {
        row.findViewById(id).performClick();
        AppRun.settle();
    }
}
