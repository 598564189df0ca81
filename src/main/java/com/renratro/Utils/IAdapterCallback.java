package com.renratro.Utils;

/**
 * An adapter or dialog reports an event (its code) and the position or value it concerns.
 */
public interface IAdapterCallback {

    void onAdapterEventFired(int eventType, int position);
}
