package com.renratro.HomeAuxiliaries.WebServices;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the body areas (the sub-categories) of the laser categories. The reply is kept in the
 * static responseModel.
 */
public class HomeOffers_WEbHit_Get_SubCatLaser {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getSubCategoriesLaser(final IWebCallback callback, String categoryId) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offer_categories/laser_sub_categories.json?lang=ar&city_id=" + AppConfig.getInstance().cityId + "&offer_category_id=" + categoryId;
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    responseModel = new Gson().fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equalsIgnoreCase("success")) {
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

        private String status;
        private String message;
        private List<Data> data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Data> getData() {
            return data;
        }

        public class Data {

            private String label;

            public String getLabel() {
                return label;
            }
        }
    }
}
