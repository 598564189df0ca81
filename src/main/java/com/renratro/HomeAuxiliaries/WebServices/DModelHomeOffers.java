package com.renratro.HomeAuxiliaries.WebServices;

import java.util.ArrayList;

/**
 * One offer as the offer lists show it. Each screen copies the fields of its own reply model into
 * these rows, so every list adapter reads one shape.
 */
public class DModelHomeOffers {

    private int id;
    private String image;
    private String url;
    private int likeCount;
    private String phone;
    private double latitude;
    private double longitude;
    private String mapTitle;
    private String avgRating;
    private int oldPrice;
    private int newPrice;
    private String validTill;
    private String promoCode;
    private String isVip;
    private String isCashBack;
    private String qOfLife;
    private String isBestSeller;
    private String is_refundable;
    private String is_star_clinic;
    private String isNewArrival;
    private String isExpiringSoon;
    private String isClock;
    private String category;
    private int timeRemaining;
    private String title;
    private String specialityText;
    private String announcement;
    private int claimedCount;
    private int availedCount;
    private ArrayList<RModelOffer.OfferImage> offerImages;
    private ArrayList<RModelOffer.OfferImage> newOfferImages;
    private String hospitalName;
    private String doctor_name;
    private int doctor_id;
    private String clinicLocation;
    private String availability;
    private String check_product;
    private String bold_title;
    private String light_title;
    private boolean is_offer_accept_installment;
    private SpecialistGroupModelClass specialists_group;
    private String offer_type;
    private int points_reward;
    private boolean isLikeByMe;
    private Object doctor;
    private String distance;
    private String city;
    private int numSession;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getMapTitle() {
        return mapTitle;
    }

    public void setMapTitle(String mapTitle) {
        this.mapTitle = mapTitle;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(int newPrice) {
        this.newPrice = newPrice;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsCashBack() {
        return isCashBack;
    }

    public void setIsCashBack(String isCashBack) {
        this.isCashBack = isCashBack;
    }

    public String getQOfLife() {
        return qOfLife;
    }

    public void setQOfLife(String qOfLife) {
        this.qOfLife = qOfLife;
    }

    public String getIsBestSeller() {
        return isBestSeller;
    }

    public void setIsBestSeller(String isBestSeller) {
        this.isBestSeller = isBestSeller;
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

    public String getIsNewArrival() {
        return isNewArrival;
    }

    public void setIsNewArrival(String isNewArrival) {
        this.isNewArrival = isNewArrival;
    }

    public String getIsExpiringSoon() {
        return isExpiringSoon;
    }

    public void setIsExpiringSoon(String isExpiringSoon) {
        this.isExpiringSoon = isExpiringSoon;
    }

    public String getIsClock() {
        return isClock;
    }

    public void setIsClock(String isClock) {
        this.isClock = isClock;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecialityText() {
        return specialityText;
    }

    public void setSpecialityText(String specialityText) {
        this.specialityText = specialityText;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getClaimedCount() {
        return claimedCount;
    }

    public void setClaimedCount(int claimedCount) {
        this.claimedCount = claimedCount;
    }

    public int getAvailedCount() {
        return availedCount;
    }

    public void setAvailedCount(int availedCount) {
        this.availedCount = availedCount;
    }

    public ArrayList<RModelOffer.OfferImage> getOfferImages() {
        return offerImages;
    }

    public void setOfferImages(ArrayList<RModelOffer.OfferImage> offerImages) {
        this.offerImages = offerImages;
    }

    public ArrayList<RModelOffer.OfferImage> getNewOfferImages() {
        return newOfferImages;
    }

    public void setNewOfferImages(ArrayList<RModelOffer.OfferImage> newOfferImages) {
        this.newOfferImages = newOfferImages;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getClinicLocation() {
        return clinicLocation;
    }

    public void setClinicLocation(String clinicLocation) {
        this.clinicLocation = clinicLocation;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public String getCheck_product() {
        return check_product;
    }

    public void setCheck_product(String check_product) {
        this.check_product = check_product;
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

    public boolean isIs_offer_accept_installment() {
        return is_offer_accept_installment;
    }

    public void setIs_offer_accept_installment(boolean is_offer_accept_installment) {
        this.is_offer_accept_installment = is_offer_accept_installment;
    }

    public SpecialistGroupModelClass getSpecialists_group() {
        return specialists_group;
    }

    public void setSpecialists_group(SpecialistGroupModelClass specialists_group) {
        this.specialists_group = specialists_group;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public int getPoints_reward() {
        return points_reward;
    }

    public void setPoints_reward(int points_reward) {
        this.points_reward = points_reward;
    }

    public boolean getIsLikeByMe() {
        return isLikeByMe;
    }

    public void setIsLikeByMe(boolean isLikeByMe) {
        this.isLikeByMe = isLikeByMe;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getNumSession() {
        return numSession;
    }

    public void setNumSession(int numSession) {
        this.numSession = numSession;
    }
}
