/*
 * Confirms a sign-in one-time code by posting it to the server with the stored phone number, the
 * device id, the push token and an attribution id, then turns the JSON reply into user state.
 * confirmSignInOTP sends the request, and the anonymous response handler parses the body with Gson
 * into the nested ResponseModelS/Data/User model. On success the handler copies the session
 * headers and the user fields into the shared AppConfig user, saves the profile and reports true
 * through the IWebCallback. Every other outcome reports false with a message. The last parsed
 * reply is kept in a static field that other code can read.
 */
package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.renratro.AppointmentAuxiliries.AppointmentHelpers;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class SignIn_WebHit_Post_SignInConfirm {

    /**
     * Static, so it is shared by every instance and overwritten by each response that parses, even
     * one with a non-200 code or an "error" status.
     */
    public static ResponseModelS responseModelS;
    /**
     * Each instance owns its own client, so retry settings made in confirmSignInOTP apply only to
     * requests sent through this instance.
     */
    private AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * Returns at once, and the result arrives later through callback.onWebResult(success,
     * message). An empty message goes with true, and false comes with a readable message or an
     * "Error: <code>" string.
     */
    public void confirmSignInOTP(final Context mContext, final IWebCallback callback, final String otp) {

        // The path is appended directly, so the base URL must end with a slash. lang=ar is sent
        // on every call.
        String mUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/endpoints/auth/users/v1/sessions/confirm.json?lang=ar";
        RequestParams mParams = new RequestParams();
        // ANDROID_ID is read from secure settings through the caller's context and sent as
        // device_id.
        String android_id = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The phone number comes from AppConfig.tempPhoneNo rather than a parameter, so it must
        // already be set when this method is called.
        mParams.put("phone", AppConfig.getInstance().tempPhoneNo);
        mParams.put("confirmation_token", otp);
        mParams.put("device_id", android_id);
        mParams.put("device_type", "android");
        // The push token stored in AppConfig is sent under the key gcm_sender_id.
        mParams.put("gcm_sender_id", AppConfig.getInstance().loadFCMDeviceToken());
        mParams.put("adjust_id", Adjust.getAdid());


        Log.i("UserSignIn", AppConfig.getInstance().tempInvitationCode);

        // Zero retries, so one failed attempt goes straight to onFailure instead of being resent.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(mContext, mUrl, mParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.i("UserSignIn", "failure");
                // A code of 0 means no HTTP response was received, so a fixed local message is
                // returned instead of a status code.
                if (i == 0) {
                    callback.onWebResult(false, "Error: \u0627\u0644\u0634\u0628\u0643\u0629 \u0644\u062f\u064a\u0643\u0645 \u0641\u064a \u0648\u0636\u0639 \u0646\u0645\u0637 \u0627\u0644\u0637\u064a\u0631\u0627\u0646 \u064a\u0631\u062c\u0649 \u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u0634\u0628\u0643\u0629");
                } else {
                    // Any real HTTP error code, such as 401 or 500, is handed to
                    // AppointmentHelpers.postWebResult along with the callback and a false result.
                    AppointmentHelpers.postWebResult("Error: ", i, callback, false);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                try {

                    Gson mGson = new Gson();
                    // The body is decoded as UTF-8 before parsing. A null body throws here and is
                    // reported through the catch block.
                    String strResponse = new String(bytes, "UTF-8");

                    Log.i("checkstrResponse", strResponse);


                    // Parsing comes before the status-code check, so malformed JSON ends in the
                    // catch block whatever the code is.
                    responseModelS = mGson.fromJson(strResponse, ResponseModelS.class);

                    // onSuccess can receive any 2xx code, but only exactly 200 goes on to the
                    // status check. A 201 reply, for example, reports false with "Error: 201".
                    if (i == 200) {

                        // Only the top-level status decides the branch. A null status throws here
                        // and is reported through the catch block with the exception message.
                        if (responseModelS.getStatus().equals("success")) {

                            Log.i("UserSignIn", "success");


                            // Header names are compared case-sensitively, so only headers named
                            // exactly "access-token" and "client" are stored. If a name repeats,
                            // the last value wins.
                            for (int x = 0; x < headers.length; x++) {

                                Log.i("headers", headers[x].getName());

                                if (headers[x].getName().equals("access-token")) {
                                    AppConfig.getInstance().mUser.User_AccessToken = headers[x].getValue();
                                } else if (headers[x].getName().equals("client")) {
                                    AppConfig.getInstance().mUser.client = headers[x].getValue();
                                }
                            }

                            // First and last name are joined with one space. A first name "A" and
                            // a last name "B" give "A B".
                            AppConfig.getInstance().mUser.Name = responseModelS.getData().getUser().getFirst_name()+" "+responseModelS.getData().getUser().getLast_name();
                            AppConfig.getInstance().mUser.User_Id = responseModelS.getData().getUser().getId();
                            AppConfig.getInstance().mUser.Email = responseModelS.getData().getUser().getEmail();
                            AppConfig.getInstance().mUser.MobNum = responseModelS.getData().getUser().getPhone();
                            AppConfig.getInstance().mUser.uId = responseModelS.getData().getUser().getUid();
                            // All profile fields, including the header tokens set above, are
                            // assigned before saveUserProfile so the saved profile holds the
                            // complete session.
                            AppConfig.getInstance().mUser.isLoggedIn = true;

                            AppConfig.getInstance().saveUserProfile();

                            callback.onWebResult(true, "");

                        } else if (responseModelS.getStatus().equals("error")) {
                            Log.i("UserSignIn", "error");
                            // The server's own message is passed through as the failure text.
                            callback.onWebResult(false, responseModelS.getMessage());
                        }


                    } else {
                        Log.i("UserSignIn", "error else");
                        callback.onWebResult(false, "Error: " + i);
                    }

                } catch (Exception e) {
                    Log.i("UserSignIn", "catch");
                    // Any exception thrown during decoding, parsing or the field copy ends here,
                    // and its message becomes the failure text.
                    callback.onWebResult(false, e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Gson matches these fields to JSON keys by their exact names, underscores included, so
     * renaming a field stops that key from being read. A key missing from the reply leaves the
     * field at null, 0 or false.
     */
    public class ResponseModelS {
        /**
         * Holds the "user" object inside "data". Only the id, uid, names, email and phone are
         * copied into the app's user state.
         */
        public class User {
            private boolean accepted_terms;
            private String app_version;
            private boolean cash;
            private int consultations_available;
            private int consultations_availed;
            private String date_of_birth;
            private String email;
            private String email_buffer;
            private String email_previous;
            private String facebook_uid;
            private String first_name;
            private String gender;
            /**
             * Read as an int. A JSON value that does not fit an int makes parsing fail, which
             * lands in the catch block.
             */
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
             * This is the user's own status, separate from the top-level reply status that decides
             * success.
             */
            private String status;
            private String twitter_uid;
            /**
             * The server uid, copied into mUser.uId on success.
             */
            private String uid;
            /**
             * The wallet balance is read as a double, so a fractional amount such as 12.5 is kept.
             */
            private double wallet;

            public boolean getAccepted_terms() {
                return accepted_terms;
            }

            public String getApp_version() {
                return app_version;
            }

            public boolean getCash() {
                return cash;
            }

            public int getConsultations_available() {
                return consultations_available;
            }

            public int getConsultations_availed() {
                return consultations_availed;
            }

            public String getDate_of_birth() {
                return date_of_birth;
            }

            public String getEmail() {
                return email;
            }

            public String getEmail_buffer() {
                return email_buffer;
            }

            public String getEmail_previous() {
                return email_previous;
            }

            public String getFacebook_uid() {
                return facebook_uid;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getGender() {
                return gender;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getInsurance_company_id() {
                return insurance_company_id;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public String getInvited_code() {
                return invited_code;
            }

            public boolean getIs_active() {
                return is_active;
            }

            public boolean getIs_confirmed() {
                return is_confirmed;
            }

            public boolean getIs_deactivated() {
                return is_deactivated;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getLast_sms_send() {
                return last_sms_send;
            }

            public String getLocation() {
                return location;
            }

            public String getMiddle_name() {
                return middle_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getPhone_buffer() {
                return phone_buffer;
            }

            public String getPhone_previous() {
                return phone_previous;
            }

            public String getProvider() {
                return provider;
            }

            public String getStatus() {
                return status;
            }

            public String getTwitter_uid() {
                return twitter_uid;
            }

            public String getUid() {
                return uid;
            }

            public double getWallet() {
                return wallet;
            }


            public void setAccepted_terms(boolean accepted_terms) {
                this.accepted_terms = accepted_terms;
            }

            public void setApp_version(String app_version) {
                this.app_version = app_version;
            }

            public void setCash(boolean cash) {
                this.cash = cash;
            }

            public void setConsultations_available(int consultations_available) {
                this.consultations_available = consultations_available;
            }

            public void setConsultations_availed(int consultations_availed) {
                this.consultations_availed = consultations_availed;
            }

            public void setDate_of_birth(String date_of_birth) {
                this.date_of_birth = date_of_birth;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEmail_buffer(String email_buffer) {
                this.email_buffer = email_buffer;
            }

            public void setEmail_previous(String email_previous) {
                this.email_previous = email_previous;
            }

            public void setFacebook_uid(String facebook_uid) {
                this.facebook_uid = facebook_uid;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setInsurance_company_id(String insurance_company_id) {
                this.insurance_company_id = insurance_company_id;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public void setInvited_code(String invited_code) {
                this.invited_code = invited_code;
            }

            public void setIs_active(boolean is_active) {
                this.is_active = is_active;
            }

            public void setIs_confirmed(boolean is_confirmed) {
                this.is_confirmed = is_confirmed;
            }

            public void setIs_deactivated(boolean is_deactivated) {
                this.is_deactivated = is_deactivated;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public void setLast_sms_send(String last_sms_send) {
                this.last_sms_send = last_sms_send;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setMiddle_name(String middle_name) {
                this.middle_name = middle_name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPhone_buffer(String phone_buffer) {
                this.phone_buffer = phone_buffer;
            }

            public void setPhone_previous(String phone_previous) {
                this.phone_previous = phone_previous;
            }

            public void setProvider(String provider) {
                this.provider = provider;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTwitter_uid(String twitter_uid) {
                this.twitter_uid = twitter_uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setWallet(double wallet) {
                this.wallet = wallet;
            }

        }

        /**
         * Wraps the user object. A reply without a "data" key leaves getData() null, and the
         * success path then throws and reports false.
         */
        public class Data {
            private User user;

            public User getUser() {
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }
        }

        /**
         * Top-level keys of the reply. Only status, message and data are read by the response
         * handler.
         */
        private String api_version;
        private String application;
        private Data data;
        /**
         * Text that is passed back through the callback when status is "error".
         */
        private String message;
        private String status;

        public String getApi_version() {
            return api_version;
        }

        public String getApplication() {
            return application;
        }

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Compared against "success" and "error" by the handler. Any other value, including
         * different letter case, matches neither branch.
         */
        public String getStatus() {
            return status;
        }

        public void setApi_version(String api_version) {
            this.api_version = api_version;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * The setters are not called by the parsing shown here, since Gson fills the fields
         * directly.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
