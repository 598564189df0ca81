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
 * Sets a new password for a phone number, with the confirmation token the password check gave, or
 * for the signed-in user. SetPasswordFragment calls it as resetPassword, SetPasswordDialog as
 * setPassword.
 */
public class Set_Password_WebHit_Post_UpdatePassword {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModelS responseModelS;

    public void resetPassword(Activity activity, IWebCallback callback, String phone, String confirmationToken,
                              String password, String confirmPassword, String code) {
        setPassword(activity, callback, phone, confirmationToken, password, confirmPassword, code);
    }

    public void setPassword(Activity activity, final IWebCallback callback, String phone, String confirmationToken,
                            String password, String confirmPassword, String code) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/set_password.json?lang=ar";
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("confirmation_token", confirmationToken);
        params.put("password", password);
        params.put("password_confirmation", confirmPassword);
        params.put("code", code);
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(activity, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("setPassword", result);
                    responseModelS = new Gson().fromJson(result, ResponseModelS.class);
                    if (statusCode == 200 && responseModelS.getStatus().equals("success")) {
                        callback.onWebResult(true, responseModelS.getMessage());
                    } else if (responseModelS.getStatus().equals("error")) {
                        callback.onWebResult(false, responseModelS.getMessage());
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

    public static class ResponseModelS {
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
            private String phone;

            public String getPhone() {
                return phone;
            }
        }
    }
}
