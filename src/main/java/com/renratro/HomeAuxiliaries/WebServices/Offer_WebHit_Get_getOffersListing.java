package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches one page of the offers of a category, with the filters and sort the offer list has
 * chosen. The reply also carries the category's banners, its nearest clinics, sub-categories,
 * service settings and machines. A page past the last one is reported as "reached".
 */
public class Offer_WebHit_Get_getOffersListing {

    /**
     * The page of the last request.
     */
    public static int pageNo;
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getOffersListing(Context context, int page, String categoryId, String subCategory, String calenderSelectedDate,
                                 String nearestClinicTags, String nearestAvailableAppointmentTags, String sortedBy, final IWebCallback callback) {
        pageNo = page;
        // The price, session, service and machine filters and the sort direction are read from
        // AppConfig, where the filter and tag panels keep them.
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers.json?lang=ar&page=" + page
                + "&city_id=" + AppConfig.getInstance().cityId + "&category_id=" + categoryId + "&sub_category=" + subCategory
                + "&date=" + calenderSelectedDate + "&nearest_clinic=" + nearestClinicTags + "&nearest_appointment=" + nearestAvailableAppointmentTags
                + "&sorted_by=" + sortedBy + "&sorted_direction=" + AppConfig.getInstance().sortedDirection
                + "&min_price=" + AppConfig.getInstance().filterMinPrice + "&max_price=" + AppConfig.getInstance().filterMaxPrice
                + "&num_sessions=" + AppConfig.getInstance().numSession + "&services=" + AppConfig.getInstance().service
                + "&machines=" + AppConfig.getInstance().machine
                + "&latitude=" + AppConfig.getInstance().mUserLatitude + "&longitude=" + AppConfig.getInstance().mUserLongitude;
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        Log.i("getOffersListing", mWebUrl);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    responseModel = new Gson().fromJson(new String(response, "UTF-8"), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        if (responseModel.getData() == null || responseModel.getData().size() == 0) {
                            callback.onWebResult(true, "reached");
                        } else {
                            callback.onWebResult(true, "");
                        }
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception ex) {
                    Log.i("getOffersListing", "catch");
                    callback.onWebException(ex);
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
        private int total_pages;
        private ArrayList<RModelOffer.Data> data;
        private ArrayList<RModel_Home_Offer.Banner> banners;
        private ArrayList<RModelOffer.Nearest_doctors> nearest_doctors;
        private List<RModelOffer.Serivce_settings> serivce_settings;
        private List<String> machines;
        private ArrayList<RModelOffer.SubCategory> sub_categories;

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

        public ArrayList<RModel_Home_Offer.Banner> getBanners() {
            return banners;
        }

        public ArrayList<RModelOffer.Nearest_doctors> getNearest_doctors() {
            return nearest_doctors;
        }

        public List<RModelOffer.Serivce_settings> getSerivce_settings() {
            return serivce_settings;
        }

        public List<String> getMachines() {
            return machines;
        }

        public ArrayList<RModelOffer.SubCategory> getSub_categories() {
            return sub_categories;
        }
    }
}
