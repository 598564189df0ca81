package com.renratro.AppointmentAuxiliries;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;

/**
 * Small view helpers shared by the dialogs.
 */
public class UiUtils {

    /** The window's background becomes the given colour (0 is transparent). */
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** Whether the field's text equals the value, ignoring case. */
    public static boolean textEquals(EditText editText, String value) {
        return editText.getText().toString().equalsIgnoreCase(value);
    }

    /** The text of the field, as typed. */
    public static String getText(EditText editText) {
        return editText.getText().toString();
    }
}
