package com.renratro.Utils;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import com.renratro.AppointmentAuxiliries.UiUtils;

/**
 * The app's small shared helpers that its screens and web hits call.
 */
public final class AppHelpers {

    /** Logs the builder's text followed by value under the tag. */
    public static void logAppended(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static AppConfig config() {
        return AppConfig.getInstance();
    }

    /** The full URL of a path on the app's server, built in the given builder. */
    public static String serverUrl(ServerUrlModel serverUrlModel, StringBuilder builder, String path) {
        return builder.append(serverUrlModel.getBaseUrl()).append(path).toString();
    }

    /** Gives the dialog its background colour, content layout and cancelability, then shows it. */
    public static void showDialog(int color, Window window, Dialog dialog, int layoutResId, boolean cancelable) {
        UiUtils.setBackgroundColor(color, window);
        dialog.setContentView(layoutResId);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
