package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renratro.AppointmentAuxiliries.PaymentMethodFragment;
import com.renratro.AppointmentAuxiliries.PrefferedDateTimeFragment;
import com.renratro.AppointmentAuxiliries.PreviousAppointmentFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Claims an offer for the signed-in user. The reply, with the claim's id, is kept in the static
 * responseModel and reported to the screen that asked.
 */
public class ClaimOffer_Webhit_Post_claimoffer {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void claimOffer(Context context, final Fragment target, int offerId) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/" + offerId + "/claim.json?lang=ar";
        mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
        mClient.addHeader("client", AppConfig.getInstance().mUser.client);
        mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    responseModel = new Gson().fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equalsIgnoreCase("success")) {
                        result(target, true, "");
                    } else {
                        result(target, false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    result(target, false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    result(target, false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    result(target, false, "Error: " + statusCode);
                }
            }
        });
    }

    private static void result(Fragment target, boolean status, String message) {
        if (target == null || !target.isAdded()) {
            return;
        }
        if (target instanceof PaymentMethodFragment) {
            ((PaymentMethodFragment) target).showclaimProductResult(status, message);
        } else if (target instanceof PrefferedDateTimeFragment) {
            ((PrefferedDateTimeFragment) target).showclaimOfferResult(status, message);
        } else if (target instanceof PreviousAppointmentFragment) {
            ((PreviousAppointmentFragment) target).showclaimOfferResult(status, message);
        }
    }

    public class ResponseModel {

        private String status;
        private String message;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Data getData() {
            return data;
        }

        public class Data {

            private Claim data;

            public Claim getData() {
                return data;
            }
        }

        public class Claim {

            private int offer_claim_id;

            public int getOfferClaimId() {
                return offer_claim_id;
            }
        }
    }
}
