package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.PaymentMethodFragment;
import com.renratro.AppointmentAuxiliries.PrefferedDateTimeFragment;
import com.renratro.AppointmentAuxiliries.PreviousAppointmentFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/**
 * Claims an offer for the signed-in user before it is booked, and reports the result to the
 * screen that asked: the claim id comes back at data.data.offerClaimId.
 */
public class ClaimOffer_Webhit_Post_claimoffer {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void claimOffer(Context context, final Fragment fragment, int offerId) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/claim_offer.json?lang=ar";

        RequestParams params = new RequestParams();
        params.put("offer_id", offerId);

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("claimOffer", result);
                    responseModel = new Gson().fromJson(result, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        showResult(fragment, true, "");
                    } else {
                        showResult(fragment, false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    showResult(fragment, false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    showResult(fragment, false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    showResult(fragment, false, "Error: " + statusCode);
                }
            }
        });
    }

    private static void showResult(Fragment fragment, boolean isSuccess, String message) {
        if (fragment instanceof PrefferedDateTimeFragment) {
            ((PrefferedDateTimeFragment) fragment).showclaimOfferResult(isSuccess, message);
        } else if (fragment instanceof PaymentMethodFragment) {
            ((PaymentMethodFragment) fragment).showclaimProductResult(isSuccess, message);
        } else if (fragment instanceof PreviousAppointmentFragment) {
            ((PreviousAppointmentFragment) fragment).showclaimOfferResult(isSuccess, message);
        }
    }

    public class ResponseModel {

        private Data data;
        private String message;
        private String status;

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public class Data {

            private Claim data;

            public Claim getData() {
                return data;
            }
        }

        public class Claim {

            private int offerClaimId;

            public int getOfferClaimId() {
                return offerClaimId;
            }
        }
    }
}
