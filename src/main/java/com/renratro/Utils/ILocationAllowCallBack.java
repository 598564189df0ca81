package com.renratro.Utils;

/**
 * Called once the user allows the current location.
 */
public interface ILocationAllowCallBack {

    void onCurrentLocationAllow();
}
