package com.renratro;

import android.app.Application;
import android.content.res.Configuration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.renratro.IntroAuxiliaries.DModelUser;
import com.renratro.Utils.AppConfig;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import java.util.Locale;

/**
 * The application: sets up the analytics and loads the stored user and city when the app starts.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    public static Analytics weAnalytics;
    public static User weUser;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        WebEngage.engage(this);
        weAnalytics = WebEngage.get().analytics();
        weUser = WebEngage.get().user();
        AppConfig.getInstance().mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        AdjustHelperUtility.Companion.initInstance();
        WebEngageHelperUtility.Companion.initInstance();
        AppConfig.getInstance().loadUserProfile();
        AppConfig.getInstance().loadCityName();
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static MyApplication getApplication() {
        return mInstance;
    }

    public static DModelUser getMUser() {
        return AppConfig.getInstance().mUser;
    }

    // web pages reset the app's locale when they load; this sets it again before the page is made
    public void switchToCzLocale() {
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(new Locale("cs"));
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
