package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the TG prime partner clinics of the user's city whose name holds the search text into
 * the static responseModel.
 */
public class Partners_WEbHit_Get_Partners {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getPartners(Context context, final IWebCallback callback, String searchKey) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/partners.json?lang=ar&city_id=" + AppConfig.getInstance().cityId;
        RequestParams params = new RequestParams();
        params.add("search", searchKey);
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    responseModel = new Gson().fromJson(new String(response, "UTF-8"), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.i("getPartners", "catch");
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public class ResponseModel {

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

        public class Data {

            private List<NearestDoctors> nearest_doctors;

            public List<NearestDoctors> getNearest_doctors() {
                return nearest_doctors;
            }
        }

        public class NearestDoctors {

            private String id;
            private String name;
            private String image;
            private String offer_count;
            private String span;
            private String clinic_address;
            private String clinic_location;
            private String city;
            private List<String> services;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getOfferCount() {
                return offer_count;
            }

            public String getSpan() {
                return span;
            }

            public String getClinic_address() {
                return clinic_address;
            }

            public String getClinic_location() {
                return clinic_location;
            }

            public String getCity() {
                return city;
            }

            public List<String> getServices() {
                return services;
            }
        }
    }
}
