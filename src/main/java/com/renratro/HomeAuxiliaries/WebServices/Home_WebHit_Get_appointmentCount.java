package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Fetches the user's appointment count into the static responseModel, which every instance shares.
 */
public class Home_WebHit_Get_appointmentCount {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getAppointmentCount(Context context, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/count.json?lang=ar";

        // Auth headers are sent only for a logged-in user.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        // One attempt only, with a 15 s timeout.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new Home_WebHit_Get_appointmentCount$1(callback));

    }

    public class ResponseModel {

        private String api_version;

        private String application;

        /**
         * The count sits two levels down, at data.data.count.
         */
        private Data data;

        private String message;

        private String status;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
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
         * Inner wrapper. For example, {"data":{"data":{"count":4}}} gives
         * getData().getData().getCount() == 4.
         */
        public class Data {

            /**
             * The annotation pins the JSON key to "data", so renaming this Java field keeps the
             * mapping.
             */
            @SerializedName("data")
            private Data2 data;

            private String message;

            public Data2 getData() {
                return data;
            }

            public void setData(Data2 data) {
                this.data = data;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        public class Data2 {

            /**
             * An absent count binds as 0, so 0 looks the same as a reply without the field.
             */
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
