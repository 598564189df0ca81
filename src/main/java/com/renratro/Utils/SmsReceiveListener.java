/*
 * Callbacks for a received one-time code, or for the wait timing out.
 */
package com.renratro.Utils;

public interface SmsReceiveListener {
    public void onOTPReceived(String otp);
    public void onOTPTimeOut();
}
