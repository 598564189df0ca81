package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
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
 * Asks for a SADAD invoice (through Rosom) for the current bill, in the payer's ID number and
 * name. The invoice's SADAD number is what the user pays at the bank; Status.Code 0 means the
 * invoice was issued.
 */
public class SadadRosom_WebHit_POST_requestSadadRosom {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getRequestSadadRosom(Context context, final IWebCallback callback, String iqamaId, String firstName, String lastName, float amount) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/sadad/request_rosom.json?lang=ar";

        RequestParams params = new RequestParams();
        params.put("bill_id", AppConfig.getInstance().getBillId());
        params.put("iqama_id", iqamaId);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("amount", String.valueOf(amount));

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
                    Log.i("requestSadadRosom", result);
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
        private SadadResponse sadad_response;

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public SadadResponse getSadad_response() {
            return sadad_response;
        }

        /**
         * Rosom's own field names.
         */
        public class SadadResponse {

            private String InvoiceId;
            private String SADADNumber;
            private Status Status;

            public String getInvoiceId() {
                return InvoiceId;
            }

            public String getSADADNumber() {
                return SADADNumber;
            }

            public Status getStatus() {
                return Status;
            }
        }

        public class Status {

            private int Code;
            private String Description;

            public int getCode() {
                return Code;
            }

            public String getDescription() {
                return Description;
            }
        }
    }
}
