/*
 * Collects the details of an appointment being booked, such as patient, doctor, chosen date and
 * time, payment and price figures, in a mutable bean. Nearly every field is public and also has a
 * getter and setter over the same storage, so writing doctorId directly and calling setDoctor_id
 * change one value. Accessor names often use snake_case while fields use camelCase
 * (getPatient_name reads patientName), so searches should cover both spellings. No method
 * validates or computes anything, and amounts are stored as float, int or String exactly as given.
 */
package com.renratro.AppointmentAuxiliries;

public class DModelNewAppointment {
    public String patientName;
    public String gender;
    public String dateOfBirth;
    public String date;
    public String time;
    public String relation;
    public String doctorName;
    public String paymentMethod;
    public String transactionId;
    public int id;
    public int doctorId;
    public int offerId;
    public String promoCode;
    /**
     * Explicitly 0, the same value an unset claim id would have, and read through
     * getOffer_claim_id.
     */
    public int offerClaimId = 0;
    /**
     * Starts empty rather than null and is reached through getPartial_ammount and
     * setPartial_ammount, spelled as they stand.
     */
    public String partialAmount = "";
    public String preferedTime = "";
    public String preferedDate = "";
    /**
     * discount and price are floats defaulting to 0.0, and nothing here derives totalPrice or
     * finalPrice from them; those are Strings set separately.
     */
    public float discount;
    public float price;
    public boolean isOtherPatient;
    /**
     * Private and null until set; its getter is getCheckProduct while its setter is
     * setCheck_product.
     */
    private String check_product;

    public String totalPrice;
    public String finalPrice;
    /**
     * A separate String read by getFinalPrice_PayTabs; it is not copied from or kept in step with
     * finalPrice.
     */
    public String finalPricePayTabs;
    public String strAvailableTimeStart = "";
    public String strAvailableTimeEnd = "";
    public String strAvailableDate = "";
    public String mapTitle;
    /**
     * Starts empty rather than null, so a read before any set returns an empty string.
     */
    public String remainingAmount = "";
    /**
     * An int, unlike the float shipping and VAT amounts, so fractional charges cannot be held
     * here.
     */
    public int codCharges;
    /**
     * Private and starts empty; it is reached only through getNoSchedule and setNoSchedule.
     */
    private String no_schedule = "";
    /**
     * Starts as the text true and is exposed through getPayment_status, so an unset status reads
     * as true.
     */
    public String paymentStatus = "true";
    /**
     * A string flag defaulting to the text false; it needs string comparison, not a boolean test.
     */
    public String isPreferedTime = "false";
    /**
     * shippingFee and shippingFeeOverride are independent floats defaulting to 0.0, and nothing in
     * this class picks one over the other.
     */
    public float shippingFee;
    public float shippingFeeOverride;
    public String availability = "";
    public String availabilityInfo = "";
    public String availabilityText = "";
    public String session = "";
    public String consultation = "";
    public String appointmentType = "";
    public String patientAvailability = "";
    public String patientAddress = "";
    public String subCategory = "";
    /**
     * appliedVatPercentage and vatCharges are stored independently, so setting the percentage does
     * not recompute the charge; vatEnabled is a string that starts empty.
     */
    public float appliedVatPercentage;
    public float vatCharges;
    public String vatEnabled = "";
    /**
     * No initializer, so getSpeciality returns null until set.
     */
    public String speciality;
    /**
     * dateSelected and timeSelected are separate from date, time, preferedDate and preferedTime;
     * setting one does not update the others.
     */
    public String dateSelected = "";
    public String timeSelected = "";
    public float getAppliedVatPercentage() {
        return appliedVatPercentage;
    }

    public void setAppliedVatPercentage(float appliedVatPercentage) {
        this.appliedVatPercentage = appliedVatPercentage;
    }
    public float getVatCharges() {
        return vatCharges;
    }

    public void setVatCharges(float vatCharges) {
        this.vatCharges = vatCharges;
    }

    public String getVatEnabled() {
        return vatEnabled;
    }

    public void setVatEnabled(String vatEnabled) {
        this.vatEnabled = vatEnabled;
    }
    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
    public String getAvailabilityText() {
        return availabilityText;
    }

    public void setAvailabilityText(String availabilityText) {
        this.availabilityText = availabilityText;
    }

    /**
     * Reads availabilityInfo; the accessor name is spelled as it stands.
     */
    public String getAvailablityInfo() {
        return availabilityInfo;
    }

    public void setAvailablityInfo(String availabilityInfo) {
        this.availabilityInfo = availabilityInfo;
    }

    public float getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(float shippingFee) {
        this.shippingFee = shippingFee;
    }
    public float getShippingFeeOverride() {
        return shippingFeeOverride;
    }

    public void setShippingFeeOverride(float shippingFeeOverride) {
        this.shippingFeeOverride = shippingFeeOverride;
    }
    /**
     * Returns paymentStatus, which is the text true unless it has been changed.
     */
    public String getPayment_status() {
        return paymentStatus;
    }

    public void setPayment_status(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getIsPreferedTime() {
        return isPreferedTime;
    }

    public void setIsPreferedTime(String isPreferedTime) {
        this.isPreferedTime = isPreferedTime;
    }

    public String getNoSchedule() {
        return no_schedule;
    }

    public void setNoSchedule(String no_schedule) {
        this.no_schedule = no_schedule;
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

    public String getStrAvailableDate() {
        return strAvailableDate;
    }

    public void setStrAvailableDate(String strAvailableDate) {
        this.strAvailableDate = strAvailableDate;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    /**
     * Returns partialAmount, which is an empty string unless set.
     */
    public String getPartial_ammount() {
        return partialAmount;
    }

    public void setPartial_ammount(String partial_ammount) {
        this.partialAmount = partial_ammount;
    }

    public String getPreferedTime() {
        return preferedTime;
    }

    public void setPreferedTime(String preferedTime) {
        this.preferedTime = preferedTime;
    }

    public String getPreferedDate() {
        return preferedDate;
    }

    public void setPreferedDate(String preferedDate) {
        this.preferedDate = preferedDate;
    }

    public int getOffer_claim_id() {
        return offerClaimId;
    }

    public void setOffer_claim_id(int offer_claim_id) {
        this.offerClaimId = offer_claim_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDoctor_id() {
        return doctorId;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctorId = doctor_id;
    }

    public int getOffer_id() {
        return offerId;
    }

    public void setOffer_id(int offer_id) {
        this.offerId = offer_id;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPatient_name() {
        return patientName;
    }

    public void setPatient_name(String name) {
        this.patientName = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return dateOfBirth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.dateOfBirth = date_of_birth;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Getter for isOtherPatient without a get prefix; false until set.
     */
    public boolean is_other_patient() {
        return isOtherPatient;
    }

    public void setIs_other_patient(boolean check) {
        this.isOtherPatient = check;
    }

    public String getDoctor_name() {
        return doctorName;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctorName = doctor_name;
    }

    public String getPayment_method() {
        return paymentMethod;
    }

    public void setPayment_method(String payment_method) {
        this.paymentMethod = payment_method;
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
    public String getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public String getPatientAvailability() {
        return patientAvailability;
    }

    public void setPatientAvailability(String patientAvailability) {
        this.patientAvailability = patientAvailability;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }
    /**
     * Returns null until setCheck_product is called.
     */
    public String getCheckProduct() {
        return check_product;
    }

    public void setCheck_product(String check_product) {
        this.check_product = check_product;
    }

    public int getCodCharges() {
        return codCharges;
    }

    public void setCodCharges(int codCharges) {
        this.codCharges = codCharges;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getFinalPrice_PayTabs() {
        return finalPricePayTabs;
    }

    public void setFinalPrice_PayTabs(String finalPricePayTabs) {
        this.finalPricePayTabs = finalPricePayTabs;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getDateSelected() {
        return dateSelected;
    }

    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
    }

    public String getTimeSelected() {
        return timeSelected;
    }

    public void setTimeSelected(String timeSelected) {
        this.timeSelected = timeSelected;
    }

    public String getTransaction_id() {
        return transactionId;
    }

    public void setTransaction_id(String transaction_id) {
        this.transactionId = transaction_id;
    }

    public String getMap_title() {
        return mapTitle;
    }

    public void setMap_title(String map_title) {
        this.mapTitle = map_title;
    }
}
