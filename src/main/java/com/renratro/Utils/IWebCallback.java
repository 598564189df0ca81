package com.renratro.Utils;

/**
 * How a web hit reports back to the screen that sent it.
 */
public interface IWebCallback {

    void onWebResult(boolean isSuccess, String strMsg);

    void onWebException(Exception ex);

    void onWebLogout();
}
