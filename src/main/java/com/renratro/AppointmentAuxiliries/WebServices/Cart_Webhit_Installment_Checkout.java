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
 * Opens a checkout of the current bill with an instalment provider (Tabby or Tamara), or of a
 * subscription with Tabby. Each reply gives the provider's checkout page to show in a web view.
 */
public class Cart_Webhit_Installment_Checkout {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static TabbyResponseModel tabbyResponseModel;
    public static TamaraResponseModel tamaraResponseModel;
    public static SubscriptionResponseModel subsciptionResponseModel;

    public void tabbyCheckout(final IWebCallback callback) {
        RequestParams params = new RequestParams();
        params.put("bill_id", AppConfig.getInstance().getBillId());
        post("api/v7/bills/tabby_checkout.json?lang=ar", params, callback, result -> {
            tabbyResponseModel = new Gson().fromJson(result, TabbyResponseModel.class);
            return tabbyResponseModel.getStatus();
        });
    }

    public void tamaraCheckout(final IWebCallback callback) {
        RequestParams params = new RequestParams();
        params.put("bill_id", AppConfig.getInstance().getBillId());
        post("api/v7/bills/tamara_checkout.json?lang=ar", params, callback, result -> {
            tamaraResponseModel = new Gson().fromJson(result, TamaraResponseModel.class);
            return tamaraResponseModel.status;
        });
    }

    public void tabbySubscriptionCheckout(final IWebCallback callback, int orderId, int packageId, int bookingId) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("package_id", packageId);
        params.put("booking_id", bookingId);
        post("api/v7/subscriptions/tabby_checkout.json?lang=ar", params, callback, result -> {
            subsciptionResponseModel = new Gson().fromJson(result, SubscriptionResponseModel.class);
            return subsciptionResponseModel.status;
        });
    }

    /**
     * Parses a reply into its static model and gives back the reply's status.
     */
    private interface ReplyReader {
        String read(String result);
    }

    private void post(String path, RequestParams params, final IWebCallback callback, final ReplyReader reader) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + path;

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("installmentCheckout", result);
                    if (reader.read(result).equals("success")) {
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, new Gson().fromJson(result, TabbyResponseModel.class).getMessage());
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

    public class TabbyResponseModel {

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

            private String id;
            private List<String> web_url;

            public String getId() {
                return id;
            }

            public List<String> getWeb_url() {
                return web_url;
            }
        }
    }

    public class TamaraResponseModel {

        public Data data;
        public String message;
        public String status;

        public class Data {

            public String order_id;
            public String checkout_url;
        }
    }

    public class SubscriptionResponseModel {

        public Data data;
        public String message;
        public String status;

        public class Data {

            public List<String> web_url;
        }
    }
}
