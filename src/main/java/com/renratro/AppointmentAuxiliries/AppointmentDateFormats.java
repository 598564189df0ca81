package com.bumptech.glide.load.engine.bitmap_recycle;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The date formats of the app's appointment rows, called under these short names.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public final class a_2 {

    /** The appointment date as the server sends it. */
    public static DateTimeFormatter B(Locale locale) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd", locale);
    }

    /** The appointment date as a row shows it, with the day's name. */
    public static DateTimeFormatter D(Locale locale) {
        return DateTimeFormatter.ofPattern("EEEE, dd-MMMM-yyyy", locale);
    }
}
