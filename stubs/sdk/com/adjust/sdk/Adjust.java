package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Adjust SDK (no registry serves it): keeps the events it is given, in order,
 * where the real SDK would send them, and gives this install one attribution id.
 */
public class Adjust {

    private static final List<AdjustEvent> events = new ArrayList<>();
    private static final String adid = UUID.randomUUID().toString().replace("-", "");

    public static synchronized void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static String getAdid() {
        return adid;
    }

}
