package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Reports a click on a banner or popup. No auth headers are sent with it.
 */
public class HomeWebHit_Post_ClickURL {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void postAction(Context context, final IWebCallback callback, int banner_id, String reference_id, String banner_type) {

        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/endpoints/mobile/v2/update_click_count";

        // "popup" selects pop_up_id and any other type selects banner_id. For example, id 7 with
        // reference abc gives ?banner_id=7&reference_id=abc. banner_type must not be null.
        if(banner_type.equals("popup")) {
            url += "?pop_up_id=" + banner_id + "&" + "reference_id=" + reference_id;
        } else {
            url += "?banner_id=" + banner_id + "&" + "reference_id=" + reference_id;
        }

        // One attempt only, with a 15 s timeout.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        Log.i("url","" + url);
        mClient.post(url, new HomeWebHit_Post_ClickURL$1(callback));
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
}
