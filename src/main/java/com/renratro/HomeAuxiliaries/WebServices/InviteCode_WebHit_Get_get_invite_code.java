/*
 * Requests the logged-in user's invite code and invite text, and reports the outcome through an
 * IWebCallback. getInviteCode adds the user's token headers when logged in and issues a single GET
 * with no retries. The handler parses the body with Gson into the static responseModel field, then
 * decides success from both the HTTP status and the status string inside the JSON. ResponseModel
 * and its nested Data mirror that envelope, so after a success callback a caller reads the code
 * and text from responseModel.getData().
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class InviteCode_WebHit_Get_get_invite_code {

    private AsyncHttpClient mClient;

    /**
     * Shared static result, replaced on every parsed response, including ones whose JSON status is
     * error.
     */
    public static ResponseModel responseModel;

    public InviteCode_WebHit_Get_get_invite_code() {
        mClient = new AsyncHttpClient();

    }

    public void getInviteCode(Context mContext, final IWebCallback callback) {

        // The language is fixed to Arabic and no city is sent. The path joins the base URL
        // directly, so the base URL needs a trailing slash.
        String newUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl()+"api/v7/users/get_invite_code.json?lang=ar";
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // No retries and a 15 s timeout, so one slow or dropped attempt goes straight to
        // onFailure.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.get(newUrl,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    Gson gson = new Gson();
                    String strResponse = new String(responseBody, "UTF-8");
                    responseModel = gson.fromJson(strResponse, ResponseModel.class);
                    Log.i("checkstrresponse",strResponse);
                    if (statusCode == 200) {
                        // A 200 alone does not count as success: the JSON status must read success
                        // (in any case, e.g. SUCCESS) to report true, and error reports false with
                        // the text "error". A missing status makes getStatus() return null, so
                        // this call throws and the catch reports "error" instead.
                        if(responseModel.getStatus().equalsIgnoreCase("success"))

                        callback.onWebResult(true, "");

                        else if(responseModel.getStatus().equalsIgnoreCase("error")){

                            callback.onWebResult(false, "error");
                        }
                    } else {
                        Log.i("sendPassword", "error else");
                    }


                } catch (Exception e) {
                    // Exceptions are logged and reported to the caller as an error.
                    Log.i("sendPassword", "catch");
                    e.printStackTrace();
                    callback.onWebResult(false, "error");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.i("sendPassword", "failure");
                // Status 0 means no response arrived; other failures are reported to the caller
                // as an error.
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");

                } else {
                    callback.onWebResult(false, "error");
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



        /**
         * Holds the data object's invite_code and invite_text keys. The text's getter and setter
         * are named getInviteText and setInviteText, but Gson binds by the field name invite_text,
         * so the accessor names do not affect parsing.
         */
        public class Data {

            private String invite_code;
            private String invite_text;

            public String getInviteText() {
                return invite_text;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public void setInviteText(String invite_text) {
                this.invite_text = invite_text;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }
        }
    }

}
