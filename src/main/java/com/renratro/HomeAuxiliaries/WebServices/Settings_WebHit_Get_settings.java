/*
 * Fetches the app's settings from the server with the loopj async HTTP client, parses the JSON
 * reply with Gson into ResponseModel, and copies selected values into the shared AppConfig
 * singleton before reporting to an IWebCallback. getSettings reads location, city and login state
 * from AppConfig, builds the request URL and session headers, and then hands control to an
 * anonymous handler whose onFailure and onSuccess methods report through the callback. The parsed
 * reply is kept in the static responseObject, so it is shared by every instance and replaced each
 * time a reply body is parsed. ResponseModel and its nested Data, Setting and User classes only
 * mirror the JSON shape.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Each instance owns one AsyncHttpClient, and headers added to that client stay on it, so later
 * calls through the same instance reuse the headers that are already set.
 */
public class Settings_WebHit_Get_settings {
    /**
     * Static, so every instance of this class and any other code reading it sees the reply from
     * the most recent parse. It stays null until the first reply body has been decoded.
     */
    public static ResponseModel responseObject;
    /**
     * Created once per instance and reused for every getSettings call made through that instance.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * Returns at once, and the outcome arrives later on the callback. onWebResult(true, "")
     * follows a stored success, onWebResult(false, ...) follows a transport failure or an error
     * status, and onWebException follows any exception raised while decoding, parsing or storing
     * the reply. The method also changes AppConfig state before the request is sent.
     */
    public void getSettings(Context context, final IWebCallback callback) {
        String mWebUrl;
        // Both coordinates must be exactly the string "0.0" for the reset to happen. For example,
        // latitude "0.0" with longitude "0.0" becomes two empty strings, so the URL ends in
        // "&latitude=&longitude=". With latitude "0.0" and longitude "46.7", both values are sent
        // unchanged. The reset is written back into AppConfig, so later readers also see the empty
        // strings.
        if (AppConfig.getInstance().mUserLatitude.equals("0.0") && AppConfig.getInstance().mUserLongitude.equals("0.0")) {
            AppConfig.getInstance().mUserLatitude = "";
            AppConfig.getInstance().mUserLongitude = "";
        }
        // A non-empty AppConfig city name is used as is. When the name is empty, a fixed default
        // city name is used instead. The value is only placed in the URL in the logged-in branch.
        String cityname = AppConfig.getInstance().cityName.length() > 0 ? AppConfig.getInstance().cityName : "جدة";
        // Logged-in users get a URL that carries city and coordinates, and they also get the
        // session headers the server needs to return the user block read in onSuccess.
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            // Built by plain concatenation, so the values go into the query string exactly as
            // stored, giving base +
            // "api/v7/settings.json?lang=ar&city=<city>&latitude=<lat>&longitude=<lng>".
            mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/settings.json?" +
                    "lang=ar" + "&city=" + cityname + "&latitude=" +
                    AppConfig.getInstance().mUserLatitude + "&longitude=" + AppConfig.getInstance().mUserLongitude;
            // These three values come from the stored user session and are sent as request
            // headers. They are added to the shared client, so they remain on it for any later
            // request made by this instance.
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        } else {
            // Guests send only the language parameter, and no headers are added in this branch.
            mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/settings.json?" + "lang=ar";
        }
        // The full request URL, including the coordinates, is written to the log under the tag
        // also used for the reply body.
        Log.i("checksettings", mWebUrl);
        // Sets zero automatic retries and a 15000 ms timeout, so a slow or failed request goes
        // straight to onFailure after one attempt.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        // loopj uses the context to group requests, so they can be cancelled together per context.
        // The handler callbacks below run asynchronously after the request completes.
        mClient.get(context, mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error, Throwable e) {
                // status 0 means no network connection at all
                if (statusCode == 0) {
                    // A fixed user-facing message is returned with false, so the caller can show
                    // it directly.
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    // Any non-zero failure status is passed on with the "Error: " prefix and
                    // false, and AppointmentHelpers then reports it through the same callback.
                    AppointmentHelpers.postWebResult("Error: ", statusCode, callback, false);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Everything from decoding to storing runs inside this try. A bad encoding,
                // malformed JSON, a type mismatch or a missing nested object all end in
                // onWebException instead of crashing the handler.
                try {
                    Gson gson = new Gson();
                    // The raw bytes are decoded as UTF-8 before parsing, so non-ASCII text in the
                    // reply, such as the phone or city data, is read correctly.
                    String responseString = new String(response, "UTF-8");
                    Log.i("checksettings", responseString);
                    // Parsing happens before the status code is checked, so the static
                    // responseObject is overwritten even when the code is not 200. A JSON value
                    // that cannot be converted to a field's declared type makes Gson throw, and
                    // the catch below handles it.
                    responseObject = gson.fromJson(responseString, ResponseModel.class);
                    // Only status 200 goes on to read the reply. Any other success code ends here
                    // without a callback.
                    if (statusCode == 200) {
                        // A reply without a "status" key leaves getStatus null, and the equals
                        // call then throws. The catch routes that to onWebException.
                        if (responseObject.getStatus().equals("success")) {
                            // Reads from the "setting" object rather than "data". If "setting" is
                            // absent, getSetting returns null and the first of these four saves
                            // throws, so none of them is stored. The four values are saved one
                            // after another, and a throw in a later save leaves the earlier ones
                            // already stored.
                            AppConfig.getInstance().saveCartDiscountPercentage(responseObject.getSetting().getCart_discount());
                            AppConfig.getInstance().saveVatPercentage(responseObject.getSetting().getVatPercentage());
                            AppConfig.getInstance().saveDeliveryCharges(responseObject.getSetting().getDeliveryCharges());
                            AppConfig.getInstance().savePhoneNo(responseObject.getSetting().getPhone());
                            Log.i("checksettings", "success" + responseObject.getSetting().getPhone());
                            // The user block may be absent, for example for guests, who send no
                            // session headers. In that case the profile is left untouched and the
                            // call still succeeds.
                            if (responseObject != null && responseObject.getUser() != null) {
                                // The flag is copied first and the profile is saved after it.
                                // Reversing the two steps would persist the profile without the
                                // new flag.
                                AppConfig.getInstance().mUser.mUserSetPassword = responseObject.getUser().getSet_password();
                                AppConfig.getInstance().saveUserProfile();
                            }
                            // Success is reported only after every save above has completed, so
                            // code inside the callback can read the new values from AppConfig.
                            callback.onWebResult(true, "");
                        } else if (responseObject.getStatus().equals("error")) {
                            callback.onWebResult(false, "");
                        }
                    }
                } catch (Exception ex) {
                    // The catch logs under the tag "sendPassword" and then hands the exception to
                    // the callback before printing the stack trace.
                    Log.i("sendPassword", "catch");
                    callback.onWebException(ex);
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Gson fills these fields by matching JSON keys to field names, because no naming annotations
     * are used. Renaming a field therefore stops its key from being read. Keys missing from the
     * reply leave their defaults: null for objects and strings, 0 for ints and false for booleans.
     */
    public class ResponseModel {

        private String api_version;

        private String application;

        /**
         * Holds the "data" object of the reply. The code in this file does not read it.
         */
        private Data data;

        private String message;

        /**
         * Holds the "setting" object. onSuccess reads four values from it, so a reply without this
         * object leads to onWebException.
         */
        private Setting setting;

        private String status;

        /**
         * Holds the "user" object, which onSuccess reads only when it is present.
         */
        private User user;

        public String getApi_version() {
            return api_version;
        }

        public void setApi_version(String api_version) {
            this.api_version = api_version;
        }

        public String getApplication() {
            return application;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Setting getSetting() {
            return setting;
        }

        public void setSetting(Setting setting) {
            this.setting = setting;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        /**
         * Mirrors the "data" object. It carries separate Android and iOS force-update versions,
         * landing_page_text and offer_geocoding, none of which Setting has.
         */
        public class Data {

            private String app_version_android;

            private String app_version_ios;

            /**
             * Like the other int fields, this takes a JSON number or a numeric string. A
             * fractional or non-numeric value makes Gson throw during parsing.
             */
            private int appointment_quota;
            private String banner_image_content_type;
            private String banner_image_file_name;

            private int banner_image_file_size;

            /**
             * This field and the next are mapped from two different JSON keys, so each one is
             * filled only when its own key is present.
             */
            private String banner_image_redirct_url;

            private String banner_image_redirect_url;

            private String banner_image_updated_at;

            private int booking_days_limit;

            /**
             * Declared as an int here and in Setting, so a fractional discount in the reply fails
             * the whole parse.
             */
            private int cart_discount;

            private boolean consultation_status;

            private int cool_down;

            private String created_at;

            private int delivery_charges;
            private String facebook_url;
            /**
             * Kept as a string, while update_compulsory below is a boolean, so the two are read
             * from separate keys with different types.
             */
            private String force_update;

            private String force_update_version_android;
            private String force_update_version_ios;
            private int id;
            private String instagram_url;

            private String landing_page_text;

            private boolean offer_geocoding;

            private String password;

            private String phone;

            private String twitter_url;

            private boolean update_compulsory;

            private String updated_at;

            /**
             * Kept as a string, so decimal values such as "15.0" parse without loss.
             */
            private String vat_percentage;

            private String whatsapp_number;

            private String youtube_url;

            public String getApp_version_android() {
                return app_version_android;
            }

            public void setApp_version_android(String app_version_android) {
                this.app_version_android = app_version_android;
            }

            public String getApp_version_ios() {
                return app_version_ios;
            }

            public void setApp_version_ios(String app_version_ios) {
                this.app_version_ios = app_version_ios;
            }

            public int getAppointment_quota() {
                return appointment_quota;
            }

            public void setAppointment_quota(int appointment_quota) {
                this.appointment_quota = appointment_quota;
            }

            public String getBanner_image_content_type() {
                return banner_image_content_type;
            }

            public void setBanner_image_content_type(String banner_image_content_type) {
                this.banner_image_content_type = banner_image_content_type;
            }

            public String getBanner_image_file_name() {
                return banner_image_file_name;
            }

            public void setBanner_image_file_name(String banner_image_file_name) {
                this.banner_image_file_name = banner_image_file_name;
            }

            public int getBanner_image_file_size() {
                return banner_image_file_size;
            }

            public void setBanner_image_file_size(int banner_image_file_size) {
                this.banner_image_file_size = banner_image_file_size;
            }

            public String getBanner_image_redirct_url() {
                return banner_image_redirct_url;
            }

            public void setBanner_image_redirct_url(String banner_image_redirct_url) {
                this.banner_image_redirct_url = banner_image_redirct_url;
            }

            public String getBanner_image_redirect_url() {
                return banner_image_redirect_url;
            }

            public void setBanner_image_redirect_url(String banner_image_redirect_url) {
                this.banner_image_redirect_url = banner_image_redirect_url;
            }

            public String getBanner_image_updated_at() {
                return banner_image_updated_at;
            }

            public void setBanner_image_updated_at(String banner_image_updated_at) {
                this.banner_image_updated_at = banner_image_updated_at;
            }

            public int getBooking_days_limit() {
                return booking_days_limit;
            }

            public void setBooking_days_limit(int booking_days_limit) {
                this.booking_days_limit = booking_days_limit;
            }

            public int getCart_discount() {
                return cart_discount;
            }

            public void setCart_discount(int cart_discount) {
                this.cart_discount = cart_discount;
            }

            public boolean getConsultation_status() {
                return consultation_status;
            }

            public void setConsultation_status(boolean consultation_status) {
                this.consultation_status = consultation_status;
            }

            public int getCool_down() {
                return cool_down;
            }

            public void setCool_down(int cool_down) {
                this.cool_down = cool_down;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getDelivery_charges() {
                return delivery_charges;
            }

            public void setDelivery_charges(int delivery_charges) {
                this.delivery_charges = delivery_charges;
            }

            public String getFacebook_url() {
                return facebook_url;
            }

            public void setFacebook_url(String facebook_url) {
                this.facebook_url = facebook_url;
            }

            public String getForce_update() {
                return force_update;
            }

            public void setForce_update(String force_update) {
                this.force_update = force_update;
            }

            public String getForce_update_version_android() {
                return force_update_version_android;
            }

            public void setForce_update_version_android(String force_update_version_android) {
                this.force_update_version_android = force_update_version_android;
            }

            public String getForce_update_version_ios() {
                return force_update_version_ios;
            }

            public void setForce_update_version_ios(String force_update_version_ios) {
                this.force_update_version_ios = force_update_version_ios;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInstagram_url() {
                return instagram_url;
            }

            public void setInstagram_url(String instagram_url) {
                this.instagram_url = instagram_url;
            }

            public String getLanding_page_text() {
                return landing_page_text;
            }

            public void setLanding_page_text(String landing_page_text) {
                this.landing_page_text = landing_page_text;
            }

            public boolean getOffer_geocoding() {
                return offer_geocoding;
            }

            public void setOffer_geocoding(boolean offer_geocoding) {
                this.offer_geocoding = offer_geocoding;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTwitter_url() {
                return twitter_url;
            }

            public void setTwitter_url(String twitter_url) {
                this.twitter_url = twitter_url;
            }

            public boolean getUpdate_compulsory() {
                return update_compulsory;
            }

            public void setUpdate_compulsory(boolean update_compulsory) {
                this.update_compulsory = update_compulsory;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getVat_percentage() {
                return vat_percentage;
            }

            public void setVat_percentage(String vat_percentage) {
                this.vat_percentage = vat_percentage;
            }

            public String getWhatsapp_number() {
                return whatsapp_number;
            }

            public void setWhatsapp_number(String whatsapp_number) {
                this.whatsapp_number = whatsapp_number;
            }

            public String getYoutube_url() {
                return youtube_url;
            }

            public void setYoutube_url(String youtube_url) {
                this.youtube_url = youtube_url;
            }
        }

        /**
         * Mirrors the "setting" object, the only part of the reply whose values onSuccess stores.
         * Compared with Data, it adds booking_fee and booking_fee_enabled and has one
         * force_update_version instead of per-platform ones.
         */
        public class Setting {

            private String app_version_android;

            private String app_version_ios;

            private int appointment_quota;
            private String banner_image_content_type;
            private String banner_image_file_name;

            private int banner_image_file_size;

            private String banner_image_redirct_url;

            private String banner_image_redirect_url;

            private String banner_image_updated_at;

            private int booking_days_limit;
            /**
             * The fee amount is an int, and booking_fee_enabled below is a separate boolean, so a
             * fee can be present while disabled.
             */
            private int booking_fee;
            private boolean booking_fee_enabled;
            /**
             * Passed as an int to AppConfig.saveCartDiscountPercentage in onSuccess.
             */
            private int cart_discount;

            private boolean consultation_status;

            private int cool_down;

            private String created_at;
            /**
             * Passed as an int to AppConfig.saveDeliveryCharges in onSuccess.
             */
            private int delivery_charges;
            private String facebook_url;

            private String force_update;
            private String force_update_version;

            private int id;
            private String instagram_url;

            private String password;
            /**
             * Passed to AppConfig.savePhoneNo in onSuccess and also appended to the success log
             * line.
             */
            private String phone;

            private String twitter_url;
            private boolean update_compulsory;

            private String updated_at;
            /**
             * Passed as a string to AppConfig.saveVatPercentage in onSuccess, so any conversion to
             * a number happens there.
             */
            private String vat_percentage;

            private String whatsapp_number;

            private String youtube_url;

            /**
             * Getter names here are camelCase while the fields are snake_case. Gson maps by field
             * name, so renaming these methods does not change parsing.
             */
            public String getAppVersionAndroid() {
                return app_version_android;
            }

            public void setAppVersionAndroid(String app_version_android) {
                this.app_version_android = app_version_android;
            }

            public String getAppVersionIos() {
                return app_version_ios;
            }

            public void setAppVersionIos(String app_version_ios) {
                this.app_version_ios = app_version_ios;
            }

            public int getAppointmentQuota() {
                return appointment_quota;
            }

            public void setAppointmentQuota(int appointment_quota) {
                this.appointment_quota = appointment_quota;
            }

            public String getBannerImageContentType() {
                return banner_image_content_type;
            }

            public void setBannerImageContentType(String banner_image_content_type) {
                this.banner_image_content_type = banner_image_content_type;
            }

            public String getBannerImageFileName() {
                return banner_image_file_name;
            }

            public void setBannerImageFileName(String banner_image_file_name) {
                this.banner_image_file_name = banner_image_file_name;
            }

            public int getBannerImageFileSize() {
                return banner_image_file_size;
            }

            public void setBannerImageFileSize(int banner_image_file_size) {
                this.banner_image_file_size = banner_image_file_size;
            }

            public String getBannerImageRedirctUrl() {
                return banner_image_redirct_url;
            }

            public void setBannerImageRedirctUrl(String banner_image_redirct_url) {
                this.banner_image_redirct_url = banner_image_redirct_url;
            }

            public String getBannerImageRedirectUrl() {
                return banner_image_redirect_url;
            }

            public void setBannerImageRedirectUrl(String banner_image_redirect_url) {
                this.banner_image_redirect_url = banner_image_redirect_url;
            }

            public String getBannerImageUpdatedAt() {
                return banner_image_updated_at;
            }

            public void setBannerImageUpdatedAt(String banner_image_updated_at) {
                this.banner_image_updated_at = banner_image_updated_at;
            }

            public int getBookingDaysLimit() {
                return booking_days_limit;
            }

            public void setBookingDaysLimit(int booking_days_limit) {
                this.booking_days_limit = booking_days_limit;
            }

            /**
             * This accessor and the ones for cart_discount, force_update and whatsapp_number keep
             * the field's snake_case spelling, unlike the other accessors in this class.
             */
            public int getBooking_fee() {
                return booking_fee;
            }

            public void setBooking_fee(int booking_fee) {
                this.booking_fee = booking_fee;
            }

            public int getCart_discount() {
                return cart_discount;
            }

            public void setCart_discount(int cart_discount) {
                this.cart_discount = cart_discount;
            }

            public boolean getConsultationStatus() {
                return consultation_status;
            }

            public void setConsultationStatus(boolean consultation_status) {
                this.consultation_status = consultation_status;
            }

            public int getCoolDown() {
                return cool_down;
            }

            public void setCoolDown(int cool_down) {
                this.cool_down = cool_down;
            }

            public String getCreatedAt() {
                return created_at;
            }

            public void setCreatedAt(String created_at) {
                this.created_at = created_at;
            }

            public int getDeliveryCharges() {
                return delivery_charges;
            }

            public void setDeliveryCharges(int delivery_charges) {
                this.delivery_charges = delivery_charges;
            }

            public String getFacebookUrl() {
                return facebook_url;
            }

            public void setFacebookUrl(String facebook_url) {
                this.facebook_url = facebook_url;
            }

            public String getForce_update() {
                return force_update;
            }

            public void setForce_update(String force_update) {
                this.force_update = force_update;
            }

            public String getForce_update_version() {
                return force_update_version;
            }

            public void setForce_update_version(String force_update_version) {
                this.force_update_version = force_update_version;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInstagramUrl() {
                return instagram_url;
            }

            public void setInstagramUrl(String instagram_url) {
                this.instagram_url = instagram_url;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getTwitterUrl() {
                return twitter_url;
            }

            public void setTwitterUrl(String twitter_url) {
                this.twitter_url = twitter_url;
            }

            public boolean getUpdateCompulsory() {
                return update_compulsory;
            }

            public void setUpdateCompulsory(boolean update_compulsory) {
                this.update_compulsory = update_compulsory;
            }

            public String getUpdatedAt() {
                return updated_at;
            }

            public void setUpdatedAt(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getVatPercentage() {
                return vat_percentage;
            }

            public void setVatPercentage(String vat_percentage) {
                this.vat_percentage = vat_percentage;
            }

            public String getWhatsapp_number() {
                return whatsapp_number;
            }

            public void setWhatsapp_number(String whatsapp_number) {
                this.whatsapp_number = whatsapp_number;
            }

            public String getYoutubeUrl() {
                return youtube_url;
            }

            public void setYoutubeUrl(String youtube_url) {
                this.youtube_url = youtube_url;
            }

            /**
             * Uses the is-prefix form for this boolean, while the other boolean accessors here use
             * get.
             */
            public boolean isBooking_fee_enabled() {
                return booking_fee_enabled;
            }

            public void setBooking_fee_enabled(boolean booking_fee_enabled) {
                this.booking_fee_enabled = booking_fee_enabled;
            }
        }

        /**
         * Mirrors the "user" object sent for logged-in sessions. onSuccess reads only set_password
         * from it.
         */
        public class User {

            private boolean accepted_terms;

            private String app_version;

            /**
             * A boolean, so a JSON value other than true or false fails the parse.
             */
            private boolean cash;

            /**
             * This count and consultations_availed are separate ints, and each defaults to 0 when
             * its key is missing.
             */
            private int consultations_available;

            private int consultations_availed;

            private String created_at;
            private String date_of_birth;
            private String email;
            private String email_buffer;
            private String email_previous;
            private String facebook_uid;

            private String first_name;
            private String gender;

            private String hold;

            private int id;

            private String image;
            private String insurance_company_id;

            private String invite_code;

            private String invited_code;

            private boolean is_active;

            private boolean is_confirmed;


            private boolean is_deactivated;

            private String last_name;

            private String last_sms_send;

            private String location;

            private String middle_name;
            private String phone;

            private String phone_buffer;

            private String phone_previous;
            private String provider;

            /**
             * Copied into the stored user profile in onSuccess. A missing key leaves it false, and
             * that false is still copied and saved.
             */
            private boolean set_password;
            private String twitter_uid;

            /**
             * Mapped from the "uid" key of the user object. It is separate from the uid header
             * value that getSettings reads from AppConfig.
             */
            private String uid;

            private String updated_at;

            /**
             * Kept as a string, so whatever text the server sends is stored without conversion.
             */
            private String wallet;

            public boolean getAccepted_terms() {
                return accepted_terms;
            }

            public void setAccepted_terms(boolean accepted_terms) {
                this.accepted_terms = accepted_terms;
            }

            public String getApp_version() {
                return app_version;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public boolean getCash() {
                return cash;
            }

            public void setCash(boolean cash) {
                this.cash = cash;
            }

            public int getConsultations_available() {
                return consultations_available;
            }

            public void setConsultations_available(int consultations_available) {
                this.consultations_available = consultations_available;
            }

            public int getConsultations_availed() {
                return consultations_availed;
            }

            public void setConsultations_availed(int consultations_availed) {
                this.consultations_availed = consultations_availed;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getDate_of_birth() {
                return date_of_birth;
            }

            public void setDate_of_birth(String date_of_birth) {
                this.date_of_birth = date_of_birth;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getEmail_buffer() {
                return email_buffer;
            }

            public void setEmail_buffer(String email_buffer) {
                this.email_buffer = email_buffer;
            }

            public String getEmail_previous() {
                return email_previous;
            }

            public void setEmail_previous(String email_previous) {
                this.email_previous = email_previous;
            }

            public String getFacebook_uid() {
                return facebook_uid;
            }

            public void setFacebook_uid(String facebook_uid) {
                this.facebook_uid = facebook_uid;
            }

            public String getFirst_name() {
                return first_name;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getHold() {
                return hold;
            }

            public void setHold(String hold) {
                this.hold = hold;
            }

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

            public String getInsurance_company_id() {
                return insurance_company_id;
            }

            public void setInsurance_company_id(String insurance_company_id) {
                this.insurance_company_id = insurance_company_id;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public String getInvited_code() {
                return invited_code;
            }

            public void setInvited_code(String invited_code) {
                this.invited_code = invited_code;
            }

            public boolean getIs_active() {
                return is_active;
            }

            public void setIs_active(boolean is_active) {
                this.is_active = is_active;
            }

            public boolean getIs_confirmed() {
                return is_confirmed;
            }

            public void setIs_confirmed(boolean is_confirmed) {
                this.is_confirmed = is_confirmed;
            }

            public boolean getIs_deactivated() {
                return is_deactivated;
            }

            public void setIs_deactivated(boolean is_deactivated) {
                this.is_deactivated = is_deactivated;
            }

            public String getLast_name() {
                return last_name;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public String getLast_sms_send() {
                return last_sms_send;
            }

            public void setLast_sms_send(String last_sms_send) {
                this.last_sms_send = last_sms_send;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getMiddle_name() {
                return middle_name;
            }

            public void setMiddle_name(String middle_name) {
                this.middle_name = middle_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPhone_buffer() {
                return phone_buffer;
            }

            public void setPhone_buffer(String phone_buffer) {
                this.phone_buffer = phone_buffer;
            }

            public String getPhone_previous() {
                return phone_previous;
            }

            public void setPhone_previous(String phone_previous) {
                this.phone_previous = phone_previous;
            }

            public String getProvider() {
                return provider;
            }

            public void setProvider(String provider) {
                this.provider = provider;
            }

            /**
             * The only User accessor that getSettings calls.
             */
            public boolean getSet_password() {
                return set_password;
            }

            public void setSet_password(boolean set_password) {
                this.set_password = set_password;
            }

            public String getTwitter_uid() {
                return twitter_uid;
            }

            public void setTwitter_uid(String twitter_uid) {
                this.twitter_uid = twitter_uid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getWallet() {
                return wallet;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }
        }
    }

}
