/*
 * Requests the VIP offers list and hands the parsed result to the rest of the app through a static
 * field. getSubCategories sends a GET, with the user's auth headers when logged in.
 * ResponseHandler decodes the body as UTF-8, parses it with Gson into ResponseModel, stores it in
 * responseModel and then calls the IWebCallback. Each response replaces the stored model, so
 * readers should look at responseModel only after a successful callback.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class HomeOffers_WEbHit_Get_SubCatVIP {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    /**
     * Returns at once; the outcome reaches callback later through ResponseHandler.
     */
    public void getSubCategories(Context context, final IWebCallback callback, String category_id) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/vip_offers.json?lang=ar";
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // No retries and a 15000 ms timeout, so a single timeout goes straight to onFailure.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new ResponseHandler(callback));


    }


    // Json Model
    public class ResponseModel {

        private String api_version;

        private String application;

        private String status;

        private String message;

        /**
         * Each VIP entry carries only a label.
         */
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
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

            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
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
            // Status 0 means no response arrived and gives the fixed Arabic network message. Any
            // other failure calls back with an empty message, so callers can tell the two cases
            // apart only by that text.
            if (statusCode == 0) {
                this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
            } else {
                this.callback.onWebResult(false, "");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                String result = new String(responseBody, "UTF-8");
                // Stored before the status code is checked, so the field always holds the newest
                // body that parsed.
                HomeOffers_WEbHit_Get_SubCatVIP.responseModel = gson.fromJson(result, HomeOffers_WEbHit_Get_SubCatVIP.ResponseModel.class);
                Log.i("checkstrresponse", result);
                // Success is decided by code 200 alone; the body's status field is not checked
                // here.
                if (statusCode == 200) {
                    this.callback.onWebResult(true, "");
                } else {
                    Log.i("sendPassword", "error else");
                }
            } catch (Exception e) {
                Log.i("sendPassword", "catch");
                e.printStackTrace();
                // Decoding and parsing errors both report failure with an empty message.
                this.callback.onWebResult(false, "");
            }
        }
    }
}
