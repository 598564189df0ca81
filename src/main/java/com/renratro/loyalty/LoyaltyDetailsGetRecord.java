/*
 * Requests one page of the user's loyalty point history from the loyalty server and parses the
 * JSON reply with Gson into ResponseModel, whose data holds a list of PointDetail entries. The
 * page number is sent as a query parameter. The parsed reply is published through the static
 * responseModel field, and the outcome is reported to the caller's IWebCallback. Callers read
 * responseModel only after a true result, and each request overwrites it.
 */
package com.renratro.loyalty;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class LoyaltyDetailsGetRecord {
    private final AsyncHttpClient mClient;
    public static LoyaltyDetailsGetRecord.ResponseModel responseModel;

    public LoyaltyDetailsGetRecord() {
        mClient = new AsyncHttpClient();
    }

    /**
     * Field names mirror the reply's JSON keys for Gson. Unlike the active-points reply, data here
     * is a nested object rather than a string.
     */
    public class ResponseModel {

        private String application;
        private String api_version;
        private String status;
        private String message;
        private LoyaltyDetailsGetRecord.ResponseModel.Data data;

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getApi_version() {
            return api_version;
        }

        public void setApi_version(String api_version) {
            this.api_version = api_version;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public LoyaltyDetailsGetRecord.ResponseModel.Data getData() {
            return data;
        }

        public void setData(LoyaltyDetailsGetRecord.ResponseModel.Data data) {
            this.data = data;
        }

        /**
         * Gson fills points from the JSON array under data.points; if that key is missing the list
         * stays null rather than empty.
         */
        public class Data {
            public List<PointDetail> points;

            public List<PointDetail> getPoints() {
                return this.points;
            }

            public void setPoints(List<PointDetail> points) {
                this.points = points;
            }
        }
    }


    public void getLoyaltyPoints(Context tcontext, int pageCount, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getLoyalityUrl()+"/api/endpoints/mobile/v1/loyality_points/points_record.json/";
        Log.e("TAG", "" + url);
        // GET parameters are appended as a query string, so a pageCount of 3 gives a URL ending in
        // points_record.json/?page=3.
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", pageCount);
        // Credentials are attached only when the user is logged in; a guest request carries no
        // auth headers.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // No automatic retries, so a timeout or dropped connection is reported at once.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(tcontext, url, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Gson gson;
                        try {
                            gson = new Gson();
                            String jsonString = new String(response, StandardCharsets.UTF_8);
                            Log.e("TAG", "onSuccess: " + jsonString);
                            // The reply is parsed before the status check, so the static model
                            // reflects this page even if the callback reports failure. An empty
                            // body makes Gson return null, and the status read below then throws
                            // into the catch.
                            responseModel = gson.fromJson(jsonString, LoyaltyDetailsGetRecord.ResponseModel.class);
                            // Only a 200 whose status is "success" (any case) yields true. Other
                            // codes below 300 also reach this handler but are reported as "Error:
                            // " followed by the code.
                            if (statusCode == 200) {
                                if (responseModel.getStatus().equalsIgnoreCase("success")) {
                                    callback.onWebResult(true, "");
                                } else {
                                    callback.onWebResult(false, "Error:  " + statusCode);
                                }
                            } else {
                                callback.onWebResult(false, "Error:  " + statusCode);
                            }
                        } catch (Exception e) {
                            callback.onWebResult(false, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // Status 0 means the library got no HTTP response, and the user sees a
                        // fixed Arabic message. Any other failure passes on the exception's
                        // message, which may be null.
                        if (statusCode == 0) {
                            callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                        } else {
                            callback.onWebResult(false, e.getMessage());
                        }
                    }
                }
        );
    }


}
