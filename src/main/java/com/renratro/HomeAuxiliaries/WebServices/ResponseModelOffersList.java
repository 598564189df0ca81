/*
 * Holds a paged offers-list response: status, message, API version and application strings, a
 * total page count, a collection name with a flat set of cover image URLs and sizes, and a list of
 * offer records. The list elements are RModelOffer.Data, shared with the other response model. The
 * nested Data class declared here is a separate, narrower inner type, and getData never returns
 * it. Every accessor only reads or assigns a field, so unset Strings and lists come back null and
 * numbers come back 0.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import java.util.ArrayList;

public class ResponseModelOffersList {

    private String status;
    private String message;
    /**
     * Defaults to 0 when never set, which is indistinguishable from a response that reports zero
     * pages.
     */
    private int total_pages;
    private String api_version;
    /**
     * The elements are RModelOffer.Data, not the nested Data below. Because RModelOffer.Data is an
     * inner class of RModelOffer, building one by hand needs an RModelOffer instance.
     */
    private ArrayList<RModelOffer.Data> data;
    private String collection_name;

    /**
     * These image fields mirror RModelOffer.OfferImage, minus its cloud variant, but they sit
     * directly on the response rather than in a list.
     */
    private String image;

    private String image_phone_small;

    private String image_phone_big;

    /**
     * The three sizes are ints that default to 0 when absent, and none of them is derived from the
     * matching URL.
     */
    private int image_size;

    private int image_phone_big_size;

    private int image_phone_small_size;

    private String application;



    public String getImage() {
        return image;
    }

    public String getImagePhoneSmall() {
        return image_phone_small;
    }

    public String getImagePhoneBig() {
        return image_phone_big;
    }

    public int getImageSize() {
        return image_size;
    }

    public int getImagePhoneBigSize() {
        return image_phone_big_size;
    }

    public int getImagePhoneSmallSize() {
        return image_phone_small_size;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePhoneSmall(String image_phone_small) {
        this.image_phone_small = image_phone_small;
    }

    public void setImagePhoneBig(String image_phone_big) {
        this.image_phone_big = image_phone_big;
    }

    public void setImageSize(int image_size) {
        this.image_size = image_size;
    }

    public void setImagePhoneBigSize(int image_phone_big_size) {
        this.image_phone_big_size = image_phone_big_size;
    }

    public void setImagePhoneSmallSize(int image_phone_small_size) {
        this.image_phone_small_size = image_phone_small_size;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getApplication() {
        return application;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotalPages() {
        return total_pages;
    }

    public String getApiVersion() {
        return api_version;
    }

    /**
     * Returns the stored list reference, so changes made by a caller show up in this response.
     */
    public ArrayList<RModelOffer.Data> getData() {
        return data;
    }

    public String getCollectionName() {
        return collection_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalPages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setApiVersion(String api_version) {
        this.api_version = api_version;
    }

    public void setData(ArrayList<RModelOffer.Data> data) {
        this.data = data;
    }

    public void setCollectionName(String collection_name) {
        this.collection_name = collection_name;
    }


    /**
     * An inner (non-static) type, so creating one needs an enclosing ResponseModelOffersList. It
     * has a subset of RModelOffer.Data's fields; for example, distance, clinic_location,
     * new_offer_images and specialist_group are missing. No conversion between the two types
     * exists here, so moving values across means copying them field by field.
     */
    public class Data {

        private int id;
        private String image;
        private String category;
        private String title;
        private String url;

        private String check_product;
        private int old_price;
        private int new_price;
        private String is_best_seller;
        private String is_new_arrival;
        private String is_expiring_soon;
        private String promo_tag;
        private int time_remaining;
        private String phone;
        private String city;
        /**
         * The element type is RModelOffer.OfferImage, which is itself an inner class of
         * RModelOffer.
         */
        private ArrayList<RModelOffer.OfferImage> offer_images;

        private int like_count;
        private boolean is_like_by_me;
        private String promo_code;

        private String is_clock;
        private String is_cash_back;

        /**
         * Declared as Object, so any value can be stored and callers must check its runtime type
         * before casting.
         */
        private Object doctor;

        private String map_title;

        /**
         * Both coordinates default to 0.0 when unset, so a missing location reads as the point
         * 0,0.
         */
        private double latitude;
        private double longitude;
        private String avg_rating;
        private String speciality_text;
        private String announcement;
        private int availed_count;
        private int claimed_count;
        /**
         * Stored and returned as text, with no parsing or range check.
         */
        private String q_of_life;

        /**
         * The date is kept as a String. Nothing here parses it, so any comparison by date needs
         * the caller to parse it first.
         */
        private String valid_till;
        private String is_vip;
        private String no_schedule;



        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public int getAvailedCount() {
            return availed_count;
        }

        public void setAvailedCount(int availed_count) {
            this.availed_count = availed_count;
        }

        public int getClaimedCount() {
            return claimed_count;
        }

        public void setClaimedCount(int claimed_count) {
            this.claimed_count = claimed_count;
        }




        public String getIsVip() {
            return is_vip;
        }

        public void setIsVip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getSpecialityText() {
            return speciality_text;
        }

        public void setSpecialityText(String speciality_text) {
            this.speciality_text = speciality_text;
        }

        public String getAvgRating() {
            return avg_rating;
        }

        public void setAvgRating(String avg_rating) {
            this.avg_rating = avg_rating;
        }

        public String getMapTitle() {
            return map_title;
        }

        public void setMapTitle(String map_title) {
            this.map_title = map_title;
        }

        public String getPromoTag() {
            return promo_tag;
        }

        public void setPromoTag(String promo_tag) {
            this.promo_tag = promo_tag;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCheck_product() {
            return check_product;
        }

        public void setCheck_product(String check_product) {
            this.check_product = check_product;
        }

        public int getOldPrice() {
            return old_price;
        }

        public void setOldPrice(int old_price) {
            this.old_price = old_price;
        }

        public int getNewPrice() {
            return new_price;
        }

        public void setNewPrice(int new_price) {
            this.new_price = new_price;
        }

        public String getIsBestSeller() {
            return is_best_seller;
        }

        public void setIsBestSeller(String is_best_seller) {
            this.is_best_seller = is_best_seller;
        }

        public String getIsNewArrival() {
            return is_new_arrival;
        }

        public void setIsNewArrival(String is_new_arrival) {
            this.is_new_arrival = is_new_arrival;
        }

        public String getIsExpiringSoon() {
            return is_expiring_soon;
        }

        public void setIsExpiringSoon(String is_expiring_soon) {
            this.is_expiring_soon = is_expiring_soon;
        }

        public int getTimeRemaining() {
            return time_remaining;
        }

        public void setTimeRemaining(int time_remaining) {
            this.time_remaining = time_remaining;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }


        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public ArrayList<RModelOffer.OfferImage> getOfferImages() {
            return offer_images;
        }

        public void setOfferImages(ArrayList<RModelOffer.OfferImage> offer_images) {
            this.offer_images = offer_images;
        }

        public int getLikeCount() {
            return like_count;
        }

        public void setLikeCount(int like_count) {
            this.like_count = like_count;
        }

        /**
         * Returns a primitive boolean, which is false whenever the value was never set.
         */
        public boolean getIsLikeByMe() {
            return is_like_by_me;
        }

        public void setIsLikeByMe(boolean is_like_by_me) {
            this.is_like_by_me = is_like_by_me;
        }

        public String getPromoCode() {
            return promo_code;
        }

        public void setPromoCode(String promo_code) {
            this.promo_code = promo_code;
        }

        public String getIsClock() {
            return is_clock;
        }

        public void setIsClock(String is_clock) {
            this.is_clock = is_clock;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public Object getDoctor() {
            return doctor;
        }

        public void setDoctor(Object doctor) {
            this.doctor = doctor;
        }

        public String getIsCashBack() {
            return is_cash_back;
        }

        public void setIsCashBack(String is_cash_back) {
            this.is_cash_back = is_cash_back;
        }

        /**
         * Returns the stored text unchanged, with no date handling.
         */
        public String getValidTill() {
            return valid_till;
        }

        public void setValidTill(String valid_till) {
            this.valid_till = valid_till;
        }
        public String getNoSchedule() {
            return no_schedule;
        }

        public void setNoSchedule(String no_schedule) {
            this.no_schedule = no_schedule;
        }
        public String getQOfLife() {
            return q_of_life;
        }

        public void setQOfLife(String q_of_life) {
            this.q_of_life = q_of_life;
        }
    }
}
