/*
 * Holds a nested, mutable record made of four top-level strings (api_version, application,
 * message, status) and one Data object. Data in turn groups lists of banners, offers, doctor
 * visits, nearest doctors, categories, sections and collections, plus a Settings object, a
 * HomePopup and a few scalar flags. Every method in the file is a one-line getter or setter, so no
 * values are checked, derived or copied on the way in or out. No constructors are declared, so
 * each class has only its implicit no-argument constructor. All nested classes are non-static, so
 * each instance is tied to an enclosing instance: outside this file one is created as outer.new
 * Data(), and Banner's City and Enabled_cities need a Banner.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import java.util.ArrayList;
import java.util.List;

public class RModel_Home_Offer {

    /**
     * The envelope strings are stored under underscored field names, while some accessors use
     * camelCase. For example, getApiVersion reads api_version, so code that matches by field name
     * sees a different spelling from code that calls the accessors.
     */
    private String api_version;
    private String application;
    /**
     * Stays null until setData is called or something else fills the field. A chain such as
     * getData().getBanners() throws NullPointerException on an unfilled object.
     */
    private Data data;
    private String message;

    public String getApiVersion(){
        return this.api_version;
    }

    public String getApplication(){
        return this.application;
    }

    public Data getData(){
        return this.data;
    }

    public String getMessage(){
        return this.message;
    }

    /**
     * Reads status, which is declared further down. Java lets a method use an instance field
     * declared later in the class body, so the position of that declaration has no effect here.
     */
    public String getStatus(){
        return this.status;
    }

    public void setApiVersion(String api_version){
        this.api_version = api_version;
    }

    public void setApplication(String application){
        this.application = application;
    }

    public void setData(Data data){
        this.data = data;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public void setStatus(String status){
        this.status = status;
    }

    /**
     * Fourth envelope string, accessed by getStatus and setStatus above. Its value is stored as
     * given, and no comparison against known codes happens in this class.
     */
    private String status;

    /**
     * Every identifier in this popup is held as a String, including city_id, offer_id and
     * doctor_id, while CallToAction and Banner hold offer_id as int. Matching a popup against
     * those records needs a parse or a string conversion on one side.
     */
    public class HomePopup{

        private String category;

        private String city_id;

        private String cloud_image;

        private String collection_id;

        private String detail;

        private String doctor_id;

        private String id;

        /**
         * The flag is a String rather than a boolean, so callers must compare its text. An unset
         * value is null, not false.
         */
        private String is_prime_popup;

        private String name;

        private String new_cloud_image;

        private String offer_id;

        private String section_id;

        private String sub_category;

        /**
         * Stored as given, with no check that it parses as a URL. A null here is indistinguishable
         * from a field that was never set.
         */
        private String website_url;

        public String getCategory(){
            return this.category;
        }

        public String getCity_id(){
            return this.city_id;
        }

        public String getCloud_image(){
            return this.cloud_image;
        }

        public String getCollection_id(){
            return this.collection_id;
        }

        public String getDetail(){
            return this.detail;
        }

        public String getDoctor_id(){
            return this.doctor_id;
        }

        public String getId(){
            return this.id;
        }

        public String getIs_prime_popup(){
            return this.is_prime_popup;
        }

        public String getName(){
            return this.name;
        }

        public String getNew_cloud_image(){
            return this.new_cloud_image;
        }

        public String getOffer_id(){
            return this.offer_id;
        }

        public String getSection_id(){
            return this.section_id;
        }

        public String getSub_category(){
            return this.sub_category;
        }

        public String getWebsite_url(){
            return this.website_url;
        }

        public void setCategory(String category){
            this.category = category;
        }

        public void setCity_id(String city_id){
            this.city_id = city_id;
        }

        public void setCloud_image(String cloud_image){
            this.cloud_image = cloud_image;
        }

        public void setCollection_id(String collection_id){
            this.collection_id = collection_id;
        }

        public void setDetail(String detail){
            this.detail = detail;
        }

        public void setDoctor_id(String doctor_id){
            this.doctor_id = doctor_id;
        }

        public void setId(String id){
            this.id = id;
        }

        public void setIs_prime_popup(String is_prime_popup){
            this.is_prime_popup = is_prime_popup;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setNew_cloud_image(String new_cloud_image){
            this.new_cloud_image = new_cloud_image;
        }

        public void setOffer_id(String offer_id){
            this.offer_id = offer_id;
        }

        public void setSection_id(String section_id){
            this.section_id = section_id;
        }

        public void setSub_category(String sub_category){
            this.sub_category = sub_category;
        }

        public void setWebsite_url(String website_url){
            this.website_url = website_url;
        }
    }

    /**
     * Mixes primitive and wrapper types. The int fields (num_sessions, time_remaining, id,
     * like_count, claimed_count, points_reward) read as 0 when never set, while the Integer and
     * Double fields read as null. Code that must tell "absent" from "zero" can only do so for the
     * wrapper fields.
     */
    public class HomeOffers {

        private String announcement;
        private String availability;
        private String availability_text;

        private String bold_title;

        private String consultation;

        /**
         * Declared as Object, so this class fixes no shape for the doctor value. Callers must
         * inspect its runtime type before casting it.
         */
        private Object doctor;

        /**
         * An Integer, so getDoctorId can return null. Assigning the result straight to an int
         * auto-unboxes it and throws NullPointerException in that case.
         */
        private Integer doctor_id;

        private String doctor_name;

        private String is_star_clinic;

        private String light_title;

        /**
         * With a primitive int, an unset session count and a real count of zero both read as 0.
         */
        private int num_sessions;
        /**
         * Also a primitive int, so a missing value reads as 0 and is indistinguishable from no
         * time left. The matching valid_till below is a plain String with no parsing here.
         */
        private int time_remaining;
        private String valid_till;
        /**
         * An Integer, unlike claimed_count, which is an int. getAvailedCount may therefore return
         * null while getClaimedCount returns 0 for the same missing value.
         */
        private Integer availed_count;

        /**
         * The rating is kept as text. Numeric use needs Double.parseDouble, which throws on null
         * or on text that is not a number.
         */
        private String avg_rating;

        private String category;

        private String city;

        private String clinic_location;

        private String cloud_image;

        /**
         * The explicit null matches Java's default, so getData returns null until setData runs.
         * The element type is the Datum class nested in this file.
         */
        private ArrayList<Datum> data = null;


        private String hospital_name;

        private int id;

        private String is_best_seller;

        private String is_cash_back;

        private String is_clock;


        private String is_expiring_soon;
        /**
         * A primitive boolean, so it reads false until set. Its accessors are named getIsLikeByMe
         * and setIsLikeByMe rather than the isX form.
         */
        private boolean is_like_by_me;

        private String is_new_arrival;

        private String is_vip;

        private int like_count;

        /**
         * Latitude and longitude are Double wrappers here, so either can be null. DoctorVisit uses
         * primitive doubles for the same values, which read 0.0 when unset.
         */
        private Double latitude;

        private Double longitude;

        private String map_title;

        /**
         * Two separate image lists share the element type RModelOffer.OfferImage. Each has its own
         * accessor pair, and nothing in this class keeps the two lists in step.
         */
        private ArrayList<RModelOffer.OfferImage> new_offer_images = null;
        /**
         * Both prices are Integer. Computing old_price minus new_price, for example 200 - 150 =
         * 50, auto-unboxes both values and throws NullPointerException if either is null, so check
         * them first.
         */
        private Integer new_price;

        private int claimed_count;

        private ArrayList<RModelOffer.OfferImage> offer_images = null;

        private String offer_type;

        private String is_refundable;
        /**
         * Declared Integer here, while DoctorVisit holds its old_price as Object. Code shared
         * between the two types cannot treat the two fields alike.
         */
        private Integer old_price;

        private String phone;

        private int points_reward;

        private String promo_code;

        private String q_of_life;

        private String session;

        private String speciality_text;

        private String title;

        private String url;

        /**
         * Stored as a String with accessors getCheck_product and setCheck_product. This class
         * gives no meaning to its contents.
         */
        private String check_product;

        public String getIs_refundable() {
            return is_refundable;
        }

        public void setIs_refundable(String is_refundable) {
            this.is_refundable = is_refundable;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public String getAvailability() {
            return availability;
        }

        public void setAvailability(String availability) {
            this.availability = availability;
        }

        public String getAvailability_text() {
            return availability_text;
        }

        public void setAvailability_text(String availability_text) {
            this.availability_text = availability_text;
        }

        public String getBold_title() {
            return bold_title;
        }

        public void setBold_title(String bold_title) {
            this.bold_title = bold_title;
        }

        public String getConsultation() {
            return consultation;
        }

        public void setConsultation(String consultation) {
            this.consultation = consultation;
        }

        public Object getDoctor() {
            return doctor;
        }

        public void setDoctor(Object doctor) {
            this.doctor = doctor;
        }

        public Integer getDoctorId() {
            return doctor_id;
        }

        public void setDoctorId(Integer doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDoctorName() {
            return doctor_name;
        }

        public void setDoctorName(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getIs_star_clinic() {
            return is_star_clinic;
        }

        public void setIs_star_clinic(String is_star_clinic) {
            this.is_star_clinic = is_star_clinic;
        }

        public String getLight_title() {
            return light_title;
        }

        public void setLight_title(String light_title) {
            this.light_title = light_title;
        }

        public int getNum_sessions() {
            return num_sessions;
        }

        public void setNum_sessions(int num_sessions) {
            this.num_sessions = num_sessions;
        }

        public int getTimeRemaining() {
            return time_remaining;
        }

        public void setTimeRemaining(int time_remaining) {
            this.time_remaining = time_remaining;
        }

        public String getValidTill() {
            return valid_till;
        }

        public void setValidTill(String valid_till) {
            this.valid_till = valid_till;
        }

        public Integer getAvailedCount() {
            return availed_count;
        }

        public void setAvailedCount(Integer availed_count) {
            this.availed_count = availed_count;
        }

        public String getAvgRating() {
            return avg_rating;
        }

        public void setAvgRating(String avgRating) {
            this.avg_rating = avgRating;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getClinicLocation() {
            return clinic_location;
        }

        public void setClinicLocation(String clinicLocation) {
            this.clinic_location = clinicLocation;
        }

        public String getCloud_image() {
            return cloud_image;
        }

        public void setCloud_image(String cloud_image) {
            this.cloud_image = cloud_image;
        }

        /**
         * Returns the stored list itself, not a copy. Adding to or removing from the result
         * changes what this object holds.
         */
        public ArrayList<Datum> getData() {
            return data;
        }

        /**
         * Stores the caller's list reference as it is. Later changes the caller makes to that list
         * are visible through getData.
         */
        public void setData(ArrayList<Datum> data) {
            this.data = data;
        }

        public String getHospitalName() {
            return hospital_name;
        }

        public void setHospitalName(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIsBestSeller() {
            return is_best_seller;
        }

        public void setIsBestSeller(String isBestSeller) {
            this.is_best_seller = isBestSeller;
        }

        public String getIsCashBack() {
            return is_cash_back;
        }

        public void setIsCashBack(String isCashBack) {
            this.is_cash_back = isCashBack;
        }

        public String getIsClock() {
            return is_clock;
        }

        public void setIsClock(String isClock) {
            this.is_clock = isClock;
        }

        public String getIsExpiringSoon() {
            return is_expiring_soon;
        }

        public void setIsExpiringSoon(String isExpiringSoon) {
            this.is_expiring_soon = isExpiringSoon;
        }

        /**
         * Returns the primitive field directly, so a record whose like state was never set reports
         * false.
         */
        public boolean getIsLikeByMe() {
            return is_like_by_me;
        }

        public void setIsLikeByMe(boolean isLikeByMe) {
            this.is_like_by_me = isLikeByMe;
        }

        public String getIsNewArrival() {
            return is_new_arrival;
        }

        public void setIsNewArrival(String isNewArrival) {
            this.is_new_arrival = isNewArrival;
        }

        public String getIsVip() {
            return is_vip;
        }

        public void setIsVip(String isVip) {
            this.is_vip = isVip;
        }

        public int getLikeCount() {
            return like_count;
        }

        public void setLikeCount(int like_count) {
            this.like_count = like_count;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getMapTitle() {
            return map_title;
        }

        public void setMapTitle(String mapTitle) {
            this.map_title = mapTitle;
        }

        public ArrayList<RModelOffer.OfferImage> getNewOfferImages() {
            return new_offer_images;
        }

        public void setNewOfferImages(ArrayList<RModelOffer.OfferImage> newOfferImages) {
            this.new_offer_images = newOfferImages;
        }

        public Integer getNewPrice() {
            return new_price;
        }

        public void setNewPrice(Integer new_price) {
            this.new_price = new_price;
        }

        public int getClaimedCount() {
            return claimed_count;
        }

        public void setClaimedCount(int claimed_count) {
            this.claimed_count = claimed_count;
        }

        /**
         * Like getNewOfferImages, this returns the live list, which may be null, since the field
         * starts as null.
         */
        public ArrayList<RModelOffer.OfferImage> getOfferImages() {
            return offer_images;
        }

        public void setOfferImages(ArrayList<RModelOffer.OfferImage> offer_images) {
            this.offer_images = offer_images;
        }

        public String getOffer_type() {
            return offer_type;
        }

        public void setOffer_type(String offer_type) {
            this.offer_type = offer_type;
        }

        public Integer getOldPrice() {
            return old_price;
        }

        public void setOldPrice(Integer old_price) {
            this.old_price = old_price;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPoints_reward() {
            return points_reward;
        }

        public void setPoints_reward(int points_reward) {
            this.points_reward = points_reward;
        }

        public String getPromoCode() {
            return promo_code;
        }

        public void setPromoCode(String promo_code) {
            this.promo_code = promo_code;
        }

        public String getQOfLife() {
            return q_of_life;
        }

        public void setQOfLife(String q_of_life) {
            this.q_of_life = q_of_life;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getSpecialityText() {
            return speciality_text;
        }

        public void setSpecialityText(String speciality_text) {
            this.speciality_text = speciality_text;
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
    }

    /**
     * Holds city_id and offer_id as int, but doctor_id as a String. A missing offer_id therefore
     * reads as 0, while a missing doctor_id reads as null.
     */
    public class CallToAction {

        private int city_id;

        private String cloud_image;

        private String doctor_id;

        /**
         * has_offer and has_doctor are Strings, not booleans. Each is read by comparing its text,
         * and each is null when unset.
         */
        private String has_offer;

        private String has_doctor;

        private String image;

        private String name;

        private int offer_id;

        /**
         * Stored as text with accessors getOfferListing and setOfferListing. Nothing here links it
         * to offer_id.
         */
        private String offer_listing;

        public int getCityId(){
            return this.city_id;
        }

        public String getCloud_image(){
            return this.cloud_image;
        }

        public String getDoctor_id(){
            return this.doctor_id;
        }

        public String getHasOffer(){
            return this.has_offer;
        }

        public String getHas_doctor(){
            return this.has_doctor;
        }

        public String getImage(){
            return this.image;
        }

        public String getName(){
            return this.name;
        }

        public int getOfferId(){
            return this.offer_id;
        }

        public String getOfferListing(){
            return this.offer_listing;
        }

        public void setCityId(int city_id){
            this.city_id = city_id;
        }

        public void setCloud_image(String cloud_image){
            this.cloud_image = cloud_image;
        }

        public void setDoctor_id(String doctor_id){
            this.doctor_id = doctor_id;
        }

        public void setHasOffer(String has_offer){
            this.has_offer = has_offer;
        }

        public void setHas_doctor(String has_doctor){
            this.has_doctor = has_doctor;
        }

        public void setImage(String image){
            this.image = image;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setOfferId(int offer_id){
            this.offer_id = offer_id;
        }

        public void setOfferListing(String offer_listing){
            this.offer_listing = offer_listing;
        }
    }

    /**
     * Every date here (created_at, expire_date, start_date, updated_at) is a plain String with no
     * parsing, so ordering or expiry checks must parse the text first.
     */
    public class Subscription {

        private int count;

        private String created_at;

        private String expire_date;

        private int id;

        /**
         * A Boolean wrapper, so getIs_recurring may return null. Using it directly in an if
         * statement unboxes it and throws NullPointerException on null.
         */
        private Boolean is_recurring;

        private int plan_id;

        private int prime_city_id;

        private String start_date;

        private String status;

        private String updated_at;

        /**
         * A primitive int, so it reads 0 when absent, as do id, count, plan_id and prime_city_id.
         */
        private int user_id;

        public int getCount(){
            return this.count;
        }

        public String getCreated_at(){
            return this.created_at;
        }

        public String getExpire_date(){
            return this.expire_date;
        }

        public int getId(){
            return this.id;
        }

        public Boolean getIs_recurring(){
            return this.is_recurring;
        }

        public int getPlan_id(){
            return this.plan_id;
        }

        public int getPrime_city_id(){
            return this.prime_city_id;
        }

        public String getStart_date(){
            return this.start_date;
        }

        public String getStatus(){
            return this.status;
        }

        public String getUpdated_at(){
            return this.updated_at;
        }

        public int getUser_id(){
            return this.user_id;
        }

        public void setCount(int count){
            this.count = count;
        }

        public void setCreated_at(String created_at){
            this.created_at = created_at;
        }

        public void setExpire_date(String expire_date){
            this.expire_date = expire_date;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setIs_recurring(Boolean is_recurring){
            this.is_recurring = is_recurring;
        }

        public void setPlan_id(int plan_id){
            this.plan_id = plan_id;
        }

        public void setPrime_city_id(int prime_city_id){
            this.prime_city_id = prime_city_id;
        }

        public void setStart_date(String start_date){
            this.start_date = start_date;
        }

        public void setStatus(String status){
            this.status = status;
        }

        public void setUpdated_at(String updated_at){
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id){
            this.user_id = user_id;
        }
    }

    /**
     * The numeric id is an int, but is_active is a String. A section's active state is read by
     * comparing text and is null when unset.
     */
    public class Sections{

        private int id;

        private String is_active;

        private String label;

        private String name;

        public int getId(){
            return this.id;
        }

        public String getIs_active(){
            return this.is_active;
        }

        public String getLabel(){
            return this.label;
        }

        public String getName(){
            return this.name;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setIs_active(String is_active){
            this.is_active = is_active;
        }

        public void setLabel(String label){
            this.label = label;
        }

        public void setName(String name){
            this.name = name;
        }
    }

    /**
     * Each image URL string is paired with an int size field. A size never set reads 0, so a 0
     * does not show whether the size is known.
     */
    public class Datum {

        private String image;

        private String image_phone_big;

        /**
         * The size for image_phone_big. Its value is stored without any unit or range check.
         */
        private int image_phone_big_size;

        private String image_phone_small;

        private int image_phone_small_size;

        private int image_size;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImagePhoneBig() {
            return image_phone_big;
        }

        public void setImagePhoneBig(String image_phone_big) {
            this.image_phone_big = image_phone_big;
        }

        public int getImagePhoneBigSize() {
            return image_phone_big_size;
        }

        public void setImagePhoneBigSize(int image_phone_big_size) {
            this.image_phone_big_size = image_phone_big_size;
        }

        public String getImagePhoneSmall() {
            return image_phone_small;
        }

        public void setImagePhoneSmall(String image_phone_small) {
            this.image_phone_small = image_phone_small;
        }

        public int getImagePhoneSmallSize() {
            return image_phone_small_size;
        }

        public void setImagePhoneSmallSize(int image_phone_small_size) {
            this.image_phone_small_size = image_phone_small_size;
        }

        public int getImageSize() {
            return image_size;
        }

        public void setImageSize(int image_size) {
            this.image_size = image_size;
        }

    }

    /**
     * Mixes numeric types for related charges. general_shipping_fee, product_vat, service_vat and
     * offers_vat_percentage are float, delivery_charges is int, and vat_percentage is a String.
     */
    public class Settings {

        private int appointment_quota;

        private String banner_image_content_type;

        private String banner_image_file_name;

        private int banner_image_file_size;

        private String banner_image_redirct_url;

        private String banner_image_redirect_url;

        private String banner_image_updated_at;

        private int booking_days_limit;

        /**
         * A primitive boolean read through getConsultationStatus. It is false until set.
         */
        private boolean consultation_status;

        /**
         * A primitive int with no stated unit. It reads 0 when never set, as do appointment_quota,
         * booking_days_limit and banner_image_file_size.
         */
        private int cool_down;

        private String created_at;

        private int delivery_charges;

        private String facebook_url;

        /**
         * Floats hold binary approximations, so a value such as 0.1f is not stored as exactly 0.1.
         * Sums of these fees should be rounded before display or comparison.
         */
        private float general_shipping_fee;

        private int id;

        private String instagram_url;

        /**
         * Kept as a float, while vat_percentage below is text. Reading both as numbers needs
         * Float.parseFloat on the String, which throws on null or on non-numeric text.
         */
        private float offers_vat_percentage;

        private String password;

        private String phone;

        private float product_vat;

        private float service_vat;

        private String twitter_url;

        /**
         * A primitive boolean exposed through getUpdateCompulsory. It reads false whenever it has
         * not been set.
         */
        private boolean update_compulsory;

        private String updated_at;

        /**
         * Stored as a String, unlike the float VAT fields above. Parse it before any arithmetic.
         */
        private String vat_percentage;

        private String youtube_url;

        public int getAppointmentQuota(){
            return this.appointment_quota;
        }

        public String getBannerImageContentType(){
            return this.banner_image_content_type;
        }

        public String getBannerImageFileName(){
            return this.banner_image_file_name;
        }

        public int getBannerImageFileSize(){
            return this.banner_image_file_size;
        }

        public String getBannerImageRedirctUrl(){
            return this.banner_image_redirct_url;
        }

        public String getBannerImageRedirectUrl(){
            return this.banner_image_redirect_url;
        }

        public String getBannerImageUpdatedAt(){
            return this.banner_image_updated_at;
        }

        public int getBookingDaysLimit(){
            return this.booking_days_limit;
        }

        public boolean getConsultationStatus(){
            return this.consultation_status;
        }

        public int getCoolDown(){
            return this.cool_down;
        }

        public String getCreatedAt(){
            return this.created_at;
        }

        public int getDeliveryCharges(){
            return this.delivery_charges;
        }

        public String getFacebookUrl(){
            return this.facebook_url;
        }

        public float getGeneral_shipping_fee(){
            return this.general_shipping_fee;
        }

        public int getId(){
            return this.id;
        }

        public String getInstagramUrl(){
            return this.instagram_url;
        }

        public float getOffers_vat_percentage(){
            return this.offers_vat_percentage;
        }

        public String getPassword(){
            return this.password;
        }

        public String getPhone(){
            return this.phone;
        }

        public float getProduct_vat(){
            return this.product_vat;
        }

        public float getService_vat(){
            return this.service_vat;
        }

        public String getTwitterUrl(){
            return this.twitter_url;
        }

        public boolean getUpdateCompulsory(){
            return this.update_compulsory;
        }

        public String getUpdatedAt(){
            return this.updated_at;
        }

        public String getVatPercentage(){
            return this.vat_percentage;
        }

        public String getYoutubeUrl(){
            return this.youtube_url;
        }

        public void setAppointmentQuota(int appointment_quota){
            this.appointment_quota = appointment_quota;
        }

        public void setBannerImageContentType(String banner_image_content_type){
            this.banner_image_content_type = banner_image_content_type;
        }

        public void setBannerImageFileName(String banner_image_file_name){
            this.banner_image_file_name = banner_image_file_name;
        }

        public void setBannerImageFileSize(int banner_image_file_size){
            this.banner_image_file_size = banner_image_file_size;
        }

        public void setBannerImageRedirctUrl(String banner_image_redirct_url){
            this.banner_image_redirct_url = banner_image_redirct_url;
        }

        public void setBannerImageRedirectUrl(String banner_image_redirect_url){
            this.banner_image_redirect_url = banner_image_redirect_url;
        }

        public void setBannerImageUpdatedAt(String banner_image_updated_at){
            this.banner_image_updated_at = banner_image_updated_at;
        }

        public void setBookingDaysLimit(int booking_days_limit){
            this.booking_days_limit = booking_days_limit;
        }

        public void setConsultationStatus(boolean consultation_status){
            this.consultation_status = consultation_status;
        }

        public void setCoolDown(int cool_down){
            this.cool_down = cool_down;
        }

        public void setCreatedAt(String created_at){
            this.created_at = created_at;
        }

        public void setDeliveryCharges(int delivery_charges){
            this.delivery_charges = delivery_charges;
        }

        public void setFacebookUrl(String facebook_url){
            this.facebook_url = facebook_url;
        }

        public void setGeneral_shipping_fee(float general_shipping_fee){
            this.general_shipping_fee = general_shipping_fee;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setInstagramUrl(String instagram_url){
            this.instagram_url = instagram_url;
        }

        public void setOffers_vat_percentage(float offers_vat_percentage){
            this.offers_vat_percentage = offers_vat_percentage;
        }

        public void setPassword(String password){
            this.password = password;
        }

        public void setPhone(String phone){
            this.phone = phone;
        }

        public void setProduct_vat(float product_vat){
            this.product_vat = product_vat;
        }

        public void setService_vat(float service_vat){
            this.service_vat = service_vat;
        }

        public void setTwitterUrl(String twitter_url){
            this.twitter_url = twitter_url;
        }

        public void setUpdateCompulsory(boolean update_compulsory){
            this.update_compulsory = update_compulsory;
        }

        public void setUpdatedAt(String updated_at){
            this.updated_at = updated_at;
        }

        public void setVatPercentage(String vat_percentage){
            this.vat_percentage = vat_percentage;
        }

        public void setYoutubeUrl(String youtube_url){
            this.youtube_url = youtube_url;
        }
    }

    /**
     * Holds its own City object and a list of Enabled_cities, both inner classes declared inside
     * Banner. Creating either one needs a Banner instance, as in banner.new City().
     */
    public class Banner{

        private City city;

        private String cloud_image;

        private String collection_id;

        private String created_at;

        private String doctor_id;

        /**
         * May be null as well as empty. Iterating getEnabled_cities() without a null check throws
         * NullPointerException on a banner where the list was never set.
         */
        private List<Enabled_cities> enabled_cities;

        private String for_delivery;

        private String has_doctor;
        /**
         * has_offer, has_doctor and has_points_banner are all Strings, compared as text.
         * getHasOffer uses camelCase while getHas_doctor keeps the underscore.
         */
        private String has_offer;

        private String has_points_banner;

        private int id;

        private String image;

        private String image_content_type;

        private String image_file_name;

        private int image_file_size;

        private String image_updated_at;


        private String name;

        /**
         * An int, so a banner with no offer reads offer_id as 0. In HomePopup, the same id is a
         * String.
         */
        private int offer_id;

        private String offer_listing;

        /**
         * A primitive int, so unset banners all report position 0. This class does no sorting by
         * position.
         */
        private int position;

        private String section_id;

        private String sub_category;

        private String tg_prime_banner;

        private String updated_at;

        private String website_url;

        public City getCity(){
            return this.city;
        }

        public String getCloud_image(){
            return this.cloud_image;
        }

        public String getCollection_id(){
            return this.collection_id;
        }

        public String getCreatedAt(){
            return this.created_at;
        }

        public String getDoctor_id(){
            return this.doctor_id;
        }

        public List<Enabled_cities> getEnabled_cities(){
            return this.enabled_cities;
        }

        public String getFor_delivery(){
            return this.for_delivery;
        }

        public String getHasOffer(){
            return this.has_offer;
        }

        public String getHas_doctor(){
            return this.has_doctor;
        }

        public String getHas_points_banner(){
            return this.has_points_banner;
        }

        public int getId(){
            return this.id;
        }

        public String getImage(){
            return this.image;
        }

        public String getImageContentType(){
            return this.image_content_type;
        }

        public String getImageFileName(){
            return this.image_file_name;
        }

        public int getImageFileSize(){
            return this.image_file_size;
        }

        public String getImageUpdatedAt(){
            return this.image_updated_at;
        }

        public String getName(){
            return this.name;
        }

        public int getOfferId(){
            return this.offer_id;
        }

        public String getOfferListing(){
            return this.offer_listing;
        }

        public int getPosition(){
            return this.position;
        }

        public String getSection_id(){
            return this.section_id;
        }

        public String getSub_category(){
            return this.sub_category;
        }

        public String getTg_prime_banner(){
            return this.tg_prime_banner;
        }

        public String getUpdatedAt(){
            return this.updated_at;
        }

        public String getWebsite_url(){
            return this.website_url;
        }

        public void setCity(City city){
            this.city = city;
        }

        public void setCloud_image(String cloud_image){
            this.cloud_image = cloud_image;
        }

        public void setCollection_id(String collection_id){
            this.collection_id = collection_id;
        }

        public void setCreatedAt(String created_at){
            this.created_at = created_at;
        }

        public void setDoctor_id(String doctor_id){
            this.doctor_id = doctor_id;
        }

        public void setEnabled_cities(List<Enabled_cities> enabled_cities){
            this.enabled_cities = enabled_cities;
        }

        public void setFor_delivery(String for_delivery){
            this.for_delivery = for_delivery;
        }

        public void setHasOffer(String has_offer){
            this.has_offer = has_offer;
        }

        public void setHas_doctor(String has_doctor){
            this.has_doctor = has_doctor;
        }

        public void setHas_points_banner(String has_points_banner){
            this.has_points_banner = has_points_banner;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setImage(String image){
            this.image = image;
        }

        public void setImageContentType(String image_content_type){
            this.image_content_type = image_content_type;
        }

        public void setImageFileName(String image_file_name){
            this.image_file_name = image_file_name;
        }

        public void setImageFileSize(int image_file_size){
            this.image_file_size = image_file_size;
        }

        public void setImageUpdatedAt(String image_updated_at){
            this.image_updated_at = image_updated_at;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setOfferId(int offer_id){
            this.offer_id = offer_id;
        }

        public void setOfferListing(String offer_listing){
            this.offer_listing = offer_listing;
        }

        public void setPosition(int position){
            this.position = position;
        }

        public void setSection_id(String section_id){
            this.section_id = section_id;
        }

        public void setSub_category(String sub_category){
            this.sub_category = sub_category;
        }

        public void setTg_prime_banner(String tg_prime_banner){
            this.tg_prime_banner = tg_prime_banner;
        }

        public void setUpdatedAt(String updated_at){
            this.updated_at = updated_at;
        }

        public void setWebsite_url(String website_url){
            this.website_url = website_url;
        }

        /**
         * Non-static and nested in Banner, so each instance carries a reference to the Banner it
         * was created from. It holds only a name.
         */
        public class Enabled_cities{

            private String name;

            public String getName(){
                return this.name;
            }

            public void setName(String name){
                this.name = name;
            }
        }

        /**
         * A City with an int id and String timestamps. As an inner class of Banner, it is created
         * as banner.new City().
         */
        public class City{

            private String created_at;

            private int id;

            private String name;

            private String updated_at;

            public String getCreatedAt(){
                return this.created_at;
            }

            public int getId(){
                return this.id;
            }

            public String getName(){
                return this.name;
            }

            public String getUpdatedAt(){
                return this.updated_at;
            }

            public void setCreatedAt(String created_at){
                this.created_at = created_at;
            }

            public void setId(int id){
                this.id = id;
            }

            public void setName(String name){
                this.name = name;
            }

            public void setUpdatedAt(String updated_at){
                this.updated_at = updated_at;
            }
        }
    }

    /**
     * Inside this file, the simple name Collections resolves to this nested class. Any use of
     * java.util.Collections here would need the fully qualified name.
     */
    public class Collections{

        private String display_type;

        private int id;

        private String name;

        private String placement;

        private String tile_image;

        private String visibility;

        public String getDisplayType(){
            return this.display_type;
        }

        public int getId(){
            return this.id;
        }

        public String getName(){
            return this.name;
        }

        public String getPlacement(){
            return this.placement;
        }

        public String getTileImage(){
            return this.tile_image;
        }

        public String getVisibility(){
            return this.visibility;
        }

        public void setDisplayType(String display_type){
            this.display_type = display_type;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setPlacement(String placement){
            this.placement = placement;
        }

        public void setTileImage(String tile_image){
            this.tile_image = tile_image;
        }

        public void setVisibility(String visibility){
            this.visibility = visibility;
        }
    }

    /**
     * Uses primitives where HomeOffers uses wrappers. new_price is an int, latitude and longitude
     * are doubles, and availed_count is an int, so all of them read as zero rather than null when
     * absent.
     */
    public class DoctorVisit {

        private String announcement;

        private int availed_count;

        private String category;

        private String city;

        private int claimed_count;

        /**
         * Typed as Object, as in HomeOffers. Callers must check the runtime type before casting
         * it.
         */
        private Object doctor;

        private String hospital_name;

        private int id;

        private String image;

        private boolean is_like_by_me;

        private double latitude;

        private int like_count;

        private double longitude;

        private String map_title;

        private int new_price;

        /**
         * Shares its element type RModelOffer.OfferImage with HomeOffers, and getOfferImages hands
         * back this same list reference.
         */
        private ArrayList<RModelOffer.OfferImage> offer_images;

        /**
         * Typed as Object while new_price is an int. Any price difference needs a type check and a
         * cast or conversion of old_price first.
         */
        private Object old_price;

        private String phone;

        private String promo_code;

        private String speciality_text;

        private int time_remaining;

        private String title;

        private String url;

        private String valid_till;

        public String getAnnouncement(){
            return this.announcement;
        }

        public int getAvailedCount(){
            return this.availed_count;
        }

        public String getCategory(){
            return this.category;
        }

        public String getCity(){
            return this.city;
        }

        public int getClaimedCount(){
            return this.claimed_count;
        }

        public Object getDoctor(){
            return this.doctor;
        }

        public String getHospitalName(){
            return this.hospital_name;
        }

        public int getId(){
            return this.id;
        }

        public String getImage(){
            return this.image;
        }

        public boolean getIsLikeByMe(){
            return this.is_like_by_me;
        }

        public double getLatitude(){
            return this.latitude;
        }

        public int getLikeCount(){
            return this.like_count;
        }

        public double getLongitude(){
            return this.longitude;
        }

        public String getMapTitle(){
            return this.map_title;
        }

        public int getNewPrice(){
            return this.new_price;
        }

        public ArrayList<RModelOffer.OfferImage> getOfferImages(){
            return this.offer_images;
        }

        public Object getOldPrice(){
            return this.old_price;
        }

        public String getPhone(){
            return this.phone;
        }

        public String getPromoCode(){
            return this.promo_code;
        }

        public String getSpecialityText(){
            return this.speciality_text;
        }

        public int getTimeRemaining(){
            return this.time_remaining;
        }

        public String getTitle(){
            return this.title;
        }

        public String getUrl(){
            return this.url;
        }

        public String getValidTill(){
            return this.valid_till;
        }

        public void setAnnouncement(String announcement){
            this.announcement = announcement;
        }

        public void setAvailedCount(int availed_count){
            this.availed_count = availed_count;
        }

        public void setCategory(String category){
            this.category = category;
        }

        public void setCity(String city){
            this.city = city;
        }

        public void setClaimedCount(int claimed_count){
            this.claimed_count = claimed_count;
        }

        public void setDoctor(Object doctor){
            this.doctor = doctor;
        }

        public void setHospitalName(String hospital_name){
            this.hospital_name = hospital_name;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setImage(String image){
            this.image = image;
        }

        public void setIsLikeByMe(boolean is_like_by_me){
            this.is_like_by_me = is_like_by_me;
        }

        public void setLatitude(double latitude){
            this.latitude = latitude;
        }

        public void setLikeCount(int like_count){
            this.like_count = like_count;
        }

        public void setLongitude(double longitude){
            this.longitude = longitude;
        }

        public void setMapTitle(String map_title){
            this.map_title = map_title;
        }

        public void setNewPrice(int new_price){
            this.new_price = new_price;
        }

        public void setOfferImages(ArrayList<RModelOffer.OfferImage> offer_images){
            this.offer_images = offer_images;
        }

        public void setOldPrice(Object old_price){
            this.old_price = old_price;
        }

        public void setPhone(String phone){
            this.phone = phone;
        }

        public void setPromoCode(String promo_code){
            this.promo_code = promo_code;
        }

        public void setSpecialityText(String speciality_text){
            this.speciality_text = speciality_text;
        }

        public void setTimeRemaining(int time_remaining){
            this.time_remaining = time_remaining;
        }

        public void setTitle(String title){
            this.title = title;
        }

        public void setUrl(String url){
            this.url = url;
        }

        public void setValidTill(String valid_till){
            this.valid_till = valid_till;
        }
    }

    /**
     * Every field is a String except services, including id and offer_count. Numeric use of
     * offer_count needs Integer.parseInt, which throws on null or on non-numeric text.
     */
    public class Nearest_doctors{

        private String clinic_address;

        private String clinic_location;

        private String id;

        private String image;

        private String name;

        private String offer_count;

        /**
         * A List of Strings returned as the stored reference. Callers should allow for null, since
         * nothing here initialises it.
         */
        private List<String> services;

        /**
         * Stored as plain text through getSpan and setSpan. The class gives it no format.
         */
        private String span;

        public String getClinic_address(){
            return this.clinic_address;
        }

        public String getClinic_location(){
            return this.clinic_location;
        }

        public String getId(){
            return this.id;
        }

        public String getImage(){
            return this.image;
        }

        public String getName(){
            return this.name;
        }

        public String getOffer_count(){
            return this.offer_count;
        }


        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public String getSpan() {
            return span;
        }

        public void setSpan(String span) {
            this.span = span;
        }

        public void setClinic_address(String clinic_address){
            this.clinic_address = clinic_address;
        }

        public void setClinic_location(String clinic_location){
            this.clinic_location = clinic_location;
        }

        public void setId(String id){
            this.id = id;
        }

        public void setImage(String image){
            this.image = image;
        }

        public void setName(String name){
            this.name = name;
        }

        public void setOffer_count(String offer_count){
            this.offer_count = offer_count;
        }
    }

    /**
     * Combines values that describe a category (id, image, is_active, name) with two selection
     * flags that have their own setters. The flags start false on each new instance.
     */
    public class OfferCategories{

        private int id;

        private String image;

        /**
         * A Boolean wrapper, so getIs_active may return null. Unboxing it in a condition throws
         * NullPointerException in that case.
         */
        private Boolean is_active;

        private String name;

        /**
         * Public, so callers may write it directly as well as through setSelected. Both routes
         * change the same field, which isSelected() then returns.
         */
        public boolean isSelected;

        /**
         * Private, unlike isSelected, so it changes only through setSelectedAll. It is independent
         * of isSelected, and setting one does not touch the other.
         */
        private boolean isSelectedAll;

        public int getId(){
            return this.id;
        }

        public String getImage(){
            return this.image;
        }

        public Boolean getIs_active(){
            return this.is_active;
        }

        public String getName(){
            return this.name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelectedAll() {
            return isSelectedAll;
        }

        public void setSelectedAll(boolean selectedAll) {
            isSelectedAll = selectedAll;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setImage(String image){
            this.image = image;
        }

        public void setIs_active(Boolean is_active){
            this.is_active = is_active;
        }

        public void setName(String name){
            this.name = name;
        }
    }

    /**
     * Groups the payload. Each list field may be null until set, and a getter returns the stored
     * list itself, so callers that change a returned list change this object.
     */
    public class Data{

        private ArrayList<Banner> banners;

        private String chat_server_url;

        private ArrayList<Collections> collections;

        private ArrayList<DoctorVisit> doctor_visits;

        private ArrayList<HomeOffers> home_offers;
        /**
         * A single HomePopup rather than a list. It is null when no popup has been set.
         */
        private HomePopup home_popup;
        /**
         * Primitive booleans here (is_recurring_enabled, prime_city_enabled, tg_prime_enabled)
         * read false when never set. Their getters use the isX form.
         */
        private boolean is_recurring_enabled;

        private ArrayList<Nearest_doctors> nearest_doctors;

        private ArrayList<OfferCategories> offer_categories;

        /**
         * price_sensitivity and refund_risk_segment are ints with no range check, and both read 0
         * when unset.
         */
        private int price_sensitivity;
        private boolean prime_city_enabled;

        private int refund_risk_segment;

        /**
         * Public and also exposed through isUser_update_popup and setUser_update_popup. A direct
         * write and the setter change the same field.
         */
        public boolean user_update_popup;

        private ArrayList<Sections> sections;

        private String session_id;

        private Settings settings;

        /**
         * The field is specialist_group, but its accessors are getSpecialists_group and
         * setSpecialists_group, so search by both spellings when renaming.
         */
        private SpecialistGroupModelClass specialist_group;

        /**
         * Typed as Home_webHit_Get_getSubscription.Subscription, not the Subscription class nested
         * in this file. The two are distinct types and cannot be assigned to each other.
         */
        private Home_webHit_Get_getSubscription.Subscription subscription;
        /**
         * A List of Strings with accessors getTabby_cities and setTabby_cities. It may be null
         * until set.
         */
        private List<String> tabby_cities;

        private boolean tg_prime_enabled;

        /**
         * A float, so large or fractional totals are held only approximately. It reads 0.0f when
         * never set.
         */
        private float total_spent;

        /**
         * Returns the live banners list, or null if setBanners was never called.
         */
        public ArrayList<Banner> getBanners(){
            return this.banners;
        }

        public String getChatServerUrl(){
            return this.chat_server_url;
        }

        public ArrayList<Collections> getCollections(){
            return this.collections;
        }

        public ArrayList<DoctorVisit> getDoctorVisits(){
            return this.doctor_visits;
        }

        public ArrayList<HomeOffers> getHomeOffers(){
            return this.home_offers;
        }

        public HomePopup getHome_popup() {
            return home_popup;
        }

        public boolean isIs_recurring_enabled() {
            return is_recurring_enabled;
        }

        public void setIs_recurring_enabled(boolean is_recurring_enabled) {
            this.is_recurring_enabled = is_recurring_enabled;
        }

        public ArrayList<Nearest_doctors> getNearest_doctors(){
            return this.nearest_doctors;
        }

        public ArrayList<OfferCategories> getOffer_categories(){
            return this.offer_categories;
        }

        public int getPrice_sensitivity(){
            return this.price_sensitivity;
        }

        public boolean isPrime_city_enabled() {
            return prime_city_enabled;
        }

        public void setPrime_city_enabled(boolean prime_city_enabled) {
            this.prime_city_enabled = prime_city_enabled;
        }

        public int getRefund_risk_segment() {
            return refund_risk_segment;
        }

        public void setRefund_risk_segment(int refund_risk_segment) {
            this.refund_risk_segment = refund_risk_segment;
        }

        public boolean isUser_update_popup() {
            return user_update_popup;
        }

        public void setUser_update_popup(boolean user_update_popup) {
            this.user_update_popup = user_update_popup;
        }

        public ArrayList<Sections> getSections(){
            return this.sections;
        }

        public String getSessionId(){
            return this.session_id;
        }

        public Settings getSettings(){
            return this.settings;
        }

        public SpecialistGroupModelClass getSpecialists_group(){
            return this.specialist_group;
        }

        public Home_webHit_Get_getSubscription.Subscription getSubscription(){
            return this.subscription;
        }

        public List<String> getTabby_cities(){
            return this.tabby_cities;
        }

        public boolean isTg_prime_enabled() {
            return tg_prime_enabled;
        }

        public void setTg_prime_enabled(boolean tg_prime_enabled) {
            this.tg_prime_enabled = tg_prime_enabled;
        }

        public float getTotal_spent() {
            return total_spent;
        }

        public void setTotal_spent(float total_spent) {
            this.total_spent = total_spent;
        }

        public void setBanners(ArrayList<Banner> banners){
            this.banners = banners;
        }

        public void setChatServerUrl(String chat_server_url){
            this.chat_server_url = chat_server_url;
        }

        public void setCollections(ArrayList<Collections> collections){
            this.collections = collections;
        }

        public void setDoctorVisits(ArrayList<DoctorVisit> doctor_visits){
            this.doctor_visits = doctor_visits;
        }

        public void setHomeOffers(ArrayList<HomeOffers> home_offers){
            this.home_offers = home_offers;
        }

        public void setHome_popup(HomePopup home_popup) {
            this.home_popup = home_popup;
        }

        public void setNearest_doctors(ArrayList<Nearest_doctors> nearest_doctors){
            this.nearest_doctors = nearest_doctors;
        }

        public void setOffer_categories(ArrayList<OfferCategories> offer_categories){
            this.offer_categories = offer_categories;
        }

        public void setPrice_sensitivity(int price_sensitivity){
            this.price_sensitivity = price_sensitivity;
        }

        public void setSections(ArrayList<Sections> sections){
            this.sections = sections;
        }

        public void setSessionId(String session_id){
            this.session_id = session_id;
        }

        public void setSettings(Settings settings){
            this.settings = settings;
        }

        public void setSpecialists_group(SpecialistGroupModelClass specialist_group){
            this.specialist_group = specialist_group;
        }

        public void setSubscription(Home_webHit_Get_getSubscription.Subscription subscription) {
            this.subscription = subscription;
        }

        public void setTabby_cities(List<String> tabby_cities){
            this.tabby_cities = tabby_cities;
        }
    }

    /**
     * Holds two Strings, image_type and image_use, with camelCase accessors. It is a separate type
     * from RModelOffer.OfferImage, which the other classes here use for their image lists.
     */
    public class OfferImage1 {

        private String image_type;

        private String image_use;

        public String getImageType() {
            return image_type;
        }

        public void setImageType(String imageType) {
            this.image_type = imageType;
        }

        public String getImageUse() {
            return image_use;
        }

        public void setImageUse(String imageUse) {
            this.image_use = imageUse;
        }

    }

}
