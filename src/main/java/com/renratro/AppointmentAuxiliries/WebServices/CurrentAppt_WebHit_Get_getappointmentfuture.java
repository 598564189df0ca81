package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renratro.AppointmentAuxiliries.CurrentAppointmentFragment;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches one page of the signed-in user's future appointments and reports it to the screen; an
 * empty page is reported as "reached".
 */
public class CurrentAppt_WebHit_Get_getappointmentfuture {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getCurrentAppointment(Context context, CurrentAppointmentFragment fragment, int page) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/future.json?lang=ar" + "&page=" + page;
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
                    Log.i("CurrentAppt_WebHit_Get_getappointmentfuture", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        // an empty page is the end of the list
                        if (responseModel.getData() == null || responseModel.getData().getUser_payments() == null
                                || responseModel.getData().getUser_payments().isEmpty()) {
                            fragment.showCurrntApptResult(true, "reached");
                        } else {
                            fragment.showCurrntApptResult(true, responseModel.getMessage());
                        }
                    } else {
                        fragment.showCurrntApptResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    fragment.showCurrntApptResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    fragment.showCurrntApptResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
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
                fragment.showCurrntApptResult(false, message);
            }
        });
    }

    public static class ResponseModel {
        private String status;
        private String message;
        private int total_pages;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private List<UserPayment> user_payments;

            public List<UserPayment> getUser_payments() {
                return user_payments;
            }
        }

        public static class UserPayment {
            private int id;
            private int offer_id;
            private int doctor_id;
            private String title;
            private String date;
            private String time;
            private String doctor_name;
            private String speciality_text;
            private String status;
            private String receipt_hash;
            private String hospital_longitude;
            private String hospital_latitude;
            private String hosp_address_;
            private String final_price;
            private String total_price;
            private String bill_type;
            private String order_body;
            private boolean is_complaint;
            private String status_four;
            private String appointment_partial_amount;
            private boolean is_requested;
            private String scheduled_date;
            private boolean is_alert;

            public int getId() {
                return id;
            }

            public int getOffer_id() {
                return offer_id;
            }

            public int getDoctor_id() {
                return doctor_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public String getSpeciality_text() {
                return speciality_text;
            }

            public String getStatus() {
                return status;
            }

            public String getReceipt_hash() {
                return receipt_hash;
            }

            public String getHospital_longitude() {
                return hospital_longitude;
            }

            public String getHospital_latitude() {
                return hospital_latitude;
            }

            public String getHosp_address_() {
                return hosp_address_;
            }

            public String getFinal_price() {
                return final_price;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getBill_type() {
                return bill_type;
            }

            public String getOrder_body() {
                return order_body;
            }

            public boolean getIs_complaint() {
                return is_complaint;
            }

            public String getStatus_four() {
                return status_four;
            }

            public String getAppointment_partial_amount() {
                return appointment_partial_amount;
            }

            public boolean getIs_requested() {
                return is_requested;
            }

            public String getScheduled_date() {
                return scheduled_date;
            }

            public boolean getIs_alert() {
                return is_alert;
            }
        }
    }
}
