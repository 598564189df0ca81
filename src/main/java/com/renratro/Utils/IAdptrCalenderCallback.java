package com.renratro.Utils;

/**
 * The calendar dialog reports an event: 2 clears the date, 3 picks the given date.
 */
public interface IAdptrCalenderCallback {

    void onAdapterEventFired(int eventType, String date);
}
