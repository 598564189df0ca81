package com.webengage.sdk.android;

import android.content.Context;

/**
 * Stand-in for the WebEngage SDK's entry point (no registry serves the SDK): holds the app's
 * context, its Analytics and its User, with only the members the app calls.
 */
public class WebEngage {

    private static WebEngage instance;
    private static Context applicationContext;
    private final Analytics analytics = new Analytics();
    private final User user = new User();

    public static synchronized WebEngage get() {
        if (instance == null) {
            instance = new WebEngage();
        }
        return instance;
    }

    /** Called once by the application when it starts. */
    public static void engage(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }
}
