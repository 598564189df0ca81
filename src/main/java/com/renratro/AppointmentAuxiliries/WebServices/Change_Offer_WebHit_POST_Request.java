/*
 * Pairs a per-instance HTTP client with a shared static ResponseModel slot for the change-offer
 * request.
 */
package com.renratro.AppointmentAuxiliries.WebServices;

import com.loopj.android.http.AsyncHttpClient;

public class Change_Offer_WebHit_POST_Request {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();


    public void requestChangeOffer() {
    }


    public class ResponseModel {

    }
}
