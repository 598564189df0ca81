package com.renratro.HomeAuxiliaries;

/**
 * One clinic of a nearest-clinics list: its id, picture, name, distance, address, number of
 * offers and categories. A strip may end with a "view all" entry, which has no clinic and only a
 * label.
 */
public class DModelNearestClinic {

    private String clinicId;
    private String clinicImage;
    private String clinicName;
    private String clinicDistance;
    private String clinicAddress;
    private String numOfOffers;
    private String clinicCategoryName = "";
    private String label;
    private boolean is_prime_doctor;
    // both names mark the trailing "view all" entry
    public boolean isViewAll;
    public boolean hasClinicListing;

    public DModelNearestClinic() {
    }

    public DModelNearestClinic(String clinicId, String clinicImage, String clinicName, String numOfOffers, String clinicDistance, String label, boolean viewAll) {
        this.clinicId = clinicId;
        this.clinicImage = clinicImage;
        this.clinicName = clinicName;
        this.numOfOffers = numOfOffers;
        this.clinicDistance = clinicDistance;
        this.label = label;
        this.isViewAll = viewAll;
        this.hasClinicListing = viewAll;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicImage() {
        return clinicImage;
    }

    public void setClinicImage(String clinicImage) {
        this.clinicImage = clinicImage;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getClinicDistance() {
        return clinicDistance;
    }

    public void setClinicDistance(String clinicDistance) {
        this.clinicDistance = clinicDistance;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public String getNumOfOffers() {
        return numOfOffers;
    }

    public void setNumOfOffers(String numOfOffers) {
        this.numOfOffers = numOfOffers;
    }

    public String getClinicCategoryName() {
        return clinicCategoryName;
    }

    public void setClinicCategoryName(String clinicCategoryName) {
        this.clinicCategoryName = clinicCategoryName;
    }

    public String getLabel() {
        return label;
    }

    public boolean getIs_prime_doctor() {
        return is_prime_doctor;
    }

    public void setIs_prime_doctor(boolean is_prime_doctor) {
        this.is_prime_doctor = is_prime_doctor;
    }
}
