package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.AppointmentAuxiliries.PaymentMethodFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Cancels an appointment that was booked but left unpaid, with its bill.
 */
public class Cancel_WebHit_Get_appointments {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void cancelAppointments(Context context, final PaymentMethodFragment fragment, int appointmentId) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/cancel_appointments.json?lang=ar&appointment_id=" + appointmentId;

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("cancelAppointments", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    fragment.showCancelApptResult(responseModel.getStatus().equals("success"), responseModel.getMessage());
                } catch (Exception e) {
                    fragment.showCancelApptResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    fragment.showCancelApptResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showCancelApptResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public class ResponseModel {

        private String message;
        private String status;

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }
    }
}
