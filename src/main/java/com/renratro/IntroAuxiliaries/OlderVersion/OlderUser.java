/*
 * Holds one user record as Gson fills it from JSON: each annotated field reads the snake_case key
 * named in its annotation, and the rest read a key equal to the field name under Gson's default
 * naming. The getters and setters only read and write the fields, with no checks, defaults or
 * conversion, so values stay exactly as parsed.
 */
package com.renratro.IntroAuxiliaries.OlderVersion;

import com.google.gson.annotations.SerializedName;

public class OlderUser {

    /**
     * Missing or null JSON values leave int fields at 0 and boolean fields at false, so a 0 cannot
     * be told apart from an absent key.
     */
    @SerializedName("consultations_available")
    private int consultationsAvailable;
    @SerializedName("consultations_availed")
    private int consultationsAvailed;
    /**
     * Kept separately from insuranceCompanyId; neither setter updates the other.
     */
    @SerializedName("insurance_company")
    private String insuranceCompany;
    /**
     * Dates and timestamps stay raw strings; no format is checked or parsed here.
     */
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a String, a
     * Double, a map or a list, and callers must check the type before using it.
     */
    private Object image;
    private String status;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The annotation is needed because the JSON key differs from the field name; the getter is
     * isConfirmed and the setter is setConfirmed, following boolean bean naming.
     */
    @SerializedName("is_confirmed")
    private boolean isConfirmed;
    @SerializedName("updated_at")
    private String updatedAt;
    private String gender;
    private String message;
    private String phone;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("confirmation_token")
    private String confirmationToken;
    private String email;
    private String uid;
    @SerializedName("middle_name")
    private String middleName;
    @SerializedName("twitter_uid")
    private String twitterUid;
    private String location;
    private String client;
    private boolean cash;
    /**
     * A JSON id outside the int range or with a fraction, such as 1.5, makes the Gson parse fail
     * instead of being truncated.
     */
    private int id;
    private String provider;
    @SerializedName("insurance_company_id")
    private int insuranceCompanyId;
    @SerializedName("facebook_uid")
    private String facebookUid;
    /**
     * With no annotation, this reads the camelCase key accessToken, unlike the snake_case keys
     * above.
     */
    private String accessToken;

    public int getConsultationsAvailable() {
        return consultationsAvailable;
    }

    /**
     * No setter validates its input; a negative count or a null string is stored as given.
     */
    public void setConsultationsAvailable(int consultationsAvailable) {
        this.consultationsAvailable = consultationsAvailable;
    }

    public int getConsultationsAvailed() {
        return consultationsAvailed;
    }

    public void setConsultationsAvailed(int consultationsAvailed) {
        this.consultationsAvailed = consultationsAvailed;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Object getImage() {
        return image;
    }

    /**
     * Accepts any object, so a value set here need not match a shape Gson would produce.
     */
    public void setImage(Object image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getConfirmationToken() {
        return confirmationToken;
    }

    public void setConfirmationToken(String confirmationToken) {
        this.confirmationToken = confirmationToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getTwitterUid() {
        return twitterUid;
    }

    public void setTwitterUid(String twitterUid) {
        this.twitterUid = twitterUid;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public boolean isCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getInsuranceCompanyId() {
        return insuranceCompanyId;
    }

    public void setInsuranceCompanyId(int insuranceCompanyId) {
        this.insuranceCompanyId = insuranceCompanyId;
    }

    public String getFacebookUid() {
        return facebookUid;
    }

    public void setFacebookUid(String facebookUid) {
        this.facebookUid = facebookUid;
    }

    /**
     * Returns the stored token as it is, or null when the key was absent.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

}
