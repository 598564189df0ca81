package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

/**
 * Fetches the offer sub-categories of one category for the current city. The handler stores the
 * parsed reply in the static responseModel, which every instance shares.
 */
public class HomeOffers_WEbHit_Get_SubCat {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getSubCategories(Context context, final IWebCallback callback, String category_id) {
        // cityId and category_id are appended as they are, with no encoding, so both must already
        // be query-safe. For example, city 3 and category 12 end the URL with
        // &city_id=3&offer_category_id=12.
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/endpoints/mobile/v3/offer_categories/sub_categories.json?lang=ar&city_id=" + AppConfig.getInstance().cityId + "&offer_category_id=" + category_id;
        // Auth headers are sent only for a logged-in user.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // One attempt only, with a 15 s timeout.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new HomeOffers_WEbHit_Get_SubCat$1(callback));

    }

    // Json Model
    public class ResponseModel {

        private String api_version;
        private String application;

        private String status;

        private String message;

        /**
         * Sub-categories as id/label pairs. This is null if the reply has no data field.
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
         * One sub-category entry. A missing id binds as 0.
         */
        public class Data {
            private int id;

            private String label;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }


        }
    }
}
