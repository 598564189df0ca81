package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WebEngage SDK's event tracker: keeps the events it is given, in order, where
 * the real SDK would send them to its service.
 */
public class Analytics {

    /** One tracked event: its name and attributes. */
    public static class Event {
        public final String name;
        public final Map<String, Object> attributes;

        Event(String name, Map<String, ?> attributes) {
            this.name = name;
            this.attributes = Collections.unmodifiableMap(new LinkedHashMap<>(attributes));
        }
    }

    private final List<Event> events = new ArrayList<>();
    private String screen;

    public void track(String eventName) {
        track(eventName, Collections.emptyMap());
    }

    public synchronized void track(String eventName, Map<String, ?> attributes) {
        events.add(new Event(eventName, attributes));
    }

    public synchronized void screenNavigated(String screenName, Map<String, ?> data) {
        screen = screenName;
        events.add(new Event("screen:" + screenName, data));
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

}
