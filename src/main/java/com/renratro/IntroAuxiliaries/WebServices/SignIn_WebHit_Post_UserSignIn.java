/*
 * Signs a user in by posting phone, password and device identifiers to the server's sessions
 * endpoint, then sends the outcome to whichever of three sign-in screens started the request.
 * login builds the URL and form fields and sends them with AsyncHttpClient, and the library later
 * calls onFailure or onSuccess on the anonymous handler. On a 200 reply whose status is "success",
 * the handler copies the access-token and client headers and the user's profile into the AppConfig
 * singleton and saves it. It then notifies the Adjust and WebEngage helpers before telling the
 * fragment. The parsed reply is kept in the static rModel_user, and ResponseModel with its nested
 * Data and User gives Gson the shape of that reply.
 */
package com.renratro.IntroAuxiliaries.WebServices;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.adjust.sdk.Adjust;
import com.renratro.IntroAuxiliaries.SignInFragment;
import com.renratro.IntroAuxiliaries.SignUpInviteCodeFragment;
import com.renratro.IntroAuxiliaries.SmsVerificationFragment;
import com.renratro.Utils.AppConfig;
import com.renratro.adjust.AdjustHelperUtility;
import com.renratro.wenengage.WebEngageHelperUtility;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class SignIn_WebHit_Post_UserSignIn {

        /**
         * There is one client per instance. Repeated login calls on the same instance reuse it, so
         * the retry setting applied in login stays in force for later calls.
         */
        private final AsyncHttpClient mClient = new AsyncHttpClient();

        /**
         * This field is static, so every instance shares it. Each parse in onSuccess overwrites
         * it, including replies that turn out to be errors. It stays null until the first
         * onSuccess parses a body, and it keeps its previous value if Gson throws.
         */
        public static ResponseModel rModel_user;

        /**
         * The method returns at once, and the result reaches fragment only through
         * showSignInResult in the handler callbacks. fragment is expected to be a SignInFragment,
         * SmsVerificationFragment or SignUpInviteCodeFragment. Any other type still gets the
         * sign-in state updates on success but never receives a result. The password argument is
         * captured by the success handler and stored in AppConfig only when the login succeeds.
         */
        public void login(final Context mCtx, final Fragment fragment, String phone, String password) {

            // ANDROID_ID is read through the context's ContentResolver and sent as the device_id
            // form field.
            String device_id = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The language query parameter is fixed to "en". The path is joined to the AppConfig
            // base URL with no separator, so serverUrlModel must already be set up and its base
            // URL must end with one.
            String serviceUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() +
                    "api/endpoints/auth/users/v2/sessions.json?lang=" + "en";

            // These go as form fields in the POST body. gcm_sender_id carries the stored FCM
            // device token and adjust_id carries the Adjust device id, and both are read at the
            // moment login runs.
            RequestParams params = new RequestParams();
            params.put("phone", phone);
            params.put("password", password);
            params.put("device_type", "android");
            params.put("device_id", device_id);
            params.put("gcm_sender_id", AppConfig.getInstance().loadFCMDeviceToken());
            params.put("adjust_id", Adjust.getAdid());

            // With zero retries, a failed attempt is not repeated and goes straight to onFailure.
            mClient.setMaxRetriesAndTimeout(0, 15000);
            mClient.post(mCtx, serviceUrl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.i("UserSignIn","failure");
                    // A status of 0 means no HTTP response arrived, for example when there is no
                    // connection. In that case a fixed Arabic network message is shown instead of
                    // a code.
                    if(statusCode==0){
                        // Only the first matching fragment type gets the result. SignInFragment
                        // and SmsVerificationFragment get it only while isVisible() is true, so a
                        // screen the user has already left receives nothing.
                        if(fragment instanceof SignInFragment && fragment.isVisible()){
                            ((SignInFragment)fragment).showSignInResult(false,
                                    "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                        }else if(fragment instanceof SmsVerificationFragment && fragment.isVisible()){
                            ((SmsVerificationFragment)fragment).showSignInResult(false,
                                    "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                        }else if(fragment instanceof SignUpInviteCodeFragment){
                            ((SignUpInviteCodeFragment)fragment).showSignInResult(false,
                                    "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                        }

                    }else{
                        // Any other failure status is shown as "Error: " plus the code, so a 500
                        // becomes "Error: 500". In this branch all three fragment types must be
                        // visible to receive it.
                        if(fragment instanceof SignInFragment && fragment.isVisible()){
                            ((SignInFragment)fragment).showSignInResult(false,
                                    "Error: " + statusCode);
                        }else if(fragment instanceof SmsVerificationFragment && fragment.isVisible()){
                            ((SmsVerificationFragment)fragment).showSignInResult(false,
                                    "Error: " + statusCode);
                        }else if(fragment instanceof SignUpInviteCodeFragment && fragment.isVisible()){
                            ((SignUpInviteCodeFragment)fragment).showSignInResult(false,
                                    "Error: " + statusCode);
                        }
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The whole body sits inside one try. A parse failure, a missing field or an
                    // exception from the helpers ends in the catch below and is reported to the
                    // fragment as a failed sign-in.
                    try {
                        Gson gson = new Gson();
                        // The body is decoded as UTF-8 before Gson parses it. A null responseBody
                        // throws here and is handled by the catch.
                        String result = new String(responseBody, StandardCharsets.UTF_8);
                        Log.d("getSignIn", result);
                        // The reply is assigned before the status code is checked, so the static
                        // model holds this reply even when the code is not 200.
                        rModel_user = gson.fromJson(result, ResponseModel.class);
                        Log.i("headers", headers.length + "");
                        // Any code other than 200 that reaches onSuccess, such as 201, goes to the
                        // else branch and is reported as "Error: 201".
                        if (statusCode == 200) {
                            // getStatus() must be non-null. If the JSON has no status field,
                            // equals throws and the catch reports the sign-in as failed.
                            if (rModel_user.getStatus().equals("success")) {
                                Log.i("UserSignIn","success");
                                // Header names are matched with case-sensitive equals. If a header
                                // is absent, the token or client value stored earlier stays in
                                // place.
                                for (Header h : headers) {
                                    Log.i("headers", h.getName());
                                    if (h.getName().equals("access-token")) {
                                        AppConfig.getInstance().mUser.User_AccessToken = h.getValue();
                                    } else if (h.getName().equals("client")) {
                                        AppConfig.getInstance().mUser.client = h.getValue();
                                    }
                                }

                                Log.i("token", "access_token and client read from headers");

                                // A success reply must contain both data and data.user. If either
                                // is null this line throws, control goes to the catch, and nothing
                                // below is stored.
                                String fName = rModel_user.getData().getUser().getFirst_name();
                                String lName = rModel_user.getData().getUser().getLast_name();
                                // The display name is built from whichever parts are non-null. "X"
                                // and "Y" give "X Y", "X" and null give "X", and two nulls give an
                                // empty string. An empty string counts as present, so "X" and ""
                                // give "X " with a trailing space.
                                if (fName != null && lName != null) {
                                    AppConfig.getInstance().mUser.Name = fName + " " + lName;
                                } else if (fName != null) {
                                    AppConfig.getInstance().mUser.Name = fName;
                                } else if (lName != null) {
                                    AppConfig.getInstance().mUser.Name = lName;
                                } else {
                                    AppConfig.getInstance().mUser.Name = "";
                                }

                                // The remaining fields are copied without null checks, so a null
                                // email, phone or uid from the server is stored as null. A missing
                                // id parses as 0.
                                AppConfig.getInstance().mUser.User_Id = rModel_user.getData().getUser().getId();
                                AppConfig.getInstance().mUser.Email = rModel_user.getData().getUser().getEmail();
                                AppConfig.getInstance().mUser.MobNum = rModel_user.getData().getUser().getPhone();
                                // The password passed to login is kept in AppConfig next to the
                                // profile.
                                AppConfig.getInstance().password = password;
                                AppConfig.getInstance().mUser.uId = rModel_user.getData().getUser().getUid();
                                // Every field is assigned before saveUserProfile is called, so
                                // that call sees the complete profile, including the logged-in
                                // flag.
                                AppConfig.getInstance().mUser.isLoggedIn = true;
                                AppConfig.getInstance().saveUserProfile();
                                // These two helper calls are outside the inner try. An exception
                                // from them reaches the outer catch and reports failure to the
                                // fragment, even though the profile is already saved and
                                // isLoggedIn is true.
                                AdjustHelperUtility.Companion.getInstance().userLogin();
                                WebEngageHelperUtility.Companion.getInstance().weUserLogin(
                                        rModel_user.getData().getUser().getFirst_name(),
                                        rModel_user.getData().getUser().getPhone(),
                                        rModel_user.getData().getUser().getEmail()
                                );

                                // This call has its own try, so a failure in the loginSuccess
                                // event is only logged and the fragment below is still told the
                                // sign-in succeeded.
                                try {
                                    Log.d("UserSignIn", "I am triggered");
                                    // Three of the arguments are fixed literals. The others are
                                    // the AppConfig city name, the stored user id as text, and the
                                    // server's last login date.
                                    WebEngageHelperUtility.Companion.loginSuccess(
                                            "4.81",
                                            AppConfig.getInstance().cityName,
                                            String.valueOf(AppConfig.getInstance().mUser.User_Id),
                                            "Phone",
                                            rModel_user.getData().getUser().getLast_login_date(),
                                            "Android"
                                    );
                                } catch (Exception e) {
                                    Log.e("UserSignIn","WebEngage loginSuccess failed", e);
                                }

                                // On success, SmsVerificationFragment receives the server's
                                // message while the other two fragment types get an empty string.
                                if(fragment instanceof SignInFragment && fragment.isVisible()){
                                    ((SignInFragment)fragment).showSignInResult(true,"");
                                }else if(fragment instanceof SmsVerificationFragment && fragment.isVisible()){
                                    ((SmsVerificationFragment)fragment).showSignInResult(true,rModel_user.getMessage());
                                }else if(fragment instanceof SignUpInviteCodeFragment && fragment.isVisible()){
                                    ((SignUpInviteCodeFragment)fragment).showSignInResult(true,"");
                                }

                            } else if (rModel_user.getStatus().equals("error")){
                                // A reply with status "error" shows the server's message as the
                                // failure text. A status that is neither "success" nor "error"
                                // matches no branch, so no fragment is told anything.
                                Log.i("UserSignIn","error");
                                if(fragment instanceof SignInFragment && fragment.isVisible()){
                                    ((SignInFragment)fragment).showSignInResult(false,rModel_user.getMessage());
                                }else if(fragment instanceof SmsVerificationFragment && fragment.isVisible()){
                                    ((SmsVerificationFragment)fragment).showSignInResult(false,rModel_user.getMessage());
                                }else if(fragment instanceof SignUpInviteCodeFragment && fragment.isVisible()){
                                    ((SignUpInviteCodeFragment)fragment).showSignInResult(false,rModel_user.getMessage());
                                }
                            }

                        } else {
                            // This branch is reached when onSuccess delivers a code other than
                            // 200. It is reported like an HTTP failure, as "Error: " plus the
                            // code.
                            Log.i("UserSignIn","error else");
                            if(fragment instanceof SignInFragment && fragment.isVisible()){
                                ((SignInFragment)fragment).showSignInResult(false,
                                        "Error: " + statusCode);
                            }else if(fragment instanceof SmsVerificationFragment && fragment.isVisible()){
                                ((SmsVerificationFragment)fragment).showSignInResult(false,
                                        "Error: " + statusCode);
                            }else if(fragment instanceof SignUpInviteCodeFragment && fragment.isVisible()){
                                ((SignUpInviteCodeFragment)fragment).showSignInResult(false,
                                        "Error: " + statusCode);
                            }

                        }

                    } catch (Exception e) {
                        // The exception's message is used as the failure text, and for some
                        // exceptions that message is null. The stack trace is printed afterwards.
                        Log.i("UserSignIn","catch");
                        if(fragment instanceof SignInFragment && fragment.isVisible()){
                            ((SignInFragment)fragment).showSignInResult(false,e.getMessage());
                        }else if(fragment instanceof SmsVerificationFragment && fragment.isVisible()){
                            ((SmsVerificationFragment)fragment).showSignInResult(false,e.getMessage());
                        }else if(fragment instanceof SignUpInviteCodeFragment && fragment.isVisible()){
                            ((SignUpInviteCodeFragment)fragment).showSignInResult(false,e.getMessage());
                        }
                        e.printStackTrace();
                    }
                }


            });
        }

        /**
         * ResponseModel is the Gson target for the sessions reply. login reads only status,
         * message and data.user from it.
         */
        public class ResponseModel {

            private String api_version;
            private String application;
            private SignIn_WebHit_Post_UserSignIn.ResponseModel.Data data;
            private String endpoint;
            private String message;
            private String object_name;
            /**
             * This field is compared with "success" and "error" in onSuccess to choose the branch.
             */
            private String status;

            public String getApi_version() {
                return api_version;
            }

            public String getApplication() {
                return application;
            }

            public SignIn_WebHit_Post_UserSignIn.ResponseModel.Data getData() {
                return data;
            }

            public String getEndpoint() {
                return endpoint;
            }

            public String getMessage() {
                return message;
            }

            public String getObject_name() {
                return object_name;
            }

            public String getStatus() {
                return status;
            }

            public void setApi_version(String api_version) {
                this.api_version = api_version;
            }

            public void setApplication(String application) {
                this.application = application;
            }

            public void setData(SignIn_WebHit_Post_UserSignIn.ResponseModel.Data data) {
                this.data = data;
            }

            public void setEndpoint(String Endpoint) {
                this.endpoint = Endpoint;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setObject_name(String object_name) {
                this.object_name = object_name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Data is the wrapper that holds the user object under the reply's data key.
             */
            public class Data {

                private SignIn_WebHit_Post_UserSignIn.ResponseModel.User user;

                public SignIn_WebHit_Post_UserSignIn.ResponseModel.User getUser() {
                    return user;
                }

                public void setUser(SignIn_WebHit_Post_UserSignIn.ResponseModel.User user) {
                    this.user = user;
                }
            }

            /**
             * User holds the signed-in user's profile. login reads first_name, last_name, id,
             * email, phone, uid and last_login_date from it, and the other fields are only carried
             * by the model.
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
                private String hold;
                /**
                 * The primitive fields default to 0 or false when their key is absent from the
                 * JSON. A reply without an id therefore stores User_Id as 0.
                 */
                private int id;
                private String image;
                private int insurance_company_id;
                private String invite_code;
                private String invited_code;
                private boolean is_active;
                private boolean is_confirmed;
                private boolean is_deactivated;
                private String last_login_date;
                private String last_name;
                private String last_sms_send;
                private String location;
                private String middle_name;
                private String phone;
                private String phone_buffer;
                private String phone_previous;
                private String provider;
                private boolean set_password;
                private String status;
                private String twitter_uid;
                private String uid;
                private int wallet;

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


                public String getHold() {
                    return hold;
                }


                public int getId() {
                    return id;
                }


                public String getImage() {
                    return image;
                }


                public int getInsurance_company_id() {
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


                public String getLast_login_date() {
                    return last_login_date;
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


                public boolean getSet_password() {
                    return set_password;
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


                public int getWallet() {
                    return wallet;
                }


                /**
                 * This returns the same is_confirmed field as getIs_confirmed.
                 */
                public boolean isIs_confirmed() {
                    return this.is_confirmed;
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


                public void setHold(String hold) {
                    this.hold = hold;
                }


                public void setId(int id) {
                    this.id = id;
                }


                public void setImage(String image) {
                    this.image = image;
                }


                public void setInsurance_company_id(int insurance_company_id) {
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


                public void setLast_login_date(String last_login_date) {
                    this.last_login_date = last_login_date;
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


                public void setSet_password(boolean set_password) {
                    this.set_password = set_password;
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


                public void setWallet(int wallet) {
                    this.wallet = wallet;
                }


            }
        }
    }
