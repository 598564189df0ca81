package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * Uploads a chat photo or voice note as a multipart form (file, user_id, user_name). The server
 * sends it into the chat as a message, which arrives through the socket, so nothing in the reply
 * is read.
 */
public class ChatFragment_WebHit_Post_file_chat {

    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void postPhoto(Context context, final IWebCallback callback, File file, int userId, String userName) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/file_chat.json?lang=ar";
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        RequestParams cParams = new RequestParams();
        try {
            cParams.put("file", file);
        } catch (FileNotFoundException e) {
            callback.onWebException(e);
            return;
        }
        cParams.put("user_id", String.valueOf(userId));
        cParams.put("user_name", userName);

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, url, cParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                callback.onWebResult(true, "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // status 0 means no network connection at all
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
            }
        });
    }
}
