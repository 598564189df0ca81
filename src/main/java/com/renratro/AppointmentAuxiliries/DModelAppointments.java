/*
 * Stores 75 values in a plain mutable bean with no behaviour: callers fill it through setters or
 * public fields and read it back through getters, and no method computes, validates or converts
 * anything. Twenty fields are public, and most of those also have a getter and setter, so a direct
 * write and a setter call change the same value. Amounts appear in several types (int prices,
 * String totals, a float override), and nothing here keeps them consistent, so any total must be
 * worked out by the caller.
 */
package com.renratro.AppointmentAuxiliries;

/**
 * No constructor is declared, so the implicit no-argument one runs and each field starts at its
 * initializer or the Java default (null, 0, 0.0, false); where the initializer is "", an unset
 * field cannot be told apart from one set to "".
 */
public class DModelAppointments {
    /**
     * Held as text rather than boolean and starts as the string "false", so a read before any set
     * returns that non-null string; the setter accepts any string, including null, so a caller
     * must do its own check against "true" or "false".
     */
    public String isPreferedTime = "false";
    /**
     * This field and the eleven after it start as empty strings, so their getters return "" rather
     * than null until a setter or a direct write replaces them.
     */
    public String appointmentStatueFour = "";
    public String availability = "";
    public String session = "";
    public String consultation = "";
    /**
     * Public with no getter or setter in this class, like the two fields below it, so it can be
     * read or changed only by direct field access.
     */
    public String appointment_type = "";
    public String patientAvailability = "";
    public String patientAddress = "";
    public String subCategory = "";
    public String availability_info = "";
    public String strAvailableDate = "";
    public String strAvailableTimeStart = "";
    public String strAvailableTimeEnd = "";
    /**
     * The public fields from here down to clinic_location have no initializer, so partial_amount,
     * vatEnabled and clinic_location start null, the three booleans start false and
     * shippingFeeOverride starts at 0.0f.
     */
    public String partial_amount;
    public boolean isTrackStatusCompleted;
    public boolean is_requested;
    public boolean is_complaint;
    /**
     * Reads 0.0f until set, so getShippingFeeOverride returns the same value for an explicit zero
     * and for an unset field.
     */
    public float shippingFeeOverride;
    public String vatEnabled;
    public String clinic_location;
    /**
     * From here on the fields are private and reached only through the accessors below; the only
     * one with an initializer is check_product.
     */
    private boolean is_alert;
    private boolean from_offer;
    private String status;
    private String transaction_id;
    private String payment_method;
    private String valid_till;
    private String announcement;
    private String offer_title;
    /**
     * Prices here are int, while totalPrice and final_price are String, and the class converts
     * between none of them; for example, setting new_price to 80 leaves final_price as it was.
     */
    private int new_price;
    private int offer_id;
    private int old_price;
    private String doctor_name;
    private String hospital_name;
    private String totalPrice;
    private String title;
    private String date;
    private String time;
    private String bill_type;
    private String final_price;
    private String url;
    private String phone;
    private String city;
    /**
     * An int that reads 0 until set, separate from the Integer appointment_id, which reads null
     * until set; setting one does not change the other.
     */
    private int id;
    private int offer_claim_id;
    private int claimed_count;
    private String has_reschedule_callback_request;
    private String receipt_hash;
    private String scheduled_date;
    private String promo_code;
    private String discount;
    private String cod_charge;
    private boolean is_rated;
    private boolean is_like_by_me;
    private String speciality_text;
    private String category;
    private String doctor_phone;
    private String no_schedule;
    private String object_name;
    /**
     * These double coordinates default to 0.0 and are independent of the String hospital_latitude
     * and hospital_longitude; setting one pair does not update the other.
     */
    private double latitude;
    private double longitude;
    private String map_title;
    private String hospital_address;
    private Integer appointment_id;
    private String promo_tag;
    private int availed_count;
    private int time_remaining;
    private int like_count;
    private int doctor_appointment_mode;
    private int doctor_id;
    private int offer_old_price;
    private String tabbyBody;
    private int offer_new_price;
    private String hospital_latitude;
    private String hospital_longitude;
    /**
     * The only private field with an initializer, so getCheck_product returns "" rather than null
     * before any set.
     */
    private String check_product = "";

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    /**
     * Returns the boxed Integer, which is null until setAppointmentId is called; a caller that
     * assigns it to an int unboxes it and throws NullPointerException in that case.
     */
    public Integer getAppointmentId() {
        return appointment_id;
    }

    public void setAppointmentId(Integer appointment_id) {
        this.appointment_id = appointment_id;
    }

    /**
     * Reads the public field appointmentStatueFour, so it returns whatever was last written there,
     * directly or through the setter; the same holds for every accessor whose field is public.
     */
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

    public String getAvailability_info() {
        return availability_info;
    }

    public void setAvailability_info(String availability_info) {
        this.availability_info = availability_info;
    }

    /**
     * Returns availed_count, 0 until set; nothing in the class ties it to claimed_count or
     * like_count.
     */
    public int getAvailedCount() {
        return availed_count;
    }

    public void setAvailedCount(int availed_count) {
        this.availed_count = availed_count;
    }

    public String getBill_type() {
        return bill_type;
    }

    public void setBill_type(String bill_type) {
        this.bill_type = bill_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCheck_product() {
        return check_product;
    }

    public void setCheck_product(String check_product) {
        this.check_product = check_product;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getClaimedCount() {
        return claimed_count;
    }

    public void setClaimedCount(int claimed_count) {
        this.claimed_count = claimed_count;
    }

    public String getClinicLocation() {
        return clinic_location;
    }

    public void setClinicLocation(String clinic_location) {
        this.clinic_location = clinic_location;
    }

    public String getCodCharge() {
        return cod_charge;
    }

    public void setCodCharge(String cod_charge) {
        this.cod_charge = cod_charge;
    }

    public String getConsultation() {
        return consultation;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getDoctorAppointmentMode() {
        return doctor_appointment_mode;
    }

    public void setDoctorAppointmentMode(int doctor_appointment_mode) {
        this.doctor_appointment_mode = doctor_appointment_mode;
    }

    public int getDoctorId() {
        return doctor_id;
    }

    public void setDoctorId(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctorName() {
        return doctor_name;
    }

    public void setDoctorName(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctorPhone() {
        return doctor_phone;
    }

    public void setDoctorPhone(String doctor_phone) {
        this.doctor_phone = doctor_phone;
    }

    public String getFinalPrice() {
        return final_price;
    }

    public void setFinalPrice(String final_price) {
        this.final_price = final_price;
    }

    /**
     * Uses a get prefix rather than is, though it returns a boolean primitive that is false until
     * set.
     */
    public boolean getFromOffer() {
        return from_offer;
    }

    public void setFromOffer(boolean from_offer) {
        this.from_offer = from_offer;
    }

    public String getHasRescheduleCallbackRequest() {
        return has_reschedule_callback_request;
    }

    public void setHasRescheduleCallbackRequest(String has_reschedule_callback_request) {
        this.has_reschedule_callback_request = has_reschedule_callback_request;
    }

    public String getHospitalAddress() {
        return hospital_address;
    }

    public void setHospitalAddress(String hospital_address) {
        this.hospital_address = hospital_address;
    }

    /**
     * Returns the String coordinate as stored, null until set and never parsed; getLatitude reads
     * a separate double field.
     */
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

    public boolean getIsAlert() {
        return is_alert;
    }

    /**
     * Takes a boxed Boolean and unboxes it on assignment, so passing null throws
     * NullPointerException and leaves is_alert unchanged; a Boolean object argument resolves to
     * this overload, while a boolean primitive resolves to setIsAlert(boolean) further down.
     */
    public void setIsAlert(Boolean isAlert) {
        this.is_alert = isAlert;
    }

    public boolean getIsLikeByMe() {
        return is_like_by_me;
    }

    public void setIsLikeByMe(boolean is_like_by_me) {
        this.is_like_by_me = is_like_by_me;
    }

    /**
     * Returns the stored text unchanged, "false" by default, not a parsed boolean.
     */
    public String getIsPreferedTime() {
        return isPreferedTime;
    }

    public void setIsPreferedTime(String isPreferedTime) {
        this.isPreferedTime = isPreferedTime;
    }

    public boolean getIsRated() {
        return is_rated;
    }

    public void setIsRated(boolean is_rated) {
        this.is_rated = is_rated;
    }

    /**
     * Returns the public boolean isTrackStatusCompleted, false until it is set through the setter
     * or written directly.
     */
    public boolean getIsTrackStatusCompleted() {
        return isTrackStatusCompleted;
    }

    public void setIsTrackStatusCompleted(boolean isTrackStatusCompleted) {
        this.isTrackStatusCompleted = isTrackStatusCompleted;
    }

    public boolean getIs_complaint() {
        return is_complaint;
    }

    public void setIs_complaint(boolean is_complaint) {
        this.is_complaint = is_complaint;
    }

    public boolean getIs_requested() {
        return is_requested;
    }

    public void setIs_requested(boolean is_requested) {
        this.is_requested = is_requested;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLikeCount() {
        return like_count;
    }

    public void setLikeCount(int like_count) {
        this.like_count = like_count;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMapTitle() {
        return map_title;
    }

    public void setMapTitle(String map_title) {
        this.map_title = map_title;
    }

    public int getNewPrice() {
        return new_price;
    }

    public void setNewPrice(int new_price) {
        this.new_price = new_price;
    }

    /**
     * Returns no_schedule as a String, null until set, not as a boolean.
     */
    public String getNoSchedule() {
        return no_schedule;
    }

    public void setNoSchedule(String no_schedule) {
        this.no_schedule = no_schedule;
    }

    public String getObjectName() {
        return object_name;
    }

    public void setObjectName(String object_name) {
        this.object_name = object_name;
    }

    public int getOfferClaimId() {
        return offer_claim_id;
    }

    public void setOfferClaimId(int offer_claim_id) {
        this.offer_claim_id = offer_claim_id;
    }

    public int getOfferId() {
        return offer_id;
    }

    public void setOfferId(int offer_id) {
        this.offer_id = offer_id;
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

    public void setOfferOldPrice(int offer_old_price) {
        this.offer_old_price = offer_old_price;
    }

    public String getOfferTitle() {
        return offer_title;
    }

    public void setOfferTitle(String offer_title) {
        this.offer_title = offer_title;
    }

    public int getOldPrice() {
        return old_price;
    }

    public void setOldPrice(int old_price) {
        this.old_price = old_price;
    }

    /**
     * Returns the public partial_amount as text, null until set.
     */
    public String getPartial_amount() {
        return partial_amount;
    }

    public void setPartial_amount(String partial_amount) {
        this.partial_amount = partial_amount;
    }

    public String getPaymentMethod() {
        return payment_method;
    }

    public void setPaymentMethod(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPromoCode() {
        return promo_code;
    }

    public void setPromoCode(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getPromoTag() {
        return promo_tag;
    }

    public void setPromoTag(String promo_tag) {
        this.promo_tag = promo_tag;
    }

    public String getReceiptHash() {
        return receipt_hash;
    }

    public void setReceiptHash(String receipt_hash) {
        this.receipt_hash = receipt_hash;
    }

    public String getScheduled_date() {
        return scheduled_date;
    }

    public void setScheduled_date(String scheduled_date) {
        this.scheduled_date = scheduled_date;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Second overload of setIsAlert, with the same effect for non-null input; a call such as
     * setIsAlert(true) binds here because it needs no boxing.
     */
    public void setIsAlert(boolean is_alert) {
        this.is_alert = is_alert;
    }

    public float getShippingFeeOverride() {
        return shippingFeeOverride;
    }

    public void setShippingFeeOverride(float shippingFeeOverride) {
        this.shippingFeeOverride = shippingFeeOverride;
    }

    public String getSpecialityText() {
        return speciality_text;
    }

    public void setSpecialityText(String speciality_text) {
        this.speciality_text = speciality_text;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStrAvailableDate() {
        return strAvailableDate;
    }

    public void setStrAvailableDate(String strAvailableDate) {
        this.strAvailableDate = strAvailableDate;
    }

    public String getStrAvailableTimeEnd() {
        return strAvailableTimeEnd;
    }

    public void setStrAvailableTimeEnd(String strAvailableTimeEnd) {
        this.strAvailableTimeEnd = strAvailableTimeEnd;
    }

    public String getStrAvailableTimeStart() {
        return strAvailableTimeStart;
    }

    public void setStrAvailableTimeStart(String strAvailableTimeStart) {
        this.strAvailableTimeStart = strAvailableTimeStart;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Stores and returns the string as given; nothing here parses or checks its content, and it is
     * null until set.
     */
    public String getTabbyBody() {
        return tabbyBody;
    }

    public void setTabbyBody(String tabbyBody) {
        this.tabbyBody = tabbyBody;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimeRemaining() {
        return time_remaining;
    }

    public void setTimeRemaining(int time_remaining) {
        this.time_remaining = time_remaining;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTransactionId() {
        return transaction_id;
    }

    public void setTransactionId(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValidTill() {
        return valid_till;
    }

    public void setValidTill(String valid_till) {
        this.valid_till = valid_till;
    }

    /**
     * Returns the public vatEnabled as a String, null until set; it is not parsed as a boolean.
     */
    public String getVatEnabled() {
        return vatEnabled;
    }

    public void setVatEnabled(String vatEnabled) {
        this.vatEnabled = vatEnabled;
    }
}
