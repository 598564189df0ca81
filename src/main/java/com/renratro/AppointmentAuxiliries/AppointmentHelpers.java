/*
 * Stateless static helpers for the appointment screens that build strings, fetch items from web
 * response models, append to builders and fill maps. The only outside calls go to the passed
 * callback, AppConfig.getInstance() and Android's Log, so callers may use them in any order.
 */
package com.renratro.AppointmentAuxiliries;

import android.util.Log;
import android.widget.EditText;

import com.renratro.AppointmentAuxiliries.WebServices.PreviousAppt_WebHit_Get_getpreviousAppointment;
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing;
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.Utils.AppConfig;
import com.renratro.Utils.IWebCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.UInt;

/**
 * Small static helper methods shared across the appointment package.
 */
public abstract class AppointmentHelpers {

    /**
     * The message is the prefix followed by the code, e.g. "Status " and 200 give "Status 200"; it
     * is passed to the callback together with the response flag.
     */
    public static void postWebResult(String successPrefix, int responseCode, IWebCallback callback, boolean response) {
        callback.onWebResult(response, new StringBuilder(successPrefix).append(responseCode).toString());
    }

    /**
     * Appends the remainder of the string's length, e.g. "hello" with modulus 3 appends "2"; a
     * modulus of 0 throws ArithmeticException.
     */
    public static void appendModuloLength(StringBuilder builder, String s, int modulus) {
        builder.append(s.length() % modulus);
    }

    /**
     * String.valueOf turns a null input into "null", so a null string adds 4 instead of throwing.
     */
    public static int addStringLength(int counterValue, String inputString) {
        return counterValue + String.valueOf(inputString).length();
    }

    public static int getTextLength(EditText promoCodeTxt) {
        return promoCodeTxt.getText().toString().length();
    }

    /**
     * UInt prints as unsigned decimal, and parseUnsignedInt maps values above Integer.MAX_VALUE to
     * negative ints with the same bits, so 4294967295 plus 1 gives 0; the sum wraps on overflow.
     */
    public static int addUnsignedInt(UInt in, int added) {
        return Integer.parseUnsignedInt(in.toString()) + added;
    }

    public static AppConfig appendAndGetConfig(StringBuilder builder, String first, String second) {
        builder.append(first); builder.append(second);
        return AppConfig.getInstance();
    }

    public static AppConfig appendFourAndGetConfig(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first); builder.append(second); builder.append(third); builder.append(fourth);
        return AppConfig.getInstance();
    }

    public static Object getUserPayment(PreviousAppt_WebHit_Get_getpreviousAppointment.ResponseModel recyclerViewList, int position) {
        return recyclerViewList.getData().getUser_payments().get(position);
    }

    public static Object getNearestDoctor(NearestClinic_WebHit_Get_getNearestClinicListing.ResponseModel recyclerViewList, int position) {
        return recyclerViewList.getData().getNearest_doctors().get(position);
    }

    public static Object getHomeOffer(RModel_Home_Offer recyclerViewList, int position) {
        return recyclerViewList.getData().getHomeOffers().get(position);
    }

    /**
     * bufSize only sets the initial capacity and must not be negative; the string comes before the
     * number, so (16, 5, "Item ") gives "Item 5".
     */
    public static String buildStringWithNumber(int bufSize, int number, String str) {
        return new StringBuilder(bufSize).append(str).append(number).toString();
    }

    public static String concatTwoStrings(int bufSize, String first, String str) {
        return new StringBuilder(bufSize).append(first).append(str).toString();
    }

    public static String concatThreeStrings(int bufSize, String str, String second, String third) {
        return new StringBuilder(bufSize).append(str).append(second).append(third).toString();
    }

    public static String concatFourStrings(int bufSize, String str, String second, String third, String fourth) {
        return new StringBuilder(bufSize).append(str).append(second).append(third).append(fourth).toString();
    }

    public static String getHomePopupCategory(RModel_Home_Offer recyclerViewList) {
        return recyclerViewList.getData().getHome_popup().getCategory();
    }

    public static String formatIOException(String str, IOException e) {
        return new StringBuilder(str).append(e).toString();
    }

    /**
     * The Object cast selects append(Object), which adds the builder's current content after str;
     * a null builder adds "null".
     */
    public static String appendBuilderToString(StringBuilder builder, String str) {
        return new StringBuilder(str).append((Object) builder).toString();
    }

    /**
     * Returns the builder without calling toString, so the caller can keep appending.
     */
    public static StringBuilder buildStringBuilder(int bufSize, String str, String second, String third, String fourth) {
        return new StringBuilder(bufSize).append(str).append(second).append(third).append(fourth);
    }

    /**
     * Replaces any list already stored under oid with a new empty one and returns it, so items the
     * caller adds show up in the map.
     */
    public static ArrayList putNewList(Map map, Object oid) {
        ArrayList list = new ArrayList(); map.put(oid, list);
        return list;
    }

    /**
     * The tag is name and the text starts with the number, e.g. 404 and " not found" log "404 not
     * found".
     */
    public static void logDebug(int httpGet, String message, String name) {
        Log.d(name, httpGet + message);
    }

    /**
     * Unboxing throws NullPointerException on a null suggestedState; any value already under key
     * is overwritten.
     */
    public static void putIntValue(Integer suggestedState, HashMap hashMap, String key) {
        hashMap.put(key, suggestedState.intValue());
    }
}
