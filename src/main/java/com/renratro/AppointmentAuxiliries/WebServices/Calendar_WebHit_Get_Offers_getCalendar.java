package com.renratro.AppointmentAuxiliries.WebServices;

import android.app.Activity;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

/**
 * Fetches an offer's booking calendar: the days that have free slots, earliest first, each with its
 * free times. An empty list means the offer is not booked by slots.
 */
public class Calendar_WebHit_Get_Offers_getCalendar {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getCalendar(int offerId, Activity activity, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/calendar.json?lang=ar&offer_id=" + offerId;

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("getCalendar", result);
                    // Days come as "yyyy-MM-dd" and are read as local midnight, which is how the
                    // booking screen compares them.
                    responseModel = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(result, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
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

        private Data data;
        private String message;
        private String status;

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public class Data {

            private List<SlotList> slotLists;

            public List<SlotList> getSlotLists() {
                return slotLists;
            }
        }

        public class SlotList {

            private Date date;
            /**
             * "HH:mm"
             */
            private List<String> timeSlots;

            public Date getDate() {
                return date;
            }

            public List<String> getTimeSlots() {
                return timeSlots;
            }
        }
    }
}
