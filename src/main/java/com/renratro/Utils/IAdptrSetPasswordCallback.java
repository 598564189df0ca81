package com.renratro.Utils;

/**
 * The set-password screens report how they ended (2 closed, 3 done).
 */
public interface IAdptrSetPasswordCallback {

    void onAdapterEventFired(int eventType);
}
