package com.renratro.IntroAuxiliaries.WebServices;

import android.app.Activity;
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
 * Asks whether the user of a phone number has set a password. The reply also carries the user's
 * first name, phone and the confirmation token that a new password is set with.
 */
public class User_WEbHit_Get_userCheckSetPassword {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void checkUserSetPassword(Activity activity, final IWebCallback callback, String phone) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/check_set_password.json?lang=ar";
        RequestParams params = new RequestParams();
        params.put("phone", phone);

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(activity, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("checkSetPassword", "status " + statusCode);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, "");
                    } else if (responseModel.getStatus().equals("error")) {
                        // an unknown phone leaves no user in the model
                        callback.onWebResult(false, responseModel.getMessage());
                    } else {
                        callback.onWebResult(false, "Error: " + statusCode);
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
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
            private User user;

            public User getUser() {
                return user;
            }
        }

        public static class User {
            private boolean set_password;
            private String first_name;
            private String phone;
            private String confirmation_token;

            public boolean getSet_password() {
                return set_password;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getConfirmation_token() {
                return confirmation_token;
            }
        }
    }
}
