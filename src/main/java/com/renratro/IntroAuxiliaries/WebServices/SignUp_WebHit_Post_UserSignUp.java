package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.IntroAuxiliaries.SignUpFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Registers a new user until the SMS code confirms it: the server keeps the sign-up under the id
 * it returns and sends the code to the phone. The result goes to SignUpFragment.showSignUpResult.
 */
public class SignUp_WebHit_Post_UserSignUp {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseObject;

    public void registerTemp(Context context, final SignUpFragment fragment, String name, String phone, String email,
                             String password, String confirmPassword) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/users/register_temp.json?lang=ar";
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("phone", phone);
        params.put("email", email);
        params.put("password", password);
        params.put("password_confirmation", confirmPassword);
        params.put("device_type", "android");

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("registerTemp", "status " + statusCode);
                    responseObject = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseObject.getStatus().equals("success")) {
                        fragment.showSignUpResult(true, "");
                    } else if (responseObject.getStatus().equals("error")) {
                        fragment.showSignUpResult(false, responseObject.getMessage());
                    } else {
                        fragment.showSignUpResult(false, "Error: " + statusCode);
                    }
                } catch (Exception e) {
                    fragment.showSignUpResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (statusCode == 0) {
                    fragment.showSignUpResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showSignUpResult(false, "Error: " + statusCode);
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
            private int id;
            private String phone;
            private String confirmation_code;
            private String name;
            private String email;
            private String password;

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public String getConfirmation_code() {
                return confirmation_code;
            }

            public String getName() {
                return name;
            }

            public String getEmail() {
                return email;
            }

            public String getPassword() {
                return password;
            }
        }
    }
}
