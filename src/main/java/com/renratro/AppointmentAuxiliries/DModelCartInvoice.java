/*
 * Holds the totals and payment choices for a cart checkout as a mutable bean with no logic: the
 * caller sets the float aggregate fields and reads them back unchanged, and no method here adds,
 * discounts or rounds anything. The transaction id is both a public field and a getter and setter
 * pair. The wallet and loyalty flags are stored apart from their amounts, so the caller must keep
 * each flag in step with its amount.
 */
package com.renratro.AppointmentAuxiliries;

public class DModelCartInvoice {

    /**
     * Public and also reached through getTransaction_id and setTransaction_id, so a direct write
     * and a setter call change the same value; null until set.
     */
    public String transactionId;
    /**
     * Every float total from here to _totalPriceAfterDiscount reads 0.0f until set, so an unset
     * total and a true zero look the same.
     */
    private float _aggregateDiscount;
    /**
     * Stored as a float, so a caller assigning it to an int needs an explicit cast.
     */
    private float _highestPriceCount;
    private float _aggregateTotalPrice;
    private float _aggregatePartialAmount;
    private float _aggregatePartialAmountWithoutBookingFee;
    private float _aggregatePartialAmountAfterDiscount;
    private float _highestPrice;
    private float _aggregateVatCharges;
    private float _aggregateRemainingClinicAmount;
    private float _aggregateNewPrice;
    private float _totalPriceAfterDiscount;
    private String promoCode;
    /**
     * Shares its name with the isTgPrime() accessor, which Java allows because fields and methods
     * have separate namespaces; false until set.
     */
    private boolean isTgPrime;
    /**
     * The flag and the amount are separate: setting loyality_points_used leaves loyality_points as
     * it was, and the reverse.
     */
    private boolean loyality_points_used;
    private boolean is_wallet_used;
    private float loyality_points;
    private String payment_Method;
    /**
     * A double, unlike the float totals, so adding it to one of them gives a double, and storing
     * the result back in a float field needs a cast.
     */
    private double wallet_amount;
    private String referal_code;

    public float getLoyality_points() {
        return loyality_points;
    }

    public void setLoyality_points(float loyality_points) {
        this.loyality_points = loyality_points;
    }

    public String getPayment_Method() {
        return payment_Method;
    }

    public void setPayment_Method(String payment_Method) {
        this.payment_Method = payment_Method;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getReferal_code() {
        return referal_code;
    }

    public void setReferal_code(String referal_code) {
        this.referal_code = referal_code;
    }

    /**
     * Reads the public transactionId field; the accessor name differs from the field name.
     */
    public String getTransaction_id() {
        return transactionId;
    }

    public void setTransaction_id(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(double wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public float get_aggregateDiscount() {
        return _aggregateDiscount;
    }

    public void set_aggregateDiscount(float _aggregateDiscount) {
        this._aggregateDiscount = _aggregateDiscount;
    }

    public float get_aggregateNewPrice() {
        return _aggregateNewPrice;
    }

    public void set_aggregateNewPrice(float _aggregateNewPrice) {
        this._aggregateNewPrice = _aggregateNewPrice;
    }

    public float get_aggregatePartialAmount() {
        return _aggregatePartialAmount;
    }

    public void set_aggregatePartialAmount(float _aggregatePartialAmount) {
        this._aggregatePartialAmount = _aggregatePartialAmount;
    }

    public float get_aggregatePartialAmountAfterDiscount() {
        return _aggregatePartialAmountAfterDiscount;
    }

    public void set_aggregatePartialAmountAfterDiscount(float _aggregatePartialAmountAfterDiscount) {
        this._aggregatePartialAmountAfterDiscount = _aggregatePartialAmountAfterDiscount;
    }

    public float get_aggregatePartialAmountWithoutBookingFee() {
        return _aggregatePartialAmountWithoutBookingFee;
    }

    public void set_aggregatePartialAmountWithoutBookingFee(float _aggregatePartialAmountWithoutBookingFee) {
        this._aggregatePartialAmountWithoutBookingFee = _aggregatePartialAmountWithoutBookingFee;
    }

    public float get_aggregateRemainingClinicAmount() {
        return _aggregateRemainingClinicAmount;
    }

    public void set_aggregateRemainingClinicAmount(float _aggregateRemainingClinicAmount) {
        this._aggregateRemainingClinicAmount = _aggregateRemainingClinicAmount;
    }

    public float get_aggregateTotalPrice() {
        return _aggregateTotalPrice;
    }

    public void set_aggregateTotalPrice(float _aggregateTotalPrice) {
        this._aggregateTotalPrice = _aggregateTotalPrice;
    }

    public float get_aggregateVatCharges() {
        return _aggregateVatCharges;
    }

    public void set_aggregateVatCharges(float _aggregateVatCharges) {
        this._aggregateVatCharges = _aggregateVatCharges;
    }

    public float get_highestPrice() {
        return _highestPrice;
    }

    public void set_highestPrice(float _highestPrice) {
        this._highestPrice = _highestPrice;
    }

    public float get_highestPriceCount() { return _highestPriceCount; }

    public void set_highestPriceCount(float _highestPriceCount) { this._highestPriceCount = _highestPriceCount; }

    public float get_totalPriceAfterDiscount() { return _totalPriceAfterDiscount; }

    public void set_totalPriceAfterDiscount(float _totalPriceAfterDiscount) { this._totalPriceAfterDiscount = _totalPriceAfterDiscount; }

    public boolean isLoyality_points_used() {
        return loyality_points_used;
    }

    public void setLoyality_points_used(boolean loyality_points_used) {
        this.loyality_points_used = loyality_points_used;
    }

    /**
     * Independent of wallet_amount; setting this flag neither checks nor changes the amount.
     */
    public boolean isIs_wallet_used() {
        return is_wallet_used;
    }

    public void setIs_wallet_used(boolean is_wallet_used) {
        this.is_wallet_used = is_wallet_used;
    }

    public boolean isTgPrime() {
        return isTgPrime;
    }

    /**
     * Assigns isTgPrime without this, which works because the parameter is named tgPrime and so
     * does not hide the field.
     */
    public void setTgPrime(boolean tgPrime) {
        isTgPrime = tgPrime;
    }
}
