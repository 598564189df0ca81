/*
 * Holds the values of one cart booking as a mutable bean with a getter and setter for each field
 * and no logic; every field is a String except a single boolean. A caller fills it through the
 * setters and reads it back, and since no method parses, totals or validates, sums such as price
 * after discount plus charges must be computed elsewhere. Most fields start as empty strings,
 * while four start null.
 */
package com.renratro.AppointmentAuxiliries;

public class DModelCartAppointment {
    /**
     * Twenty-nine String fields here start as "", so their getters return an empty string rather
     * than null before any set; the four String fields without an initializer return null.
     */
    private String offer_id = "";
    /**
     * The only primitive field, false until set, read through isIs_prime_discount_availed.
     */
    private boolean is_prime_discount_availed;
    private String offer_claim_id = "";
    private String doctor_id = "";
    /**
     * A flag kept as text, so any string, including "", is accepted; the class gives no meaning to
     * its value.
     */
    private String is_other_patient = "";
    private String patient_name = "";
    private String gender = "";
    private String date_of_birth = "";
    private String relation = "";
    private String transaction_id = "";
    private String payment_method = "";
    private String promo_code = "";
    private String discount = "";
    /**
     * Amounts here and below are Strings holding whatever the caller stored; any numeric use needs
     * parsing, and an unset field still holds the empty default.
     */
    private String total_price = "";
    private String final_price = "";
    private String booking_fee = "";
    private String vat_charge = "";
    private String cod_charge = "";
    private String payment_person_name = "";
    private String payment_person_number = "";
    private String payment_person_address = "";
    private String patient_availability = "";
    private String patient_address = "";
    private String applied_vat_percentage = "";
    private String shipping_fee = "";
    /**
     * Null until set, and reachable only through getDiscounted_price and setDiscounted_price,
     * because no accessor carries this field's own name.
     */
    private String tg_prime_discount;
    /**
     * Null until set, unlike the amount fields around it, which start as "".
     */
    private String payment_coverage;
    /**
     * Starts as "", whereas the public partial_amount in DModelAppointments starts null; the two
     * classes share no code, so the caller must copy values between them.
     */
    private String partial_amount = "";
    private String appointment_type = "";
    /**
     * A String like the other ids here, starting as ""; nothing in the class requires it to be
     * set.
     */
    private String cart_id = "";
    private String date = "";
    private String time = "";
    /**
     * This field and reward_type have no initializer, so they read null before any set.
     */
    private String referal_code;
    private String reward_type;

    public String getApplied_vat_percentage() {
        return applied_vat_percentage;
    }

    public void setApplied_vat_percentage(String applied_vat_percentage) {
        this.applied_vat_percentage = applied_vat_percentage;
    }

    public String getAppointment_type() {
        return appointment_type;
    }

    public void setAppointment_type(String appointment_type) {
        this.appointment_type = appointment_type;
    }

    public String getBooking_fee() {
        return booking_fee;
    }

    public void setBooking_fee(String booking_fee) {
        this.booking_fee = booking_fee;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getCod_charge() {
        return cod_charge;
    }

    public void setCod_charge(String cod_charge) {
        this.cod_charge = cod_charge;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returns tg_prime_discount, not a field named discounted_price, and is independent of
     * discount; for example, after setDiscount("10") this still returns null if
     * setDiscounted_price was never called.
     */
    public String getDiscounted_price() {
        return tg_prime_discount;
    }

    /**
     * Writes tg_prime_discount; the parameter carries the field's name rather than the method's.
     */
    public void setDiscounted_price(String tg_prime_discount) {
        this.tg_prime_discount = tg_prime_discount;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getFinal_price() {
        return final_price;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIs_other_patient() {
        return is_other_patient;
    }

    public void setIs_other_patient(String is_other_patient) {
        this.is_other_patient = is_other_patient;
    }

    public String getOffer_claim_id() {
        return offer_claim_id;
    }

    public void setOffer_claim_id(String offer_claim_id) {
        this.offer_claim_id = offer_claim_id;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getPartial_amount() {
        return partial_amount;
    }

    public void setPartial_amount(String partial_amount) {
        this.partial_amount = partial_amount;
    }

    public String getPatient_address() {
        return patient_address;
    }

    public void setPatient_address(String patient_address) {
        this.patient_address = patient_address;
    }

    public String getPatient_availability() {
        return patient_availability;
    }

    public void setPatient_availability(String patient_availability) {
        this.patient_availability = patient_availability;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPayment_coverage() {
        return payment_coverage;
    }

    public void setPayment_coverage(String payment_coverage) {
        this.payment_coverage = payment_coverage;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getPayment_person_address() {
        return payment_person_address;
    }

    public void setPayment_person_address(String payment_person_address) {
        this.payment_person_address = payment_person_address;
    }

    public String getPayment_person_name() {
        return payment_person_name;
    }

    public void setPayment_person_name(String payment_person_name) {
        this.payment_person_name = payment_person_name;
    }

    public String getPayment_person_number() {
        return payment_person_number;
    }

    public void setPayment_person_number(String payment_person_number) {
        this.payment_person_number = payment_person_number;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getReferal_code() {
        return referal_code;
    }

    public void setReferal_code(String referal_code) {
        this.referal_code = referal_code;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getVat_charge() {
        return vat_charge;
    }

    public void setVat_charge(String vat_charge) {
        this.vat_charge = vat_charge;
    }

    /**
     * Getter for the only boolean, with an is prefix added in front of the field's own is_ prefix.
     */
    public boolean isIs_prime_discount_availed() {
        return is_prime_discount_availed;
    }

    public void setIs_prime_discount_availed(boolean is_prime_discount_availed) {
        this.is_prime_discount_availed = is_prime_discount_availed;
    }
}
