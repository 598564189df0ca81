package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment;
import com.renratro.HomeAuxiliaries.SearchByOfferIdFragment;
import com.renratro.HomeAuxiliaries.SearchFragmentNew;
import com.renratro.HomeAuxiliaries.SpecialistDetailFragment;
import com.renratro.HomeAuxiliaries.TgSpecialOffersFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Sends a like for one offer and reports the result to the showLikeResult of the fragment that
 * asked for it. A suspended account is logged out locally, as the unlike does.
 */
public class Like_WebHit_Post_likeoffer {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;
    /** The row, and the list it is in, that this like is for; its reply is reported for them. */
    private int row;
    private String source;

    /** A like from one row of a list: the reply is reported for that row. */
    public void likeOffer(final Context context, final Fragment targetFragment, int offerID, int row, String source) {
        this.row = row;
        this.source = source;
        likeOffer(context, targetFragment, offerID);
    }

    public void likeOffer(final Context context, final Fragment targetFragment, int offerID) {
        String strWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/" + offerID + "/like.json?lang=ar";
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
        mClient.addHeader("client", AppConfig.getInstance().mUser.client);
        mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        Log.i("likeOffer", strWebUrl);
        mClient.post(strWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    responseModel = new Gson().fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        showResult(targetFragment, true, "");
                    } else {
                        // A suspended account is logged out locally
                        if (responseModel.getMessage() != null && responseModel.getMessage().equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                            AppConfig.getInstance().deleteUserData();
                        }
                        showResult(targetFragment, false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    Log.i("likeOffer", "catch");
                    showResult(targetFragment, false, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    showResult(targetFragment, false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    showResult(targetFragment, false, statusCode + " " + error.getMessage());
                }
            }
        });
    }

    private void showResult(Fragment targetFragment, boolean isSuccess, String message) {
        if (targetFragment instanceof NewArrivalsFragment) {
            ((NewArrivalsFragment) targetFragment).showLikeResult(isSuccess, message, row, source);
        } else if (targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible()) {
            ((TgSpecialOffersFragment) targetFragment).showLikeResult(isSuccess, message, row);
        } else if (targetFragment instanceof HomeOffersFragment && targetFragment.isVisible()) {
            ((HomeOffersFragment) targetFragment).showLikeResult(isSuccess, message);
        } else if (targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible()) {
            ((HomeOffersNearestClinicFragment) targetFragment).showLikeResult(isSuccess, message);
        } else if (targetFragment instanceof SearchFragmentNew && targetFragment.isVisible()) {
            ((SearchFragmentNew) targetFragment).showLikeResult(isSuccess, message);
        } else if (targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible()) {
            ((SearchByOfferIdFragment) targetFragment).showLikeResult(isSuccess, message);
        } else if (targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible()) {
            ((OfferDetailNewFragment) targetFragment).showLikeResult(isSuccess, message);
        } else if (targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible()) {
            ((SpecialistDetailFragment) targetFragment).showLikeResult(isSuccess, message);
        }
    }

    public class ResponseModel {

        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
