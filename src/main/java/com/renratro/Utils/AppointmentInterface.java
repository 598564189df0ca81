package com.renratro.Utils;

/**
 * A child screen of the appointments (rating, complaint/refund, change offer) reports its result.
 */
public interface AppointmentInterface {

    void sendDataToFragment(boolean isSuccess);
}
