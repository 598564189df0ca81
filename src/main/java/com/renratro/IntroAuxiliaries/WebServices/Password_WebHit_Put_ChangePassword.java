package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.IntroAuxiliaries.ChangePasswordFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Changes the signed-in user's password; the old one must be right. The result goes to
 * ChangePasswordFragment.showChngPsswrdResult.
 */
public class Password_WebHit_Put_ChangePassword {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void changePassword(Context context, final ChangePasswordFragment fragment, String oldPassword,
                               String newPassword, String confirmPassword) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/change_password.json?lang=ar";
        RequestParams params = new RequestParams();
        params.put("current_password", oldPassword);
        params.put("password", newPassword);
        params.put("password_confirmation", confirmPassword);
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.put(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("changePassword", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        fragment.showChngPsswrdResult(true, responseModel.getMessage());
                    } else if (responseModel.getStatus().equals("error")) {
                        fragment.showChngPsswrdResult(false, responseModel.getMessage());
                    } else {
                        fragment.showChngPsswrdResult(false, "Error: " + statusCode);
                    }
                } catch (Exception e) {
                    fragment.showChngPsswrdResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (statusCode == 0) {
                    fragment.showChngPsswrdResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showChngPsswrdResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public static class ResponseModel {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
