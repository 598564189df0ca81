package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the days that have free appointments for the offers of a category (and sub-category)
 * in the user's city. The reply is kept in the static responseModel.
 */
public class NearestOfferCalender_WebHit_Get_getNearestOffersCalender {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    /**
     * category and subCategory may each be an id or a name; date narrows the reply to that day
     * when given.
     */
    public void getNearestOffersCalender(Context context, String category, String subCategory, String date, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/nearest_calender.json";
        RequestParams params = new RequestParams();
        params.add("lang", "ar");
        params.add("city_id", String.valueOf(AppConfig.getInstance().cityId));
        params.add("category", category);
        params.add("sub_category", subCategory);
        params.add("date", date);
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
                    // the slot days come as "yyyy-MM-dd"
                    responseModel = new GsonBuilder().setDateFormat("yyyy-MM-dd").create()
                            .fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equalsIgnoreCase("success")) {
                        callback.onWebResult(true, "");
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

            private boolean offers_available;
            private List<SlotList> slot_lists;

            public boolean isOffers_available() {
                return offers_available;
            }

            public List<SlotList> getSlot_lists() {
                return slot_lists;
            }
        }

        /**
         * One day with free appointments.
         */
        public class SlotList {

            private Date date;

            public Date getDate() {
                return date;
            }
        }
    }
}
