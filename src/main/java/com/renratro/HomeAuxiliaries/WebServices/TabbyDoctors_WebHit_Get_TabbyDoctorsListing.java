package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.HomeAuxiliaries.TabbyDoctorsFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fetches one page of the doctors that take Tabby instalments, optionally those whose name
 * matches the search key. An empty page reports "reached".
 */
public class TabbyDoctors_WebHit_Get_TabbyDoctorsListing {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getTabbyListingListing(Context context, final TabbyDoctorsFragment fragment, int page, String searchKey) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/tabby_payments/tabby_doctors.json?lang=ar&page=" + page;
        RequestParams params = new RequestParams();
        params.add("search", searchKey);

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("getTabbyDoctors", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (!responseModel.getStatus().equals("success")) {
                        fragment.showTabbyDoctorsListingResult(false, responseModel.getMessage());
                    } else if (responseModel.getData() == null || responseModel.getData().isEmpty()) {
                        fragment.showTabbyDoctorsListingResult(true, "reached");
                    } else {
                        fragment.showTabbyDoctorsListingResult(true, "");
                    }
                } catch (Exception e) {
                    fragment.showTabbyDoctorsListingResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    fragment.showTabbyDoctorsListingResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showTabbyDoctorsListingResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public class ResponseModel {

        private List<Doctor> data;
        private String message;
        private String status;
        private int total_pages;

        public List<Doctor> getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public class Doctor {

            private int doctor_id;
            private String doctor_image;
            private String doctor_name;

            public int getDoctor_id() {
                return doctor_id;
            }

            public String getDoctor_image() {
                return doctor_image;
            }

            public String getDoctor_name() {
                return doctor_name;
            }
        }
    }
}
