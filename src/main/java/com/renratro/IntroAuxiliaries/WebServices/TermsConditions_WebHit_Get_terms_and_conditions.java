package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.renratro.IntroAuxiliaries.SignUpFragment;
import com.renratro.ParentFragments.MoreFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Fetches the terms and conditions page (HTML). The result goes to the calling screen's
 * showTrmsConditionsResult(boolean, String).
 */
public class TermsConditions_WebHit_Get_terms_and_conditions {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getTermsAndConditions(Context context, final Fragment fragment) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/terms_and_conditions.json?lang=ar";

        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String result = new String(response, StandardCharsets.UTF_8);
                    Log.i("termsAndConditions", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equals("success")) {
                        showResult(fragment, true, "");
                    } else {
                        showResult(fragment, false, "Error: " + statusCode);
                    }
                } catch (Exception e) {
                    showResult(fragment, false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (statusCode == 0) {
                    showResult(fragment, false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    showResult(fragment, false, "Error: " + statusCode);
                }
            }
        });
    }

    private static void showResult(Fragment fragment, boolean isSuccess, String message) {
        if (fragment instanceof SignUpFragment) {
            ((SignUpFragment) fragment).showTrmsConditionsResult(isSuccess, message);
        } else if (fragment instanceof MoreFragment) {
            ((MoreFragment) fragment).showTrmsConditionsResult(isSuccess, message);
        }
    }

    public static class ResponseModel {
        private String status;
        private Data data;

        public String getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }

        public static class Data {
            private String termsAndConditions;

            public String getTermsAndConditions() {
                return termsAndConditions;
            }
        }
    }
}
