/*
 * Holds one offers response: status, message, application and API version strings, plus lists of
 * banners, offer records and nearby doctors, all exposed through getters and setters that only
 * read or assign a field, with no checks or conversion. The nested Data, OfferImage, SubCategory,
 * Serivce_settings and Nearest_doctors classes describe list elements. They are inner (non-static)
 * classes, so creating one directly needs an enclosing RModelOffer instance, as in outer.new
 * Data(). Data uses OfferImage for its two image lists, and ResponseModelOffersList reuses
 * RModelOffer.Data and RModelOffer.OfferImage. Fields that are never set keep Java defaults: null
 * for Strings, lists and objects, 0 for numbers, false for booleans.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import java.util.ArrayList;
import java.util.List;

public class RModelOffer {

    /**
     * These three are kept as raw text and nothing in this class interprets them, so callers
     * compare them as strings; each is null until its setter runs.
     */
    private String status;
    private String message;
    private String application;

    /**
     * The element type is declared in RModel_Home_Offer, not here. Every list getter in this class
     * returns the stored ArrayList itself, so a caller that adds or removes elements changes this
     * object's contents.
     */
    private ArrayList<RModel_Home_Offer.Banner> banners;
    /**
     * Null until setData is called, so code that loops over getData() must handle null as well as
     * an empty list.
     */
    private ArrayList<Data> data;

    private ArrayList<Nearest_doctors> nearest_doctors;

    /**
     * The accessors are camelCase while the field is snake_case; renaming either one leaves the
     * other untouched, and anything that reads fields by name by reflection sees only the field
     * spelling.
     */
    private String api_version;

    public void setApiVersion(String api_version)
    {
        this.api_version=api_version;
    }
    public String getApiVersion()
    {
        return api_version;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getApplication() {
        return application;
    }

    public ArrayList<RModel_Home_Offer.Banner> getBanners() {
        return banners;
    }

    /**
     * Returns the same list reference that was passed to setData; nothing is copied in either
     * direction.
     */
    public ArrayList<Data> getData() {
        return data;
    }

    public ArrayList<Nearest_doctors> getNearest_doctors() {
        return nearest_doctors;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setBanners(ArrayList<RModel_Home_Offer.Banner> banners) {
        this.banners = banners;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public void setNearest_doctors(ArrayList<Nearest_doctors> nearest_doctors) {
        this.nearest_doctors = nearest_doctors;
    }

    /**
     * Holds a single offer entry. It carries prices, display flags, location, doctor and clinic
     * details, and two image lists.
     */
    public class Data {

        private int claimed_count;
        private int id;
        private String image;
        private String category;
        private String title;
        private String bold_title;
        private String light_title;
        private String url;
        private String announcement;
        /**
         * Kept separate from offer_images further down. The two lists are set and read
         * independently, and setting one never fills the other.
         */
        private ArrayList<OfferImage> new_offer_images;

        /**
         * This flag and the is_ flags below are plain Strings rather than booleans. No parsing
         * happens here, so what they mean depends entirely on the values callers test them
         * against.
         */
        private String check_product;
        /**
         * Both prices are ints, so only whole amounts fit. The two are stored independently and
         * nothing enforces any order between them.
         */
        private int old_price;
        private int new_price;
        private String is_best_seller;
        private String is_new_arrival;
        private String is_expiring_soon;
        private String promo_tag;
        /**
         * An int that defaults to 0 when never set, which cannot be told apart from an explicit
         * zero.
         */
        private int time_remaining;
        private String clinic_location;
        /**
         * Stored as text, so sorting or comparing by distance needs the caller to parse it first.
         */
        private String distance;
        private String availability;
        private String city;
        private ArrayList<OfferImage> offer_images;

        private int like_count;
        /**
         * A primitive boolean that defaults to false when absent. Its getter is getIsLikeByMe, not
         * an is- prefixed name.
         */
        private boolean is_like_by_me;
        private String promo_code;

        private String is_clock;
        private String is_cash_back;

        /**
         * Declared as Object, so setDoctor accepts any value and callers must check the runtime
         * type before casting getDoctor().
         */
        private Object doctor;

        private String phone;

        /**
         * Both coordinates default to 0.0 when unset, so a record without a location reads as the
         * point 0,0.
         */
        private double latitude;
        private double longitude;
        /**
         * The rating is text, not a number, and is returned exactly as stored.
         */
        private String avg_rating;
        private String speciality_text;


        private String hospital_name;
        private String doctor_name;

        /**
         * availed_count and claimed_count are separate ints, and neither is derived from or
         * checked against the other.
         */
        private int availed_count;

        private String is_vip;

        private String map_title;

        private String is_refundable;
        private String is_star_clinic;

        private String valid_till;
        private int num_sessions;
        private String offer_type;
        private String no_schedule;
        private String q_of_life;
        private int points_reward;
        /**
         * A primitive boolean, default false. Its getter follows the is-prefix form, giving
         * isIs_offer_accept_installment.
         */
        private boolean is_offer_accept_installment;


        /**
         * The type is declared outside this file. Its accessors are spelled getSpecialists_group
         * and setSpecialists_group, with an extra s that the field does not have.
         */
        private SpecialistGroupModelClass specialist_group;


        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public boolean isIs_offer_accept_installment() {
            return is_offer_accept_installment;
        }

        public void setIs_offer_accept_installment(boolean is_offer_accept_installment) {
            this.is_offer_accept_installment = is_offer_accept_installment;
        }

        public String getIs_refundable() {
            return is_refundable;
        }

        public void setIs_refundable(String is_refundable) {
            this.is_refundable = is_refundable;
        }

        public String getIs_star_clinic() {
            return is_star_clinic;
        }

        public void setIs_star_clinic(String is_star_clinic) {
            this.is_star_clinic = is_star_clinic;
        }

        public String getValidTill() {
            return valid_till;
        }

        public void setValidTill(String valid_till) {
            this.valid_till = valid_till;
        }

        public int getNumSessions() {
            return num_sessions;
        }

        /**
         * The setter name is singular, while the getter getNumSessions is plural; both work on
         * num_sessions.
         */
        public void setNumSession(int num_sessions) {
            this.num_sessions = num_sessions;
        }

        public String getOffer_type() {
            return offer_type;
        }

        public void setOffer_type(String offer_type) {
            this.offer_type = offer_type;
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

        public int getPoints_reward() {
            return points_reward;
        }

        public void setPoints_reward(int points_reward) {
            this.points_reward = points_reward;
        }

        public String getMapTitle() {
            return map_title;
        }

        public void setMapTitle(String map_title) {
            this.map_title = map_title;
        }

        public String getIsNewArrival() {
            return is_new_arrival;
        }

        public void setIsNewArrival(String is_new_arrival) {
            this.is_new_arrival = is_new_arrival;
        }

        public String getIsVip() {
            return is_vip;
        }

        public void setIsVip(String is_vip) {
            this.is_vip = is_vip;
        }

        public int getAvailedCount() {
            return availed_count;
        }

        public void setAvailedCount(int availed_count) {
            this.availed_count = availed_count;
        }

        public String getHospitalName() {
            return hospital_name;
        }

        public void setHospitalName(String hospital_name) {
            this.hospital_name = hospital_name;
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

        public String getAvailability() {
            return availability;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPromoTag() {
            return promo_tag;
        }

        public void setPromoTag(String promo_tag) {
            this.promo_tag = promo_tag;
        }

        public int getClaimedCount() {
            return claimed_count;
        }

        public void setClaimedCount(int claimed_count) {
            this.claimed_count = claimed_count;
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

        public String getBold_title() {
            return bold_title;
        }

        public void setBold_title(String bold_title) {
            this.bold_title = bold_title;
        }

        public String getLight_title() {
            return light_title;
        }

        public void setLight_title(String light_title) {
            this.light_title = light_title;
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

        public String getClinicLocation() {
            return clinic_location;
        }

        public void setClinicLocation(String clinic_location) {
            this.clinic_location = clinic_location;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public ArrayList<OfferImage> getOfferImages() {
            return offer_images;
        }

        public void setOfferImages(ArrayList<OfferImage> offer_images) {
            this.offer_images = offer_images;
        }

        public int getLikeCount() {
            return like_count;
        }

        public void setLikeCount(int like_count) {
            this.like_count = like_count;
        }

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

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIsCashBack() {
            return is_cash_back;
        }

        public void setIsCashBack(String is_cash_back) {
            this.is_cash_back = is_cash_back;
        }


        public ArrayList<OfferImage> getNewOfferImages() {
            return new_offer_images;
        }

        public void setNewOfferImages(ArrayList<OfferImage> new_offer_images) {
            this.new_offer_images = new_offer_images;
        }

        /**
         * The accessor spelling differs from the field spelling specialist_group, so a search by
         * field name will not find these methods.
         */
        public SpecialistGroupModelClass getSpecialists_group() {
            return specialist_group;
        }

        public void setSpecialists_group(SpecialistGroupModelClass specialist_group) {
            this.specialist_group = specialist_group;
        }
    }

    /**
     * Mixes public fields (image, label, offer_category_id) with private ones. The public fields
     * can be assigned directly without going through the setters, and the result is the same
     * because the setters only assign.
     */
    public class SubCategory {
        /**
         * Defaults to false and can change only through setSelected, since the field is private.
         */
        private boolean selected;
        public String image;
        public String label;
        /**
         * An int here, while Serivce_settings holds offer_category_id as a String, so matching the
         * two needs a conversion.
         */
        public int offer_category_id;
        private int id;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getOffer_category_id() {
            return offer_category_id;
        }

        public void setOffer_category_id(int offer_category_id) {
            this.offer_category_id = offer_category_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }

    /**
     * Describes one image in three variants (image, phone small, phone big), each with its own int
     * size that is 0 when absent. The cloud small variant has no matching size field.
     */
    public class OfferImage {
        private String image;

        private String image_phone_small;

        private String image_phone_big;

        private String cloud_image_phone_small;

        private int image_size;

        private int image_phone_big_size;

        private int image_phone_small_size;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImagePhoneSmall() {
            return image_phone_small;
        }

        public void setImagePhoneSmall(String image_phone_small) {
            this.image_phone_small = image_phone_small;
        }

        public String getImagePhoneBig() {
            return image_phone_big;
        }

        public void setImagePhoneBig(String image_phone_big) {
            this.image_phone_big = image_phone_big;
        }

        public int getImageSize() {
            return image_size;
        }

        public void setImageSize(int image_size) {
            this.image_size = image_size;
        }

        public int getImagePhoneBigSize() {
            return image_phone_big_size;
        }

        public void setImagePhoneBigSize(int image_phone_big_size) {
            this.image_phone_big_size = image_phone_big_size;
        }

        public String getCloud_image_phone_small() {
            return cloud_image_phone_small;
        }

        public void setCloud_image_phone_small(String cloud_image_phone_small) {
            this.cloud_image_phone_small = cloud_image_phone_small;
        }

        public int getImagePhoneSmallSize() {
            return image_phone_small_size;
        }

        public void setImagePhoneSmallSize(int image_phone_small_size) {
            this.image_phone_small_size = image_phone_small_size;
        }
    }

    /**
     * Every id here is a String, so comparing one with the int ids used elsewhere in this class
     * needs parsing.
     */
    public class Serivce_settings {
        private String offer_category_id;
        private String offer_sub_category_id;
        private String service;
        private String serivce_setting_id;
        private String offer_sub_category_name;

        public String getOffer_category_id() {
            return offer_category_id;
        }

        public void setOffer_category_id(String offer_category_id) {
            this.offer_category_id = offer_category_id;
        }

        public String getOffer_sub_category_id() {
            return offer_sub_category_id;
        }

        public void setOffer_sub_category_id(String offer_sub_category_id) {
            this.offer_sub_category_id = offer_sub_category_id;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getSerivce_setting_id() {
            return serivce_setting_id;
        }

        public void setSerivce_setting_id(String serivce_setting_id) {
            this.serivce_setting_id = serivce_setting_id;
        }

        public String getOffer_sub_category_name() {
            return offer_sub_category_name;
        }

        public void setOffer_sub_category_name(String offer_sub_category_name) {
            this.offer_sub_category_name = offer_sub_category_name;
        }
    }

    /**
     * Holds one nearby doctor entry. id and offer_count are Strings, so a count cannot be used in
     * arithmetic without parsing.
     */
    public class Nearest_doctors {

        private String name;
        private String offer_count;
        private String image;
        private String id;
        private String clinic_address;

        private String clinic_location;

        private String span;

        /**
         * Typed as the List interface rather than ArrayList, unlike the other list fields, so
         * setServices accepts any List implementation.
         */
        private List<String> services;

        public String getClinic_address() {
            return clinic_address;
        }

        public void setClinic_address(String clinic_address) {
            this.clinic_address = clinic_address;
        }

        public String getClinic_location() {
            return clinic_location;
        }

        public void setClinic_location(String clinic_location) {
            this.clinic_location = clinic_location;
        }

        public String getSpan() {
            return span;
        }

        public void setSpan(String span) {
            this.span = span;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOffer_count() {
            return offer_count;
        }

        public void setOffer_count(String offer_count) {
            this.offer_count = offer_count;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }


    /**
     * Public, static and mutable. A single value is shared by every RModelOffer in the process; it
     * starts at 1 when the class loads and keeps whatever was last assigned, because no instance
     * has its own copy.
     */
    public static int pageNo = 1;



}
