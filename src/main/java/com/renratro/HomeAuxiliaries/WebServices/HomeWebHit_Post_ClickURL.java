/*
 * Records a click on a banner or pop-up by POSTing to a click-count URL whose query string names
 * the item, and relays the outcome to an IWebCallback. ResponseHandler parses any reply into a
 * ResponseModel that holds only a message, kept in a static field. Unlike the other home requests,
 * no auth headers are added.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class HomeWebHit_Post_ClickURL {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    /**
     * banner_type must not be null because equals is called on it. Only the exact, case-sensitive
     * value "popup" selects the pop-up key.
     */
    public void postAction(Context context, final IWebCallback callback, int banner_id, String reference_id, String banner_type) {

        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/endpoints/mobile/v2/update_click_count";

        // Example: banner_type "popup", banner_id 7, reference "abc" gives
        // "...update_click_count?pop_up_id=7&reference_id=abc". Any other type gives
        // "?banner_id=7&reference_id=abc".
        if(banner_type.equals("popup")) {
            url += "?pop_up_id=" + banner_id + "&" + "reference_id=" + reference_id;
        } else {
            url += "?banner_id=" + banner_id + "&" + "reference_id=" + reference_id;
        }

        mClient.setMaxRetriesAndTimeout(0, 15000);
        Log.i("url","" + url);
        // Both values travel in the query string; the post itself carries no body parameters.
        mClient.post(url, new ResponseHandler(callback));
    }


    public class ResponseModel {

        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }

    private static class ResponseHandler extends AsyncHttpResponseHandler {
        public final IWebCallback callback;

        public ResponseHandler(IWebCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.i("sendPassword", "failure" + error.toString());
            // Status 0 means no response arrived and gives the fixed Arabic network message. Other
            // failures call back with an empty message.
            if (statusCode == 0) {
                this.callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
            } else {
                this.callback.onWebResult(false, "");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                Gson gson = new Gson();
                String result = new String(responseBody, "UTF-8");
                HomeWebHit_Post_ClickURL.responseModel = gson.fromJson(result, HomeWebHit_Post_ClickURL.ResponseModel.class);
                Log.i("checkstrresponse", result);
                // Only exactly 200 calls back with success. A decoding or parsing error reports
                // failure with an empty message.
                if (statusCode == 200) {
                    this.callback.onWebResult(true, "");
                }
            } catch (Exception e) {
                Log.i("sendPassword", "catch");
                e.printStackTrace();
                this.callback.onWebResult(false, "");
            }
        }
    }
}
