package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renratro.Utils.IWebCallback;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Reports a bank transfer: the offer numbers it paid for, the account name, the bank, the amount,
 * the date and the receipt's picture.
 */
public class Payment_Transfer_Detail_WebHit_Post_Request {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getTransferDetail(Context context, IWebCallback callback, String offerNos, String accountName, String bankName, String amount, String transferDate, File attachment) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/payment_transfer_details.json?lang=ar";
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        RequestParams params = new RequestParams();
        params.put("offer_ids", offerNos);
        params.put("account_name", accountName);
        params.put("bank_name", bankName);
        params.put("amount", amount);
        params.put("transfer_date", transferDate);
        // the receipt's picture is optional
        if (attachment != null) {
            try {
                params.put("attachment", attachment);
            } catch (Exception e) {
                callback.onWebException(e);
                return;
            }
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, mWebUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    Log.i("Payment_Transfer_Detail_WebHit_Post_Request", responseString);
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

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
