/*
 * Sends a quick-action key to the server as a form POST and reports the outcome to an
 * IWebCallback. postAction builds the URL from the configured base URL, adds the logged-in user's
 * auth headers to this instance's client and hands a ResponseHandler to the asynchronous post. The
 * handler later calls back once, on success, HTTP error or exception. ResponseModel and its nested
 * Data and Action classes describe the JSON reply, but the handler here decides only by status
 * code and does not parse the body.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class HomeActions_WebHit_POST_postAction{

    /**
     * One client per instance, so headers added to it stay on it and go out again with later calls
     * made through the same instance.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * Static, so all instances share this one slot; nothing in this file assigns it.
     */
    public static ResponseModel responseModel;

    /**
     * Returns at once; the result arrives later through callback on the handler. context is not
     * read here.
     */
    public void postAction(Context context, final IWebCallback callback, String action_id_value) {

        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/quick_actions.json?lang=ar";
        // Auth headers are attached only for a logged-in user; otherwise the request goes out
        // without them.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }

        RequestParams cParams = new RequestParams();

        cParams.add("action_key", action_id_value);

        Log.i("checkaction", action_id_value);
        // Zero retries and a 15000 ms timeout, so a single failed or slow attempt goes straight to
        // onFailure.
        mClient.setMaxRetriesAndTimeout(0, 15000);

        mClient.post(url, cParams, new ResponseHandler(callback));
    }


    public class ResponseModel {

        private String api_version;

        private String application;

        private String status;

        private Data data;

        public String getApiVersion() {
            return api_version;
        }

        public String getApplication() {
            return application;
        }

        public Data getData() {
            return data;
        }

        public String getStatus() {
            return status;
        }

        public void setApiVersion(String api_version) {
            this.api_version = api_version;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public class Data {
            private Action action;

            public Action getAction() {
                return action;
            }

            public void setAction(Action action) {
                this.action = action;
            }

        }

        /**
         * action and notes are typed Object, so Gson fills them with whatever JSON arrives there:
         * a string, a map, a number or null.
         */
        public class Action {
            private Object action;

            private String created_at;

            private int id;

            private Object notes;

            private String updated_at;

            private int user_id;

            public Object getAction() {
                return action;
            }

            public String getCreatedAt() {
                return created_at;
            }

            public int getId() {
                return id;
            }

            public Object getNotes() {
                return notes;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public int getUserId() {
                return user_id;
            }

            public void setAction(Object action) {
                this.action = action;
            }

            public void setCreatedAt(String created_at) {
                this.created_at = created_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNotes(Object notes) {
                this.notes = notes;
            }

            public void setUpdatedAt(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUserId(int user_id) {
                this.user_id = user_id;
            }

        }
    }

    /**
     * Static nested class, so it keeps no reference to the outer instance, only the callback it
     * reports to.
     */
    private static class ResponseHandler extends AsyncHttpResponseHandler {
        public final IWebCallback callback;

        public ResponseHandler(IWebCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.i("sendPassword", "failure");
            // Status 0 means no HTTP response arrived, so the user gets a fixed Arabic network
            // message instead of a code. Any other code becomes text such as "Error: 500".
            if (statusCode == 0) {
                this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
            } else {
                this.callback.onWebResult(false, "Error: " + statusCode);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Marks that the callback already got a result, so an exception thrown after that, for
            // example from inside the callback, is not reported a second time through
            // onWebException.
            boolean reported = false;
            try {
                // Decoding is inside the try, so an UnsupportedEncodingException reaches the catch
                // before any result is reported and goes to onWebException.
                Log.i("checkstrresponse", new String(responseBody, "UTF-8"));
                // Only exactly 200 counts as success; a 201, for example, is reported as failure
                // with "Error: 201".
                if (statusCode == 200) {
                    reported = true;
                    this.callback.onWebResult(true, "");
                } else {
                    Log.i("sendPassword", "error else");
                    reported = true;
                    this.callback.onWebResult(false, "Error: " + statusCode);
                }
            } catch (Exception e) {
                Log.i("sendPassword", "catch");
                e.printStackTrace();
                if (!reported) {
                    this.callback.onWebException(e);
                }
            }
        }
    }
}
