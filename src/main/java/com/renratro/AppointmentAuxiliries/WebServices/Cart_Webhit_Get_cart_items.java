package com.renratro.AppointmentAuxiliries.WebServices;

import android.util.Log;

import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fetches the items of one cart, each with its offer, doctor, reserved date and time, and amounts.
 */
public class Cart_Webhit_Get_cart_items {

    private AsyncHttpClient mClient = new AsyncHttpClient();
    /**
     * Static and shared by all instances. CartFragment adds its discount results to these items
     * in place, so the list read later holds them.
     */
    public static ResponseModel responseObject;

    public void getCartItems(String cartId, final IWebCallback callback) {
        String url = AppConfig.getInstance().serverUrlModel.getBaseUrl() + "api/v7/carts/cart_items.json?lang=ar&cart_id=" + cartId;

        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken);
            mClient.addHeader("client", AppConfig.getInstance().mUser.client);
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId);
        }
        mClient.setMaxRetriesAndTimeout(0, 15000);
        mClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody, StandardCharsets.UTF_8);
                    Log.i("getCartItems", result);
                    responseObject = new Gson().fromJson(result, ResponseModel.class);
                    if (responseObject.getStatus().equals("success")) {
                        callback.onWebResult(true, "");
                    } else {
                        callback.onWebResult(false, responseObject.getMessage());
                    }
                } catch (Exception e) {
                    callback.onWebException(e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة");
                } else {
                    callback.onWebResult(false, "Error: " + statusCode);
                }
            }
        });
    }

    public class ResponseModel {

        private Data data;
        private String message;
        private String status;

        public Data getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return status;
        }

        public class Data {

            private List<Cart_items> cart_items;

            public List<Cart_items> getCart_items() {
                return cart_items;
            }
        }

        public class Cart_items {

            private int cart_item_id;
            private int offer_id;
            private String offer_title;
            private String doctor_name;
            private String patient_address;
            /**
             * "yyyy-MM-dd"; null while the item has no appointment.
             */
            private String reserved_date;
            /**
             * "HH:mm"; null while the item has no appointment.
             */
            private String reserved_time;
            private String reserved_timeslot;
            private String patient_availability;
            /**
             * "true" when the user gave a preferred time in words instead of a slot.
             */
            private String patient_availability_check;
            private String appointment_type;
            private String rating;
            /**
             * The amount paid on booking; the rest of the price is paid at the clinic.
             */
            private Float partial_amount;
            /**
             * Not sent by the server; CartFragment fills it with the partial amount after the
             * cart discount.
             */
            private Float partial_amount_discounted;
            private float new_price;
            @SerializedName("old_price")
            private int oldPrice;
            /**
             * The prime discount on the partial amount, when one was availed.
             */
            private Float discount;
            private Double discounted_price;
            private boolean is_prime_discount_availed;
            private boolean is_prime_offer;
            private Boolean is_offer_accept_installment;
            /**
             * Set on the device only, while the cart discount applies to this item.
             */
            private transient boolean cartDiscountApplicable;

            public int getCart_item_id() {
                return cart_item_id;
            }

            public int getOffer_id() {
                return offer_id;
            }

            public String getOffer_title() {
                return offer_title;
            }

            public String getDoctor_name() {
                return doctor_name;
            }

            public String getPatient_address() {
                return patient_address;
            }

            public String getReserved_date() {
                return reserved_date;
            }

            public String getReserved_time() {
                return reserved_time;
            }

            public String getReserved_timeslot() {
                return reserved_timeslot;
            }

            public String getPatient_availability() {
                return patient_availability;
            }

            public String getPatient_availability_check() {
                return patient_availability_check;
            }

            public String getAppointment_type() {
                return appointment_type;
            }

            public String getRating() {
                return rating;
            }

            public Float getPartial_amount() {
                return partial_amount;
            }

            public Float getPartial_amount_discounted() {
                return partial_amount_discounted;
            }

            public void setPartial_amount_discounted(float partial_amount_discounted) {
                this.partial_amount_discounted = partial_amount_discounted;
            }

            public float getNew_price() {
                return new_price;
            }

            public void setNew_price(float new_price) {
                this.new_price = new_price;
            }

            public int getOldPrice() {
                return oldPrice;
            }

            public void setOldPrice(int oldPrice) {
                this.oldPrice = oldPrice;
            }

            public Float getDiscount() {
                return discount;
            }

            public Double getDiscounted_price() {
                return discounted_price;
            }

            public void setDiscounted_price(Double discounted_price) {
                this.discounted_price = discounted_price;
            }

            public boolean isIs_prime_discount_availed() {
                return is_prime_discount_availed;
            }

            public void setIs_prime_discount_availed(boolean is_prime_discount_availed) {
                this.is_prime_discount_availed = is_prime_discount_availed;
            }

            public boolean isIs_prime_offer() {
                return is_prime_offer;
            }

            public Boolean getIs_offer_accept_installment() {
                return is_offer_accept_installment;
            }

            public boolean isCartDiscountApplicable() {
                return cartDiscountApplicable;
            }

            public void setCartDiscountApplicable(boolean cartDiscountApplicable) {
                this.cartDiscountApplicable = cartDiscountApplicable;
            }
        }
    }
}
