package com.renratro;

import com.renratro.Utils.AppConfig;

import java.lang.reflect.Field;

/**
 * The app as Robolectric starts it for each test (it takes a Test-named subclass of the
 * application): its shared config made anew, as a new process would have it, and its chat socket
 * closed when the test ends, as the process's would go.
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

    /**
     * Robolectric ends each test's application here. Its activities are never destroyed, so the
     * socket that a signed-in main screen connected would stay in the user's room, and its
     * listeners, which read the shared config, would answer the next tests' chat events.
     */
    @Override
    public void onTerminate() {
        AppConfig config = AppConfig.getInstance();
        if (config.mSocket != null) {
            config.mSocket.off();
            config.mSocket.disconnect();
        }
        super.onTerminate();
    }
}
