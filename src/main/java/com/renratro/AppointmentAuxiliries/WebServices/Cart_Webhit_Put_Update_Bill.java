package com.renratro.AppointmentAuxiliries.WebServices;

import android.util.Log;

import com.renratro.AppointmentAuxiliries.DModelCartInvoice;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Sends the choices made for the current bill (AppConfig's bill id): the payment method, the promo
 * code, the wallet, the loyalty points and the redeemed Qitaf amount, all read from AppConfig. The
 * reply is the bill with the amounts they take off and the amount left to pay.
 */
public class Cart_Webhit_Put_Update_Bill {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseObject;

    public void putUpdateBill(final IWebCallback callback) {
        putBill(AppConfig.getInstance().dModelCartInvoice.getPayment_Method(), callback);
    }

    public void putTabbyUpdateBill(final IWebCallback callback) {
        putBill("Tabby", callback);
    }

    public void putTamaraUpdateBill(final IWebCallback callback) {
        putBill("Tamara", callback);
    }

    private void putBill(String paymentMethod, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/bills/update_bill.json?lang=ar";

        DModelCartInvoice invoice = AppConfig.getInstance().dModelCartInvoice;
        RequestParams params = new RequestParams();
        params.put("bill_id", AppConfig.getInstance().getBillId());
        params.put("payment_method", paymentMethod == null ? "" : paymentMethod);
        params.put("promo_code", invoice.getPromoCode() == null ? "" : invoice.getPromoCode());
        params.put("is_wallet_used", String.valueOf(invoice.isIs_wallet_used()));
        params.put("loyality_points_used", String.valueOf(invoice.isLoyality_points_used()));
        params.put("qitaf_amount", AppConfig.getInstance().qitafAmount);
        params.put("qitaf_phone", AppConfig.getInstance().qitafPhoneNumber);
        params.put("is_full_payment", String.valueOf(AppConfig.getInstance().isFullPayment));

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
                    Log.i("putUpdateBill", result);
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
            private String payment_method;
            private String promo_code;
            /**
             * The amount due now before the promo code, wallet, points and Qitaf.
             */
            private float total_amount;
            private float promo_discount;
            private float wallet_balance;
            private float wallet_amount;
            private int loyalty_points;
            private float loyalty_amount;
            private float qitaf_amount;
            private float amount_to_pay;

            public int getBill_id() {
                return bill_id;
            }

            public String getStatus() {
                return status;
            }

            public String getPayment_method() {
                return payment_method;
            }

            public String getPromo_code() {
                return promo_code;
            }

            public float getTotal_amount() {
                return total_amount;
            }

            public float getPromo_discount() {
                return promo_discount;
            }

            public float getWallet_balance() {
                return wallet_balance;
            }

            public float getWallet_amount() {
                return wallet_amount;
            }

            public int getLoyalty_points() {
                return loyalty_points;
            }

            public float getLoyalty_amount() {
                return loyalty_amount;
            }

            public float getQitaf_amount() {
                return qitaf_amount;
            }

            public float getAmount_to_pay() {
                return amount_to_pay;
            }
        }
    }
}
