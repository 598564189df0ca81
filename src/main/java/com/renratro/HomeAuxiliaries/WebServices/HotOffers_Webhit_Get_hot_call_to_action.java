/*
 * Fetches the hot call-to-action offers for the configured city and reports the outcome through an
 * IWebCallback. Each instance builds its own AsyncHttpClient. getHotOffers adds the user's token
 * headers when logged in and issues one GET with no retries. The response handler parses the body
 * with Gson into the static responseModel field, where callers can read it. ResponseModel and its
 * nested Datum mirror the JSON envelope and each offer item, and because the request is
 * asynchronous, responseModel is only current once onWebResult(true, "") has fired.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class HotOffers_Webhit_Get_hot_call_to_action {

    /**
     * Created once per instance, so the headers added by getHotOffers belong to this instance's
     * client only.
     */
    private AsyncHttpClient mClient;

    /**
     * Static, so it is shared by all instances and overwritten by every parsed response. It stays
     * null until a body parses, and onFailure leaves it untouched.
     */
    public static ResponseModel responseModel;

    public HotOffers_Webhit_Get_hot_call_to_action() {
        mClient = new AsyncHttpClient();

    }

    public void getHotOffers(Context mContext, final IWebCallback callback) {

        // The relative path is appended straight to the base URL, so the base URL needs a trailing
        // slash for the two to join. The language is fixed to English and the city comes from
        // AppConfig.cityName.
        String newUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl()+"api/v7/hot_call_to_action.json?lang=en&city="+AppConfig.getInstance().cityName;
        // Auth headers are sent only for logged-in users; anonymous requests go out without them.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // Zero retries and a 15000 ms (15 s) timeout mean a slow or dropped connection fails once
        // and goes straight to onFailure.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.get(newUrl,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    Gson gson = new Gson();
                    // Decoding as UTF-8 keeps non-ASCII offer names intact. A null body throws
                    // here, which ends in the catch and onWebException.
                    String strResponse = new String(responseBody, "UTF-8");
                    // Parsed before the status check, so the static model is replaced even when
                    // the caller is told the request failed.
                    responseModel = gson.fromJson(strResponse, ResponseModel.class);
                    Log.i("checkstrresponse",strResponse);
                    // Only 200 is a success; any other status reaching onSuccess reports "Error: "
                    // and the code.
                    if (statusCode == 200) {

                        callback.onWebResult(true, "");
                    } else {
                        Log.i("sendPassword", "error else");
                        callback.onWebResult(false, "Error: " + statusCode);
                    }


                } catch (Exception e) {
                    // Decoding or parsing errors end here and the caller is told the request failed.
                    Log.i("sendPassword", "catch");

                    e.printStackTrace();
                    callback.onWebException(e);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.i("sendPassword", "failure");
                // Status 0 means no HTTP response arrived; failures with a real status code report
                // "Error: " and the code.
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");

                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }

            }

        });


    }

    public class ResponseModel {

        @SerializedName("api_version")
        private String mApiVersion;
        @SerializedName("application")
        private String mApplication;
        @SerializedName("data")
        private List<Datum> mData;
        @SerializedName("message")
        private String mMessage;
        @SerializedName("status")
        private String mStatus;

        public String getApiVersion() {
            return mApiVersion;
        }

        public String getApplication() {
            return mApplication;
        }

        public List<Datum> getData() {
            return mData;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setApiVersion(String apiVersion) {
            mApiVersion = apiVersion;
        }

        public void setApplication(String application) {
            mApplication = application;
        }

        public void setData(List<Datum> data) {
            mData = data;
        }

        public void setMessage(String message) {
            mMessage = message;
        }

        public void setStatus(String status) {
            mStatus = status;
        }

        public class Datum {

            public String cloud_image;
            @SerializedName("city_id")
            private String mCityId;
            @SerializedName("image")
            private String mImage;
            @SerializedName("name")
            private String mName;
            @SerializedName("offer_id")
            private String mOfferId;

            public String getCityId() {
                return mCityId;
            }

            public String getCloud_image() {
                return cloud_image;
            }

            public String getImage() {
                return mImage;
            }

            public String getName() {
                return mName;
            }

            public String getOfferId() {
                return mOfferId;
            }

            public void setCityId(String cityId) {
                mCityId = cityId;
            }

            public void setCloud_image(String cloud_image) {
                this.cloud_image = cloud_image;
            }

            public void setImage(String image) {
                mImage = image;
            }

            public void setName(String name) {
                mName = name;
            }

            public void setOfferId(String offerId) {
                mOfferId = offerId;
            }

        }
    }

}
