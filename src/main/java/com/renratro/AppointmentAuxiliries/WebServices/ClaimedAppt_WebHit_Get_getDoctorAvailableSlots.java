package com.renratro.AppointmentAuxiliries.WebServices;

import android.app.Activity;
import android.util.Log;

import com.renratro.AppointmentAuxiliries.PrefferedDateTimeFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fetches the free slots of the doctor of the appointment being booked, by month ("MMMM-yy") and
 * day ("yyyy-MM-dd"), each day with its free times ("HH:mm").
 */
public class ClaimedAppt_WebHit_Get_getDoctorAvailableSlots {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getDoctorTimingSlots(Activity activity, final PrefferedDateTimeFragment fragment) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/doctors/available_slots.json?lang=ar"
                + "&doctor_id=" + AppConfig.getInstance().dModelNewAppointment.getDoctor_id()
                + "&offer_id=" + AppConfig.getInstance().mOfferId;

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
                    Log.i("getDoctorTimingSlots", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        fragment.showTimeSlotsResult(true, "");
                    } else {
                        fragment.showTimeSlotsResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    fragment.showTimeSlotsResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    fragment.showTimeSlotsResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showTimeSlotsResult(false, "Error: " + statusCode);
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

            private List<Month> appointments;

            public List<Month> getAppointments() {
                return appointments;
            }
        }

        public class Month {

            private String month;
            private List<Day> slotslist;

            public String getMonth() {
                return month;
            }

            public List<Day> getSlotslist() {
                return slotslist;
            }
        }

        public class Day {

            private String date;
            private List<String> appointmentlist;

            public String getDate() {
                return date;
            }

            public List<String> getAppointmentlist() {
                return appointmentlist;
            }
        }
    }
}
