/*
 * Lets one object serve as three callbacks for an SmsVerificationFragment, each forwarding its
 * argument to a matching static handler on that fragment.
 */
package com.renratro.IntroAuxiliaries;

import com.renratro.Utils.IAdptrSetPasswordCallback;
import com.renratro.Utils.PinEntry;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SmsVerificationCallbacks implements IAdptrSetPasswordCallback, PinEntry.OnPinEnteredListener, OnSuccessListener {
    public final SmsVerificationFragment fragment;

    public SmsVerificationCallbacks(SmsVerificationFragment smsVerificationFragment) {
        this.fragment = smsVerificationFragment;
    }

    @Override
    public void onAdapterEventFired(int i) {
        SmsVerificationFragment.handleAdapterEvent(fragment, i);
    }

    @Override
    public void onSuccess(Object obj) {
        // Only null survives this cast, because Void has no instances, so the task this listens to
        // must complete without a result.
        SmsVerificationFragment.handleTaskSuccess(fragment, (Void) obj);
    }

    @Override
    public void onPinEntered(String str) {
        SmsVerificationFragment.handlePinEntered(fragment, str);
    }
}
