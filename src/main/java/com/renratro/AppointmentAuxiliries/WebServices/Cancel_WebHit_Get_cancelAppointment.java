package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renratro.AppointmentAuxiliries.CurrentAppointmentFragment;

import cz.msebera.android.httpclient.Header;

/**
 * Cancels one of the signed-in user's appointments.
 */
public class Cancel_WebHit_Get_cancelAppointment {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void cancelAppointment(Context context, CurrentAppointmentFragment fragment, int appointmentId) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/cancel_appointment.json?lang=ar" + "&appointment_id=" + appointmentId;
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    Log.i("Cancel_WebHit_Get_cancelAppointment", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        fragment.showCancelApptResult(true, responseModel.getMessage());
                    } else {
                        fragment.showCancelApptResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    fragment.showCancelApptResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    fragment.showCancelApptResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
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
                fragment.showCancelApptResult(false, message);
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
