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
import java.util.List;

/**
 * Records the payment state of the current bill ("paid", "pending" or "failed") with the
 * gateway's transaction id. The server accepts "paid" only when the gateway has the bill as paid,
 * or when nothing is left to pay. The reply holds the bill and the appointments it made.
 */
public class Cart_Webhit_Put_Bill_Payment {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseObject;

    public void putBillPayment(String status, String transactionId, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/bills/bill_payment.json?lang=ar";

        RequestParams params = new RequestParams();
        params.put("bill_id", AppConfig.getInstance().getBillId());
        params.put("status", status);
        params.put("transaction_id", transactionId);

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.put(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("putBillPayment", result);
                    responseObject = new Gson().fromJson(result, ResponseModel.class);
                    if (responseObject.getStatus().equals("success")) {
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, responseObject.getMessage());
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

            private Bill bill;

            public Bill getBill() {
                return bill;
            }
        }

        public class Bill {

            private int bill_id;
            private String status;
            private List<Appointment> appointments;

            public int getBill_id() {
                return bill_id;
            }

            public String getStatus() {
                return status;
            }

            public List<Appointment> getAppointments() {
                return appointments;
            }
        }

        public class Appointment {

            private int id;
            private String appointment_date;
            private String date;
            private String time;
            private String preffered_date;
            private String preffered_time;

            public int getId() {
                return id;
            }

            public String getAppointment_date() {
                return appointment_date;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getPreffered_date() {
                return preffered_date;
            }

            public String getPreffered_time() {
                return preffered_time;
            }
        }
    }
}
