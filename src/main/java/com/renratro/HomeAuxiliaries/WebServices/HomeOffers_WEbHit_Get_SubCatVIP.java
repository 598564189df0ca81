package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * Loads the VIP offer list into the static responseModel, which all instances share.
 */
public class HomeOffers_WEbHit_Get_SubCatVIP {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getSubCategories(Context context, final IWebCallback callback, String category_id) {
        // The language is fixed to Arabic by the query string.
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/vip_offers.json?lang=ar";
        // Auth headers are sent only for a logged-in user.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // One attempt only, with a 15 s timeout.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new HomeOffers_WEbHit_Get_SubCatVIP$1(callback));


    }


    // Json Model
    public class ResponseModel {

        private String api_version;

        private String application;

        private String status;

        private String message;

        /**
         * VIP offers. Each entry keeps only its label, and Gson drops any other JSON fields.
         */
        private List<Data> data;

        public String getApi_version() {
            return api_version;
        }

        public void setApi_version(String api_version) {
            this.api_version = api_version;
        }

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * One VIP offer as this model keeps it: just the label text.
         */
        public class Data {

            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }


        }
    }
}
