package com.renratro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.ServerUrlModel;
import com.renratro.stubs.BackEnd;
import com.renratro.stubs.StartApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its launcher starts it, with the back end's stand-in, for the tests.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the back end and the launcher activity, and lets the first screen's calls answer. */
    public static MainActivity launch() throws Exception {
        startBackEnd();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the back end, points the app, made before it, at it, and makes the app's providers. */
    public static void startBackEnd() throws Exception {
        BackEnd.start();
        AppConfig.getInstance().serverUrlModel = new ServerUrlModel();
        StartApp.startProviders();
    }

    /** The activity brought back to the front, as the system does: resumed, and then its screens. */
    public static void resume(Activity activity) throws InterruptedException {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "to the front"));
        settle();
    }

    /** The activity made again as the system makes it after a rotation, from what the old one saved. */
    public static <T extends Activity> T recreate(T activity) throws InterruptedException {
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        settle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads), at most 30 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper for a while, so that calls in flight can answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The row of a paged list that shows the text, as the list's adapter makes it (listeners
     * bound): while no loaded row shows it, the list is scrolled to its end, as a user does, for
     * its next page.
     */
    public static View row(ListView list, String text) throws InterruptedException {
        for (int i = 0; ; i++) {
            int count = list.getAdapter().getCount();
            if (i == count) {
                list.setSelection(count - 1);
                settle();
                shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                waitFor(() -> list.getAdapter().getCount() > count);
            }
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
    }

    /** The texts of the visible text views below the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
