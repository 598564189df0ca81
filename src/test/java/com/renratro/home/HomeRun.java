package com.renratro.home;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import android.content.Intent;
import android.net.Uri;

import com.renratro.AppRun;
import com.renratro.IntroAuxiliaries.DModelUser;
import com.renratro.MainActivity;
import com.renratro.Utils.AppConfig;
import com.renratro.stubs.BackEnd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsListView;

/**
 * What the home tests share: a signed-in user, the screen the activity shows, and scrolling a
 * list to its end.
 */
final class HomeRun {

    private HomeRun() {
    }

    /** Signs the seed's user in as the sign-in screens leave them, with a password set. */
    static void signIn() throws Exception {
        DModelUser user = new DModelUser();
        user.User_Id = 1;
        user.isLoggedIn = true;
        user.mUserSetPassword = true;
        user.User_AccessToken = BackEnd.start().openSession(1);
        AppConfig.getInstance().mUser = user;
    }

    static void signOut() {
        AppConfig.getInstance().mUser = new DModelUser();
    }

    /** The shown screen of this class, or null. */
    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Lets the list report that its last row came into view, as a finished scroll does. */
    static void scrollToEnd(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        ((ShadowAbsListView) Shadow.extract(list)).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Lays the list out at the width of the screen and its full height, so it makes all its rows. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** A tap on the row of a list that reports taps through its touch listener. */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the back end holds the user's like of the offer. */
    static boolean isLiked(int userId, int offerId) {
        return com.renratro.stubs.HomeApi.isLiked(userId, offerId);
    }

    /** Starts the app from a link, as the launcher's activity opened with it. */
    static MainActivity launchWith(String link) throws Exception {
        AppRun.startBackEnd();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.renratro");
        intent.setData(Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppRun.settle();
        return activity;
    }

    /** Gives the running app a link, as a tap on it elsewhere does. */
    static void giveLink(MainActivity activity, String link) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        AppRun.resume(activity);
    }

    /** The last quick action the user asked for, as the back end holds it. */
    static String lastQuickAction(int userId) {
        return com.renratro.stubs.HomeApi.lastQuickAction(userId);
    }
}
