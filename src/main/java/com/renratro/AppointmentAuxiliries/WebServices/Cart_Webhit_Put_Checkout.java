package com.renratro.AppointmentAuxiliries.WebServices;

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
 * Checks the cart out into a bill: type 1 is the regular checkout, type 0 the checkout by
 * instalments. On success the new bill id is kept in AppConfig, where the bill and payment calls
 * read it; the reply also gives the Tabby and Tamara limits.
 */
public class Cart_Webhit_Put_Checkout {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseObject;

    public void putCheckout(int type, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/carts/checkout.json?lang=ar";

        RequestParams params = new RequestParams();
        params.put("cart_id", AppConfig.getInstance().getCartId());
        params.put("type", type);

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.put(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("putCheckout", result);
                    responseObject = new Gson().fromJson(result, ResponseModel.class);
                    if (responseObject.getStatus().equals("success")) {
                        AppConfig.getInstance().setBillId(String.valueOf(responseObject.getData().getBill_id()));
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, responseObject.getMessage());
                    }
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

        private Data data;
        private String message;
        private String status;

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public class Data {

            private int bill_id;
            private Limit tabby_limit;
            private Limit tamara_limit;

            public int getBill_id() {
                return bill_id;
            }

            public Limit getTabby_limit() {
                return tabby_limit;
            }

            public Limit getTamara_limit() {
                return tamara_limit;
            }
        }

        /**
         * The most a provider takes by instalments, and the message to show above it.
         */
        public class Limit {

            private String message;
            private double max;

            public String getMessage() {
                return message;
            }

            public double getMax() {
                return max;
            }
        }
    }
}
