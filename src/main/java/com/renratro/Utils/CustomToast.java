package com.renratro.Utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user as a Toast.
 */
public class CustomToast {

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG; type tells an error (0) from a success
     * (1) message.
     */
    public static void showToastMessage(Context context, String message, int duration, int type) {
        Toast.makeText(context, message, duration).show();
    }
}
