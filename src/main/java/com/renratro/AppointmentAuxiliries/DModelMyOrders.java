/*
 * Holds one order or appointment record as a mutable bean in which most fields have a getter and
 * setter that store and return the value unchanged, with no validation, conversion or derived
 * values. The private fields start at Java defaults (null, 0, 0.0 or false). Most public fields
 * after isTrackStatusCompleted start as empty strings, so callers can read them directly or
 * through accessors and see the same state. Prices, flags and coordinates are kept in mixed types
 * (int, double, String), so whoever reads them does any parsing or comparison.
 */
package com.renratro.AppointmentAuxiliries;

/**
 * Accessors use camelCase names over snake_case fields, for example getHospitalName reads
 * hospital_name and setCodCharge writes cod_charge, so a search by field name should also try the
 * accessor form.
 */
public class DModelMyOrders {

    /**
     * A boxed Integer, unlike the other ids, so it stays null until setAppointmentId is called and
     * getAppointmentId can return null; assigning that result to an int would throw
     * NullPointerException.
     */
    private Integer appointment_id;
    private String date;
    private String title;
    private String url;
    private String status;
    private String category;
    private String time;
    private String discount;
    private String offer_title;
    private String doctor_name;
    private String doctor_phone;
    /**
     * Read through getFromOffer rather than an is-prefixed getter; false until set.
     */
    private boolean from_offer;
    private String announcement;
    /**
     * Kept as text, not a boolean, and passed through unchanged, so any yes/no meaning is decided
     * by the code that reads it.
     */
    private String has_reschedule_callback_request;
    private String receipt_hash;
    /**
     * An int that reads as 0 when never set, which cannot be told apart from an explicit zero.
     */
    private int time_remaining;
    private String city;
    /**
     * These coordinates are doubles defaulting to 0.0, while hospital_latitude and
     * hospital_longitude below are Strings defaulting to null, so the two locations need different
     * handling.
     */
    private double latitude;
    private double longitude;
    /**
     * A String, while old_price and new_price are ints, so no arithmetic links final_price to the
     * numeric prices in this class.
     */
    private String final_price;
    private String no_schedule;
    private int like_count;
    private boolean is_like_by_me;
    private boolean is_rated;
    private String llc;
    /**
     * Explicitly false, which matches Java's default; it is written by either setIsAlert overload.
     */
    private boolean is_alert = false;
    private String speciality_text;
    private String payment_method;
    private String hospital_address;
    private String hospital_latitude;
    private String hospital_longitude;
    private String hospital_name;
    private String transaction_id;
    private String map_title;
    private String valid_till;
    /**
     * Counters default to 0 and are only replaced by their setters; nothing here increments them.
     */
    private int claimed_count;
    private int availed_count;
    /**
     * Plain prices are ints, so fractional amounts cannot be held here; final_price, totalPrice,
     * cod_charge and discount are Strings instead.
     */
    private int old_price;
    private int new_price;
    private int offer_new_price;
    private int offer_old_price;
    private int doctor_id;
    private int id;
    private int offer_claim_id;
    private String phone;
    private int offer_id;
    private int doctor_appointment_mode;
    private String cod_charge;
    private String promo_tag;
    private String totalPrice;
    private String object_name;
    /**
     * Public and also read through getIsTrackStatusCompleted, so a direct write and
     * setIsTrackStatusCompleted affect the same value; false until set.
     */
    public boolean isTrackStatusCompleted;
    private String promo_code;
    /**
     * Public fields from here down start as empty strings rather than null, except partial_amount
     * and isPreferedTime. While they are unset, callers can compare or concatenate them without a
     * null check.
     */
    public String appointmentStatueFour = "";
    public String availability = "";
    public String session = "";
    public String consultation = "";
    /**
     * appointment_type, patientAvailability and patientAddress have no accessors here, so they are
     * read and written only as public fields.
     */
    public String appointment_type = "";
    public String patientAvailability = "";
    public String patientAddress = "";
    public String subCategory = "";
    public String availability_info = "";
    /**
     * No initializer, so getPartial_amount returns null until it is set, unlike the neighboring
     * empty-string fields.
     */
    public String partial_amount ;
    /**
     * A string flag that defaults to the text false; testing it needs a string comparison such as
     * equals, not a boolean check.
     */
    public String isPreferedTime = "false";
    public String strAvailableDate = "";
    public String strAvailableTimeStart = "";
    public String strAvailableTimeEnd = "";

    /**
     * Leaves private fields at Java defaults; only the initialized public fields and is_alert
     * carry values after construction.
     */
    public DModelMyOrders() {
    }

    public String getStrAvailableDate() {
        return strAvailableDate;
    }

    public void setStrAvailableDate(String strAvailableDate) {
        this.strAvailableDate = strAvailableDate;
    }

    public String getStrAvailableTimeStart() {
        return strAvailableTimeStart;
    }

    public void setStrAvailableTimeStart(String strAvailableTimeStart) {
        this.strAvailableTimeStart = strAvailableTimeStart;
    }

    public String getStrAvailableTimeEnd() {
        return strAvailableTimeEnd;
    }

    public void setStrAvailableTimeEnd(String strAvailableTimeEnd) {
        this.strAvailableTimeEnd = strAvailableTimeEnd;
    }

    public String getIsPreferedTime() {
        return isPreferedTime;
    }

    public void setIsPreferedTime(String isPreferedTime) {
        this.isPreferedTime = isPreferedTime;
    }

    public String getAvailability_info() {
        return availability_info;
    }

    public void setAvailability_info(String availability_info) {
        this.availability_info = availability_info;
    }
    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Returns the public isTrackStatusCompleted field, the same value a direct field read gives.
     */
    public boolean getIsTrackStatusCompleted() {
        return isTrackStatusCompleted;
    }

    public void setIsTrackStatusCompleted(boolean isTrackStatusCompleted) {
        this.isTrackStatusCompleted = isTrackStatusCompleted;
    }

    public String getPartial_amount() {
        return partial_amount;
    }

    public void setPartial_amount(String partial_amount) {
        this.partial_amount = partial_amount;
    }

    /**
     * Maps to promo_tag; getPromoCode below reads the separate promo_code field.
     */
    public String getPromoTag() {
        return promo_tag;
    }

    public void setPromoTag(String promo_tag) {
        this.promo_tag = promo_tag;
    }

    /**
     * Returns the int mode as stored; no set of allowed values is enforced here.
     */
    public int getDoctorAppointmentMode() {
        return doctor_appointment_mode;
    }

    public void setDoctorAppointmentMode(int doctor_appointment_mode) {
        this.doctor_appointment_mode = doctor_appointment_mode;
    }

    public String getCodCharge() {
        return cod_charge;
    }

    public void setCodCharge(String cod_charge) {
        this.cod_charge = cod_charge;
    }

    public String getPromoCode() {
        return promo_code;
    }

    public void setPromoCode(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getDoctorPhone() {
        return doctor_phone;
    }

    public String getAppointmentStatueFour() {
        return appointmentStatueFour;
    }

    public void setAppointmentStatueFour(String appointmentStatueFour) {
        this.appointmentStatueFour = appointmentStatueFour;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getConsultation() {
        return consultation;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public void setDoctorPhone(String doctor_phone) {
        this.doctor_phone = doctor_phone;
    }

    public String getMapTitle() {
        return map_title;
    }

    public void setMapTitle(String map_title) {
        this.map_title = map_title;
    }

    public String getHasRescheduleCallbackRequest() {
        return has_reschedule_callback_request;
    }

    public void setHasRescheduleCallbackRequest(String has_reschedule_callback_request) {
        this.has_reschedule_callback_request = has_reschedule_callback_request;
    }

    public String getTransactionId() {
        return transaction_id;
    }

    public void setTransactionId(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getHospitalName() {
        return hospital_name;
    }

    public void setHospitalName(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getHospitalAddress() {
        return hospital_address;
    }

    public void setHospitalAddress(String hospital_address) {
        this.hospital_address = hospital_address;
    }

    public String getHospitalLatitude() {
        return hospital_latitude;
    }

    public void setHospitalLatitude(String hospital_latitude) {
        this.hospital_latitude = hospital_latitude;
    }

    public String getHospitalLongitude() {
        return hospital_longitude;
    }

    public void setHospitalLongitude(String hospital_longitude) {
        this.hospital_longitude = hospital_longitude;
    }

    public String getPaymentMethod() {
        return payment_method;
    }

    public void setPaymentMethod(String payment_method) {
        this.payment_method = payment_method;
    }

    public boolean getIsRated() {
        return is_rated;
    }

    public void setIsRated(boolean is_rated) {
        this.is_rated = is_rated;
    }

    public String getSpecialityText() {
        return speciality_text;
    }

    public void setSpecialityText(String speciality_text) {
        this.speciality_text = speciality_text;
    }

    public boolean getIsAlert() {
        return is_alert;
    }

    public void setIsAlert(boolean is_alert) {
        this.is_alert = is_alert;
    }

    public boolean getIsLikeByMe() {
        return is_like_by_me;
    }

    public void setIsLikeByMe(boolean is_like_by_me) {
        this.is_like_by_me = is_like_by_me;
    }

    public int getLikeCount() {
        return like_count;
    }

    public void setLikeCount(int like_count) {
        this.like_count = like_count;
    }

    public String getFinalPrice() {
        return final_price;
    }

    public void setFinalPrice(String final_price) {
        this.final_price = final_price;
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

    public int getOfferClaimId() {
        return offer_claim_id;
    }

    public void setOfferClaimId(int offer_claim_id) {
        this.offer_claim_id = offer_claim_id;
    }

    /**
     * May return null, since appointment_id is boxed and has no initializer.
     */
    public Integer getAppointmentId() {
        return appointment_id;
    }

    public void setAppointmentId(Integer appointment_id) {
        this.appointment_id = appointment_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getOfferNewPrice() {
        return offer_new_price;
    }

    public void setOfferNewPrice(int offer_new_price) {
        this.offer_new_price = offer_new_price;
    }

    public int getOfferOldPrice() {
        return offer_old_price;
    }

    /**
     * Writes offer_old_price whatever the parameter is called, so getOfferOldPrice returns exactly
     * what is passed here.
     */
    public void setOfferOldPrice(int offer_new_price) {
        this.offer_old_price = offer_new_price;
    }

    /**
     * Boxed overload of setIsAlert: a Boolean argument selects this one and a primitive boolean
     * selects the one above. A null Boolean throws NullPointerException when it is unboxed into
     * is_alert.
     */
    public void setIsAlert(Boolean isAlert) {
        this.is_alert = isAlert;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getValidTill() {
        return valid_till;
    }

    public void setValidTill(String valid_till) {
        this.valid_till = valid_till;
    }

    public int getClaimedCount() {
        return claimed_count;
    }

    public void setClaimedCount(int claimed_count) {
        this.claimed_count = claimed_count;
    }

    public int getAvailedCount() {
        return availed_count;
    }

    public void setAvailedCount(int availed_count) {
        this.availed_count = availed_count;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDoctorId() {
        return doctor_id;
    }

    public void setDoctorId(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getNoSchedule() {
        return no_schedule;
    }

    public void setNoSchedule(String no_schedule) {
        this.no_schedule = no_schedule;
    }

    public boolean getFromOffer() {
        return from_offer;
    }

    public void setFromOffer(boolean from_offer) {
        this.from_offer = from_offer;
    }

    public String getDoctorName() {
        return doctor_name;
    }

    public void setDoctorName(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getOfferTitle() {
        return offer_title;
    }

    public void setOfferTitle(String offer_title) {
        this.offer_title = offer_title;
    }

    public String getObjectName() {
        return object_name;
    }

    public void setObjectName(String object_name) {
        this.object_name = object_name;
    }

    public String getReceiptHash() {
        return receipt_hash;
    }

    public void setReceiptHash(String receipt_hash) {
        this.receipt_hash = receipt_hash;
    }

    /**
     * Returns the stored int unchanged; nothing here counts it down over time.
     */
    public int getTimeRemaining() {
        return time_remaining;
    }

    public void setTimeRemaining(int time_remaining) {
        this.time_remaining = time_remaining;
    }

    public int getOfferId() {
        return offer_id;
    }

    public void setOfferId(int offer_id) {
        this.offer_id = offer_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
