/*
 * Fetches one page of the user's profit entries from the loyalty server and stores the parsed
 * reply in the static responseModel, where other code can read it after the callback reports
 * success. ResponseModel, Data and Profit mirror the JSON shape, and Gson uses their field names
 * as the JSON keys. getProfitListing sends an authenticated GET with a page parameter and reduces
 * every outcome to a boolean and a message on IWebCallback.
 */
package com.renratro.profits;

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
import java.util.List;

public class Profits_Webhit_Get_ProfitsListing {
    /**
     * One client per instance, so the headers added below stay on it for any later call made
     * through the same object.
     */
    private final AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * Shared by every instance and assigned before the status is checked, so a failed reply can
     * replace an earlier good page; an empty body makes it null.
     */
    public static ResponseModel responseModel;

    public static class ResponseModel {
        private String api_version;
        private String application;
        private Data data;
        private String message;
        private String status;

        public String getApi_version() {
            return api_version;
        }

        public void setApi_version(String v) {
            this.api_version = v;
        }

        public String getApplication() {
            return application;
        }

        public void setApplication(String a) {
            this.application = a;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data d) {
            this.data = d;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String m) {
            this.message = m;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String s) {
            this.status = s;
        }

        /**
         * Holds one page of entries; total_pages stays 0 and profits stays null when the JSON
         * omits those keys.
         */
        public static class Data {
            private int total_pages;
            private List<Profit> profits;

            public int getTotal_pages() {
                return total_pages;
            }

            public void setTotal_pages(int p) {
                this.total_pages = p;
            }

            public List<Profit> getProfits() {
                return profits;
            }

            public void setProfits(List<Profit> l) {
                this.profits = l;
            }
        }

        /**
         * Primitive fields fall back to 0 when the JSON omits them, while transfer_request_id and
         * appointment_id are Integer, so an absent or null value stays null instead of becoming 0.
         */
        public static class Profit {
            private int id;
            private int user_id;
            private String transfer_date;
            private double amount;
            private String status;
            private String entry_type;
            private String action;
            private Integer transfer_request_id;
            private Integer appointment_id;
            private String description;
            private String created_at;
            private String updated_at;

            // getters & setters
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int key) {
                user_id = key;
            }

            public String getTransfer_date() {
                return transfer_date;
            }

            public void setTransfer_date(String key) {
                transfer_date = key;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double id) {
                this.amount = id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getEntry_type() {
                return entry_type;
            }

            public void setEntry_type(String entry_type) {
                this.entry_type = entry_type;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String appointment_id) {
                action = appointment_id;
            }

            public Integer getTransfer_request_id() {
                return transfer_request_id;
            }

            public void setTransfer_request_id(Integer appointment_id) {
                transfer_request_id = appointment_id;
            }

            public Integer getAppointment_id() {
                return appointment_id;
            }

            public void setAppointment_id(Integer r) {
                this.appointment_id = r;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String r) {
                this.description = r;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String r) {
                this.created_at = r;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String r) {
                this.updated_at = r;
            }
        }

    }

    public void getProfitListing(Context context, int page, IWebCallback callback) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(AppConfig.getInstance().serverUrlModel.getLoyalityUrl());
        urlBuilder.append("/api/endpoints/mobile/v1/profits");
        Log.e("TAG", "" + urlBuilder.toString());

        RequestParams requestParams = new RequestParams();
        // The page number goes out as a query parameter on the GET.
        requestParams.put("page", page);

        // Auth headers are only added for a logged-in user; otherwise the request is sent without
        // adding them.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }

        // Zero retries, so a failed request is reported once instead of being resent.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.get(context, urlBuilder.toString(), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Gson mGson = new Gson();
                    String response = new String(responseBody, StandardCharsets.UTF_8);
                    Log.e("TAG", "onSuccess: " + response);

                    // Parsed before the status code is checked, so the static model changes even
                    // for a non-200 reply.
                    responseModel = mGson.fromJson(response, ResponseModel.class);
                    // The success handler also receives other 2xx codes, so a 201 reports "Error:
                    // 201" even if the body says success. The status text is compared ignoring
                    // case, so "SUCCESS" also passes.
                    if (statusCode == 200) {
                        if (responseModel.getStatus().equalsIgnoreCase("success")) {
                            callback.onWebResult(true, "");
                        } else {
                            callback.onWebResult(false, "Error:  " + statusCode);
                        }
                    } else {
                        callback.onWebResult(false, "Error:  " + statusCode);
                    }

                } catch (Exception ex) {
                    // Malformed JSON, a null model or a null status all end here and are reported
                    // with the exception's message.
                    callback.onWebResult(false, ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                // Status 0 means no HTTP response came back, which gets a fixed network message;
                // any other status passes on the error's own message.
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, error.getMessage());
                }

            }
        });
    }
}
