package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.HomeAuxiliaries.TgSpecialOffersFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches one page of the special offers of the user's city into the static rModelOffer and
 * reports to the fragment's showSpecialOffrRslt. A page past the last one is reported as
 * "reached".
 */
public class SpecialOffers_WebHit_Get_getSpecialOffers {

    public static RModelOffer rModelOffer;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getSpecialOffers(Context context, final TgSpecialOffersFragment fragment, int page) {
        String cityname = AppConfig.getInstance().cityName.length() > 0 ? AppConfig.getInstance().cityName : "جدة";
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/special_offers.json?lang=ar&page=" + page + "&city=" + cityname;
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    rModelOffer = new Gson().fromJson(new String(response, "UTF-8"), RModelOffer.class);
                    if (statusCode == 200 && rModelOffer.getStatus().equals("success")) {
                        if (rModelOffer.getData() == null || rModelOffer.getData().size() == 0) {
                            fragment.showSpecialOffrRslt(true, "reached");
                        } else {
                            fragment.showSpecialOffrRslt(true, "");
                        }
                    } else {
                        fragment.showSpecialOffrRslt(false, rModelOffer.getMessage());
                    }
                } catch (Exception ex) {
                    Log.i("getSpecialOffers", "catch");
                    fragment.showSpecialOffrRslt(false, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                if (statusCode == 0) {
                    fragment.showSpecialOffrRslt(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showSpecialOffrRslt(false, "Error: " + statusCode);
                }
            }
        });
    }
}
