/*
 * Sends the sign-up confirmation code, together with the user's details and device identifiers, as
 * a form POST. It then parses the JSON reply into ResponseModelS and reports the outcome through
 * IWebCallback. On a 200 reply whose status is "success", the session headers and user fields are
 * copied into the shared AppConfig user, the profile is saved, and the callback receives true; an
 * "error" status passes the server's message instead. Transport failures reach the callback with a
 * fixed text for status 0, or through AppointmentHelpers otherwise. The latest parsed reply is
 * kept in a static field shared by all instances.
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

/**
 * Wraps one asynchronous confirmation request. Callers build an instance, call confirmRegister,
 * and get the result later through the IWebCallback they pass in, never as a return value.
 */
public class Signup_WebHit_Post_confirmOTP {
    /**
     * Created once in the constructor, so the retry and timeout settings applied in
     * confirmRegister stay on this instance's client for any later calls.
     */
    private AsyncHttpClient mClient;
    /**
     * Static, so every instance writes the same slot and it holds whichever reply was parsed last.
     * It is assigned before the status code is checked, so it is set for error replies too.
     */
    public static ResponseModelS responseModelS;


    public Signup_WebHit_Post_confirmOTP() {
        mClient = new AsyncHttpClient();
    }


    /**
     * Returns at once after queuing the request; all outcomes, including parse errors, are
     * delivered through iWebCallback. AppConfig's tempId, strVerficationCode and server URL are
     * read at call time, so they must be set before this is called.
     */
    public void confirmRegister(final Context mContext, final IWebCallback iWebCallback,
                                String confirmationCode, String name, String strEmail) {

        // The base URL is joined with no separator, so it must end with a slash for this path to
        // be valid. The language is fixed to Arabic by the query string.
        String strURL = new StringBuilder()
                .append(AppConfig.getInstance().serverUrlModel.getBaseUrl())
                .append("api/endpoints/auth/users/v1/confirmations.json?lang=ar")
                .toString();

        RequestParams params = new RequestParams();
        // ANDROID_ID is read from the secure settings of the given context and sent as device_id
        // below.
        String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id sent to the server comes from AppConfig rather than from a parameter, so whatever
        // value the earlier step stored there is the one confirmed.
        params.put("id", AppConfig.getInstance().tempId);
        params.put("confirmation_code", confirmationCode);
        params.put("name", name);
        params.put("email", strEmail);
        // Terms acceptance is always sent as the string "true", whatever the caller passes.
        params.put("accepted_terms", "true");
        // The invite code also comes from shared AppConfig state, not from an argument.
        params.put("invite_code", AppConfig.getInstance().strVerficationCode);
        params.put("device_id", android_id);
        params.put("device_type", "android");
        // The token returned by loadFCMDeviceToken is sent under the key gcm_sender_id.
        params.put("gcm_sender_id", AppConfig.getInstance().loadFCMDeviceToken());
        params.put("adjust_id", Adjust.getAdid());

        Log.i("UserSignIn", AppConfig.getInstance().strVerficationCode);
        // Zero retries means the code is submitted once; if no reply arrives within 15000 ms, the
        // handler's onFailure runs instead of onSuccess.
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.post(mContext, strURL, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    Gson gson = new Gson();
                    // The body is decoded as UTF-8; any decoding problem is reported by the catch
                    // block below.
                    String strResponse = new String(response, "UTF-8");
                    Log.i("checkstrResponse", strResponse);

                    // Parsing happens before the status code is examined, so a body that is not
                    // valid JSON for this model goes straight to the catch block, even on a 200.
                    responseModelS = gson.fromJson(strResponse, ResponseModelS.class);
                    // Only status 200 counts as a result from the server; any other code that
                    // still reaches onSuccess, such as 201, falls to the default branch.
                    switch (statusCode) {
                        case 200:
                            // If the reply has no status field, equals is called on null and
                            // throws; the catch block then reports that exception to the callback.
                            if (responseModelS.getStatus().equals("success")) {

                                Log.i("UserSignIn", "success");
                                // Store the session credentials returned in the response headers
                                for (int i = 0; i < headers.length; i++) {
                                    // Every response header name is logged, so all headers can be
                                    // seen in the log.
                                    Log.i("headers", headers[i].getName());
                                    // Header names are compared with case-sensitive equals, so
                                    // only the exact lowercase names "access-token" and "client"
                                    // are stored; any other spelling is skipped.
                                    if (headers[i].getName().equals("access-token")) {
                                        AppConfig.getInstance().mUser.User_AccessToken = headers[i].getValue();
                                    } else if (headers[i].getName().equals("client")) {
                                        AppConfig.getInstance().mUser.client = headers[i].getValue();
                                    }
                                }
                                // The display name joins first and last name with one space. For
                                // example, first_name "Jo" and last_name "Lee" give "Jo Lee"; a
                                // missing last name gives "Jo null".
                                AppConfig.getInstance().mUser.Name = responseModelS.getData().getUser().getFirst_name()+" "+ responseModelS.getData().getUser().getLast_name();
                                // The user id is an int in the model, so a non-numeric id in the
                                // JSON would already have failed during parsing.
                                AppConfig.getInstance().mUser.User_Id = responseModelS.getData().getUser().getId();
                                AppConfig.getInstance().mUser.Email = responseModelS.getData().getUser().getEmail();
                                AppConfig.getInstance().mUser.MobNum = responseModelS.getData().getUser().getPhone();
                                AppConfig.getInstance().mUser.uId = responseModelS.getData().getUser().getUid();
                                // The logged-in flag is set after all the user fields and before
                                // the save, so the stored profile includes it.
                                AppConfig.getInstance().mUser.isLoggedIn = true;

                                // Saving must follow every assignment above; fields set after this
                                // call would not be part of what is saved.
                                AppConfig.getInstance().saveUserProfile();

                                // Success is reported with an empty message, and only after the
                                // profile has been saved.
                                iWebCallback.onWebResult(true, "");


                            } else if (responseModelS.getStatus().equals("error")) {
                                Log.i("UserSignIn", "error");
                                // The server's own message text is passed to the caller as the
                                // error reason.
                                iWebCallback.onWebResult(false, responseModelS.getMessage());
                            }
                            break;
                        default:
                            Log.i("UserSignIn", "error else");
                            // The status code is appended to a fixed prefix; for example, a 204
                            // reply produces "Error: 204".
                            iWebCallback.onWebResult(false, "Error: " + statusCode);
                            break;
                    }

                } catch (Exception e) {
                    Log.i("UserSignIn", "catch");
                    // The exception's message is passed on as is, and it may be null for some
                    // exception types.
                    iWebCallback.onWebResult(false, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headerArray, byte[] errorResponse, Throwable e) {
                Log.i("UserSignIn", "failure");
                // Status 0 means no network connection
                if (statusCode == 0) {
                    // The text shown for this case is a fixed Arabic string rather than the status
                    // code.
                    iWebCallback.onWebResult(false, "Error: الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                }else {
                    // Every non-zero failure code is handed to AppointmentHelpers.postWebResult
                    // with the "Error: " prefix and a false result; the message given to the
                    // callback is built there.
                    AppointmentHelpers.postWebResult("Error: ", statusCode, iWebCallback, false);
                }
            }

        });

    }

    /**
     * Gson fills these fields by matching JSON keys to field names, so the snake_case names must
     * match the server keys exactly; renaming a field stops that value from being read.
     */
    public class ResponseModelS {

        private String api_version;
        private String application;
        private Data data;
        private String message;
        private String status;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Mirrors the nested "data" object, whose "user" object holds the account returned on
         * confirmation.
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
         * Of these fields, the handler above reads only first_name, last_name, id, email, phone
         * and uid; the others are parsed but not used in this file.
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
             * A JSON id that cannot be read as an int makes the whole parse throw, which the
             * handler reports through its catch block.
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
            private String status;
            private String twitter_uid;
            private String uid;
            private String wallet;

            /**
             * Boolean getters use the get prefix rather than is; Gson reads and writes the fields
             * directly, so these names do not affect parsing.
             */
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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

            public String getWallet() {
                return wallet;
            }

            public void setWallet(String wallet) {
                this.wallet = wallet;
            }
        }
    }

}
