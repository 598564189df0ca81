package androidx.core.graphics;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.ServerUrlModel;

/**
 * The app's small shared helpers that its screens and web hits call under these short names.
 */
public final class a_2 {

    /** The text of the field, as typed. */
    public static String h(EditText editText) {
        return editText.getText().toString();
    }

    /** The window's background becomes the given colour (0 is transparent). */
    public static void B(Window window, int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Logs the builder's text followed by value under the tag. */
    public static void C(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    /** Logs the builder's text followed by value under the tag. */
    public static void D(StringBuilder builder, String value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }

    public static AppConfig e() {
        return AppConfig.getInstance();
    }

    /** The full URL of a path on the app's server, built in the given builder. */
    public static String j(ServerUrlModel serverUrlModel, StringBuilder builder, String path) {
        return builder.append(serverUrlModel.getBaseUrl()).append(path).toString();
    }

    /** Gives the dialog its background colour, content layout and cancelability, then shows it. */
    public static void y(int color, Window window, Dialog dialog, int layoutResId, boolean cancelable) {
        B(window, color);
        dialog.setContentView(layoutResId);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
