package com.renratro.ProfileAuxiliaries.WebServices;

import android.app.Activity;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Fetches the signed-in user's profile. A session the server no longer knows answers with the
 * message "401".
 */
public class Profile_WebHit_Get_getProfile {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getProfile(Activity activity, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/profile.json?lang=ar";
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(activity, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("getProfile", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else if (statusCode == 401) {
                    callback.onWebResult(false, "401");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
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
            private String name;
            private String phone;
            private String email;
            private String dateOfBirth;
            private String gender;
            private String wallet_amount;
            private String hold;
            private ArrayList<InterestedCategory> interested_categories;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public String getDateOfBirth() {
                return dateOfBirth;
            }

            public String getGender() {
                return gender;
            }

            public String getWallet_amount() {
                return wallet_amount;
            }

            public String getHold() {
                return hold;
            }

            public ArrayList<InterestedCategory> getInterested_categories() {
                return interested_categories;
            }
        }

        public static class InterestedCategory {
            public String name;
        }
    }
}
