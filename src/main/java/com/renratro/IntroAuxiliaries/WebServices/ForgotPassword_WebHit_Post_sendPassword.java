package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.IntroAuxiliaries.ForgotPasswordFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Asks the server to send a sign-in code by SMS to a forgotten password's phone. The result goes
 * to ForgotPasswordFragment.showSendPsswrdResult.
 */
public class ForgotPassword_WebHit_Post_sendPassword {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModelS responseModelS;

    public void sendPassword(Context context, final ForgotPasswordFragment fragment, String phone) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/send_password.json?lang=ar";
        RequestParams params = new RequestParams();
        params.put("phone", phone);

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("sendPassword", "status " + statusCode);
                    responseModelS = new Gson().fromJson(result, ResponseModelS.class);
                    if (statusCode == 200 && responseModelS.getStatus().equals("success")) {
                        fragment.showSendPsswrdResult(true, responseModelS.getMessage());
                    } else if (responseModelS.getStatus().equals("error")) {
                        fragment.showSendPsswrdResult(false, responseModelS.getMessage());
                    } else {
                        fragment.showSendPsswrdResult(false, "Error: " + statusCode);
                    }
                } catch (Exception e) {
                    fragment.showSendPsswrdResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (statusCode == 0) {
                    fragment.showSendPsswrdResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showSendPsswrdResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public static class ResponseModelS {
        private String status;
        private String message;
        private String data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getData() {
            return data;
        }
    }
}
