package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.AppointmentAuxiliries.DModelNewAppointment;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Books the doctor's slot chosen in AppConfig's new appointment. The server keeps the appointment
 * pending with a bill of its own until it is paid; the reply gives both.
 */
public class CnfrmAppt_WebHit_Post_createnewappointment {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void createNewAppointment(Context context, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/create_new_appointment.json?lang=ar";

        DModelNewAppointment appointment = AppConfig.getInstance().dModelNewAppointment;
        RequestParams params = new RequestParams();
        params.put("offer_id", appointment.getOffer_id());
        params.put("doctor_id", appointment.getDoctor_id());
        params.put("offer_claim_id", appointment.getOffer_claim_id());
        params.put("date", appointment.date);
        params.put("time", appointment.time);
        params.put("is_other_patient", String.valueOf(appointment.isOtherPatient));
        params.put("patient_name", appointment.patientName == null ? "" : appointment.patientName);

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("createNewAppointment", result);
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

            private Booking data;

            public Booking getData() {
                return data;
            }
        }

        public class Booking {

            private int bill_id;
            private float amount;
            private Appointment appointment;

            public int getBill_id() {
                return bill_id;
            }

            public float getAmount() {
                return amount;
            }

            public Appointment getAppointment() {
                return appointment;
            }
        }

        public class Appointment {

            private int id;
            private String appointment_date;
            private String date;
            private String time;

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
        }
    }
}
