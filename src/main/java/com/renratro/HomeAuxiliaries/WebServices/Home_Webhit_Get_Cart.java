package com.renratro.HomeAuxiliaries.WebServices;

import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Fetches the signed-in user's cart: its id, its item count and its status. The server opens an
 * empty cart for a user who has none.
 */
public class Home_Webhit_Get_Cart {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * Static and shared by all instances; each reply that parses replaces it.
     */
    public static ResponseModel responseObject;

    public void getCart(final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/carts/get_cart.json?lang=ar";

        // Auth headers are sent only for a logged-in user.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // One attempt only, with a 15 s timeout.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("getCart", result);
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

            private Cart cart;

            public Cart getCart() {
                return cart;
            }
        }

        public class Cart {

            private int cart_id;
            /**
             * The number of items, sent as text; callers parse it.
             */
            private String cart_items;
            private String status;

            public int getCart_id() {
                return cart_id;
            }

            public String getCart_items() {
                return cart_items;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
