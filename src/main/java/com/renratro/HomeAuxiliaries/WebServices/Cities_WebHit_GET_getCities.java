package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Fetches the cities the app serves.
 */
public class Cities_WebHit_GET_getCities {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getMoreCities(Context context, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/cities.json?lang=ar";

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("getCities", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, "");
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
        private Data data;

        public String getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private ArrayList<City> cities;

            public ArrayList<City> getCities() {
                return cities;
            }
        }

        public static class City {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
