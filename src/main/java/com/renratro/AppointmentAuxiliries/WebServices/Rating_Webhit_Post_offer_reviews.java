package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renratro.Utils.IWebCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Sends the six scores and the comment of an appointment's review; the server answers with a promo
 * code.
 */
public class Rating_Webhit_Post_offer_reviews {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getoffersReview(Context context, IWebCallback callback, String appointmentId, String offerId, String doctorId, String rating1, String rating2, String rating3, String rating4, String rating5, String rating6, String comment) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offer_reviews.json?lang=ar";
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        RequestParams params = new RequestParams();
        params.put("appointment_id", appointmentId);
        params.put("offer_id", offerId);
        params.put("doctor_id", doctorId);
        params.put("rating_1", rating1);
        params.put("rating_2", rating2);
        params.put("rating_3", rating3);
        params.put("rating_4", rating4);
        params.put("rating_5", rating5);
        params.put("rating_6", rating6);
        params.put("comment", comment);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, mWebUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    Log.i("Rating_Webhit_Post_offer_reviews", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, responseModel.getMessage());
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    return;
                }
                // the server's own message, where its reply parses
                String message = "Error: " + statusCode;
                try {
                    responseModel = new Gson().fromJson(new String(response, "UTF-8"), ResponseModel.class);
                    if (responseModel.getMessage() != null) {
                        message = responseModel.getMessage();
                    }
                } catch (Exception ignored) {
                }
                callback.onWebResult(false, message);
            }
        });
    }

    public static class ResponseModel {
        private String status;
        private String message;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private PromoData data;

            public PromoData getData() {
                return data;
            }

            public static class PromoData {
                private String code;

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
