/*
 * Fetches the sub-categories of one offer category for the configured city and reports the outcome
 * to an IWebCallback. getSubCategories puts the city and category id into the GET query string and
 * adds auth headers when the user is logged in. ResponseHandler parses the JSON body with Gson
 * into ResponseModel and stores it in the static responseModel field for other code to read, then
 * calls back. Success needs both HTTP 200 and a status field equal to "success" in any letter
 * case.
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

public class HomeOffers_WEbHit_Get_SubCat {

    /**
     * A final client kept for the life of the instance, so headers added on one call remain set
     * for the next.
     */
    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getSubCategories(Context context, final IWebCallback callback, String category_id) {
        // For example, with city 3 and category_id "12" the query ends in
        // "?lang=ar&city_id=3&offer_category_id=12".
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/endpoints/mobile/v3/offer_categories/sub_categories.json?lang=ar&city_id=" + AppConfig.getInstance().cityId + "&offer_category_id=" + category_id;
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // No retries and a 15000 ms timeout.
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
         * The sub-category list, each entry an id and a label as parsed by Gson.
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
            private int id;

            private String label;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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
            // Status 0 means no response arrived and gives the fixed Arabic network message. Other
            // failures pass on the Throwable's message, which can be null.
            if (statusCode == 0) {
                this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
            } else {
                this.callback.onWebResult(false, error.getMessage());
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The parsed model goes into the static field before any status check, so it is
                // kept even when the call is then reported as a failure.
                HomeOffers_WEbHit_Get_SubCat.ResponseModel responseModel = HomeOffers_WEbHit_Get_SubCat.responseModel = new Gson().fromJson(new String(responseBody, "UTF-8"), HomeOffers_WEbHit_Get_SubCat.ResponseModel.class);
                if (statusCode == 200) {
                    // If the body has no status field, getStatus returns null and this line
                    // throws. The catch then reports failure with that exception's message.
                    if (responseModel.getStatus().equalsIgnoreCase("success")) {
                        this.callback.onWebResult(true, "");
                    } else {
                        this.callback.onWebResult(false, "Error:  " + statusCode);
                    }
                } else {
                    Log.i("sendPassword", "error else");
                    this.callback.onWebResult(false, "Error:  " + statusCode);
                }
            } catch (Exception e) {
                Log.i("sendPassword", "catch");
                // Also covers decoding and parsing errors. A body that is not valid JSON makes
                // Gson throw, and the failure is reported here.
                this.callback.onWebResult(false, e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
