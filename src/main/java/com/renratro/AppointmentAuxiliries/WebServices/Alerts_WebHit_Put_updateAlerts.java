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
 * Saves which alerts (1 hour, 2 hours, 24 hours before) the signed-in user gets before an
 * appointment.
 */
public class Alerts_WebHit_Put_updateAlerts {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void updateAlerts(Context context, CurrentAppointmentFragment fragment, boolean oneHour, boolean twoHour, boolean twentyFourHour, int settingsId) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/alert_settings/update_alert.json?lang=ar";
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        RequestParams params = new RequestParams();
        params.put("id", settingsId);
        params.put("is_alert_1_hour", oneHour);
        params.put("is_alert_2_hour", twoHour);
        params.put("is_alert_24_hour", twentyFourHour);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.put(context, mWebUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    Log.i("Alerts_WebHit_Put_updateAlerts", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        fragment.showUpdateAlertsResult(true, responseModel.getMessage());
                    } else {
                        fragment.showUpdateAlertsResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    fragment.showUpdateAlertsResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    fragment.showUpdateAlertsResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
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
                fragment.showUpdateAlertsResult(false, message);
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
