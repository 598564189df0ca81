package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches one specialist: who they are, pictures of their clinic and the offers they do. The reply is kept in the static responseModel.
 */
public class OfferDetail_WebHit_Get_SpecialistDetails {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getSpecialistDetails(Context context, String specialistId, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/specialists/" + specialistId + ".json?lang=ar";
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    responseModel = new Gson().fromJson(new String(responseBody, StandardCharsets.UTF_8), ResponseModel.class);
                    if (statusCode == 200 && responseModel.getStatus().equalsIgnoreCase("success")) {
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
            }
        });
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

            private SpecialistModelClass specialist;
            private List<String> images;
            private List<Offer> offers;

            public SpecialistModelClass getSpecialist() {
                return specialist;
            }

            public List<String> getImages() {
                return images;
            }

            public List<Offer> getOffers() {
                return offers;
            }
        }

        /**
         * One offer the specialist does.
         */
        public class Offer {

            private int id;
            private String image;
            private String title;
            private String bold_title;
            private String light_title;
            private int old_price;
            private int new_price;
            private String avg_rating;
            private int like_count;
            private boolean is_like_by_me;
            private int doctor_id;
            private String doctor_name;
            private String hospital_name;
            private String clinic_location;
            private String category;
            private String speciality_text;
            private int points_reward;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getBold_title() {
                return bold_title;
            }

            public String getLight_title() {
                return light_title;
            }

            public int getOldPrice() {
                return old_price;
            }

            public int getNewPrice() {
                return new_price;
            }

            public String getAvgRating() {
                return avg_rating;
            }

            public int getLikeCount() {
                return like_count;
            }

            public boolean getIsLikeByMe() {
                return is_like_by_me;
            }

            public int getDoctor_id() {
                return doctor_id;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public String getHospitalName() {
                return hospital_name;
            }

            public String getClinicLocation() {
                return clinic_location;
            }

            public String getCategory() {
                return category;
            }

            public String getSpecialityText() {
                return speciality_text;
            }

            public int getPoints_reward() {
                return points_reward;
            }
        }
    }
}
