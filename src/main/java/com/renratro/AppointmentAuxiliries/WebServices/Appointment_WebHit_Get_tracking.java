package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renratro.Utils.IWebCallback;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the four confirmation steps of one appointment.
 */
public class Appointment_WebHit_Get_tracking {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getAppointmentTracking(Context context, IWebCallback callback, String appointmentId) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/tracking.json?lang=ar" + "&appointment_id=" + appointmentId;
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
                    Log.i("Appointment_WebHit_Get_tracking", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        callback.onWebResult(true, responseModel.getMessage());
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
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
                callback.onWebResult(false, message);
            }
        });
    }

    public static class ResponseModel {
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

        public static class Data {
            private String status_one;
            private String status_two;
            private String status_three;
            private String status_four;
            private String status_one_marked_at;
            private String status_two_marked_at;
            private String status_three_marked_at;
            private String status_four_marked_at;
            private String status_two_date;
            private String status_two_time;
            private String status_three_date;
            private String status_three_time;
            private String receipt_hash;
            private int offer_id;

            public String getStatus_one() {
                return status_one;
            }

            public String getStatus_two() {
                return status_two;
            }

            public String getStatus_three() {
                return status_three;
            }

            public String getStatus_four() {
                return status_four;
            }

            public String getStatus_one_marked_at() {
                return status_one_marked_at;
            }

            public String getStatus_two_marked_at() {
                return status_two_marked_at;
            }

            public String getStatus_three_marked_at() {
                return status_three_marked_at;
            }

            public String getStatus_four_marked_at() {
                return status_four_marked_at;
            }

            public String getStatus_two_date() {
                return status_two_date;
            }

            public String getStatus_two_time() {
                return status_two_time;
            }

            public String getStatus_three_date() {
                return status_three_date;
            }

            public String getStatus_three_time() {
                return status_three_time;
            }

            public String getReceipt_hash() {
                return receipt_hash;
            }

            public int getOffer_id() {
                return offer_id;
            }
        }
    }
}
