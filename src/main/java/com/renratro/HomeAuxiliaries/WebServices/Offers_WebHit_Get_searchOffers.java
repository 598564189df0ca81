package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.SearchByOfferIdFragment;
import com.renratro.HomeAuxiliaries.SearchFragmentNew;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Searches the offers whose title, category, clinic or doctor holds the text, or whose id it is;
 * the filter narrows them to services. The reply is kept in the static responseModel and
 * reported to the screen that asked through showOffrsResult.
 */
public class Offers_WebHit_Get_searchOffers {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void searchOffers(Context context, final Fragment target, String key, String filter) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/search.json";
        RequestParams params = new RequestParams();
        params.add("lang", "ar");
        params.add("key", key);
        params.add("filter", filter);
        params.add("city_id", String.valueOf(AppConfig.getInstance().cityId));
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, url, params, new AsyncHttpResponseHandler() {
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
        if (target instanceof SearchFragmentNew) {
            ((SearchFragmentNew) target).showOffrsResult(status, message);
        } else if (target instanceof SearchByOfferIdFragment) {
            ((SearchByOfferIdFragment) target).showOffrsResult(status, message);
        } else if (target instanceof HomeOffersNearestClinicFragment) {
            ((HomeOffersNearestClinicFragment) target).showOffrsResult(status, message);
        }
    }

    public class ResponseModel {

        private String status;
        private String message;
        private List<Datum> data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Datum> getData() {
            return data;
        }

        /**
         * One offer found.
         */
        public class Datum {

            private int id;
            private String image;
            private String url;
            private int like_count;
            private String phone;
            private double latitude;
            private double longitude;
            private String map_title;
            private String q_of_life;
            private String is_refundable;
            private String is_star_clinic;
            private String is_cash_back;
            private String is_vip;
            private String check_product;
            private String avg_rating;
            private int old_price;
            private int new_price;
            private String is_best_seller;
            private String is_new_arrival;
            private String is_expiring_soon;
            private String is_clock;
            private String valid_till;
            private String promo_code;
            private String cities;
            private String category;
            private int claimed_count;
            private int time_remaining;
            private String title;
            private String announcement;
            private ArrayList<RModelOffer.OfferImage> offer_images;
            private boolean is_like_by_me;
            private String doctor_name;
            private int doctor_id;
            private String hospital_name;
            private String hospital_address;
            private String availability;
            private String clinic_location;
            private String speciality_text;
            private ArrayList<RModelOffer.OfferImage> new_offer_images;
            private String bold_title;
            private String light_title;
            private int points_reward;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }

            public int getLikeCount() {
                return like_count;
            }

            public String getPhone() {
                return phone;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getMapTitle() {
                return map_title;
            }

            public String getQOfLife() {
                return q_of_life;
            }

            public String getIs_refundable() {
                return is_refundable;
            }

            public String getIs_star_clinic() {
                return is_star_clinic;
            }

            public String getIs_cash_back() {
                return is_cash_back;
            }

            public String getIsVip() {
                return is_vip;
            }

            public String getCheck_product() {
                return check_product;
            }

            public String getAvgRating() {
                return avg_rating;
            }

            public int getOldPrice() {
                return old_price;
            }

            public int getNewPrice() {
                return new_price;
            }

            public String getIsBestSeller() {
                return is_best_seller;
            }

            public String getIsNewArrival() {
                return is_new_arrival;
            }

            public String getIsExpiringSoon() {
                return is_expiring_soon;
            }

            public String getIsClock() {
                return is_clock;
            }

            public String getValidTill() {
                return valid_till;
            }

            public String getPromoCode() {
                return promo_code;
            }

            public String getCities() {
                return cities;
            }

            public String getCategory() {
                return category;
            }

            public int getClaimedCount() {
                return claimed_count;
            }

            public int getTimeRemaining() {
                return time_remaining;
            }

            public String getTitle() {
                return title;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public ArrayList<RModelOffer.OfferImage> getOfferImages() {
                return offer_images;
            }

            public boolean getIsLikeByMe() {
                return is_like_by_me;
            }

            public String getDoctorName() {
                return doctor_name;
            }

            public int getDoctorId() {
                return doctor_id;
            }

            public String getHospitalName() {
                return hospital_name;
            }

            public String getHospitalAddress() {
                return hospital_address;
            }

            public String getAvailability() {
                return availability;
            }

            public String getClinicLocation() {
                return clinic_location;
            }

            public String getSpecialityText() {
                return speciality_text;
            }

            public ArrayList<RModelOffer.OfferImage> getNew_offer_images() {
                return new_offer_images;
            }

            public String getBold_title() {
                return bold_title;
            }

            public String getLight_title() {
                return light_title;
            }

            public int getPoints_reward() {
                return points_reward;
            }
        }
    }
}
