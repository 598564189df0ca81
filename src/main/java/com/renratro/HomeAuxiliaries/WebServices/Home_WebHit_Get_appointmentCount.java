/*
 * Fetches the user's appointment count and exposes it through a static field. getAppointmentCount
 * sends a GET, adding auth headers when the user is logged in. ResponseHandler parses the JSON
 * into ResponseModel, stores it in responseModel and then calls the IWebCallback. The count sits
 * two levels down: a reply like {"data":{"data":{"count":3}}} is read as
 * responseModel.getData().getData().getCount(), which gives 3.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.AsyncHttpClient;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class Home_WebHit_Get_appointmentCount {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    /**
     * Returns at once; the result arrives later through callback, and context is not read here.
     */
    public void getAppointmentCount(Context context, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/count.json?lang=ar";

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // No retries and a 15000 ms timeout.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new ResponseHandler(callback));

    }

    public class ResponseModel {

        private String api_version;

        private String application;

        /**
         * The outer data object; it holds the inner Data2 and its own message.
         */
        private Data data;

        private String message;

        private String status;

        public String getApi_version() {
            return api_version;
        }

        public void setApi_version(String api_version) {
            this.api_version = api_version;
        }

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public class Data {

            /**
             * Maps the inner JSON key "data", which holds the object with the count.
             */
            @SerializedName("data")
            private Data2 data;

            private String message;

            public Data2 getData() {
                return data;
            }

            public void setData(Data2 data) {
                this.data = data;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        public class Data2 {

            /**
             * Stays 0 when the key is absent, because Gson leaves a missing int field at its
             * default.
             */
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }

    private static class ResponseHandler extends AsyncHttpResponseHandler {
        public final IWebCallback callback;

        public ResponseHandler(IWebCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.i("sendPassword", "failure");
            // Status 0 means no response arrived and gives the fixed Arabic network message. Other
            // failures include the Throwable's text, which is its class name and message.
            if (statusCode == 0) {
                this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
            } else {
                this.callback.onWebResult(false, "Error:  " + error.toString());
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                String result = new String(responseBody, "UTF-8");
                // Stored before the status code is checked, so the field holds the newest body
                // that parsed.
                Home_WebHit_Get_appointmentCount.responseModel = gson.fromJson(result, Home_WebHit_Get_appointmentCount.ResponseModel.class);
                Log.i("checkstrresponse", result);
                // Only code 200 counts as success; the body's status and message fields are not
                // checked.
                if (statusCode == 200) {
                    this.callback.onWebResult(true, "");
                } else {
                    Log.i("sendPassword", "error else");
                }
            } catch (Exception e) {
                Log.i("sendPassword", "catch");
                e.printStackTrace();
                // Decoding and parsing errors report failure with the exception's text, for
                // example a JsonSyntaxException for a body that is not JSON.
                this.callback.onWebResult(false, "Error:  " + e.toString());
            }
        }
    }
}
