package com.renratro;

import android.app.Application;
import android.content.res.Configuration;

import com.renratro.IntroAuxiliaries.DModelUser;
import com.renratro.Utils.AppConfig;

import java.util.Locale;

/**
 * The application: loads the stored user and city when the app starts.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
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
