package com.renratro.AppointmentAuxiliries.WebServices;

import android.content.Context;
import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renratro.AppointmentAuxiliries.ClaimedAppointmentFragment;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Fetches the offers that the signed-in user has claimed and not yet booked or paid.
 */
public class ClaimedAppt_WebHit_Get_getclaimedoffers {
    public static ResponseModel responseModel;
    private AsyncHttpClient mClient = new AsyncHttpClient();

    public void getClaimedOffers(Context context, ClaimedAppointmentFragment fragment) {
        String mWebUrl = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/appointments/claimed_offers.json?lang=ar";
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(context, mWebUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String responseString = new String(response, "UTF-8");
                    Log.i("ClaimedAppt_WebHit_Get_getclaimedoffers", responseString);
                    responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                    if (responseModel.getStatus().equals("success")) {
                        fragment.showClaimdApptResult(true, responseModel.getMessage());
                    } else {
                        fragment.showClaimdApptResult(false, responseModel.getMessage());
                    }
                } catch (Exception e) {
                    fragment.showClaimdApptResult(false, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    fragment.showClaimdApptResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                    return;
                }
                // the server's own message, where its reply parses
                String message = "Error: " + statusCode;
                try {
                    responseModel = new Gson().fromJson(new String(response, "UTF-8"), ResponseModel.class);
                    if (responseModel.getMessage() != null) {
                        message = responseModel.getMessage();
                    }
                } catch (Exception ignored) {
                }
                fragment.showClaimdApptResult(false, message);
            }
        });
    }

    public static class ResponseModel {
        private String status;
        private String message;
        private List<ClaimedOffer> data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<ClaimedOffer> getData() {
            return data;
        }

        public static class ClaimedOffer {
            private String noSchedule;
            private String objectName;
            private int offerId;
            private String url;
            private String hospitalAddress;
            private Integer appointmentId;
            private String preffered_time;
            private String availableDate;
            private String availableTimeStart;
            private String availableTimeEnd;
            private String availability_info;
            private String availability;
            private String check_product;
            private String vatEnabled;
            private float shippingFeeOverride;
            private String partialAmount;
            private String appointmentPartialAmount;
            private String consultation;
            private String session;
            private String paymentMethod;
            private String codCharge;
            private String finalPrice;
            private String totalPrice;
            private int doctorId;
            private int offerClaimId;
            private String title;
            private String hospitalName;
            private int newPrice;
            private String hospitalLatitude;
            private String hospitalLongitude;
            private String specialityText;
            private String doctorName;
            private String time;
            private String date;
            private String mapTitle;
            private String category;
            private String subCategory;

            public String getNoSchedule() {
                return noSchedule;
            }

            public String getObjectName() {
                return objectName;
            }

            public int getOfferId() {
                return offerId;
            }

            public String getUrl() {
                return url;
            }

            public String getHospitalAddress() {
                return hospitalAddress;
            }

            public Integer getAppointmentId() {
                return appointmentId;
            }

            public String getPreffered_time() {
                return preffered_time;
            }

            public String getAvailableDate() {
                return availableDate;
            }

            public String getAvailableTimeStart() {
                return availableTimeStart;
            }

            public String getAvailableTimeEnd() {
                return availableTimeEnd;
            }

            public String getAvailability_info() {
                return availability_info;
            }

            public String getAvailability() {
                return availability;
            }

            public String getCheck_product() {
                return check_product;
            }

            public String getVatEnabled() {
                return vatEnabled;
            }

            public float getShippingFeeOverride() {
                return shippingFeeOverride;
            }

            public String getPartialAmount() {
                return partialAmount;
            }

            public String getAppointmentPartialAmount() {
                return appointmentPartialAmount;
            }

            public String getConsultation() {
                return consultation;
            }

            public String getSession() {
                return session;
            }

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public String getCodCharge() {
                return codCharge;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public int getDoctorId() {
                return doctorId;
            }

            public int getOfferClaimId() {
                return offerClaimId;
            }

            public String getTitle() {
                return title;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public int getNewPrice() {
                return newPrice;
            }

            public String getHospitalLatitude() {
                return hospitalLatitude;
            }

            public String getHospitalLongitude() {
                return hospitalLongitude;
            }

            public String getSpecialityText() {
                return specialityText;
            }

            public String getDoctorName() {
                return doctorName;
            }

            public String getTime() {
                return time;
            }

            public String getDate() {
                return date;
            }

            public String getMapTitle() {
                return mapTitle;
            }

            public String getCategory() {
                return category;
            }

            public String getSubCategory() {
                return subCategory;
            }
        }
    }
}
