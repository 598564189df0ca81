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
 * Fetches one offer with everything its detail screen shows: pictures, prices, clinic and
 * doctor, rating and reviews, sessions and services. The reply is kept in the static
 * responseModel, which the booking screens read after it.
 */
public class OfferDetail_WebHit_Get_getOffer {

    private final AsyncHttpClient mClient = new AsyncHttpClient();
    public static ResponseModel responseModel;

    public void getOffer(Context context, int offerId, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/offers/" + offerId + ".json?lang=ar";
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

            private Offer offer;

            public Offer getOffer() {
                return offer;
            }
        }

        public class Offer {

            private int id;
            private String title;
            private String category;
            private String sub_category;
            private String image;
            private List<OfferImage> offer_images;
            private int old_price;
            private int new_price;
            private String avg_rating;
            private int reviews_count;
            private List<Review> reviews;
            private int doctor_id;
            private String doctor_name;
            private String hospital_name;
            private String clinic_location;
            private String phone;
            private String announcement;
            private String availability;
            private String availability_info;
            private int num_sessions;
            private List<String> services;
            private int like_count;
            private boolean is_like_by_me;
            private int claimed_count;
            private int points_reward;
            private String valid_till;
            private String url;
            private double latitude;
            private double longitude;
            private String preffered_time;
            private String no_schedule;
            private String available_date;
            private String available_time_start;
            private String available_time_end;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCategory() {
                return category;
            }

            public String getSubCategory() {
                return sub_category;
            }

            public String getImage() {
                return image;
            }

            public List<OfferImage> getOfferImages() {
                return offer_images;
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

            public void setAvgRating(String avg_rating) {
                this.avg_rating = avg_rating;
            }

            public int getReviewsCount() {
                return reviews_count;
            }

            public List<Review> getReviews() {
                return reviews;
            }

            public int getDoctorId() {
                return doctor_id;
            }

            public String getDoctorName() {
                return doctor_name;
            }

            public String getHospitalName() {
                return hospital_name;
            }

            public String getClinicLocation() {
                return clinic_location;
            }

            public String getPhone() {
                return phone;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public String getAvailability() {
                return availability;
            }

            public String getAvailabilityInfo() {
                return availability_info;
            }

            public int getNumSessions() {
                return num_sessions;
            }

            public List<String> getServices() {
                return services;
            }

            public int getLikeCount() {
                return like_count;
            }

            public boolean getIsLikeByMe() {
                return is_like_by_me;
            }

            public int getClaimedCount() {
                return claimed_count;
            }

            public int getPointsReward() {
                return points_reward;
            }

            public String getValidTill() {
                return valid_till;
            }

            public String getUrl() {
                return url;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getPreffered_time() {
                return preffered_time;
            }

            public String getNo_schedule() {
                return no_schedule;
            }

            public String getAvailable_date() {
                return available_date;
            }

            public String getAvailable_time_start() {
                return available_time_start;
            }

            public String getAvailable_time_end() {
                return available_time_end;
            }
        }

        /**
         * One picture of the offer, or a video given by its YouTube id.
         */
        public class OfferImage {

            private String image;
            private String video_id;

            public String getImage() {
                return image;
            }

            public String getVideoId() {
                return video_id;
            }
        }

        /**
         * One review, with the doctor's reply when there is one.
         */
        public class Review {

            private String name;
            private String date;
            private String comment;
            private Reply reply;

            public String getName() {
                return name;
            }

            public String getDate() {
                return date;
            }

            public String getComment() {
                return comment;
            }

            public Reply getReply() {
                return reply;
            }
        }

        public class Reply {

            private String doctor_name;
            private String comment;
            private String time;

            public String getDoctorName() {
                return doctor_name;
            }

            public String getComment() {
                return comment;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
