/*
 * Fetches alert settings from the server with an asynchronous GET and reports the outcome to a
 * CurrentAppointmentFragment. getAlertSettings builds the URL, adds auth headers when the user is
 * logged in, logs the credentials and sends the request. The response handler parses the JSON body
 * into ResponseModel, stores it in the static field and calls showAlertSeetingsResult with true or
 * false plus a message.
 */
package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.AppointmentAuxiliries.CurrentAppointmentFragment;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.AppHelpers;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class Alerts_WebHit_Get_getAlertSettings {
    /**
     * Static, so one slot is shared by every instance; each successful-status response overwrites
     * it, and it stays null until the first one is parsed.
     */
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();


    public void getAlertSettings(Context context, CurrentAppointmentFragment fragment) {   // get-alert

        StringBuilder builder = new StringBuilder();
        // Builds the full URL from the configured server model and a fixed path whose query asks
        // for Arabic-language output.
        String url = AppHelpers.serverUrl(AppConfig.getInstance().serverUrlModel, builder, "api/v7/alert_settings/get_alert.json?lang=ar");

        // Without a login the request goes out with no auth headers at all.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        StringBuilder logreq = new StringBuilder();
        // Logs the access token, client and uid joined by spaces under the getAlertSettings tag;
        // each nested appendAndGetConfig call appends one value and returns an object whose mUser
        // supplies the next value.
        AppHelpers.logAppended(logreq,
                AppointmentHelpers.appendAndGetConfig(logreq, AppointmentHelpers.appendAndGetConfig(logreq, AppConfig.getInstance().mUser.User_AccessToken, " ").mUser.client, " ").mUser.uId,
                "getAlertSettings");


        // Zero retries with a 15000 ms timeout, so a dropped or slow request reaches onFailure
        // once instead of being resent.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                try {
                    Gson gson = new Gson();
                    String value = new String(responseBody, "UTF-8");
                    // Parsing happens before the status check, and Gson fills fields by matching
                    // JSON keys to field names such as api_version.
                    responseModel = gson.fromJson(value, ResponseModel.class);

                    Log.i("getAlertSettings", value);
                    if (statusCode == 200) {
                        // A status string other than "success" or "error" triggers no callback; an
                        // empty body or missing status makes this throw, which lands in the catch
                        // below.
                        if (responseModel.getStatus().equals("success")) {
                            Log.i("getAlertSettings", "success");
                            fragment.showAlertSeetingsResult(true,"");
                        } else if (responseModel.getStatus().equals("error")) {
                            // The message carries the HTTP code, not the server's message, so it
                            // reads "Error: 200" here.
                            fragment.showAlertSeetingsResult(false,("Error: " + statusCode));
                        }

                    } else{

                        Log.i("getAlertSettings", "error else");
                        fragment.showAlertSeetingsResult(false,("Error: " + statusCode));
                    }
                } catch (Exception e) {
                    Log.i("getAlertSettings", "catch");
                    // Covers decoding, parsing and null-field failures alike; the message passed
                    // on may be null.
                    fragment.showAlertSeetingsResult(false,e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                Log.i("getAlertSettings", "failure");

                // status 0 means no network connection
                if (statusCode == 0) {
                    // Only a zero status gets this fixed Arabic text; any other failure passes the
                    // Throwable's own message.
                    fragment.showAlertSeetingsResult(false,"الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showAlertSeetingsResult(false,e.getMessage());
                }
            }
        });


    }


    /**
     * Field names mirror the JSON keys, so renaming a field silently stops Gson from filling it.
     */
    public class ResponseModel {
        private String api_version;

        public String getApiVersion() {
            return api_version;
        }

        public void setApiVersion(String api_version) {
            this.api_version = api_version;
        }

        private String application;

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Keys absent from the response leave the flags false and id 0.
         */
        public class Data {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
            private boolean is_alert_1_hour;

            public boolean getIsAlert1Hour() {
                return is_alert_1_hour;
            }

            public void setIsAlert1Hour(boolean is_alert_1_hour) {
                this.is_alert_1_hour = is_alert_1_hour;
            }
            private boolean is_alert_24_hour;

            public boolean getIsAlert24Hour() {
                return is_alert_24_hour;
            }

            public void setIsAlert24Hour(boolean is_alert_24_hour) {
                this.is_alert_24_hour = is_alert_24_hour;
            }
            private boolean is_alert_2_hour;

            public boolean getIsAlert2Hour() {
                return is_alert_2_hour;
            }

            public void setIsAlert2Hour(boolean is_alert_2_hour) {
                this.is_alert_2_hour = is_alert_2_hour;
            }

        }

        private String message;

        private String status;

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
    }


}
