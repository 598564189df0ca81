package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches one page of the offers of a home section (a secondary category), optionally narrowed to some service settings. A page past the last one is reported as "reached".
 */
public class OfferList_WebHit_Get_getSecondaryCategories {

    public static ResponseModelOffersList responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getSecCategories(Context context, final IWebCallback callback, int page, String sectionId, String servicesId) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/sections/" + sectionId + "/offers.json?lang=ar&page=" + page + "&services=" + servicesId;
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        Log.i("OfferList_WebHit_Get_getSecondaryCategories", mWebUrl);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    responseModel = new Gson().fromJson(new String(response, "UTF-8"), ResponseModelOffersList.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        if (responseModel.getData() == null || responseModel.getData().size() == 0) {
                            callback.onWebResult(true, "reached");
                        } else {
                            callback.onWebResult(true, "");
                        }
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception ex) {
                    Log.i("OfferList_WebHit_Get_getSecondaryCategories", "catch");
                    callback.onWebException(ex);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
            }
        });
    }
}
