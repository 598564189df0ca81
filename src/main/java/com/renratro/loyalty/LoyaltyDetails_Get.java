/*
 * Loads the user's loyalty summary from the loyalty server: point total, revenue figures, referral
 * code, cashback and discount rates, a money-transfer flag and banner settings. getLoyaltyDetail
 * sends a GET, with auth headers when the user is logged in, and parses the JSON reply with Gson
 * into ResponseModel and its nested Data. It stores the result in the static responseModel field
 * and then signals the caller's IWebCallback. Callers read the figures from
 * responseModel.getData() once the callback reports true; each request replaces the shared field.
 */
package com.renratro.loyalty;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class LoyaltyDetails_Get {
    private final AsyncHttpClient mClient;
    public static LoyaltyDetails_Get.ResponseModel responseModel;

    public LoyaltyDetails_Get() {
        mClient = new AsyncHttpClient();
    }


    /**
     * Gson fills every field here by matching JSON key names, so renaming a field leaves it at its
     * default instead of the server's value.
     */
    public class ResponseModel {
        /**
         * Primitive int and double fields read 0 when their key is missing or null in the reply.
         * The boxed fields stay null instead, so callers must check those before unboxing.
         */
        public class Data {

            private int id;
            private double pending_transfer_amount;
            private double profit_active_revenue;
            private double total_profit_revenue;
            /**
             * Boxed so that a missing or null points value stays null rather than turning into
             * 0.0.
             */
            private Double user_points;
            private String user_referal_code;
            /**
             * Held as text even when the server sends a number, since Gson's string handling
             * accepts numeric values; it must be parsed before any arithmetic.
             */
            private String points_per_riyal;
            private double app_review_points;
            private double appointment_cashback;
            private double referal_code_cashback;
            private double referal_code_discount;

            public double getApp_review_points() {
                return this.app_review_points;
            }

            public double getAppointment_cashback() {
                return this.appointment_cashback;
            }


            public double getReferal_code_cashback() {
                return this.referal_code_cashback;
            }

            public double getReferal_code_discount() {
                return this.referal_code_discount;
            }

            public String getPoints_per_riyal() {
                return this.points_per_riyal;
            }

            public int getId() {
                return this.id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getPending_transfer_amount() {
                return this.pending_transfer_amount;
            }

            public void setPending_transfer_amount(double pending_transfer_amount) {
                this.pending_transfer_amount = pending_transfer_amount;
            }

            public double getProfit_active_revenue() {
                return this.profit_active_revenue;
            }

            public void setProfit_active_revenue(double profit_active_revenue) {
                this.profit_active_revenue = profit_active_revenue;
            }

            public double getTotal_profit_revenue() {
                return this.total_profit_revenue;
            }

            public void setTotal_profit_revenue(double total_profit_revenue) {
                this.total_profit_revenue = total_profit_revenue;
            }

            public Double getUser_points() {
                return this.user_points;
            }

            public void setUser_points(Double user_points) {
                this.user_points = user_points;
            }

            public String getUser_referal_code() {
                return this.user_referal_code;
            }

            public void setUser_referal_code(String user_referal_code) {
                this.user_referal_code = user_referal_code;
            }

            public void setAppointment_cashback(double appointment_cashback) {
                this.appointment_cashback = appointment_cashback;
            }

            public void setApp_review_points(double app_review_points) {
                this.app_review_points = app_review_points;
            }

            public void setPoints_per_riyal(String points_per_riyal) {
                this.points_per_riyal = points_per_riyal;
            }

            public void setReferal_code_cashback(double referal_code_cashback) {
                this.referal_code_cashback = referal_code_cashback;
            }

            public void setReferal_code_discount(double referal_code_discount) {
                this.referal_code_discount = referal_code_discount;
            }

            /**
             * Boxed Boolean: it is null when the reply omits the key, so unboxing it without a
             * check throws.
             */
            private Boolean money_transfer_enabled;

            public Boolean getMoney_transfer_enabled() {
                return this.money_transfer_enabled;
            }

            public void setMoney_transfer_enabled(Boolean money_transfer_enabled) {
                this.money_transfer_enabled = money_transfer_enabled;
            }

            private String banner_status;
            private String banner_image;

            public String getBanner_image() {
                return this.banner_image;
            }

            public String getBanner_status() {
                return this.banner_status;
            }

            public void setBanner_status(String banner_status) {
                this.banner_status = banner_status;
            }

            public void setBanner_image(String banner_image) {
                this.banner_image = banner_image;
            }
        }

        private String application;
        private String api_version;
        private String status;
        private String message;
        /**
         * Gson creates this object only when the reply has a data key; otherwise getData() returns
         * null.
         */
        private Data data;

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public String getApi_version() {
            return api_version;
        }

        public void setApi_version(String api_version) {
            this.api_version = api_version;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public LoyaltyDetails_Get.ResponseModel.Data getData() {
            return data;
        }

        public void setData(LoyaltyDetails_Get.ResponseModel.Data data) {
            this.data = data;
        }

    }


    public void getLoyaltyDetail(Context tcontext, final IWebCallback callback) {
        // This summary request sends no query parameters; the trailing slash after .json goes out
        // as written.
        String url = AppConfig.getInstance().serverUrlModel.getLoyalityUrl()+"/api/endpoints/mobile/v1/loyality_points.json/";
        Log.e("TAG", "" + url);

        // The three auth headers are added only when the user is logged in.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // Zero retries, so a timeout or dropped connection goes straight to onFailure.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.get(tcontext, url, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        Gson gson;
                        try {
                            gson = new Gson();
                            String jsonString = new String(response, StandardCharsets.UTF_8);
                            Log.e("TAG", "onSuccess: " + jsonString);
                            // Stored before the checks below, so even a non-success reply replaces
                            // the previous summary in responseModel.
                            responseModel = gson.fromJson(jsonString, LoyaltyDetails_Get.ResponseModel.class);
                            // Only an exact 200 counts. Another code below 300 that reaches
                            // onSuccess is reported as "Error:  " with that code, for example
                            // "Error:  202".
                            if (statusCode == 200) {
                                // The match ignores case, so "Success" also passes. A reply
                                // without a status key gives null here, and the resulting
                                // exception is reported through the catch.
                                if (responseModel.getStatus().equalsIgnoreCase("success")) {
                                    callback.onWebResult(true, "");
                                } else {
                                    callback.onWebResult(false, "Error:  " + statusCode);
                                }
                            } else {
                                callback.onWebResult(false, "Error:  " + statusCode);
                            }
                        } catch (Exception e) {
                            // Parse errors and null dereferences end here, and the exception
                            // message, which may be null, is passed to the caller.
                            callback.onWebResult(false, e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        // Status 0 means no HTTP response was received, and that case gets a fixed
                        // Arabic message; other failures forward e.getMessage().
                        if (statusCode == 0) {
                            callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                        } else {
                            callback.onWebResult(false, e.getMessage());
                        }
                    }
                }
        );
    }

}
