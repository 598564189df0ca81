package com.renratro.AppointmentAuxiliries.appointmentcomplaints.webservice;

import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Asks Qitaf to send a one-time code to a mobile number. A reply that arrives is reported as a
 * result; whether the code was sent is the reply's own status, which the caller reads.
 */
public class Promo_Webhit_Post_QitafOtp {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseObject;

    public void getOtp(final IWebCallback callback, String mobile) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/qitaf/send_otp.json?lang=ar";

        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("bill_id", AppConfig.getInstance().getBillId());

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("getQitafOtp", result);
                    responseObject = new Gson().fromJson(result, ResponseModel.class);
                    callback.onWebResult(true, responseObject.getMessage());
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public class ResponseModel {

        private String message;
        private String status;

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }
    }
}
