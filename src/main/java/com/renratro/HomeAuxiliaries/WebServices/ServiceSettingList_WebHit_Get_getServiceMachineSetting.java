package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the service settings (services with their sub-category) of an offer category in a
 * city. The reply is kept in the static responseObject.
 */
public class ServiceSettingList_WebHit_Get_getServiceMachineSetting {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseObject responseObject;

    public void getServiceMachineSetting(Context context, final IWebCallback callback, String categoryId, String cityId) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/service_settings.json?lang=ar&offer_category_id=" + categoryId + "&city_id=" + cityId;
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
                    responseObject = new Gson().fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseObject.class);
                    if (statusCode == 200 && responseObject.getStatus().equalsIgnoreCase("success")) {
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

    public class ResponseObject {

        private String status;
        private String message;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Data getData() {
            return data;
        }

        public class Data {

            private List<Serivce_settings> serivce_settings;

            public List<Serivce_settings> getSerivce_settings() {
                return serivce_settings;
            }
        }

        /**
         * One service of the category, with the sub-category it belongs to.
         */
        public class Serivce_settings {

            private String serivce_setting_id;
            private String offer_category_id;
            private String offer_sub_category_id;
            private String offer_sub_category_name;
            private String service;

            public String getSerivce_setting_id() {
                return serivce_setting_id;
            }

            public String getOffer_category_id() {
                return offer_category_id;
            }

            public String getOffer_sub_category_id() {
                return offer_sub_category_id;
            }

            public String getOffer_sub_category_name() {
                return offer_sub_category_name;
            }

            public String getService() {
                return service;
            }
        }
    }
}
