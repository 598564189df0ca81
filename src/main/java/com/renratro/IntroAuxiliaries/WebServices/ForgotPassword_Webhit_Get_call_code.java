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
 * Asks the server to call the phone and tell its code ("call me").
 */
public class ForgotPassword_Webhit_Get_call_code {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void callCode(Activity activity, final IWebCallback callback, String phone) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/call_code.json?lang=ar";
        RequestParams params = new RequestParams();
        params.put("phone", phone);

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(activity, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("callCode", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, responseModel.getMessage());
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
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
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
