/*
 * Checks an invite code with the server through a GET request and reports the outcome through an
 * IWebCallback. verifyInviteCode sends the code as a query field. Its handler parses the reply
 * into the static responseModel, then calls onWebResult with true for a 200 reply or with false
 * and a message otherwise. ResponseModel and its Data give Gson the shape of the reply, and code
 * that runs after a success can read the valid field from responseModel.
 */
package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class Signup_WEbHit_Get_verifyInviteCode {


        private AsyncHttpClient mClient = new AsyncHttpClient();
        /**
         * This field is static, so every instance shares it. Each parsed reply replaces it, and it
         * keeps its earlier value if parsing throws.
         */
        public static ResponseModel responseModel;

        /**
         * The method returns at once, and the outcome arrives later through callback. callback
         * must be non-null because every path calls onWebResult on it.
         */
        public void verifyInviteCode(final Context mCtx, final IWebCallback callback, String inviteCode){

            // The language is fixed to "ar"; the code goes as the query field "code".
            String serviceUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() +
                    "api/v7/users/verify_invite_code.json?lang=ar";
            RequestParams params = new RequestParams();
            params.add("code", inviteCode);
            // With zero retries, a failed attempt goes straight to onFailure.
            mClient.setMaxRetriesAndTimeout(0, 15000);
            mClient.get(serviceUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.i("sendPassword", "failure");
                    // A status of 0 means no HTTP response arrived, so a fixed Arabic network
                    // message replaces the code.
                    if (statusCode == 0) {
                        callback.onWebResult(false,"الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    } else {
                        callback.onWebResult(false, "Error: " + statusCode);
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        Gson gson = new Gson();
                        String result = new String(responseBody, "UTF-8");
                        // The parsed model is not inspected here. Success depends only on the HTTP
                        // code, so a 200 reply counts as success whatever its status or valid
                        // fields say.
                        responseModel = gson.fromJson(result, ResponseModel.class);
                        Log.i("checkstrresponse",result);

                        if (statusCode == 200) {
                            callback.onWebResult(true,"");
                        }
                        else {
                            Log.i("sendPassword", "error else");
                            callback.onWebResult(false, "Error: " + statusCode);
                        }
                    } catch (Exception e) {
                        Log.i("sendPassword", "catch");
                        e.printStackTrace();
                        // Parse failures are reported with the HTTP status, so a 200 reply with a
                        // malformed body gives "Error: 200".
                        callback.onWebResult(false, "Error: " + statusCode);
                    }
                }
            });
        }

        public class ResponseModel {

            private String api_version;
            private String application;
            private Data data;
            private String status;

            public String getApi_version() {
                return api_version;
            }

            public String getApplication() {
                return application;
            }

            public Data getData() {
                return data;
            }

            public String getStatus() {
                return status;
            }

            public void setApi_version(String api_version) {
                this.api_version = api_version;
            }

            public void setApplication(String application) {
                this.application = application;
            }

            public void setData(Data data) {
                this.data = data;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public class Data {

                /**
                 * valid is declared as a String, so Gson reads a JSON boolean true into it as the
                 * text "true".
                 */
                private String valid;

                public String getValid() {
                    return valid;
                }

                public void setValid(String valid) {
                    this.valid = valid;
                }
            }

        }
    }
