package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renratro.AppointmentAuxiliries.CurrentAppointmentFragment;

import cz.msebera.android.httpclient.Header;

/**
 * Asks the clinic to reschedule one of the signed-in user's appointments.
 */
public class Reschedule_WebHit_Post_rescheduleAppointment {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void rescheduleAppointment(Context context, CurrentAppointmentFragment fragment, int appointmentId) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/reschedule_appointment.json?lang=ar";
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        RequestParams params = new RequestParams();
        params.put("appointment_id", appointmentId);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, mWebUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    Log.i("Reschedule_WebHit_Post_rescheduleAppointment", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        fragment.showRescheduleResult(true, responseModel.getMessage());
                    } else {
                        fragment.showRescheduleResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    fragment.showRescheduleResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    fragment.showRescheduleResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    return;
                }
                // the server's own message, where its reply parses
                String message = "Error: " + statusCode;
                try {
                    responseModel = new Gson().fromJson(new String(response, "UTF-8"), ResponseModel.class);
                    if (responseModel.getMessage() != null) {
                        message = responseModel.getMessage();
                    }
                } catch (Exception ignored) {
                }
                fragment.showRescheduleResult(false, message);
            }
        });
    }

    public static class ResponseModel {
        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
