package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches everything the home screen shows for the user's city and location, keeps it in the
 * static rModel_home and reports to the fragment's showHomeResult. The home reply also carries the
 * TG prime switches and the user's subscription, which are kept in AppConfig.
 */
public class Home_WebHit_Get_getHome {

    public static RModel_Home_Offer rModel_home;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getHome(Context context, final NewArrivalsFragment fragment) {
        String cityname = AppConfig.getInstance().cityName.length() > 0 ? AppConfig.getInstance().cityName : "جدة";
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/home.json?lang=ar&city=" + cityname
                + "&latitude=" + AppConfig.getInstance().mUserLatitude + "&longitude=" + AppConfig.getInstance().mUserLongitude;
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        Log.i("getHome", mWebUrl);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    RModel_Home_Offer model = new Gson().fromJson(responseString, RModel_Home_Offer.class);
                    if (statusCode == 200 && model.getStatus().equals("success")) {
                        rModel_home = model;
                        if (model.getData() != null) {
                            AppConfig.getInstance().tgPrimeEnabled = model.getData().isTg_prime_enabled();
                            AppConfig.getInstance().prime_city_enabled = model.getData().isPrime_city_enabled();
                            AppConfig.getInstance().subscription = model.getData().getSubscription();
                        }
                        fragment.showHomeResult(true, "");
                    } else {
                        fragment.showHomeResult(false, model.getMessage());
                    }
                } catch (Exception ex) {
                    Log.i("getHome", "catch");
                    fragment.showHomeResult(false, ex.getMessage());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                if (statusCode == 0) {
                    fragment.showHomeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    fragment.showHomeResult(false, "Error: " + statusCode);
                }
            }
        });
    }
}
