/*
 * Fetches the user's loyalty points record from the loyalty server's user_points endpoint with one
 * GET request and parses the JSON reply with Gson into ResponseModel. The parsed reply goes into
 * the static responseModel field, which callers read after their IWebCallback reports true. Every
 * request replaces that field. The request runs asynchronously, and its result reaches the caller
 * only through onWebResult.
 */
package com.renratro.loyalty;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class LoyaltyActivePoints {
    private final AsyncHttpClient mClient;
    public static LoyaltyActivePoints.ResponseModel responseModel;

    public LoyaltyActivePoints() {
        mClient = new AsyncHttpClient();
    }


    /**
     * Gson matches these fields to the reply's top-level JSON keys by name, so the underscored
     * names are the wire format. data is held as a plain String, so a nested object under that key
     * makes parsing throw, and the catch below reports that as a failure.
     */
    public class ResponseModel {

        private String application;
        private String api_version;
        private String status;
        private String message;
        private String data;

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

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }


    public void getLoyaltyActivePoints(Context tcontext, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getLoyalityUrl()+"/api/endpoints/mobile/v1/loyality_points/user_points.json";
        // Auth headers are added only for a logged-in user; otherwise the request goes out without
        // them.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // Turns off automatic retries, so one failed attempt goes straight to onFailure.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.get(tcontext, url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Gson gson;
                        try {
                            gson = new Gson();
                            String jsonString = new String(response, StandardCharsets.UTF_8);
                            Log.e("TAG", "onSuccess: " + jsonString);
                            // The body is parsed and stored before any check, so responseModel
                            // holds this reply even when the callback reports an error.
                            responseModel = gson.fromJson(jsonString, LoyaltyActivePoints.ResponseModel.class);
                            // The library calls onSuccess for any status below 300, but only 200
                            // counts here; a 204, for example, is reported as "Error:  204".
                            if (statusCode == 200) {
                                // The comparison ignores case, so "SUCCESS" also passes. A reply
                                // with no status key gives null here, and the resulting exception
                                // is reported through the catch.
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
                        // The library reports status 0 when no HTTP response arrived, so that case
                        // shows a fixed Arabic message instead of the exception text, which may be
                        // null.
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
