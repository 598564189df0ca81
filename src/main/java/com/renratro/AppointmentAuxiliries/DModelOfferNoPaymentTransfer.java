package com.renratro.AppointmentAuxiliries;

/**
 * One offer number of a bank-transfer report, with its place in the report ("العرض الاول", ...).
 */
public class DModelOfferNoPaymentTransfer {

    private String strOffers = "";
    private String strOfferName = "";

    public String getStrOffers() {
        return strOffers;
    }

    public void setStrOffers(String strOffers) {
        this.strOffers = strOffers;
    }

    public String getStrOfferName() {
        return strOfferName;
    }

    public void setStrOfferName(String strOfferName) {
        this.strOfferName = strOfferName;
    }
}
