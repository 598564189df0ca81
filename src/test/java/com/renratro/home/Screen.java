package com.renratro.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renratro.AppRun;
import com.renratro.R;

import java.util.List;

/** What the tests read and tap on the app's content frame. */
public final class Screen {

    private Screen() {
    }

    public static List<String> texts(Activity activity) {
        return AppRun.texts(activity.findViewById(R.id.act_main_content_frg));
    }

    public static void waitForText(Activity activity, String text) throws InterruptedException {
        AppRun.waitFor(() -> texts(activity).contains(text));
    }

    /** Taps the visible text as a user does: its list row or the nearest view that takes clicks. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.findViewById(R.id.act_main_content_frg), text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getFirstVisiblePosition() + list.indexOfChild(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
