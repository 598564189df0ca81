/*
 * Sends an HTTP DELETE to one offer's unlike endpoint for the user stored in AppConfig, then
 * reports the outcome to the fragment that asked. unlikeOffer builds the URL, sets the user's
 * header values on this instance's client and sends the request. The reply arrives later in an
 * anonymous handler, which parses the body into the shared static responseModel. It turns the HTTP
 * status, the reply's status field, a thrown exception or a network failure into a flag and
 * message. That result goes to showUnlikeResult on the target fragment when it is one of eight
 * listed types and is visible. The five-argument overload first records the row and list name that
 * two of those fragments receive back.
 */
package com.renratro.HomeAuxiliaries.WebServices;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.renratro.HomeAuxiliaries.HomeOffersFragment;
import com.renratro.HomeAuxiliaries.HomeOffersNearestClinicFragment;
import com.renratro.HomeAuxiliaries.NewArrivalsFragment;
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment;
import com.renratro.HomeAuxiliaries.SearchByOfferIdFragment;
import com.renratro.HomeAuxiliaries.SearchFragmentNew;
import com.renratro.HomeAuxiliaries.SpecialistDetailFragment;
import com.renratro.HomeAuxiliaries.TgSpecialOffersFragment;
import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

public class UnLike_WebHit_Post_unlikeoffer {
    /**
     * One client per instance, so the headers and retry settings set in unlikeOffer stay on it for
     * later calls made through the same instance.
     */
    private final AsyncHttpClient mClient = new AsyncHttpClient();

    /**
     * Static, so every instance shares it: each reply parsed by any instance overwrites it. It
     * holds null after a reply whose body is empty, because Gson returns null for empty input.
     */
    public static ResponseModel responseModel;
    /** The row, and the list it is in, that this unlike is for; its reply is reported for them. */
    private int row;
    /**
     * Both fields are read inside the handler when the reply arrives, not when the request is
     * sent. The three-argument unlikeOffer leaves them untouched, so on a fresh instance they stay
     * 0 and null.
     */
    private String source;

    /** A unlike from one row of a list: the reply is reported for that row. */
    public void unlikeOffer(final Context context, final Fragment targetFragment, int offerID, int row, String source) {
        // The fields are set before the request goes out because the handler reads them later. A
        // second call on the same instance before the first reply arrives changes what the first
        // reply reports.
        this.row = row;
        this.source = source;
        unlikeOffer(context, targetFragment, offerID);
    }

    public void unlikeOffer(final Context context, final Fragment targetFragment, int offerID) {
        // Example: offerID 42 gives the base URL followed by api/v7/offers/42/unlike.json?lang=ar.
        // No slash is added between the two parts, so the base URL has to end with one.
        String appendServerString = AppConfig.getInstance().serverUrlModel.getBaseUrl();
        String appendServiceString = "api/v7/offers/" + offerID + "/unlike.json?lang=ar";
        String strWebUrl = appendServerString + appendServiceString;

        // Built first but only used by the delete call at the end. Each branch tries the fragment
        // types in one fixed order and reports to the first that matches and is visible. A hidden
        // fragment, or one of another type, gets no report at all.
        final AsyncHttpResponseHandler responseHandler = (new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Gson gson = new Gson();
                    // The body is decoded and parsed before the status code is looked at. A body
                    // that is not valid JSON therefore throws into the catch block, even for a
                    // code other than 200.
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    responseModel = gson.fromJson(result, ResponseModel.class);

                    // Only 200 goes on to read the reply's status field. Any other code that
                    // reaches onSuccess, e.g. 204, is reported as the text "Error: 204".
                    switch (statusCode) {
                        case 200:
                            // Switching on a null status throws NullPointerException, which the
                            // catch block then reports. A status string other than success or
                            // error matches neither case, so the fragment gets no report.
                            switch (responseModel.getStatus()) {
                                case "success":
                                    Log.i("unlikeOffer", "success");
                                    // NewArrivalsFragment receives both row and source, and
                                    // TgSpecialOffersFragment receives only row. The other six
                                    // receive just the flag and an empty message.
                                    if ((targetFragment instanceof NewArrivalsFragment && targetFragment.isVisible())) {
                                        ((NewArrivalsFragment) targetFragment).showUnlikeResult(true, "", row, source);
                                    } else if ((targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible())) {
                                        ((TgSpecialOffersFragment) targetFragment).showUnlikeResult(true, "", row);
                                    } else if ((targetFragment instanceof HomeOffersFragment && targetFragment.isVisible())) {
                                        ((HomeOffersFragment) targetFragment).showUnlikeResult(true, "");
                                    } else if ((targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible())) {
                                        ((HomeOffersNearestClinicFragment) targetFragment).showUnlikeResult(true, "");
                                    }
                                    else if ((targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible())) {
                                        ((OfferDetailNewFragment) targetFragment).showUnlikeResult(true, "");
                                    } else if ((targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible())) {
                                        ((SearchByOfferIdFragment) targetFragment).showUnlikeResult(true, "");
                                    } else if ((targetFragment instanceof SearchFragmentNew && targetFragment.isVisible())) {
                                        ((SearchFragmentNew) targetFragment).showUnlikeResult(true, "");
                                    }else if ((targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible())) {
                                        ((SpecialistDetailFragment) targetFragment).showUnlikeResult(true, "");
                                    }
                                    // Leaves the inner switch only; the break after it then ends
                                    // the 200 case.
                                    break;
                                case "error":

                                    // A suspended account is logged out locally
                                    if (responseModel.getMessage().equalsIgnoreCase("تم تعليق عضويتكم في مجموعة طبيب يرجى التواصل مع الدعم الفني عن طريق الايميل لتفعيل العضوية")) {
                                        AppConfig.getInstance().deleteUserData();
                                    }

                                    // Reached whether or not local user data was deleted above.
                                    // The fragment gets the fixed text "Error: " rather than the
                                    // server's message. A null message would already have thrown
                                    // at the comparison and been reported by the catch block
                                    // instead.
                                    Log.i("unlikeOffer", "error");
                                    if ((targetFragment instanceof NewArrivalsFragment && targetFragment.isVisible())) {
                                        ((NewArrivalsFragment) targetFragment).showUnlikeResult(false, "Error: ", row, source);
                                    } else if ((targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible())) {
                                        ((TgSpecialOffersFragment) targetFragment).showUnlikeResult(false, "Error: ", row);
                                    } else if ((targetFragment instanceof HomeOffersFragment && targetFragment.isVisible())) {
                                        ((HomeOffersFragment) targetFragment).showUnlikeResult(false, "Error: ");
                                    } else if ((targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible())) {
                                        ((HomeOffersNearestClinicFragment) targetFragment).showUnlikeResult(false, "Error: ");
                                    }
                                    else if ((targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible())) {
                                        ((OfferDetailNewFragment) targetFragment).showUnlikeResult(false, "Error: ");
                                    } else if ((targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible())) {
                                        ((SearchByOfferIdFragment) targetFragment).showUnlikeResult(false, "Error: ");
                                    } else if ((targetFragment instanceof SearchFragmentNew && targetFragment.isVisible())) {
                                        ((SearchFragmentNew) targetFragment).showUnlikeResult(false, "Error: ");
                                    }else if ((targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible())) {
                                        ((SpecialistDetailFragment) targetFragment).showUnlikeResult(false, "Error: ");
                                    }
                                    break;
                            }
                            // Without this break, a 200 reply would fall through into default and
                            // be reported a second time as a failure.
                            break;
                        default:
                            // Here the status code is appended to the text, unlike the 200 error
                            // case. The parsed reply's own status and message are not consulted.
                            Log.i("unlikeOffer", "error else");
                            if ((targetFragment instanceof NewArrivalsFragment && targetFragment.isVisible())) {
                                ((NewArrivalsFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode, row, source);
                            }else if ((targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible())) {
                                ((TgSpecialOffersFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode, row);
                            }else if ((targetFragment instanceof HomeOffersFragment && targetFragment.isVisible())) {
                                ((HomeOffersFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode);
                            }else if ((targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible())) {
                                ((HomeOffersNearestClinicFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode);
                            }else if ((targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible())) {
                                ((OfferDetailNewFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode);
                            }else if ((targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible())) {
                                ((SearchByOfferIdFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode);
                            }else if ((targetFragment instanceof SearchFragmentNew && targetFragment.isVisible())) {
                                ((SearchFragmentNew) targetFragment).showUnlikeResult(false, "Error: " + statusCode);
                            }else if ((targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible())) {
                                ((SpecialistDetailFragment) targetFragment).showUnlikeResult(false, "Error: " + statusCode);
                            }


                            break;
                    }
                } catch (Exception e) {
                    // Catches a JSON parse error, a null parsed model, a null status or message,
                    // and any exception thrown by a fragment's own showUnlikeResult inside the
                    // try. The exception's message, which may itself be null, is passed on as the
                    // text.
                    Log.i("unlikeOffer", "catch");
                    if ((targetFragment instanceof NewArrivalsFragment && targetFragment.isVisible())) {
                        ((NewArrivalsFragment) targetFragment).showUnlikeResult(false, e.getMessage(), row, source);
                    } else if ((targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible())) {
                        ((TgSpecialOffersFragment) targetFragment).showUnlikeResult(false, e.getMessage(), row);
                    } else if ((targetFragment instanceof HomeOffersFragment && targetFragment.isVisible())) {
                        ((HomeOffersFragment) targetFragment).showUnlikeResult(false, e.getMessage());
                    } else if ((targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible())) {
                        ((HomeOffersNearestClinicFragment) targetFragment).showUnlikeResult(false, e.getMessage());
                    }
                    else if ((targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible())) {
                        ((OfferDetailNewFragment) targetFragment).showUnlikeResult(false, e.getMessage());
                    } else if ((targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible())) {
                        ((SearchByOfferIdFragment) targetFragment).showUnlikeResult(false, e.getMessage());
                    } else if ((targetFragment instanceof SearchFragmentNew && targetFragment.isVisible())) {
                        ((SearchFragmentNew) targetFragment).showUnlikeResult(false, e.getMessage());
                    }else if ((targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible())) {
                        ((SpecialistDetailFragment) targetFragment).showUnlikeResult(false, e.getMessage());
                    }
                    // The stack trace is printed after the fragment is told. An exception thrown
                    // by that report leaves the catch block before this line runs.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The body is not parsed here, so any server text it carries is neither shown nor
                // stored in responseModel.
                Log.i("unlikeOffer", "failure");
                // Status 0 means no response, e.g. no network connection
                if (statusCode == 0) {
                    // Every listed fragment type gets the same fixed Arabic text.
                    // NewArrivalsFragment and TgSpecialOffersFragment still receive their row
                    // arguments.
                    if ((targetFragment instanceof NewArrivalsFragment && targetFragment.isVisible())) {
                        ((NewArrivalsFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة", row, source);
                    } else if ((targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible())) {
                        ((TgSpecialOffersFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة", row);
                    } else if ((targetFragment instanceof HomeOffersFragment && targetFragment.isVisible())) {
                        ((HomeOffersFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    } else if ((targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible())) {
                        ((HomeOffersNearestClinicFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    }
                    else if ((targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible())) {
                        ((OfferDetailNewFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    } else if ((targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible())) {
                        ((SearchByOfferIdFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    } else if ((targetFragment instanceof SearchFragmentNew && targetFragment.isVisible())) {
                        ((SearchFragmentNew) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    }else if ((targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible())) {
                        ((SpecialistDetailFragment) targetFragment).showUnlikeResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    }
                } else {
                    // Otherwise the text is the code, a space and the error's message. For
                    // example, a 404 gives "404 " followed by that message.
                    if ((targetFragment instanceof NewArrivalsFragment && targetFragment.isVisible())) {
                        ((NewArrivalsFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage(), row, source);
                    } else if ((targetFragment instanceof TgSpecialOffersFragment && targetFragment.isVisible())) {
                        ((TgSpecialOffersFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage(), row);
                    } else if ((targetFragment instanceof HomeOffersFragment && targetFragment.isVisible())) {
                        ((HomeOffersFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage());
                    } else if ((targetFragment instanceof HomeOffersNearestClinicFragment && targetFragment.isVisible())) {
                        ((HomeOffersNearestClinicFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage());
                    }
                    else if ((targetFragment instanceof OfferDetailNewFragment && targetFragment.isVisible())) {
                        ((OfferDetailNewFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage());
                    } else if ((targetFragment instanceof SearchByOfferIdFragment && targetFragment.isVisible())) {
                        ((SearchByOfferIdFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage());
                    } else if ((targetFragment instanceof SearchFragmentNew && targetFragment.isVisible())) {
                        ((SearchFragmentNew) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage());
                    }else if ((targetFragment instanceof SpecialistDetailFragment && targetFragment.isVisible())) {
                        ((SpecialistDetailFragment) targetFragment).showUnlikeResult(false, statusCode + " " + error.getMessage());
                    }
                }
            }
        });

        // With zero retries, each failed request reaches onFailure once. The timeout value is in
        // milliseconds, i.e. 15 seconds.
        int maxRetries = 0;
        int timeout = 15000;
        mClient.setMaxRetriesAndTimeout(maxRetries, timeout);
        // The three header values are read from the current user on every call, so the request
        // carries whichever user is stored when it is sent. mUser must be non-null here, or these
        // lines throw before any request is made.
        mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
        mClient.addHeader("client", AppConfig.getInstance().mUser.client);
        mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);

        // Both log lines run before the request, so they record the URL and uid even when the
        // request later fails.
        Log.i("unlikeOffer", strWebUrl);
        Log.i("unlikeOffer", AppConfig.getInstance().mUser.uId);
        // Sends the request as HTTP DELETE and returns at once. The handler runs later, when a
        // reply or failure arrives.
        mClient.delete(strWebUrl, responseHandler);
    }

    /**
     * Holds the parsed reply. Gson fills fields by their exact names, so api_version, application,
     * data, message and status must match the JSON keys as written. In this file only status and
     * message are read.
     */
    public class ResponseModel {

        private String api_version;
        private String application;
        private Data data;
        private String message;
        private String status;

        /**
         * The getter name is camel case, but it returns the snake-case field that the JSON key
         * api_version fills.
         */
        public String getApiVersion() {
            return api_version;
        }

        public void setApiVersion(String api_version) {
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
         * The object under the reply's data key, with its own message separate from the top-level
         * one. Nothing in this file reads it.
         */
        public class Data {

            private String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

        }
    }
}
