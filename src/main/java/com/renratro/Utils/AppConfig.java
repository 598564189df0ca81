package com.renratro.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.renratro.AppointmentAuxiliries.DModelAppointments;
import com.renratro.AppointmentAuxiliries.DModelCartInvoice;
import com.renratro.AppointmentAuxiliries.DModelNewAppointment;
import com.renratro.AppointmentAuxiliries.DModelRate;
import com.renratro.HomeAuxiliaries.DModelClinicFilters;
import com.renratro.IntroAuxiliaries.DModelUser;
import com.renratro.MyApplication;
import com.renratro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's shared state: the signed-in user, the server, what the screens hand to each other,
 * and the settings kept in shared preferences.
 */
public class AppConfig {

    private static AppConfig mInstance;
    private static final String PREFS = "renratro_prefs";
    private static final String KEY_USER = "user";

    public DModelUser mUser = new DModelUser();
    public ServerUrlModel serverUrlModel = new ServerUrlModel();

    // chat and socket
    public boolean isSocketConnected, isHandShaked, isConnecting, isUnreadMessages, isUserOnHold, isAlertShowing;
    public String lastMessageId = "";
    public int unreadMsgsCount = 0;

    // sign in and sign up
    public String password = "", tempPhoneNo = "", tempId = "", tempInvitationCode = "", tempConfirmationCode = "",
            strVerficationCode = "", mforgotPasswordNum = "", moreWebViewUrl = "", signupDob = "", signupGender = "", signupMethod = "";
    public boolean isComingFromLogin = false;
    public int mWebViewBackState = 0;

    // city, location and prime
    public String cityName = "", tempCityName = "", mUserLatitude = "", mUserLongitude = "";
    public int cityId = 0;
    public boolean isCityDialogShown, tgPrimeEnabled, prime_city_enabled, shouldShowPermissionDialog = true, isAppPermissionGranted,
            shouldCheckDeepLinking = true, isShareClicked;

    // where a screen was opened from
    public boolean isComingFromAPpointments, isComingFromAppointmenTrackPush, isComingFromCart, isComingFromChat, isCommingFromChat,
            isComingFromClinicLocation, isComingFromHome, isComingFromHomeToCart, isComingFromInvitation, isComingFromOffer,
            isComingFromOfferCollection, isComingFromOthers, isComingFromPaymentMethod, isComingFrmPaymentDetail, isComingFromPlayStore,
            isComingFromProduct, isComingFromSearch, isFromTransferDetail, isCurrentAppointment;
    public int mStateApp = 0, appointmntComngFrm = 0;

    // home, filters and search
    public String categoryId = "", subCategoryId = "", subCategory = "", subCategoryOfferDetail = "", categoryClinics = "", subCategoryClinics = "",
            categoryBanner = "", homeOfferTitle = "", specificCategoryName = "", specific_clinic = "", mCategoryName = "", mServiceCategory = "",
            mSectionId = "", strCollectionId = "", strHighIncome = "", mShowAllCategoryType = "", mNearestClnicId = "", mNearestClnicTitle = "",
            doctorId = "", branch = "", branchSearch = "", service = "", serviceClinic = "", serviceClinicSelected = "", machine = "",
            numSession = "", filterName = "", filterMinPrice = "", filterMaxPrice = "", sort_category = "", sortedBy = "", sortedDirection = "",
            nearestClinicTags = "", nearestAvailableAppointmentTags = "", calenderSelectedDate = "";
    public boolean selectAllMachines = true, selectAllServices = true, selectAllSessions = true, isFilterAndTagsVisible,
            isSubCategorySelectable, isClinicFilterApply, isNearestClinicRetainFilter, isGetResponse;
    public int gridColumn = -1;

    // offers, appointments, cart and payment
    public int mOfferDtlId = -1, mOfferId, mAppointmentId = -1, mChangeAppontmentId, mChangeOfferPreviousId, cartItemsCount, unreadCartCount,
            qitafAmount, mClaimOfferId, mClinicDtlId;
    public String mReceiptHash = "", mRescheduleOldDateTime = "", cartId = "", tempCartId = "", tempOrderId = "", promocode = "",
            sadadReferenceNumber = "", RosomInvoiceId = "", qitafPhoneNumber = "";
    public boolean mIsReschedule, isOfferChange, isFullPayment, isPromoApplied, isCreditCard, isMadaPayment, isSadad, mIsBankTransfer,
            isBankTransfer, isSadadPaymentFinished, isAppointmentCancelled, isConfirmedAppointmentFinished;

    public DModelCartInvoice dModelCartInvoice = new DModelCartInvoice(), dModelCartInvoiceReceipt = new DModelCartInvoice();
    public DModelNewAppointment dModelNewAppointment = new DModelNewAppointment();
    public DModelAppointments dModelAppointment = new DModelAppointments();
    public DModelRate dModelRate = new DModelRate();

    private ProgressDialog progressDialog;

    public static AppConfig getInstance() {
        if (mInstance == null) {
            mInstance = new AppConfig();
        }
        return mInstance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    //region Progress and keyboard
    public void showProgressDialog(Activity activity) {
        hideProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity, R.style.AppTheme);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void closeKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    //endregion

    //region Language
    public void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public void setDefLanguage(Activity activity) {
        setLocale(activity, "ar");
    }
    //endregion

    //region User
    public void saveUserProfile() {
        prefs().edit().putString(KEY_USER, new Gson().toJson(mUser)).apply();
    }

    public void loadUserProfile() {
        String json = prefs().getString(KEY_USER, null);
        if (json != null) {
            mUser = new Gson().fromJson(json, DModelUser.class);
        }
    }

    public void deleteUserData() {
        mUser = new DModelUser();
        prefs().edit().remove(KEY_USER).apply();
    }

    /** The support number, from the last settings reply (contact us dials it). */
    public String loadPhoneNo() {
        return prefs().getString("support_phone", "");
    }

    public void saveUserHoldInfo(boolean onHold) {
        isUserOnHold = onHold;
        prefs().edit().putBoolean("user_on_hold", onHold).apply();
    }
    //endregion

    //region City
    public void saveCityName(String name) {
        cityName = name;
        prefs().edit().putString("city_name", name).apply();
    }

    public void saveCityId(int id) {
        cityId = id;
        prefs().edit().putInt("city_id", id).apply();
    }

    public String loadCityName() {
        cityName = prefs().getString("city_name", cityName);
        cityId = prefs().getInt("city_id", cityId);
        return cityName;
    }
    //endregion

    //region Settings from the server
    public void saveCartDiscountPercentage(int percentage) {
        prefs().edit().putInt("cart_discount", percentage).apply();
    }

    public int loadCartDiscountPercentage() {
        return prefs().getInt("cart_discount", 0);
    }
    //endregion

    //region Formatting
    public String getNetworkExceptionMessage(String message) {
        return message;
    }

    public String getTodayDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }
    //endregion

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    //region home feed
    /** The user's TG prime subscription, from the last home reply (null without one). */
    public com.renratro.HomeAuxiliaries.WebServices.Home_webHit_Get_getSubscription.Subscription subscription;

    public com.renratro.HomeAuxiliaries.WebServices.Home_webHit_Get_getSubscription.Subscription getSubscription() {
        return subscription;
    }

    public void saveCity() {
        saveCityName(cityName);
    }

    public String loadLastHomePopupShown() {
        return prefs().getString("last_home_popup", "");
    }

    public void saveLastHomePopupShown(String popupId) {
        prefs().edit().putString("last_home_popup", popupId).apply();
    }

    public String loadAppVersion() {
        return prefs().getString("app_version", "");
    }

    public void saveAppVersion(String version) {
        prefs().edit().putString("app_version", version).apply();
    }

    public String loadCancelUpdateVersion() {
        return prefs().getString("cancel_update_version", "");
    }

    public void saveCanceledUpdatedVersion(String version) {
        prefs().edit().putString("cancel_update_version", version).apply();
    }
    //endregion

    //region search and offer detail
    public DModelClinicFilters dModelClinicFilters = new DModelClinicFilters();

    public void saveSearchFilter(String filter) {
        prefs().edit().putString("search_filter", filter).apply();
    }

    public String loadSearchFilter() {
        return prefs().getString("search_filter", "");
    }

    /** Whether the app may read the location. */
    public boolean checkPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    //region cart and payment
    private String billId = "", cartStatus = "";

    public void saveVatPercentage(String percentage) {
        prefs().edit().putString("vat_percentage", percentage).apply();
    }

    public String loadVatPercentage() {
        return prefs().getString("vat_percentage", "");
    }

    public void saveDeliveryCharges(int charges) {
        prefs().edit().putInt("delivery_charges", charges).apply();
    }

    public int loadDeliveryCharges() {
        return prefs().getInt("delivery_charges", 0);
    }

    public void savePhoneNo(String phone) {
        prefs().edit().putString("support_phone", phone).apply();
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getCartStatus() {
        return cartStatus;
    }

    public void setCartStatus(String cartStatus) {
        this.cartStatus = cartStatus;
    }

    /**
     * The discount of a new price against its old price, in whole percent ("40" for 1000 and 600).
     */
    public String calculateDiscountPercentage(String oldPrice, String newPrice) {
        try {
            float oldValue = Float.parseFloat(oldPrice);
            float newValue = Float.parseFloat(newPrice);
            if (oldValue <= 0) {
                return "0";
            }
            return String.valueOf(Math.round((oldValue - newValue) * 100 / oldValue));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * A "yyyy-MM-dd" date in the "dd-MM-yyyy" form that the booking screen compares with.
     */
    public String formatTodayDate(String date) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    /**
     * The time now as "hh:mm a".
     */
    public String getCurrentTimeWithHour() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
    }

    public long toMilliSeconds(int days) {
        return days * 24L * 60 * 60 * 1000;
    }

    public boolean isProbablyArabic(String text) {
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c >= 0x0600 && c <= 0x06FF) {
                return true;
            }
            i += Character.charCount(c);
        }
        return false;
    }

    /**
     * Arabic-Indic digits (and the Arabic comma and decimal separator) as ASCII.
     */
    public String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch >= 0x0660 && ch <= 0x0669) {
                ch -= 0x0660 - '0';
            } else if (ch >= 0x06f0 && ch <= 0x06F9) {
                ch -= 0x06f0 - '0';
            } else if (ch == 0x066B || ch == 0x060C) {
                ch = '.';
            }
            chars[i] = ch;
        }
        return new String(chars);
    }

    public int dpToPix(Activity activity, int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Closes the screen on top, as the back button does.
     */
    public void onBackStack(Activity activity) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }
    //endregion

    //region appointments
    // the appointment of a tracking push
    public String mAppointmentIdPush = "";
    // the clinic that LocationMapFragment shows
    public String mLocationTitle = "", mLocationAddress = "", mLocationLatitude = "", mLocationLongitude = "";

    /**
     * A server time stamp ("yyyy-MM-dd HH:mm:ss") as the tracking steps show it; anything else is
     * shown as it came.
     */
    public String formatDateTimeStamp(String stamp) {
        try {
            return new SimpleDateFormat("hh:mm a | dd-MM-yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(stamp));
        } catch (Exception e) {
            return stamp;
        }
    }
    //endregion

    //region account, more, loyalty and profits
    /** The device's push token, sent with every sign-in (none is kept until push messaging sets one). */
    public String loadFCMDeviceToken() {
        return prefs().getString("fcm_token", "");
    }
    //endregion

    //region chat
    public io.socket.client.Socket mSocket;

    /**
     * The chat server's address, which the home reply gives (chat_server_url); the setting
     * "renratro.chat" (a system property) points the chat at another server. Null until one is
     * known, and the chat stays offline.
     */
    public String getChatServerUrl() {
        com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer home = com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome.rModel_home;
        String fromHome = home != null && home.getData() != null ? home.getData().getChatServerUrl() : null;
        return System.getProperty("renratro.chat", fromHome);
    }
    //endregion

    //region analytics
    public Tracker mTracker;
    public String webEngageLastAppointmentCategory, webEngageLastAppointmentClinic, webEngageReactivationCampaign, webEngageSearchCategoryName,
            webEngageSearchPreferredCategory, lannoTixFailureReason;
    public boolean webEngagePendingReactivation, webEngagePendingSignupCompleted;

    public void saveWebEngageLogin(boolean loggedIn) {
        prefs().edit().putBoolean("we_login", loggedIn).apply();
    }

    public boolean getWebEngageLogin() {
        return prefs().getBoolean("we_login", false);
    }

    public void saveLastAppOpenMillis(long millis) {
        prefs().edit().putLong("last_app_open", millis).apply();
    }

    public long loadLastAppOpenMillis() {
        return prefs().getLong("last_app_open", 0L);
    }

    public void saveWebEngageSearchCategoryContext(String category, String preferred) {
        webEngageSearchCategoryName = category;
        webEngageSearchPreferredCategory = preferred;
        prefs().edit().putString("we_search_category", category).putString("we_search_preferred", preferred).apply();
    }

    public void loadWebEngageSearchCategoryContext() {
        webEngageSearchCategoryName = prefs().getString("we_search_category", webEngageSearchCategoryName);
        webEngageSearchPreferredCategory = prefs().getString("we_search_preferred", webEngageSearchPreferredCategory);
    }

    // the home feed's last reply, as JSON
    public String loadHomeOffer() {
        return prefs().getString("home_offer", null);
    }

    /** The screen the user opens, with the offer, category and sub-category it shows (empty where none). */
    public void requestScreenEvents(Context context, String screen, String offerId, String category, String subCategory) {
        Map<String, Object> data = new HashMap<>();
        if (!offerId.isEmpty()) data.put("offer_id", offerId);
        if (!category.isEmpty()) data.put("category", category);
        if (!subCategory.isEmpty()) data.put("sub_category", subCategory);
        MyApplication.weAnalytics.screenNavigated(screen, data);
    }

    public void performLogFirebaseEvent(Context context, String screen) {
        Bundle params = new Bundle();
        params.putString("screen_name", screen);
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", params);
    }

    public void addAppsFlyerEvent(double price, String userId, String paymentMethod) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_revenue", price);
        values.put("af_currency", "SAR");
        values.put("af_customer_user_id", userId);
        values.put("payment_method", paymentMethod);
        AppsFlyerLib.getInstance().logEvent(MyApplication.getInstance(), "af_purchase", values);
    }
    //endregion

    //region utils
    /** The phone as the user typed it: the number the app sent, without the "00966" it put before it. */
    public String subStringPhoneNo(String phone) {
        if (phone != null && phone.startsWith("00966")) {
            return phone.substring(5);
        }
        return phone;
    }
    //endregion
}
