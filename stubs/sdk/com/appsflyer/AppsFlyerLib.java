package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK (no registry serves it): keeps the events it is given, in
 * order, where the real SDK would send them.
 */
public class AppsFlyerLib {

    private static AppsFlyerLib instance;
    private final List<Map<String, Object>> events = new ArrayList<>();

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> values) {
        Map<String, Object> event = new HashMap<>(values);
        event.put("event", eventName);
        events.add(event);
    }

}
