package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches one page of the latest offers and reports to the fragment's showOffersResult. The reply
 * has the shape of the offers listing and is kept as Offer_WebHit_Get_getOffersListing's
 * responseModel, which is what the offer list reads.
 */
public class LatestOffers_WebHit_Get_getLatestOffer {

    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getLatestOffers(Context context, final HomeOffersFragment fragment, int page) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/latest_offers.json?lang=ar&page=" + page
                + "&city_id=" + AppConfig.getInstance().cityId;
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
                    Offer_WebHit_Get_getOffersListing.ResponseModel model = new Gson().fromJson(new String(response, "UTF-8"), Offer_WebHit_Get_getOffersListing.ResponseModel.class);
                    Offer_WebHit_Get_getOffersListing.responseModel = model;
                    if (statusCode == 200 && model.getStatus().equals("success")) {
                        if (model.getData() == null || model.getData().size() == 0) {
                            fragment.showOffersResult(true, "reached");
                        } else {
                            fragment.showOffersResult(true, "");
                        }
                    } else {
                        fragment.showOffersResult(false, model.getMessage());
                    }
                } catch (Exception ex) {
                    Log.i("getLatestOffers", "catch");
                    fragment.showOffersResult(false, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                if (statusCode == 0) {
                    fragment.showOffersResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showOffersResult(false, "Error: " + statusCode);
                }
            }
        });
    }
}
