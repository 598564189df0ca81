package com.renratro.AppointmentAuxiliries;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * The date formats of the app's appointment rows.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public final class AppointmentDateFormats {

    /** The appointment date as the server sends it. */
    public static DateTimeFormatter serverDate(Locale locale) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd", locale);
    }

    /** The appointment date as a row shows it, with the day's name. */
    public static DateTimeFormatter rowDate(Locale locale) {
        return DateTimeFormatter.ofPattern("EEEE, dd-MMMM-yyyy", locale);
    }
}
