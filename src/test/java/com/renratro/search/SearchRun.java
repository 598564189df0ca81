package com.renratro.search;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratro.AppRun;
import com.renratro.HomeAuxiliaries.SearchFragmentNew;
import com.renratro.IntroAuxiliaries.DModelUser;
import com.renratro.MainActivity;
import com.renratro.R;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search tests share: the user's location, a signed-in or guest user, opening the
 * search from the home feed, and picking in the filter dialogs.
 */
final class SearchRun {

    private SearchRun() {
    }

    /** A guest, with none of the filters or categories an earlier test chose (the app's settings outlive a test). */
    static void signOut() {
        AppConfig config = AppConfig.getInstance();
        config.mUser = new DModelUser();
        config.categoryId = config.subCategoryId = config.categoryClinics = config.subCategoryClinics = config.serviceClinic = config.calenderSelectedDate = "";
        config.isNearestClinicRetainFilter = false;
    }

    /** A user of the seed data, signed in (with a password or not). */
    static void signIn(boolean hasPassword) throws Exception {
        DModelUser user = new DModelUser();
        user.isLoggedIn = true;
        user.User_Id = 1;
        user.mUserSetPassword = hasPassword;
        user.User_AccessToken = BackEnd.start().openSession(1);
        AppConfig.getInstance().mUser = user;
    }

    /** The app started in Jeddah, near the smile clinic, with location on or off and its permission given. */
    static MainActivity launchWithLocation(boolean enabled) throws Exception {
        AppRun.startBackEnd();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = location(enabled);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.56);
        here.setLongitude(39.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        AppConfig.getInstance().saveCityId(1);
        return AppRun.launch();
    }

    /** Turns the phone's location on or off, as its settings do. */
    static LocationManager location(boolean enabled) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(enabled);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        return lm;
    }

    /** Lets the calls and picture loads in flight answer while this test runs, not in the next one. */
    static void close() throws Exception {
        AppRun.settle();
        AppRun.settle();
    }

    /** Opens the search from the home feed, through the "view all" end of its nearest clinics. */
    static SearchFragmentNew openSearch(MainActivity activity) throws Exception {
        RecyclerView strip = activity.findViewById(R.id.frg_home_rv_nearest_clinic);
        AppRun.waitFor(() -> strip.getChildCount() > 0 && strip.getAdapter().getItemCount() == strip.getChildCount());
        tap(strip, strip.getChildAt(strip.getChildCount() - 1));
        AppRun.settle();
        return (SearchFragmentNew) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
    }

    /** Taps the row named so in a picker dialog and confirms. */
    static void pick(Dialog dialog, String name) throws Exception {
        RecyclerView list = dialog.findViewById(R.id.frg_home_offrs__num_session);
        AppRun.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(name)) {
                tap(list, list.getChildAt(i));
            }
        }
        dialog.findViewById(R.id.dlg_session_btn_cnfrm).performClick();
        AppRun.settle();
    }

    /** A tap on a row, as the list's touch listener sees it. */
    static void tap(RecyclerView list, View row) {
        int[] at = {row.getLeft() + 1, row.getTop() + 1};
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    static void clickRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The drawable the heart of an offer card shows. */
    static int heart(View card) {
        android.widget.ImageView like = card.findViewById(R.id.lay_itm_home_offr_imv_like);
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    /** The clinic names the list shows, in order. */
    static List<String> clinicNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) {
            return names;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.lay_nearest_clinic_txv_name)).getText().toString());
        }
        return names;
    }
}
