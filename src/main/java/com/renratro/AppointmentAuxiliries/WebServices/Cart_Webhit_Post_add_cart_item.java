package com.renratro.AppointmentAuxiliries.WebServices;

import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Adds an offer to the cart, with the chosen slot or, in preferred-time mode, the time the user
 * wrote. The address and appointment type come from the appointment being booked.
 */
public class Cart_Webhit_Post_add_cart_item {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    /**
     * date is "dd/MM/yyyy" as the date strip writes it, and time "HH:mm"; both are empty in
     * preferred-time mode.
     */
    public void addToCart(String cartId, int offerId, int doctorId, String date, String time, String patientAvailability,
                          boolean isPreferredTime, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/carts/add_cart_item.json?lang=ar";

        RequestParams params = new RequestParams();
        params.put("cart_id", cartId);
        params.put("offer_id", offerId);
        params.put("doctor_id", doctorId);
        params.put("reserved_date", date);
        params.put("reserved_time", time);
        params.put("patient_availability", patientAvailability);
        params.put("is_preferred_time", String.valueOf(isPreferredTime));
        params.put("patient_address", AppConfig.getInstance().dModelNewAppointment.getPatientAddress());
        params.put("appointment_type", AppConfig.getInstance().dModelNewAppointment.getAppointmentType());

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("addToCart", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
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
