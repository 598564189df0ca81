package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches a page of the offers of one clinic, narrowed by category, sub-category and service
 * settings. The reply is kept in the static responseModel; "reached" means there are no more.
 */
public class Offer_WebHit_Get_getOffersNearestClinics {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getNearestClinicOffers(boolean sortByAppointments, Context context, int page, String doctorId, String categoryId,
                                       String subCategoryId, String date, String servicesId, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/nearest_clinic_offers.json";
        RequestParams params = new RequestParams();
        params.add("lang", "ar");
        params.add("page", String.valueOf(page));
        params.add("doctor_id", doctorId);
        params.add("category_id", categoryId);
        params.add("sub_category_id", subCategoryId);
        params.add("date", date);
        params.add("services", servicesId);
        params.add("sort_by_appointments", String.valueOf(sortByAppointments));
        params.add("city_id", String.valueOf(AppConfig.getInstance().cityId));
        params.add("latitude", AppConfig.getInstance().mUserLatitude);
        params.add("longitude", AppConfig.getInstance().mUserLongitude);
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
                    responseModel = new Gson().fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equalsIgnoreCase("success")) {
                        if (responseModel.getData() == null || responseModel.getData().isEmpty()) {
                            callback.onWebResult(true, "reached");
                        } else {
                            callback.onWebResult(true, "");
                        }
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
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
        private int total_pages;
        private ArrayList<RModelOffer.Data> data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public ArrayList<RModelOffer.Data> getData() {
            return data;
        }
    }
}
