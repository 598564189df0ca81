package com.renratro;

import com.renratro.Utils.AppConfig;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it for each test (it takes a Test-named subclass of the
 * application): its shared config made anew, as a new process would have it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = AppConfig.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
