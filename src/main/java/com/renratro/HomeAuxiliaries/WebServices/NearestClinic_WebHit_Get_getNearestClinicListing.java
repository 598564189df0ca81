package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.NearestClinicListingFragment;
import com.renratro.HomeAuxiliaries.SearchByDoctorsFragment;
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
 * Fetches a page of the clinics nearest to the user's location, narrowed by the clinic filters
 * (category, sub-category, services, appointment date) and a search text. The reply is kept in
 * the static responseModel and reported to the screen that asked through
 * showNearestClinictResult; "reached" means there are no more clinics.
 */
public class NearestClinic_WebHit_Get_getNearestClinicListing {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getNearestClinicListing(Context context, final Fragment target, int page, String categoryId, String subCategory, String searchKey) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/nearest_doctors.json";
        RequestParams params = new RequestParams();
        params.add("lang", "ar");
        params.add("page", String.valueOf(page));
        params.add("category_id", categoryId);
        params.add("sub_category", subCategory);
        params.add("search_key", searchKey);
        params.add("services", AppConfig.getInstance().serviceClinic);
        params.add("date", AppConfig.getInstance().calenderSelectedDate);
        params.add("city_id", String.valueOf(AppConfig.getInstance().cityId));
        params.add("latitude", AppConfig.getInstance().mUserLatitude);
        params.add("longitude", AppConfig.getInstance().mUserLongitude);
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
                        if (responseModel.getData() == null || responseModel.getData().getNearest_doctors() == null
                                || responseModel.getData().getNearest_doctors().isEmpty()) {
                            result(target, true, "reached");
                        } else {
                            result(target, true, "");
                        }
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
            ((SearchFragmentNew) target).showNearestClinictResult(status, message);
        } else if (target instanceof NearestClinicListingFragment) {
            ((NearestClinicListingFragment) target).showNearestClinictResult(status, message);
        } else if (target instanceof SearchByDoctorsFragment) {
            ((SearchByDoctorsFragment) target).showNearestClinictResult(status, message);
        }
    }

    public class ResponseModel {

        private String status;
        private String message;
        private int total_pages;
        private Data data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public Data getData() {
            return data;
        }

        public class Data {

            private ArrayList<Nearest_doctors> nearest_doctors;

            public ArrayList<Nearest_doctors> getNearest_doctors() {
                return nearest_doctors;
            }
        }

        /**
         * One clinic: where it is, how far, and the categories, sub-categories and services of its
         * offers.
         */
        public class Nearest_doctors {

            private String id;
            private String name;
            private String image;
            private String span;
            private String clinic_address;
            private String clinic_location;
            private String city;
            private String offer_count;
            private List<String> categories;
            private List<String> sub_categories;
            private List<String> services;
            private boolean is_prime_doctor;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getSpan() {
                return span;
            }

            public String getClinic_address() {
                return clinic_address;
            }

            public String getClinic_location() {
                return clinic_location;
            }

            public String getCity() {
                return city;
            }

            public String getOffer_count() {
                return offer_count;
            }

            public List<String> getCategories() {
                return categories;
            }

            public List<String> getSub_categories() {
                return sub_categories;
            }

            public List<String> getServices() {
                return services;
            }

            public boolean getIs_prime_doctor() {
                return is_prime_doctor;
            }
        }
    }
}
