/*
 * Turns app actions into analytics events and user profile updates. Each instance method fills a
 * key-to-value map from its arguments, usually skipping nulls and often blanks, and passes it to
 * MyApplication.weAnalytics.track; the weUser methods set profile fields directly. The companion
 * object is the entry layer: its track* functions read the AppConfig singleton and the cached
 * web-service response models to supply values the caller did not pass, then call the instance
 * methods through getInstance(), so initInstance() must have run first. Private resolvers choose
 * category names, clinic ids, locations and totals by trying sources in a fixed order and taking
 * the first usable one. Companion vars hold state shared across calls (last search query and time,
 * reported session id, foreground debounce time), while flags that must outlive the process are
 * written to AppConfig.
 */
package com.renratro.wenengage

import android.util.Log
import com.google.gson.Gson
import com.renratro.AppointmentAuxiliries.AppointmentHelpers
import com.renratro.AppointmentAuxiliries.DModelCartInvoice
import com.renratro.AppointmentAuxiliries.DModelNewAppointment
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Get_cart_items
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Bill_Payment
import com.renratro.AppointmentAuxiliries.WebServices.CnfrmAppt_WebHit_Post_createnewappointment
import com.renratro.AppointmentAuxiliries.WebServices.CnfrmAppt_WebHit_Put_updateAppointment
import com.renratro.HomeAuxiliaries.DModelSubCategories
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistDetails
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistGroupDetails
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_getOffer
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers
import com.renratro.HomeAuxiliaries.WebServices.Partners_WEbHit_Get_Partners
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer
import com.renratro.HomeAuxiliaries.WebServices.SpecialistGroupModelClass
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass
import com.renratro.MyApplication
import com.renratro.Utils.AppConfig
import com.webengage.sdk.android.utils.Gender
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

// Builds event property maps for cart, clinic, doctor, filter and payment
// analytics events and sends them to the analytics tracker.
// Analytics helpers that track payment, promo code, purchase, refund, cart and review events.
/**
 * Builds attribute maps and sends them as WebEngage events or user attributes through
 * MyApplication.weAnalytics and MyApplication.weUser. Event names and attribute keys are sent
 * exactly as written, so a respelled name or key is recorded as a different event or attribute.
 */
// This file shows part 8 of 16 of the WebEngageHelperUtility class. This part holds the
// companion's helpers that build, parse and pick search category names from the offer and
// nearest doctor responses. It uses these members declared elsewhere:
//   private fun categoryNameFromHomeApi(config: AppConfig): String?
//   private fun firstMeaningfulCategory(vararg candidates: String?): String?
//   private fun formatNearestDoctorsLabels(labels: List<String>): String?
//   private fun isInternalSearchCategoryToken(value: String): Boolean
//   private fun singleSelectedCategoryValue(value: String?): String?
// Companion lookup helpers that resolve appointment dates and payment types, clinic addresses,
// clinic filter names and clinic ids from the cached responses.
@Suppress("unused")
class WebEngageHelperUtility {
    /**
     * Each argument is added only when non-null, so a missing field is left out of the event
     * rather than sent as an empty value. The phone goes through formatPhoneNumber, so "0012345"
     * is sent as "+12345", while a number without the double-zero prefix is sent unchanged.
     */
    fun addAdvertisementFormFilled(
        clinicName: String?,
        region: String?,
        district: String?,
        nameOfPerson: String?,
        phoneNo: String?,
        email: String?
    ) {
        val eventValues = HashMap<String, Any>()
        clinicName?.let { eventValues["Clinic Name"] = it }
        region?.let { eventValues["Region"] = it }
        district?.let { eventValues["District"] = it }
        nameOfPerson?.let { eventValues["Name of Person"] = it }
        phoneNo?.let { eventValues["Phone"] = formatPhoneNumber(it) }
        email?.let { eventValues["Email"] = it }

        MyApplication.weAnalytics.track("ADD_ADVERTISEMENT_FORM_FILLED", eventValues)
    }

    /**
     * Integer fields are written through AppointmentHelpers.putIntValue instead of being put
     * directly, and Rating is always present. The appointment time is parsed with the device
     * default locale and time zone. An unparsable time only prints a stack trace, and the event is
     * still sent without that key.
     */
    fun addToCartComplete(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: Int?,
        serviceDiscountedPrice: Int?,
        discountOffered: String?,
        clinicName: String?,
        location: String?,
        rating: String?,
        details: String?,
        appointmentDateTime: String // expected "dd/MM/yyyy HH:mm"
    ) {
        val eventValues = HashMap<String, Any>()

        categoryName?.let { eventValues["Category Name"] = it }
        serviceName?.let { eventValues["Service Name"] = it }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Display Number") }
        serviceOriginalPrice?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Original Price") }
        serviceDiscountedPrice?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Discounted Price") }
        discountOffered?.let { eventValues["Discount Offered"] = it }
        clinicName?.let { eventValues["Clinic Name"] = it }
        location?.let { eventValues["Location"] = it }
        // containsDigit screens out text such as "New". "4.5" becomes the Float 4.5, while "4.5
        // stars" contains a digit but fails toFloatOrNull and falls back to the Int 0, so the
        // Rating value's type depends on the input.
        eventValues["Rating"] =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        details?.let { eventValues["Details"] = it }

        // The text must follow this pattern, a two-digit day first and a 24-hour time after a
        // space. The parsed Date, not the original string, is stored, so the key carries a date
        // value rather than text.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        try {
            val date = sdf.parse(appointmentDateTime)
            eventValues["Appointment Date and Time"] = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        MyApplication.weAnalytics.track("ADD_TO_CART_COMPLETE", eventValues)
    }

    /**
     * Builds the same keys as addToCartComplete except the appointment time, with the same null
     * skipping and the same Rating fallback to 0, so the two events can be compared key for key.
     */
    fun addToCartInitiated(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: Int?,
        serviceDiscountedPrice: Int?,
        discountOffered: String?,
        clinicName: String?,
        location: String?,
        rating: String?,
        details: String?
    ) {
        val eventValues = HashMap<String, Any>()

        categoryName?.let { eventValues["Category Name"] = it }
        serviceName?.let { eventValues["Service Name"] = it }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Display Number") }
        serviceOriginalPrice?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Original Price") }
        serviceDiscountedPrice?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Discounted Price") }
        discountOffered?.let { eventValues["Discount Offered"] = it }
        clinicName?.let { eventValues["Clinic Name"] = it }
        location?.let { eventValues["Location"] = it }
        eventValues["Rating"] =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        details?.let { eventValues["Details"] = it }

        MyApplication.weAnalytics.track("ADD_TO_CART_INITIATED", eventValues)
    }

    /**
     * Uses snake_case keys, unlike the title-case keys of the cart events, and omits each null
     * argument. trackLoggedInAppForegroundEvents calls it with fixed device type, platform and app
     * version values.
     */
    fun appOpened(
        deviceType: String?,
        appVersion: String?,
        userId: String?,
        city: String?,
        platform: String?
    ) {
        val eventValues = HashMap<String, Any>()

        deviceType?.let { eventValues["device_type"] = it }
        appVersion?.let { eventValues["app_version"] = it }
        userId?.let { eventValues["user_id"] = it }
        city?.let { eventValues["city"] = it }
        platform?.let { eventValues["platform"] = it }

        MyApplication.weAnalytics.track("APP_OPENED", eventValues)
    }

    /**
     * Only full_amount is trimmed and dropped when blank. The other strings are added whenever
     * they are non-null, so an empty clinic_id or payment_method string would still be sent as an
     * empty value.
     */
    fun appointmentBooked(
        appVersion: String?,
        city: String?,
        userId: String?,
        appointmentType: String?,
        deviceType: String?,
        platform: String?,
        clinicId: String?,
        paymentMethod: String?,
        fullAmount: String?
    ) {
        val eventValues = HashMap<String, Any>()

        appVersion?.let { eventValues["app_version"] = it }
        city?.let { eventValues["city"] = it }
        userId?.let { eventValues["user_id"] = it }
        appointmentType?.let { eventValues["appointment_type"] = it }
        deviceType?.let { eventValues["device_type"] = it }
        platform?.let { eventValues["platform"] = it }
        clinicId?.let { eventValues["clinic_id"] = it }
        paymentMethod?.let { eventValues["payment_method"] = it }
        fullAmount?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["full_amount"] = it }

        // orEmpty keeps the log from printing the word null when no clinic id was passed. The map
        // holds no clinic_id key in that case.
        val clinicLog = clinicId.orEmpty()
        Log.d("APPOINTMENT_BOOKED", "APPOINTMENT_BOOKED triggered with params=$eventValues clinic_id=$clinicLog")
        MyApplication.weAnalytics.track("APPOINTMENT_BOOKED", eventValues)
    }

    /**
     * trackAppointmentCancelled supplies hours_before_appointment from
     * computeHoursBeforeAppointment, which never returns a negative number. A null count simply
     * omits the key. The reason and segment are added when non-null.
     */
    fun appointmentCancelled(
        cancellationReason: String?,
        hoursBeforeAppointment: Int?,
        cancellationRateSegment: String?,
    ) {
        val eventValues = HashMap<String, Any>()

        cancellationReason?.let { eventValues["cancellation_reason"] = it }
        hoursBeforeAppointment?.let { AppointmentHelpers.putIntValue(it, eventValues, "hours_before_appointment") }
        cancellationRateSegment?.let { eventValues["cancellation_rate_segment"] = it }

        MyApplication.weAnalytics.track("APPOINTMENT_CANCELLED", eventValues)
    }

    fun appointmentFailed(
        errorReason: String?,
        paymentMethod: String?
    ) {
        val eventValues = HashMap<String, Any>()
    }

    /**
     * Both dates are sent as strings in whatever form the caller built them.
     * trackAppointmentBooked passes the saved old date-time and a new value that
     * formatAppointmentDateTime joined from a date and an optional time.
     */
    fun appointmentRescheduled(
        oldDate: String?,
        newDate: String?
    ) {
        val eventValues = HashMap<String, Any>()

        oldDate?.let { eventValues["old_date"] = it }
        newDate?.let { eventValues["new_date"] = it }

        MyApplication.weAnalytics.track("APPOINTMENT_RESCHEDULED", eventValues)
    }

    /**
     * The required strings are always written, except user_id, which is left out when empty. The
     * three nullable strings are trimmed and dropped when blank. Any exception while building or
     * tracking is logged under the event tag instead of reaching the caller.
     */
    fun appointmentSlotSelected(
        appVersion: String,
        user_id: String,
        device_type: String,
        platform: String,
        appointmentDate: String?,
        slotTime: String?,
        city: String?
    ) {
        try {
            val eventValues = HashMap<String, Any>()

            eventValues["app_version"] = appVersion
            if (user_id.isNotEmpty()) {
                eventValues["user_id"] = user_id
            }
            eventValues["device_type"] = device_type
            eventValues["platform"] = platform
            appointmentDate?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["appointment_date"] = it }
            slotTime?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["slot_time"] = it }
            city?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["city"] = it }

            // Logged before tracking, so the parameters are visible even when track throws. The
            // second debug line runs only after track returned normally.
            Log.d("APPOINTMENT_SLOT_SELECTED", "APPOINTMENT_SLOT_SELECTED triggered with params=$eventValues")
            MyApplication.weAnalytics.track("APPOINTMENT_SLOT_SELECTED", eventValues)
            Log.d("APPOINTMENT_SLOT_SELECTED", "APPOINTMENT_SLOT_SELECTED tracked successfully")
        } catch (e: Exception) {
            Log.e("APPOINTMENT_SLOT_SELECTED", "Failed to track APPOINTMENT_SLOT_SELECTED event", e)
        }
    }

    /**
     * Uses two different rules. Nullable ids and city are added whenever non-null, even if empty,
     * while the required userId is dropped when empty. trackAppointmentStarted fills these values
     * from AppConfig before calling.
     */
    fun appointmentStarted(
        clinicId: String?,
        specialty: String?,
        offerId: String?,
        appVersion: String,
        city: String?,
        userId: String,
        deviceType: String,
        platform: String
    ) {
        val eventValues = HashMap<String, Any>()

        clinicId?.let { eventValues["clinic_id"] = it }
        specialty?.let { eventValues["specialty"] = it }
        offerId?.let { eventValues["offer_id"] = it }
        eventValues["app_version"] = appVersion
        city?.let { eventValues["city"] = it }
        if (userId.isNotEmpty()) {
            eventValues["user_id"] = userId
        }
        eventValues["device_type"] = deviceType
        eventValues["platform"] = platform

        Log.d("APPOINTMENT_STARTED", "APPOINTMENT_STARTED triggered with params=$eventValues")
        MyApplication.weAnalytics.track("APPOINTMENT_STARTED", eventValues)
    }

    /**
     * Only the old time is parsed, as the ISO-style text with a literal Z and Locale.US. The new
     * time is stored as the raw string, so the two keys carry different value types. Partial
     * Amount Paid is the caller's text.
     */
    fun appointmentTimeExchangeRequested(
        serviceName: String?,
        serviceDisplayNumber: Int?,
        clinicName: String?,
        oldAppointmentDateTime: String?,
        partialAmountPaid: String?,
        newAppointmentDateTime: String?
    ) {
        val eventValues = HashMap<String, Any>()

        serviceName?.let { eventValues["Service Name"] = it }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Display Number") }
        clinicName?.let { eventValues["Clinic Name"] = it }

        // Quoting T and Z makes them literal characters. The trailing Z must be present for a
        // match, but it is not read as a zone, so the parsed instant uses the device time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        try {
            val oldDate = oldAppointmentDateTime?.let { sdf.parse(it) }
            oldDate?.let { eventValues["Old Appointment Date and Time"] = it }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        partialAmountPaid?.let { eventValues["Partial Amount Paid"] = it }
        newAppointmentDateTime?.let { eventValues["New Appointment Date and Time"] = it }

        MyApplication.weAnalytics.track("APPOINTMENT_TIME_EXCHANGE_REQUESTED", eventValues)
    }

    /**
     * Records the banner name as the search category before tracking, so a later search event can
     * report it. captureSearchCategoryContext ignores names that are internal tokens or that
     * contain a comma, so such a banner name leaves the context unchanged.
     */
    fun bannerOfferClicked(
        bannerOfferName: String?
    ) {
        captureSearchCategoryContext(bannerOfferName, null)
        val eventValues = HashMap<String, Any>()

        bannerOfferName?.let { eventValues["Banner Offer Name"] = it }

        MyApplication.weAnalytics.track("BANNER/OFFER_CLICKED", eventValues)
    }

    /**
     * Unlike the other cart events, prices and rating are stored as passed: the original price is
     * a String, the discounted price a Float, and Rating has no 0 default. The appointment time is
     * expected in the ISO-style form with a literal Z, parsed without a fixed locale.
     */
    fun cartAppointmentUpdateInitiated(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: String?,
        serviceDiscountedPrice: Float?,
        discountOffered: String?,
        clinicName: String?,
        location: String?,
        rating: String?,
        details: String?,
        appointmentDateTime: String?
    ) {
        val eventValues = HashMap<String, Any>()

        categoryName?.let { eventValues["Category Name"] = it }
        serviceName?.let { eventValues["Service Name"] = it }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Display Number") }
        serviceOriginalPrice?.let { eventValues["Service Original Price"] = it }
        serviceDiscountedPrice?.let { eventValues["Service Discounted Price"] = it }
        discountOffered?.let { eventValues["Discount Offered"] = it }
        clinicName?.let { eventValues["Clinic Name"] = it }
        location?.let { eventValues["Location"] = it }
        rating?.let { eventValues["Rating"] = it }
        details?.let { eventValues["Details"] = it }

        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        try {
            val appointmentDate = appointmentDateTime?.let { sdf.parse(it) }
            appointmentDate?.let { eventValues["Appointment Date and Time"] = it }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        MyApplication.weAnalytics.track("CART_APPOINTMENT_UPDATE_INITIATED", eventValues)
    }

    /**
     * Every value, including the display number and the appointment time, is sent as the caller's
     * string without parsing. Null values are skipped, so the event may carry any subset of these
     * keys.
     */
    fun cartViewed(
        serviceName: String?, serviceDisplayNumber: String?,
        servicePartialAmount: String?, serviceDiscountedPrice: String?,
        clinicName: String?, location: String?, appointmentDateTime: String?
    ) {
        val attributes = HashMap<String, Any>()
        serviceName?.let {
            attributes["Service Name"] = it
        }
        serviceDisplayNumber?.let {
            attributes["Service Display Number"] = it
        }
        servicePartialAmount?.let {
            attributes["Service Partial Amount"] = it
        }
        serviceDiscountedPrice?.let {
            attributes["Service Discounted Price"] = it
        }
        clinicName?.let {
            attributes["Clinic Name"] = it
        }
        location?.let {
            attributes["Location"] = it
        }
        appointmentDateTime?.let {
            attributes["Appointment Date and Time"] = it
        }
        MyApplication.weAnalytics.track("CART_VIEWED", attributes)
    }

    /**
     * trackCategoryFilters builds these values from AppConfig. For example, when only a maximum
     * price of 500 is set, the offer price text is "from 0 to 500". Each null argument is omitted.
     */
    fun categoryFilterApplied(
        categoryName: String?,
        offerPrice: String?,
        appointmentDate: String?,
        subCategory: String?,
        service: String?,
        device: String?,
        noOfSessions: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()

        categoryName?.let {
            attributes["Category Name"] = it
        }
        offerPrice?.let {
            attributes["Offer Price"] = it
        }
        appointmentDate?.let {
            attributes["Appointment Date"] = it
        }
        subCategory?.let {
            attributes["Sub Category"] = it
        }
        service?.let {
            attributes["Service"] = it
        }
        device?.let {
            attributes["Device"] = it
        }
        noOfSessions?.let {
            attributes["Number of Sessions"] = it
        }

        MyApplication.weAnalytics.track("CATEGORY_FILTER_APPLIED", attributes)
    }

    /**
     * Sends the chosen sort option under Option Selected, or an event with no attributes when the
     * option is null.
     */
    fun categorySortBy(
        optionSelected: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        optionSelected?.let {
            attributes["Option Selected"] = it
        }
        MyApplication.weAnalytics.track("CATEGORY_SORT_BY", attributes)
    }

    /**
     * The single parameter is the search keyword itself and is sent under Search Keyword.
     * trackClinicSearch and trackSearchPerformedFromDisplayedResults call this just before sending
     * the matching SEARCH_PERFORMED event.
     */
    fun clinicsSearched(
        clinicsSearched: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        clinicsSearched?.let {
            attributes["Search Keyword"] = it
        }
        MyApplication.weAnalytics.track("CLINICS_SEARCHED", attributes)
    }

    /**
     * serviceName is an Int and is placed as is, so the Service Name key carries a number. The
     * appointment time is parsed in the ISO-style form with Locale.US. When it does not parse, a
     * stack trace is printed and the key is left out.
     */
    fun complaintRaised(
        complaintReason: String?,
        complaintDetails: String?,
        serviceName: Int?,
        serviceDisplayNumber: Int?,
        clinicName: String?,
        appointmentDateTime: String?,
        location: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        complaintReason?.let {
            attributes["Complaint Reason"] = it
        }
        complaintDetails?.let {
            attributes["Complaint Details"] = it
        }
        serviceName?.let {
            attributes["Service Name"] = it
        }
        serviceDisplayNumber?.let {
            attributes["Service Display Number"] = it
        }
        clinicName?.let {
            attributes["Clinic Name"] = it
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        try {
            // The first let yields the parsed Date or null, and the second stores it only when a
            // value came back. A null input therefore skips both steps without throwing.
            appointmentDateTime?.let {
                simpleDateFormat.parse(it)
            }?.let {
                attributes["Appointment Date and Time"] = it
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        location?.let {
            attributes["Location"] = it
        }

        MyApplication.weAnalytics.track("COMPLAINT_RAISED", attributes)
    }

    /**
     * Sends the contact mode under Mode, or no attributes when the mode is null.
     */
    fun contactInitiated(
        mode: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        mode?.let {
            attributes["Mode"] = it
        }
        MyApplication.weAnalytics.track("CONTACT_INITIATED", attributes)
    }

    /**
     * Uses the same keys as the other cart events. Rating is always present and falls back to 0.
     * The appointment time must use the dd/MM/yyyy HH:mm form and is parsed with the device
     * locale.
     */
    fun cartAppointmentUpdateSuccess(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: Int?,
        serviceDiscountedPrice: Int?,
        discountOffered: String?,
        clinicName: String?,
        location: String?,
        rating: String?,
        details: String?,
        appointmentDateTime: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        categoryName?.let {
            attributes["Category Name"] = it
        }
        serviceName?.let {
            attributes["Service Name"] = it
        }
        serviceDisplayNumber?.let {
            attributes["Service Display Number"] = it
        }
        serviceOriginalPrice?.let {
            attributes["Service Original Price"] = it
        }
        serviceDiscountedPrice?.let {
            attributes["Service Discounted Price"] = it
        }
        discountOffered?.let {
            attributes["Discount Offered"] = it
        }
        clinicName?.let {
            attributes["Clinic Name"] = it
        }
        location?.let {
            attributes["Location"] = it
        }
        // Text with a digit that is still not a plain float makes toFloatOrNull return null, and
        // the elvis below turns that into 0. Both failure paths therefore end at the same value.
        val ratingFl = if (rating != null && OfferDetailNewFragment.containsDigit(rating)) {
            rating.toFloatOrNull()
        } else {
            0
        }
        attributes["Rating"] = ratingFl ?: 0
        details?.let {
            attributes["Details"] = it
        }
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")
        try {
            appointmentDateTime?.let {
                simpleDateFormat.parse(it)
            }?.let {
                attributes["Appointment Date and Time"] = it
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        MyApplication.weAnalytics.track("CART_APPOINTMENT_UPDATE_SUCCESS", attributes)
    }

    /**
     * Required strings are always written, even when empty. total_services is sent only when
     * positive and location only when non-blank. trackClinicDetailsViewed resolves every argument
     * from cached responses before calling. Failures are caught and logged, so they never reach
     * the screen.
     */
    fun clinicProfileViewed(
        totalServices: Int?,
        app_version: String,
        userId: String,
        clinicName: String,
        deviceType: String,
        clinicId: String?,
        location: String?,
        city: String?,
        platform: String,
        specialities: String?
    ) {
        try {
            val attributes = HashMap<String, Any>()

            attributes["app_version"] = app_version
            // A zero or negative count counts as unknown: 0 services leaves the key out instead of
            // reporting zero.
            totalServices?.takeIf { it > 0 }?.let {
                attributes["total_services"] = it
            }
            attributes["user_id"] = userId
            attributes["clinic_name"] = clinicName
            attributes["device_type"] = deviceType
            clinicId?.let { attributes["clinic_id"] = it }
            location?.trim()?.takeIf { it.isNotEmpty() }?.let { attributes["location"] = it }
            city?.let { attributes["city"] = it }
            attributes["platform"] = platform
            specialities?.let { attributes["specialities"] = it }

            Log.d("CLINIC_PROFILE_VIEWED", "CLINIC_PROFILE_VIEWED triggered with params=$attributes")

            MyApplication.weAnalytics.track("CLINIC_PROFILE_VIEWED", attributes)

            Log.d("CLINIC_PROFILE_VIEWED", "CLINIC_PROFILE_VIEWED tracked successfully")

        } catch (e: Exception) {
            Log.e("CLINIC_PROFILE_VIEWED", "Failed to track CLINIC_PROFILE_VIEWED event", e)
        }
    }

    /**
     * Both values are added only when non-null. trackClinicFavorited supplies fallbacks for each
     * of them before calling. The event name is lower-case.
     */
    fun clinicFavorited(
        clinicId: String?,
        category: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        clinicId?.let { attributes["clinic_id"] = it }
        category?.let { attributes["category"] = it }
        MyApplication.weAnalytics.track("clinic_favorited", attributes)
    }

    /**
     * Sends the event with no attributes.
     */
    fun clinicListViewed() {
        MyApplication.weAnalytics.track("CLINIC_LIST_VIEWED")
    }

    /**
     * Total Services is always present. A null or non-numeric string becomes 0: "12" is sent as
     * the Int 12, while "12+" fails toIntOrNull and is sent as 0.
     */
    fun clinicDetailsViewed(
        clinicName: String?,
        totalServices: String?,
        speciality: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()

        clinicName?.let { name ->
            attributes["Clinic Name"] = name
        }

        val totalServicesInt = totalServices?.toIntOrNull() ?: 0
        attributes["Total Services"] = totalServicesInt

        speciality?.let { spec ->
            attributes["Speciality"] = spec
        }

        MyApplication.weAnalytics.track("CLINIC_DETAILS_VIEWED", attributes)
    }

    /**
     * Appointment Date is parsed as yyyy-MM-dd with the device locale. A value in another form is
     * dropped after printing a stack trace, while the other filters are sent as passed.
     * trackClinicFilters passes the calendar-selected date here.
     */
    fun clinicsFilterApplied(
        category: String?,
        subCategory: String?,
        service: String?,
        appointmentDate: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        category?.let {
            attributes["Category"] = it
        }
        subCategory?.let {
            attributes["Subcategory"] = it
        }
        service?.let {
            attributes["Service"] = it
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = appointmentDate?.let {
                simpleDateFormat.parse(it)
            }

            date?.let {
                attributes["Appointment Date"] = it
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        MyApplication.weAnalytics.track("CLINICS_FILTER_APPLIED", attributes)
    }

    /**
     * Sends the typed keyword under Search Keyword, or no attributes when it is null.
     */
    fun displayNumberSearched(
        searchKeyword: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        searchKeyword?.let {
            attributes["Search Keyword"] = it
        }
        MyApplication.weAnalytics.track("DISPLAY_NUMBER_SEARCHED", attributes)
    }

    /**
     * Uses the same keys as clinicFavorited under a different event name. The id is sent as
     * clinic_id, and each null value is omitted.
     */
    fun doctorFavorited(
        clinicId: String?,
        category: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        clinicId?.let {
            attributes["clinic_id"] = it
        }
        category?.let {
            attributes["category"] = it
        }
        MyApplication.weAnalytics.track("DOCTOR_FAVORITED", attributes)
    }

    /**
     * The six required values are always written, with camel-case keys for app version, user id
     * and device type, unlike the snake_case keys of the other profile events. Optional values are
     * added only when non-null. Any exception is caught and logged, so tracking problems do not
     * affect the caller.
     */
    fun doctorProfileViewed(
        doctorId: String,
        appVersion: String,
        userId: String,
        city: String,
        deviceType: String,
        platform: String,
        specialty: String?,
        rating: Float?,
        clinicId: String?
    ) {
        try {
            val attributes = HashMap<String, Any>()

            attributes["doctor_id"] = doctorId
            attributes["AppVersion"] = appVersion
            attributes["userId"] = userId
            attributes["city"] = city
            attributes["deviceType"] = deviceType
            attributes["platform"] = platform

            specialty?.let { attributes["specialty"] = it }
            rating?.let { attributes["rating"] = it }
            clinicId?.let { attributes["clinic_id"] = it }

            // The multi-line log lists each argument next to the final map, which lets a
            // maintainer compare what was passed with what was sent.
            Log.d(
                "DOCTOR_PROFILE_VIEWED", """
                firing DOCTOR_PROFILE_VIEWED
                doctorId=$doctorId
                AppVersion=$appVersion
                userId=$userId
                city=$city
                deviceType=$deviceType
                platform=$platform
                specialty=$specialty
                rating=$rating
                clinic_id=$clinicId
                params=$attributes
                """.trimIndent()
            )
            MyApplication.weAnalytics.track("DOCTOR_PROFILE_VIEWED", attributes)

            Log.d("DOCTOR_PROFILE_VIEWED", "DOCTOR_PROFILE_VIEWED tracked successfully")

        } catch (e: Exception) {
            Log.e("DOCTOR_PROFILE_VIEWED", "Failed to track DOCTOR_PROFILE_VIEWED event", e)
        }
    }

    /**
     * Required values are written even when empty, so offer_title can be an empty string when
     * trackOfferDetailsViewed received null. Clinic id and name are added only when non-null.
     */
    fun offerDetailsViewed(
        offerTitle: String,
        appVersion: String,
        city: String,
        userId: String,
        deviceType: String,
        platform: String,
        clinicId: String?,
        clinicName: String?
    ) {
        val attributes = HashMap<String, Any>()
        attributes["offer_title"] = offerTitle
        attributes["app_version"] = appVersion
        attributes["city"] = city
        attributes["user_id"] = userId
        attributes["device_type"] = deviceType
        attributes["platform"] = platform
        clinicId?.let { attributes["clinic_id"] = it }
        clinicName?.let { attributes["clinic_name"] = it }
        MyApplication.weAnalytics.track("OFFER_DETAILS_VIEWED", attributes)
    }

    // the companion's static screen(String) holds the plain JVM name
    @JvmName("trackScreen")
    fun screen(screenName: String) {
        // An empty map is passed, so the screen event carries no extra data.
        MyApplication.weAnalytics.screenNavigated(screenName, HashMap<String, Any>())
    }

    // stored numbers start with the "00" international prefix; WebEngage takes them with "+"
    fun formatPhoneNumber(phoneNo: String): String {
        // Only the first two characters are replaced: "0012345" becomes "+12345", while "012345"
        // and "+12345" pass through unchanged.
        return if (phoneNo.startsWith("00")) "+" + phoneNo.substring(2) else phoneNo
    }

    /**
     * trackCombinedFilterApplied calls this with the place as filter_type and a summary such as
     * "category: Dental, service: Cleaning" as filter_value. City is optional, and the four
     * identity values are always written.
     */
    fun filterApplied(
        filterType: String?,
        filterValue: String?,
        city: String?,
        userId: String,
        appVersion: String,
        deviceType: String,
        platform: String
    ) {
        val attributes = HashMap<String, Any>()

        filterType?.let { attributes["filter_type"] = it }
        filterValue?.let { attributes["filter_value"] = it }
        city?.let { attributes["city"] = it }

        attributes["app_version"] = appVersion
        attributes["user_id"] = userId
        attributes["device_type"] = deviceType
        attributes["platform"] = platform

        // The log shows the raw arguments, including a null city, while the map omits city in that
        // case.
        Log.d(
            "FILTER_APPLIED", """
            firing FILTER_APPLIED
            filter_type=$filterType
            filter_value=$filterValue
            user_id=$userId
            device_type=$deviceType
            platform=$platform
            city=$city
            app_version=$appVersion
            """.trimIndent()
        )

        MyApplication.weAnalytics.track("FILTER_APPLIED", attributes)
    }

    /**
     * trackInactive30DaysIfNeeded passes the whole number of days since the last app open, which
     * is at least 30 when this is called.
     */
    fun inactive30Days(
        daysInactive: Int?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        daysInactive?.let {
            attributes["days_inactive"] = it
        }
        MyApplication.weAnalytics.track("INACTIVE_30_DAYS", attributes)
    }

    /**
     * Sends only the last login date. The companion's loginSuccess sends a fuller property set
     * under the lower-case event name login_success.
     */
    fun loginSuccess(
        lastLoginDate: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        lastLoginDate?.let {
            attributes["last_login_date"] = it
        }
        MyApplication.weAnalytics.track("LOGIN_SUCCESS", attributes)
    }

    /**
     * Each value is added only when non-null; empty strings are still sent.
     */
    fun logoutClicked(
        appVersion: String?,
        city: String?,
        deviceType: String?,
        platform: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        appVersion?.let { attributes["app_version"] = it }
        city?.let { attributes["city"] = it }
        deviceType?.let { attributes["device_type"] = it }
        platform?.let { attributes["platform"] = it }

        MyApplication.weAnalytics.track("LOGOUT_CLICKED", attributes)
    }

    /**
     * Every value is trimmed and left out when blank, so an empty amount or id never reaches the
     * event. All values are strings, including amounts the caller already converted to text.
     * Exceptions are logged under the event tag and not rethrown.
     */
    fun paymentCompleted(
        amount: String?,
        appVersion: String?,
        city: String?,
        appointmentDate: String?,
        deviceType: String?,
        totalBill: String?,
        platform: String?,
        paymentMethod: String?,
        discountApplied: String?,
        referralCode: String?,
        totalSpent: String?,
        userId: String?,
        totalRemainingAmount: String?,
        totalPartialAmount: String?
    ) {
        try {
            val attributes = HashMap<String, Any>()

            amount?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["amount"] = it
            }

            appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["app_version"] = it
            }

            city?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["city"] = it
            }

            // trackPaymentCompleted fills this slot with the current date from
            // currentDateYyyyMmDd, so it holds the day the payment event was built.
            appointmentDate?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["appointment_date"] = it
            }

            deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["device_type"] = it
            }

            totalBill?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["total_bill"] = it
            }

            platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["platform"] = it
            }

            paymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["payment_method"] = it
            }

            discountApplied?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["discount_applied"] = it
            }

            referralCode?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["referral_code"] = it
            }

            totalSpent?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["total_spent"] = it
            }

            userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["user_id"] = it
            }

            totalRemainingAmount?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["total_remaining_amount"] = it
            }

            totalPartialAmount?.trim()?.takeIf { it.isNotEmpty() }?.let {
                attributes["total_partial_amount"] = it
            }

            Log.d("PAYMENT_COMPLETED", "PAYMENT_COMPLETED triggered with params=$attributes")

            MyApplication.weAnalytics.track("PAYMENT_COMPLETED", attributes)

        } catch (e: Exception) {
            Log.e("PAYMENT_COMPLETED", "Failed to track PAYMENT_COMPLETED event", e)
        }
    }
    /**
     * The amount is parsed as a Double and reformatted to two decimals, so "150" becomes "150.00"
     * and a non-numeric amount is dropped entirely. The other values are trimmed and dropped when
     * blank.
     */
    fun paymentInitiated(
        amount: String?,
        appVersion: String?,
        city: String?,
        userId: String?,
        deviceType: String?,
        platform: String?,
        paymentMethod: String?,
        preferredPaymentMethod: String?
    ) {
        val params = HashMap<String, Any?>()
        amount?.trim()?.toDoubleOrNull()?.let {
            // String.format without a locale uses the device default locale for the decimal
            // separator.
            params["amount"] = String.format("%.2f", it)
        }
        appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["app_version"] = it
        }
        city?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["city"] = it
        }
        userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["user_id"] = it
        }
        deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["device_type"] = it
        }
        platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["platform"] = it
        }
        paymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["payment_method"] = it
        }
        preferredPaymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["preferred_payment_method"] = it
        }
        MyApplication.weAnalytics.track("PAYMENT_INITIATED", params)
    }

    /**
     * A LinkedHashMap keeps insertion order, which the debug log shows. String values are trimmed
     * and dropped when blank, and the two Double values are added whenever non-null.
     */
    fun promoCodeApplied(
        appVersion: String?,
        city: String?,
        userId: String?,
        deviceType: String?,
        platform: String?,
        promoCode: String?,
        discountValue: String?,
        priceSensitivity: Double?,
        numberOfPromosUsed: Double?
    ) {
        val params = LinkedHashMap<String, Any?>()

        appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["app_version"] = it
        }
        city?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["city"] = it
        }
        userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["user_id"] = it
        }
        deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["device_type"] = it
        }
        platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["platform"] = it
        }
        promoCode?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["promo_code"] = it
        }
        discountValue?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["discount_value"] = it
        }
        priceSensitivity?.let { params["price_sensitivity"] = it }
        numberOfPromosUsed?.let { params["NUMBER_OF_PROMOS_USED"] = it }

        Log.d("PROMO_CODE_APPLIED", "PROMO_CODE_APPLIED triggered with params=$params")

        MyApplication.weAnalytics.track("PROMO_CODE_APPLIED", params)
    }

    /**
     * Sends the same event name as promoCodeApplied but with the single title-case key Promo Code,
     * so both shapes arrive under one event name.
     */
    fun promoCodeAppliedLegacy(
        promoCode: String?
    ) {
        val map: HashMap<String, Any?> = HashMap()
        promoCode?.let { map["Promo Code"] = it }
        MyApplication.weAnalytics.track("PROMO_CODE_APPLIED", map)

    }




    /**
     * Sends the event with no attributes; trackPromoCodeFailed is the static entry.
     */
    fun promoCodeFailed() {
        MyApplication.weAnalytics.track("PROMO_CODE_FAILED")
    }


    /**
     * Every value is trimmed and omitted when blank. trackPaymentFailed supplies the current date
     * as appointment_date, a payment method of "credit card" or "others", and a default gateway
     * name. Errors are logged and not rethrown.
     */
    fun paymentFailed(
        userId: String?,
        appVersion: String?,
        city: String?,
        appointmentDate: String?,
        deviceType: String?,
        totalBill: String?,
        platform: String?,
        failureReason: String?,
        paymentMethod: String?,
        gateway: String?
    ) {
        try {
            val params = HashMap<String, Any?>()

            userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["user_id"] = it
            }
            appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["app_version"] = it
            }
            city?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["city"] = it
            }
            appointmentDate?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["appointment_date"] = it
            }
            deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["device_type"] = it
            }
            totalBill?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["total_bill"] = it
            }
            platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["platform"] = it
            }
            failureReason?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["failure_reason"] = it
            }
            paymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["payment_method"] = it
            }
            gateway?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["gateway"] = it
            }

            Log.d("PAYMENT_FAILED", "PAYMENT_FAILED triggered with params=$params")
            MyApplication.weAnalytics.track("PAYMENT_FAILED", params)
        } catch (e: Exception) {
            Log.e("PAYMENT_FAILED", "Failed to track PAYMENT_FAILED event", e)
        }
    }


    // PAYMENT_STARTED
    fun paymentStarted(paymentMethod: String?, address: String?, city: String?, mobileNumber: String?, firstName
   : String?, title: String?, accomodation: String?) {
        // Title-case keys, each null argument left out. The mobile number goes through
        // formatPhoneNumber, so a leading 00 becomes a plus sign.
        val map: HashMap<String, Any?> = HashMap()
        paymentMethod?.let { map.put("Payment Mode", it) }
        address?.let { map.put("Address", it) }
        city?.let { map.put("City", it) }
        mobileNumber?.let { map.put("Mobile Number", formatPhoneNumber(it)) }
        firstName?.let { map.put("First Name", it) }
        title?.let { map.put("Title", it) }
        accomodation?.let { map.put("Accomodation", it) }
        MyApplication.weAnalytics.track("PAYMENT_STARTED", map)

    }

    // PAYMENT_METHOD_SELECTED
    fun paymentMethodSelected(paymentMethod: String?) {
        // Sends the chosen method under Payment Method, or no attributes when it is null.
        val map: HashMap<String, Any?> = HashMap()
        paymentMethod?.let { map.put("Payment Method", it) }
        MyApplication.weAnalytics.track("PAYMENT_METHOD_SELECTED", map)
    }

    // PURCHASE_CONTINUE
    fun purchaseContinue(originalCartAmount: Float?, discount: Float?, vat: Float?, totalPartialAmount: Float?, totalRemainingAmount: Float?, totalBill: Float?) {
        // Amounts are sent as Floats, not strings as in paymentCompleted. Null amounts are omitted
        // rather than sent as zero.
        val map: HashMap<String, Any?> = HashMap()
        originalCartAmount?.let { map.put("Original Cart Amount", it) }
        discount?.let { map.put("Discount", it) }
        vat?.let { map.put("VAT", it) }
        totalPartialAmount?.let { map.put("Total Partial Amount", it) }
        totalRemainingAmount?.let { map.put("Total Remaining Amount", it) }
        totalBill?.let { map.put("Total Bill", it) }
        MyApplication.weAnalytics.track("PURCHASE_CONTINUE", map)
    }

    // PURCHASE_STARTED
    fun purchaseStarted(serviceName: String?, serviceDisplayNumber: String?, servicePartialAmount: String?,
                        serviceDiscountedPrice: String?, clinicName: String?, location: String?,
                        appointmentDateTime
                        : String?) {
        // All values, including the display number and the appointment time, are passed as strings
        // without parsing. Each null is omitted.
        val map: HashMap<String, Any?> = HashMap()
        serviceName?.let { map.put("Service Name", it) }
        serviceDisplayNumber?.let { map.put("Service Display Number", it) }
        servicePartialAmount?.let { map.put("Service Partial Amount", it) }
        serviceDiscountedPrice?.let { map.put("Service Discounted Price", it) }
        clinicName?.let { map.put("Clinic Name", it) }
        location?.let {map.put("Location", it)}
        appointmentDateTime?.let { map.put("Appointment Date and Time", it) }
        MyApplication.weAnalytics.track("PURCHASE_STARTED", map)
    }

    // REACTIVATION_COMPLETED
    fun reactivationCompleted(reactivationCampaign: String?) {
        // Sends the campaign label; trackReactivationCompletedIfNeeded passes the caller's label
        // or the stored campaign.
        val map: HashMap<String, Any?> = HashMap()
        reactivationCampaign?.let { map.put("reactivation_campaign", it) }
        MyApplication.weAnalytics.track("REACTIVATION_COMPLETED", map)
    }

    // REBOOK_CLICKED
    fun rebookClicked(lastCategory: String?, lastClinic: String?) {
        // Sends the last category and clinic; trackRebookClicked only calls this when at least one
        // of them is known.
        val map: HashMap<String, Any?> = HashMap()
        lastCategory?.let { map.put("last_category", it) }
        lastClinic?.let { map.put("last_clinic", it) }
        MyApplication.weAnalytics.track("REBOOK_CLICKED", map)
    }

    // REFUND_REQUESTED

    fun refundRequested(
        appVersion: String?,
        city: String?,
        deviceType: String?,
        clinicName: String?,
        platform: String?,
        serviceName: String?,
        recoveryMethod: String?,
        userId: String?,
        refundRiskSegment: Double?,
        serviceDisplayNumber: String?,
        location: String?,
        refundReason: String?,
        amount: String?,
        numberOfRefunds: Double?
    ) {
        // Keys are added in a fixed order into a LinkedHashMap. Only refund_reason and amount are
        // trimmed and dropped when blank here; the rest are added whenever non-null, and
        // trackRefundRequested has already trimmed and blank-checked them.
        val params = LinkedHashMap<String, Any?>()

        appVersion?.let { params["app_version"] = it }
        city?.let { params["city"] = it }
        deviceType?.let { params["device_type"] = it }
        clinicName?.let { params["clinic_name"] = it }
        platform?.let { params["platform"] = it }
        serviceName?.let { params["service_name"] = it }
        recoveryMethod?.let { params["recovery_method"] = it }
        userId?.let { params["user_id"] = it }
        serviceDisplayNumber?.let { params["service_display_number"] = it }
        location?.let { params["location"] = it }
        refundRiskSegment?.let { params["refund_risk_segment"] = it }
        numberOfRefunds?.let { params["NUMBER_OF_REFUNDS"] = it }
        refundReason?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["refund_reason"] = it
        }
        amount?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["amount"] = it
        }

        Log.d("REFUND_REQUESTED", "REFUND_REQUESTED triggered with params=$params")

        MyApplication.weAnalytics.track("REFUND_REQUESTED", params)
    }

    /**
     * Sends the same event name as refundRequested with title-case keys. The Int service name and
     * display number go through AppointmentHelpers.putIntValue, and the appointment time is parsed
     * in the ISO-style form with a literal Z.
     */
    fun refundRequestedWithAppointmentContext(recoveryMethod: String?, reasonForRefund: String?,
                                              serviceName: Int?,
                                 serviceDisplayNumber: Int?,
                                 clinicName: String?, appointmentDateTime: String?, location: String?) {
        val map: HashMap<String, Any?> = HashMap()
        recoveryMethod?.let { map.put("Recovery Method", it) }
        reasonForRefund?.let { map.put("Reason for Refund", it) }
        serviceName?.let { AppointmentHelpers.putIntValue(it, map, "Service Name") }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, map, "Service Display Number") }
        clinicName?.let { map.put("Clinic Name", it) }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // date stays null when the input is null or does not parse, so the key is omitted in both
        // cases and the event is still sent.
        var date: Date? = null
        try {
            date = appointmentDateTime?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        date?.let { map.put("Appointment Date and Time", it) }
        location?.let { map.put("Location", it) }
        MyApplication.weAnalytics.track("REFUND_REQUESTED", map)
    }


    // REMOVED_FROM_CART
    fun removedFromCart(serviceName: String?, serviceDisplayNumber: Int?, servicePartialAmount
    : Float?, serviceDiscountedPrice: Float?, clinicName: String?, location: String?, appointmentDateTime
                        : String?) {
        val map: HashMap<String, Any?> = HashMap()
        serviceName?.let { map.put("Service Name", it) }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, map, "Service Display Number") }
        servicePartialAmount?.let { map.put("Service Partial Amount", it) }
        serviceDiscountedPrice?.let { map.put("Service Discounted Price", it) }
        clinicName?.let { map.put("Clinic Name", it) }
        location?.let { map.put("Location", it) }

        // Parse and append appointment date and time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // This event expects the appointment time as yyyy-MM-dd HH:mm with the device locale. An
        // unparsable value prints a stack trace and the event is sent without that key.
        var date: Date? = null
        try {
            date = appointmentDateTime?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        date?.let { map.put("Appointment Date and Time", it) }
        MyApplication.weAnalytics.track("REMOVED_FROM_CART", map)
    }



    // REVIEW_ADDED_SUCCESS
    fun reviewAddedSuccess(
        satisfiedWithTabibGroup: Float?,
        satisfiedWithTabibGroupBooking: Float?,
        clinicVisited: Float?,
        qualityOfMedicalService: Float?,
        priceOfService: Float?,
        clinicRating: Float?,
        details: String?
    ) {
        // Each satisfaction score and the clinic rating is a Float added only when non-null, so an
        // unanswered question leaves its key out.
        val map: HashMap<String, Any?> = HashMap()
        satisfiedWithTabibGroup?.let { map.put("Satisfied with Tabib Group Employee", it) }
        satisfiedWithTabibGroupBooking?.let { map.put("Satisfied with Steps to Book Appointment with Tabib Group", it) }
        clinicVisited?.let { map.put("Satisfied with Clinic when visited", it) }
        qualityOfMedicalService?.let { map.put("Satisfied with Quality of Medical Service", it) }
        priceOfService?.let { map.put("Satisfied with Price of Service", it) }
        clinicRating?.let { map.put("Clinic Rating", it) }
        details?.let { map.put("Details", it) }
        MyApplication.weAnalytics.track("REVIEW_ADDED_SUCCESS", map)
    }



    /**
     * Most values are written twice, once under a snake_case key and once under a title-case key,
     * so either naming is present on the event. The last three satisfaction answers each use one
     * title-case key only. Strings are trimmed and dropped when blank; numbers are added when
     * non-null.
     */
    fun reviewSubmitted(
        appVersion: String?,
        city: String?,
        ratingValue: Float?,
        deviceType: String?,
        platform: String?,
        satisfactionSegment: String?,
        details: String?,
        clinicRating: Double?,
        userId: String?,
        satisfiedWithTabibGroupEmployee: String?,
        satisfiedWithClinicWhenVisited: String?,
        satisfiedWithStepsToBookAppointment: Double?,
        satisfiedWithQualityOfMedicalServices: String?,
        satisfiedWithPriceOfServices: Double?,
        clinicId: Double?
    ) {
        val params: MutableMap<String, Any> = HashMap()
        appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["app_version"] = value
        }
        city?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["city"] = value
        }
        deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["device_type"] = value
        }
        platform?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["platform"] = value
        }
        userId?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["user_id"] = value
        }
        // clinicId is already a Double, so an id of 42 arrives as 42.0 and is sent as that Double
        // under both keys.
        clinicId?.toDouble()?.let { value ->
            params["clinic_id"] = value
            params["Clinic ID"] = value
        }
        ratingValue?.toFloat()?.let { value ->
            params["rating_value"] = value
            params["Rating Value"] = value
        }
        satisfactionSegment?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["satisfaction_segment"] = value
            params["Satisfaction Segment"] = value
        }
        details?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["details"] = value
            params["Details"] = value
        }
        clinicRating?.toDouble()?.let { value ->
            params["clinic_rating"] = value
            params["Clinic Rating"] = value
        }
        satisfiedWithTabibGroupEmployee?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["satisfied_with_tabib_group_employee"] = value
            params["Satisfied with Tabib Group Employee"] = value
        }
        satisfiedWithClinicWhenVisited?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["satisfied_with_clinic_when_visited"] = value
            params["Satisfied with Clinic when visited"] = value
        }
        satisfiedWithStepsToBookAppointment?.let { value ->
            params["Satisfied with Steps to Book Appointment with Tabi"] = value.toDouble()
        }
        satisfiedWithQualityOfMedicalServices?.trim()?.takeIf { it.isNotEmpty() }?.let { value ->
            params["Satisfied with Quality of Medical Services"] = value
        }
        satisfiedWithPriceOfServices?.let { value ->
            params["Satisfied with Price of Services"] = value.toDouble()
        }

        Log.d("REVIEW_SUBMITTED", "REVIEW_SUBMITTED triggered with params=$params")
        MyApplication.weAnalytics.track("REVIEW_SUBMITTED", params)
    }

    /**
     * The required identity values are always written, even when empty. categoryName goes under
     * both a camel-case and a title-case key. trackSearchPerformed and
     * trackSearchPerformedFromDisplayedResults resolve the category text before calling. Failures
     * are logged and swallowed.
     */
    fun searchPerformed(
        search_keyword: String,
        app_version: String,
        city: String,
        user_id: String,
        device_type: String,
        platform: String,
        categoryName: String?,
        location: String?,
        preferredCategory: String?
    ) {
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["search_keyword"] = search_keyword
            params["app_version"] = app_version
            params["city"] = city
            params["user_id"] = user_id
            params["device_type"] = device_type
            params["platform"] = platform

            // The category text may be a comma-joined list of several names, as built by
            // resolveSearchCategoryNamesForSearchPerformed.
            categoryName?.let {
                params["categoryName"] = it
                params["Category Name"] = it
            }
            location?.let {
                params["location"] = it
            }
            preferredCategory?.let {
                params["preferredCategory"] = it
            }
            Log.d("SEARCH_PERFORMED", "SEARCH_PERFORMED triggered with params=$params")
            MyApplication.weAnalytics.track("SEARCH_PERFORMED", params)
            Log.d("SEARCH_PERFORMED", "SEARCH_PERFORMED tracked successfully")
        } catch (e: Exception) {
            Log.e("SEARCH_PERFORMED", "Failed to track SEARCH_PERFORMED event", e)
        }
    }

    /**
     * Same keys and Rating rule as addToCartInitiated without Details. Rating is always present
     * and falls back to 0 when the text has no digit or does not parse.
     */
    fun serviceAddToWishlist(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: Int?,
        serviceDiscountedPrice: Int?,
        discountOffered: String?,
        clinicName: String?,
        location: String?,
        rating: String?
    ) {
        val params: HashMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        serviceName?.let { params["Service Name"] = it }
        serviceDisplayNumber?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Display Number")
        }
        serviceOriginalPrice?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Original Price")
        }
        serviceDiscountedPrice?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Discounted Price")
        }
        discountOffered?.let { params["Discount Offered"] = it }
        clinicName?.let { params["Clinic Name"] = it }
        location?.let { params["Location"] = it }
        val ratingValue =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        params["Rating"] = ratingValue
        MyApplication.weAnalytics.track("SERVICE_ADD_TO_WISHLIST", params)
    }

    /**
     * Sends the category, service, display number, clinic and location, each omitted when null;
     * the display number goes through putIntValue.
     */
    fun serviceLocationViewed(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        clinicName: String?,
        location: String?
    ) {
        val params: HashMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        serviceName?.let { params["Service Name"] = it }
        serviceDisplayNumber?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Display Number")
        }
        clinicName?.let { params["Clinic Name"] = it }
        location?.let { params["Location"] = it }
        MyApplication.weAnalytics.track("SERVICE_LOCATION_VIEWED", params)
    }

    /**
     * Mirrors serviceAddToWishlist under the removal event name, with identical keys and the same
     * Rating fallback to 0.
     */
    fun serviceRemoveFromWishlist(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: Int?,
        serviceDiscountedPrice: Int?,
        discountOffered: String?,
        clinicName: String?,
        location: String?,
        rating: String?
    ) {
        val params: HashMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        serviceName?.let { params["Service Name"] = it }
        serviceDisplayNumber?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Display Number")
        }
        serviceOriginalPrice?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Original Price")
        }
        serviceDiscountedPrice?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Discounted Price")
        }
        discountOffered?.let { params["Discount Offered"] = it }
        clinicName?.let { params["Clinic Name"] = it }
        location?.let { params["Location"] = it }
        val ratingValue =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        params["Rating"] = ratingValue
        MyApplication.weAnalytics.track("SERVICE_REMOVE_FROM_WISHLIST", params)
    }

    /**
     * Same key set as serviceLocationViewed, sent under the review event name.
     */
    fun serviceReviewViewed(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        clinicName: String?,
        location: String?
    ) {
        val params: HashMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        serviceName?.let { params["Service Name"] = it }
        serviceDisplayNumber?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Display Number")
        }
        clinicName?.let { params["Clinic Name"] = it }
        location?.let { params["Location"] = it }
        MyApplication.weAnalytics.track("SERVICE_REVIEW_VIEWED", params)
    }

    /**
     * Sends only the service name, display number and clinic name, each omitted when null.
     */
    fun serviceShared(
        serviceName: String?,
        serviceDisplayNumber: Int?,
        clinicName: String?
    ) {
        val params: HashMap<String, Any> = HashMap()
        serviceName?.let { params["Service Name"] = it }
        serviceDisplayNumber?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Display Number")
        }
        clinicName?.let { params["Clinic Name"] = it }
        MyApplication.weAnalytics.track("SERVICE_SHARED", params)
    }

    /**
     * Unlike the wishlist events, prices are always present: a null price becomes 0 and an empty
     * discount text becomes "0%", so every service view carries the same price keys. The prices
     * are put directly, not through putIntValue.
     */
    fun serviceViewed(
        categoryName: String?,
        serviceName: String?,
        serviceDisplayNumber: Int?,
        serviceOriginalPrice: Int?,
        serviceDiscountedPrice: Int?,
        discountOffered: String,
        clinicName: String?,
        location: String?,
        rating: String?
    ) {
        val params: HashMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        serviceName?.let { params["Service Name"] = it }
        serviceDisplayNumber?.let {
            AppointmentHelpers.putIntValue(it, params, "Service Display Number")
        }
        // Defaults avoid null values in params.
        params["Service Original Price"] = serviceOriginalPrice ?: 0
        params["Service Discounted Price"] = serviceDiscountedPrice ?: 0
        // discountOffered is non-null here, so only the empty case needs the default; "15%" passes
        // through unchanged.
        params["Discount Offered"] = discountOffered.ifEmpty { "0%" }
        clinicName?.let { params["Clinic Name"] = it }
        location?.let { params["Location"] = it }
        val ratingValue =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        params["Rating"] = ratingValue
        MyApplication.weAnalytics.track("SERVICE_VIEWED", params)
    }

    /**
     * trackSessionStartedFromHomeApi passes the backend session id and "Android". Each null value
     * is omitted.
     */
    fun sessionStarted(
        sessionId: String?,
        platform: String?
    ) {
        val params: MutableMap<String, Any> = HashMap()
        sessionId?.let { params["session_id"] = it }
        platform?.let { params["platform"] = it }
        MyApplication.weAnalytics.track("Session Started", params)
    }

    /**
     * nonEmptyWebEngageString drops empty text, the word null in any case and a lone dash, so a
     * gender passed as "NULL" is left out instead of being recorded. Device type and platform are
     * always written.
     */
    fun signupCompleted(
        appVersion: String?,
        ageGroup: String?,
        gender: String?,
        city: String?,
        deviceType: String,
        platform: String,
        userId: String?
    ) {
        val params: MutableMap<String, Any> = HashMap()
        nonEmptyWebEngageString(appVersion)?.let { params["app_version"] = it }
        nonEmptyWebEngageString(ageGroup)?.let { params["age_group"] = it }
        nonEmptyWebEngageString(gender)?.let { params["gender"] = it }
        nonEmptyWebEngageString(city)?.let { params["city"] = it }
        nonEmptyWebEngageString(userId)?.let { params["user_id"] = it }
        params["device_type"] = deviceType
        params["platform"] = platform

        Log.d("SIGNUP_COMPLETED", "SIGNUP_COMPLETED triggered with params=$params")
        MyApplication.weAnalytics.track("SIGNUP_COMPLETED", params)
    }



    /**
     * Nulls are omitted, but empty strings are sent as given. The event name is lower-case, while
     * signupCompleted uses an upper-case name.
     */
    fun signupStarted(
        app_version: String?,
        user_id: String?,
        city: String?,
        session_id: String?,
        device_type: String?,
        platform: String?
    ) {
        val params: MutableMap<String, Any> = HashMap()
        app_version?.let { params["app_version"] = it }
        user_id?.let { params["user_id"] = it }
        city?.let { params["city"] = it }
        session_id?.let { params["session_id"] = it }
        device_type?.let { params["device_type"] = it }
        platform?.let { params["platform"] = it }
        Log.d("SIGNUP_STARTED", "SIGNUP_STARTED triggered with params=$params")
        MyApplication.weAnalytics.track("signup_started", params)
    }

    /**
     * Sends the event with no attributes.
     */
    fun socialMediaViewed() {
        MyApplication.weAnalytics.track("SOCIAL_MEDIA_VIEWED")
    }

    /**
     * Gender codes "M" and "F" become Male and Female, and any other value leaves the key out. The
     * birth date is parsed as yyyy-MM-dd with Locale.US and stored as a Date; a parse failure
     * drops it after printing a stack trace.
     */
    fun userDetailsUpdated(
        firstName: String?,
        email: String?,
        phoneNo: String?,
        gender: String?,
        birthDate: String?,
        interests: String?
    ) {
        val params: MutableMap<String, Any> = HashMap()

        // Adding non-null values
        firstName?.let { params["First Name"] = it }
        email?.let { params["Email"] = it }
        phoneNo?.let { params["Phone"] = formatPhoneNumber(it) }
        if (gender == "M") params["Gender"] = "Male"
        else if (gender == "F") params["Gender"] = "Female"

        // Handling birthdate
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        try {
            val parsedBirthDate = if (birthDate != null) dateFormat.parse(birthDate) else null
            parsedBirthDate?.let { params["Birth Date"] = it }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        interests?.let { params["Interests"] = it }

        // Tracking the event
        MyApplication.weAnalytics.track("USER_DETAILS_UPDATED", params)
    }

    /**
     * Sends the location text under Location, or no attributes when it is null.
     */
    fun userLocationUpdate(location: String?) {
        val params: MutableMap<String, Any> = HashMap()
        location?.let { params["Location"] = it }
        MyApplication.weAnalytics.track("USER_LOCATION_UPDATE", params)
    }

    /**
     * Saves the category and a preferred sub category as search context before tracking, so a
     * search started from this category screen can report them.
     */
    fun viewCategoryEvent(
        categoryName: String?,
        categoryId: String?
    ) {
        // Capture the category context, preferring the clinics sub-category over the sub-category.
        val appConfig = AppConfig.getInstance()
        // isNotBlank makes a whitespace-only clinics sub category count as missing, so the plain
        // sub category is tried. When both are blank the preferred value stays null and only the
        // category name is captured.
        val preferredCategory = appConfig.subCategoryClinics
            ?.takeIf { it.isNotBlank() }
            ?: appConfig.subCategory?.takeIf { it.isNotBlank() }
        captureSearchCategoryContext(categoryName, preferredCategory)

        val params: MutableMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        categoryId?.let { params["Category ID"] = it }
        MyApplication.weAnalytics.track("CATEGORY_VIEWED", params)
    }

    /**
     * The session marker is cleared first so that trackSessionStartedFromHomeApi, which reports
     * only while no session id is stored, reports again for the next login.
     */
    fun weUserLogOut() {
        resetHomeSessionStartedTracking()
        MyApplication.weUser.logout()
    }

    /**
     * The login identity is the phone with a leading 00 removed, so "0012345" logs in as "12345".
     * weUserSignUp strips the number the same way, so both paths log in the same identity.
     */
    fun weUserLogin(firstName: String, phoneNo: String, email: String) {
        var  phoneNoUpdated = phoneNo
        if(phoneNo.startsWith("00")) {
            phoneNoUpdated = phoneNo.substring(2)
        }
        MyApplication.weUser.login(phoneNoUpdated)
        MyApplication.weUser.setFirstName(firstName)
        MyApplication.weUser.setPhoneNumber(phoneNo)
        MyApplication.weUser.setEmail(email)
    }

    /**
     * Sets profile fields directly on the user object instead of sending an event. Gender codes
     * other than "M" and "F" leave gender unchanged, and a null or empty wallet balance is stored
     * as "0.0".
     */
    fun weUserPopUp(phoneNo: String, email: String, birthDate: String, gender: String, walletBalance: String?, interestedCategory: String) {
        MyApplication.weUser.setPhoneNumber(formatPhoneNumber(phoneNo))
        MyApplication.weUser.setEmail(email)
        MyApplication.weUser.setBirthDate(birthDate)
        if(gender == "M") MyApplication.weUser.setGender(Gender.MALE) else if(gender == "F") MyApplication.weUser.setGender(Gender.FEMALE)
        if(!walletBalance.isNullOrEmpty()) MyApplication.weUser.setAttribute("Wallet Balance", walletBalance)
        else MyApplication.weUser.setAttribute("Wallet Balance", "0.0")
        MyApplication.weUser.setAttribute("Interests", interestedCategory)
    }

    // ---------------------------------
    // USER SIGNUP
    // ---------------------------------
    fun weUserSignUp(firstName: String, lastName: String, phoneNo: String, email: String) {
        // remove leading "00" if present
        val number =
            if (phoneNo.startsWith("00")) phoneNo.substring(2) else phoneNo
        // The login identity drops a leading 00, matching weUserLogin, so signing up and later
        // logging in with the same number refer to the same user.
        MyApplication.weUser.login(number)
        MyApplication.weUser.setFirstName(firstName)
        MyApplication.weUser.setLastName(lastName)
        MyApplication.weUser.setPhoneNumber(phoneNo)
        MyApplication.weUser.setEmail(email)
    }

    // ---------------------------------
    // UPDATE PROFILE
    // ---------------------------------
    fun weUserUpdateProfile(
        firstName: String,
        phoneNo: String,
        email: String,
        birthDate: String,
        gender: String,
        walletBalance: String?,
        interestedCategory: String
    ) {
        // Updates the same fields as weUserPopUp plus the first name. The wallet balance falls
        // back to "0.0" when null or empty, and gender is set only for "M" or "F".
        MyApplication.weUser.setFirstName(firstName)

        // Normalize phone number format
        MyApplication.weUser.setPhoneNumber(formatPhoneNumber(phoneNo))
        MyApplication.weUser.setEmail(email)
        MyApplication.weUser.setBirthDate(birthDate)

        if (gender == "M") MyApplication.weUser
            .setGender(com.webengage.sdk.android.utils.Gender.MALE)
        if (gender == "F") MyApplication.weUser
            .setGender(com.webengage.sdk.android.utils.Gender.FEMALE)
        if (walletBalance != null && walletBalance.isNotEmpty()) {
            MyApplication.weUser.setAttribute("Wallet Balance", walletBalance)
        } else {
            MyApplication.weUser.setAttribute("Wallet Balance", "0.0")
        }
        MyApplication.weUser.setAttribute("Interests", interestedCategory)
    }

    /**
     * Holds the static entry points, the private resolvers and the shared state. Its private vars
     * exist only for the life of the process; values that must survive a restart, such as pending
     * signup and reactivation flags, are kept in AppConfig.
     */
    companion object {
        /**
         * Place names used as the filter_type of the combined FILTER_APPLIED event sent by
         * trackClinicFilters and trackCategoryFilters.
         */
        const val FILTER_PLACE_NEAREST_CLINIC_LISTING = "nearest_clinic_listing"
        const val FILTER_PLACE_OFFER_LIST_SCREEN = "offer_list_screen"
        const val FILTER_PLACE_SEARCH_CLINIC_LISTING = "search_clinic_listing"
        private const val INACTIVITY_THRESHOLD_DAYS = 30
        private const val MILLIS_PER_DAY = 86_400_000L
        private const val SEARCH_PERFORMED_DEDUP_MS = 2500L
        private const val APP_FOREGROUND_EVENTS_DEBOUNCE_MS = 3_000L
        /**
         * Last query and time accepted by the two search trackers. A repeat of the same text
         * inside the duplicate window is ignored.
         */
        private var lastSearchPerformedQuery: String? = null
        private var lastSearchPerformedAt: Long = 0L
        /**
         * Time of the last foreground event batch, read and updated by
         * trackLoggedInAppForegroundEvents for its debounce.
         */
        private var lastAppForegroundEventsTrackedAt: Long = 0L
        /**
         * Backend session id already reported. While it is non-null, further ids are ignored until
         * resetHomeSessionStartedTracking clears it.
         */
        private var trackedBackendSessionId: String? = null
        /**
         * Singleton created by initInstance; getInstance throws while it is still null.
         */
        private var ourInstance: WebEngageHelperUtility? = null

        /**
         * Lower-case markers that are not real categories. isInternalSearchCategoryToken compares
         * trimmed, lower-cased text against them, so "Banner" and " full " are filtered out.
         */
        private val INTERNAL_SEARCH_CATEGORY_TOKENS: Set<String> = setOf(
            "latestoffers", "offer_collection", "offercollections", "coming_doctor_map", "doctoremap",
            "nearestclinic", "doctors_search", "other_then_hundred", "banner", "full", "parts", "cat_section",
            "\u0627\u0644\u0641\u0626\u0627\u062a \u0627\u0644\u062b\u0627\u0646\u0648\u064a\u0629"
        )

        /**
         * Labels picked by position: a selected number n maps to entry n-1, so this list covers 1
         * to 5 and a larger number is shown as its digits.
         */
        private val OFFER_SESSION_LABELS_FULL: Array<String> = arrayOf(
            "\u062c\u0644\u0633\u0629 \u0648\u0627\u062d\u062f\u0629",
            "\u062c\u0644\u0633\u062a\u064a\u0646",
            "\u062b\u0644\u0627\u062b \u062c\u0644\u0633\u0627\u062a",
            "\u0623\u0631\u0628\u0639 \u062c\u0644\u0633\u0627\u062a",
            "\u0623\u0643\u062b\u0631 \u0645\u0646 \u0623\u0631\u0628\u0639 \u062c\u0644\u0633\u0627\u062a"
        )

        /**
         * Used instead of the full list when the category type contains "parts". It has four
         * entries, so a selected 5 is shown as "5".
         */
        private val OFFER_SESSION_LABELS_PARTS: Array<String> = arrayOf(
            "\u0645\u0646\u0637\u0642\u0629 \u0648\u0627\u062d\u062f\u0629",
            "\u0645\u0646\u0637\u0642\u062a\u064a\u0646",
            "\u062b\u0644\u0627\u062b \u0645\u0646\u0627\u0637\u0642",
            "\u0623\u0631\u0628\u0639 \u0645\u0646\u0627\u0637\u0642"
        )

        /**
         * Status words that must not be reported as a doctor's specialty; resolveDoctorSpecialty
         * and the specialist-offers fallback both skip them.
         */
        private val DOCTOR_STATUS_TOKENS: Set<String> = setOf("active", "inactive", "pending", "suspended", "disabled")

        // === Helpers ===
        private var lannoTixFailureReason: String? = null
        private var signupCompletedPending = false
        private var homeSessionStartedTracked = false
        private var lastActiveAtMillis = 0L
        private var inactive30DaysTracked = false
        private var searchCategoryName: String? = null
        private var searchPreferredCategory: String? = null

        private fun safe(value: String?): String {
            return value ?: ""
        }

        private fun firstNonBlank(vararg values: String?): String {
            return values.firstOrNull { !it.isNullOrBlank() }?.trim().orEmpty()
        }

        /**
         * [appointmentDate] may be yyyy-MM-dd (or include time). When [appointmentTime] is null, the date is
         * treated as start of day (00:00) in the device time zone. Parsed instant minus [System.currentTimeMillis], in hours.
         */
        private fun computeHoursBeforeAppointment(appointmentDate: String?, appointmentTime: String?): Int? {
            if (appointmentDate.isNullOrBlank()) return null
            // Candidates go from most to least specific, so a date with its time is tried before
            // the bare date, and the first successful parse wins.
            val candidates = mutableListOf<String>()
            if (!appointmentTime.isNullOrBlank()) {
                candidates.add("${appointmentDate} $appointmentTime")
                candidates.add("${appointmentDate}T${appointmentTime}")
            }
            candidates.add(appointmentDate)
            // Every candidate is tried against every pattern in order. Both yyyy-MM-dd and
            // dd/MM/yyyy forms are accepted, with or without a time.
            val patterns = arrayOf(
                "yyyy-MM-dd HH:mm",
                "yyyy-MM-dd'T'HH:mm",
                "yyyy-MM-dd",
                "dd/MM/yyyy HH:mm",
                "dd/MM/yyyy"
            )
            val nowMs = System.currentTimeMillis()
            for (cand in candidates) {
                for (p in patterns) {
                    try {
                        val sdf = SimpleDateFormat(p, Locale.ENGLISH)
                        // A null parse result moves on to the next pattern instead of failing.
                        val t = sdf.parse(cand.trim()) ?: continue
                        // Whole hours, truncated toward zero, then clamped at 0: an appointment 90
                        // minutes away gives 1, and one already in the past gives 0 rather than a
                        // negative count.
                        return ((t.time - nowMs) / 3600000L).toInt().coerceAtLeast(0)
                    } catch (_: ParseException) {
                    }
                }
            }
            return null
        }

        /**
         * Current date in the device time zone; payment events send it as appointment_date.
         */
        private fun currentDateYyyyMmDd(): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        /**
         * Subtracts the birth year from the current year and removes one while this year's
         * birthday is still ahead. Month is 1-based here, which is why Calendar.MONTH gets +1. For
         * example, a birthday in month 6 day 15 when today is month 6 day 14 gives one year less
         * than the plain difference.
         */
        private fun ageFromYmd(y: Int, m: Int, d: Int): Int {
            val cal = Calendar.getInstance()
            var age = cal.get(Calendar.YEAR) - y
            val month = cal.get(Calendar.MONTH) + 1
            val currentDay = cal.get(Calendar.DAY_OF_MONTH)
            if (month < m || (month == m && currentDay < d)) age -= 1
            return age
        }

        /**
         * Upper bounds are inclusive: 17 maps to "0-17", 18 and 24 to "18-24", and 55 or any
         * higher age to "55+". A negative age from a future birth date falls into "0-17".
         */
        private fun ageGroupFromAge(age: Int): String {
            return when {
                age < 18 -> "0-17"
                age <= 24 -> "18-24"
                age <= 34 -> "25-34"
                age <= 44 -> "35-44"
                age <= 54 -> "45-54"
                else -> "55+"
            }
        }

        private fun clinicFilterNames(categories: List<DModelSubCategories>?): String? {
            val labels = categories
                ?.asSequence()
                ?.map { it.catName?.trim() ?: "" }
                ?.toList()
                .orEmpty()
            return joinSearchCategoryLabels(labels)
        }

        /**
         * Collects the category of every cached search-offers row, drops blanks and internal
         * tokens, and joins each name once. Returns null when the response is missing or yields no
         * label. An exception while reading the cached response counts as no data.
         */
        private fun allOffersSearchCategoryNames(): String? {
            val offers = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (_: Exception) {
                null
            } ?: return null
            val labels = ArrayList<String>()
            for (offer in offers) {
                offer.category?.trim()
                    ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
                    ?.let { labels.add(it) }
            }
            return joinSearchCategoryLabels(labels)
        }

        /**
         * Reads the in-memory home response first and the cached JSON copy second, then joins the
         * offer category names with the same filtering as the search offers.
         */
        private fun allHomeOfferCategoryNames(appConfig: AppConfig): String? {
            val homeData = Home_WebHit_Get_getHome.rModel_home?.data ?: homeDataFromCache() ?: return null
            val labels = ArrayList<String>()
            homeData.offer_categories?.forEach { category ->
                category.name?.trim()
                    ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
                    ?.let { labels.add(it) }
            }
            return joinSearchCategoryLabels(labels)
        }

        /**
         * Gathers every category label of every nearest-doctor row. The join then removes
         * duplicates across rows, so two doctors sharing a category contribute it once.
         */
        private fun allNearestDoctorsSearchCategoryNames(): String? {
            val doctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null
            val labels = ArrayList<String>()
            for (doctor in doctors) {
                labels.addAll(nearestDoctorCategoryLabels(doctor.categories))
            }
            return joinSearchCategoryLabels(labels)
        }

        /**
         * Same as the category collector, but over each row's sub_categories list.
         */
        private fun allNearestDoctorsSearchSubCategoryNames(): String? {
            val doctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null
            val labels = ArrayList<String>()
            for (doctor in doctors) {
                labels.addAll(nearestDoctorCategoryLabels(doctor.sub_categories))
            }
            return joinSearchCategoryLabels(labels)
        }

        /**
         * Splits both joined lists back into labels, puts offers first and nearest doctors second,
         * and rejoins them, which drops labels found in both. For example, "Dental, Skin" and
         * "Skin, Eye" become "Dental, Skin, Eye".
         */
        private fun allDisplayedSearchCategoryNames(): String? {
            return joinSearchCategoryLabels(
                parseSearchCategoryLabels(allOffersSearchCategoryNames()) +
                    parseSearchCategoryLabels(allNearestDoctorsSearchCategoryNames())
            )
        }

        /**
         * Returns the cached offer's category only when that offer's id equals offerId, so a
         * detail response for another offer is ignored. Internal tokens are not filtered here.
         */
        private fun categoryFromLoadedOfferDetail(offerId: Int): String? {
            val offer = loadedOfferForId(offerId) ?: return null
            return offer.category?.trim()?.takeIf { it.isNotEmpty() }
        }

        /** Looks up the configured category id (by catId or numeric id) among the clinic filter categories. */
        private fun categoryNameFromCategoryId(config: AppConfig): String? {
            val categoryId = config.categoryId?.trim() ?: ""
            if (categoryId.isEmpty()) return null
            // catId is compared as text and numId through toString, so "12" matches a category
            // whose numId is 12 even when its catId differs. An internal token as the name yields
            // null.
            return config.dModelClinicFilters?.category
                ?.asSequence()
                ?.firstOrNull { it.catId == categoryId || it.numId.toString() == categoryId }
                ?.catName
                ?.trim()
                ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
        }

        /**
         * Falls back to the cached home JSON whenever the in-memory response produces no name, not
         * only when that response is absent.
         */
        private fun categoryNameFromHomeApi(config: AppConfig): String? {
            return categoryNameFromHomeModel(Home_WebHit_Get_getHome.rModel_home?.data, config)
                ?: categoryNameFromHomeModel(homeDataFromCache(), config)
        }

        /** Resolves by section id or name first, then by offer category id, then by offer category name. */
        private fun categoryNameFromHomeModel(homeData: RModel_Home_Offer.Data?, config: AppConfig): String? {
            if (homeData == null) return null
            // Any exception while walking the model ends the search with null instead of reaching
            // the caller.
            try {
                val sectionId = config.mSectionId?.trim() ?: ""
                if (sectionId.isNotEmpty()) {
                    homeData.sections
                        ?.asSequence()
                        ?.firstOrNull { it.id.toString() == sectionId || it.name == sectionId }
                        ?.label
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { return it }
                }
                val categoryId = config.categoryId?.trim() ?: ""
                if (categoryId.isNotEmpty()) {
                    homeData.offer_categories
                        ?.asSequence()
                        ?.firstOrNull { it.id.toString() == categoryId }
                        ?.name
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { return it }
                }
                val categoryName = config.mCategoryName?.trim() ?: ""
                if (categoryName.isNotEmpty()) {
                    // Matching ignores case, but the returned text is the home model's own
                    // spelling, so a config name "dental" returns "Dental".
                    homeData.offer_categories
                        ?.asSequence()
                        ?.firstOrNull { it.name?.trim().equals(categoryName, ignoreCase = true) }
                        ?.name
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { return it }
                }
            } catch (_: Exception) {
            }
            return null
        }

        /** Prefers the clinic detail id, then the doctor id, then the loaded offer's doctor, else the offer id. */
        private fun clinicIdForFavoritedOffer(offerId: Int, config: AppConfig): String {
            val clinicDetailId = config.mClinicDtlId
            if (clinicDetailId > 0) return clinicDetailId.toString()
            config.doctorId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val offer = loadedOfferForId(offerId)
            if (offer != null && offer.doctorId > 0) return offer.doctorId.toString()
            // Last resort: the offer id itself is returned as the clinic id, so the function never
            // returns null or empty text.
            return offerId.toString()
        }

        /**
         * Returns the first specialist whose numeric id, as text, equals the target. Snapshots
         * built here carry an offers count of 0, so only assigned_offers can supply a total.
         */
        private fun findInSpecialistGroup(
            group: SpecialistGroupModelClass?,
            specialistId: String,
            source: String
        ): SpecialistSnapshot? {
            group?.specialists?.forEach { specialist ->
                if (specialist.id.toString() == specialistId) {
                    return specialistSnapshotFrom(specialist, offersCount = 0, source = source)
                }
            }
            return null
        }
        /**
         * Empty text also counts as internal, so callers reject blanks and markers with one check.
         * Locale.ROOT keeps lower-casing independent of the device language.
         */
        private fun isInternalSearchCategoryToken(value: String): Boolean {
            val token = value.trim().lowercase(Locale.ROOT)
            return token.isEmpty() || token in INTERNAL_SEARCH_CATEGORY_TOKENS
        }

        /**
         * Parses the home JSON stored in AppConfig with Gson. A blank string, or any exception
         * while loading or parsing, yields null.
         */
        private fun homeDataFromCache(): RModel_Home_Offer.Data? {
            return try {
                // The safe call and orEmpty turn a missing config or missing string into an empty
                // string, which the blank check then treats as no cache.
                val loaded = AppConfig.getInstance()?.loadHomeOffer().orEmpty()
                if (loaded.isBlank()) null
                else Gson().fromJson(loaded, RModel_Home_Offer::class.java)?.data
            } catch (e: Exception) {
                null
            }
        }

        private fun formatNearestDoctorsLabels(labels: List<String>): String? =
            joinSearchCategoryLabels(labels)

        /**
         * Compares trimmed, lower-cased text, so "Active" and " active " both count as status
         * words.
         */
        private fun isDoctorStatusToken(value: String): Boolean =
            value.trim().lowercase(Locale.ROOT) in DOCTOR_STATUS_TOKENS

        /**
         * Returns the first candidate that is non-empty after trimming and not an internal token,
         * so the argument order is the priority order. Candidates are checked lazily, but all
         * arguments are evaluated before the call, including lookups near the end of the list.
         */
        private fun firstMeaningfulCategory(vararg candidates: String?): String? =
            candidates.asSequence()
                .map { it?.trim() }
                .firstOrNull { !it.isNullOrEmpty() && !isInternalSearchCategoryToken(it) }

        /**
         * Each candidate is split on commas and rejoined with filtering, so "latestoffers, Dental"
         * becomes "Dental". The first candidate that still has text wins.
         */
        private fun firstMeaningfulJoinedCategory(vararg candidates: String?): String? =
            candidates.asSequence()
                .mapNotNull { candidate -> joinSearchCategoryLabels(candidate) }
                .firstOrNull { it.isNotEmpty() }

        /**
         * Unlike firstMeaningfulCategory it does not filter internal tokens; it only trims and
         * skips empty values.
         */
        private fun firstNonEmpty(vararg values: String?): String? {
            for (value in values) {
                val trimmed = value?.trim()?.takeIf { it.isNotEmpty() }
                if (trimmed != null) return trimmed
            }
            return null
        }

        /**
         * Only checked items count, and only the first checked item with a real name is returned.
         */
        private fun firstSelectedClinicFilterName(items: List<DModelSubCategories>?): String? =
            items?.asSequence()
                ?.filter { it.isSelected }
                ?.map { it.catName?.trim().orEmpty() }
                ?.firstOrNull { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }

        // Prefers the services of the offers listing; otherwise falls back to the clinic filter
        // services that belong to the selected sub category.
        private fun joinOfferFilterServiceNames(appConfig: AppConfig): String? {
            return try {
                // The offers listing wins only when it produces non-empty text. An empty join
                // becomes null through takeIf, which triggers the run fallback.
                Offer_WebHit_Get_getOffersListing.responseModel?.let { response ->
                    response.serivce_settings
                    ?.asSequence()
                    ?.mapNotNull { it.service?.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.distinct()
                    ?.joinToString(", ")
                }.orEmpty().takeIf { it.isNotEmpty() }
            } catch (e: Exception) {
                null
            } ?: run {
                // With no selected sub category every filtered service is kept; otherwise only
                // services whose trimmed offer sub category equals it exactly.
                val selectedDepartment = appConfig.subCategory?.trim().orEmpty()
                appConfig.dModelClinicFilters?.servicesFiltered
                    ?.asSequence()
                    ?.filter { selectedDepartment.isEmpty() || it.offerSubCategoryName.orEmpty().trim() == selectedDepartment }
                    ?.mapNotNull { it.service?.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.distinct()
                    ?.joinToString(", ")
                    ?.takeIf { it.isNotEmpty() }
            }
        }

        /**
         * Distinct, non-blank service names in list order joined with ", ", or null when none
         * remain.
         */
        private fun joinClinicFilterServiceNames(appConfig: AppConfig): String? {
            return appConfig.dModelClinicFilters?.servicesFiltered
                ?.asSequence()
                ?.mapNotNull { it.service?.trim() }
                ?.filter { it.isNotEmpty() }
                ?.distinct()
                ?.joinToString(", ")
                ?.takeIf { it.isNotEmpty() }
        }

        // Matches the Arabic "select all" label exactly and the English one ignoring case.
        private fun isSelectAllFilterLabel(value: String?): Boolean {
            val label = value?.trim().orEmpty()
            return label.isNotEmpty() && (
                label.equals("اختر الكل", ignoreCase = false) ||
                    label.equals("Select All", ignoreCase = true)
            )
        }

        /**
         * A missing date means no result even when a time exists. A date alone is returned
         * trimmed, and a date plus time are joined with one space; a blank time leaves just the
         * date.
         */
        private fun formatAppointmentDateTime(date: String?, time: String?): String? {
            val cleanDate = date?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            val cleanTime = time?.trim()?.takeIf { it.isNotEmpty() }
            return if (cleanTime.isNullOrEmpty()) cleanDate else "$cleanDate $cleanTime"
        }

        // Searches the cached responses in turn; the first clinic with a matching id wins.
        private fun findNearestClinicSnapshot(clinicId: String?): NearestClinicSnapshot? {
            val targetId = clinicId?.trim()?.takeIf { it.isNotEmpty() } ?: return null

            // Each source is wrapped separately, so an exception in one cached response only skips
            // that source and the next one is searched.
            try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel
                    ?.data
                    ?.nearest_doctors
                    ?.firstOrNull { it.id == targetId }
                    ?.let {
                        // The nearest clinic and partners responses carry a city, while the offers
                        // listing and home responses do not, so their snapshots leave city null. A
                        // missing services list counts as 0 services.
                        return NearestClinicSnapshot(
                            it.offer_count,
                            it.services?.size ?: 0,
                            it.clinic_address,
                            it.clinic_location,
                            it.city
                        )
                    }
            } catch (e: Exception) {
            }

            try {
                Partners_WEbHit_Get_Partners.responseModel
                    ?.data
                    ?.nearest_doctors
                    ?.firstOrNull { it.id == targetId }
                    ?.let {
                        return NearestClinicSnapshot(
                            it.offerCount,
                            it.services?.size ?: 0,
                            it.clinic_address,
                            it.clinic_location,
                            it.city
                        )
                    }
            } catch (e: Exception) {
            }

            try {
                Offer_WebHit_Get_getOffersListing.responseModel
                    ?.nearest_doctors
                    ?.firstOrNull { it.id == targetId }
                    ?.let {
                        return NearestClinicSnapshot(
                            it.offer_count,
                            it.services?.size ?: 0,
                            it.clinic_address,
                            it.clinic_location,
                            null
                        )
                    }
            } catch (e: Exception) {
            }

            try {
                Home_WebHit_Get_getHome.rModel_home
                    ?.data
                    ?.nearest_doctors
                    ?.firstOrNull { it.id == targetId }
                    ?.let {
                        return NearestClinicSnapshot(
                            it.offer_count,
                            it.services?.size ?: 0,
                            it.clinic_address,
                            it.clinic_location,
                            null
                        )
                    }
            } catch (e: Exception) {
            }

            return null
        }

        // Searches the cached specialist, group, home and offers responses in turn.
        private fun findSpecialistSnapshot(specialistId: String?): SpecialistSnapshot? {
            // Blank input returns null at once, without touching any cache.
            val targetId = specialistId?.trim()?.takeIf { it.isNotEmpty() } ?: return null

            try {
                OfferDetail_WebHit_Get_SpecialistDetails.responseModel
                    ?.data
                    ?.let { data ->
                        val specialist = data.specialist
                        if (specialist != null && specialist.id.toString() == targetId) {
                            // Only this source supplies an offers count; the group sources use 0.
                            return specialistSnapshotFrom(specialist, data.offers?.size ?: 0, "specialist_details")
                        }
                    }
            } catch (e: Exception) {
            }

            try {
                OfferDetail_WebHit_Get_SpecialistGroupDetails.responseModel
                    ?.data
                    ?.let { data ->
                        data.specialists
                            ?.firstOrNull { it.id.toString() == targetId }
                            ?.let { return specialistSnapshotFrom(it, offersCount = 0, source = "specialist_group_detail") }

                        findInSpecialistGroup(data.specialists_group, targetId, "specialist_group")?.let { return it }
                    }
            } catch (e: Exception) {
            }

            try {
                // An address found in the home specialist group is returned as a snapshot with
                // zero counts, before the group search below that could supply assigned_offers.
                resolveClinicAddressFromRModelHomeOfferSpecialistGroup(targetId, null)?.let { address ->
                    return SpecialistSnapshot(address, 0, 0, "rmodel_home_offer:specialist_group")
                }
                findInSpecialistGroup(
                    Home_WebHit_Get_getHome.rModel_home?.data?.specialists_group,
                    targetId,
                    "rmodel_home_offer:specialist_group"
                )?.let { return it }
            } catch (e: Exception) {
            }

            try {
                // Walks the specialist group of every offers-listing entry and stops at the first
                // match; orEmpty makes a missing list a no-op.
                for (group in Offer_WebHit_Get_getOffersListing.responseModel?.data.orEmpty()) {
                    findInSpecialistGroup(group.specialists_group, targetId, "offers_listing_specialist_group")?.let { return it }
                }
            } catch (e: Exception) {
            }

            return null
        }
        /**
         * Trims, drops blanks and internal tokens, removes exact duplicates keeping first
         * positions, and joins with ", ". The result is null rather than empty. Duplicates that
         * differ only in case, such as "Dental" and "dental", are both kept.
         */
        private fun joinSearchCategoryLabels(labels: List<String>): String? =
            labels.asSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
                .distinct()
                .joinToString(", ")
                .takeIf { it.isNotEmpty() }

        /**
         * Ids of 0 or below are treated as unknown and never matched, so an unset id cannot pick
         * up the cached offer.
         */
        private fun loadedOfferForId(offerId: Int): OfferDetail_WebHit_Get_getOffer.ResponseModel.Offer? {
            if (offerId <= 0) return null
            return try {
                OfferDetail_WebHit_Get_getOffer.responseModel?.data?.offer?.takeIf { it.id == offerId }
            } catch (_: Exception) {
                null
            }
        }

        /** True if value looks like a distance: it has a km/mile unit or is a plain number. */
        private fun looksLikeDistance(value: String): Boolean {
            val clean = value.trim()
            if (clean.isEmpty()) return false
            val lower = clean.lowercase(Locale.ENGLISH)
            // A bare number such as "12" or "3.5", with no unit, also counts as a distance, so a
            // numeric location from the caller is rejected.
            return lower.contains("km") ||
                lower.contains("كم") ||
                lower.contains("mile") ||
                lower.contains("ميل") ||
                clean.matches(Regex("^\\d+(\\.\\d+)?\\s*$"))
        }

        /**
         * Trims nearest doctor category labels into a list of distinct strings.
         * Filters out null, empty, and internal tokens.
         */
        private fun nearestDoctorCategoryLabels(values: List<String?>?): List<String> =
            values
                ?.mapNotNull { value -> value?.trim()?.takeIf { it.isNotEmpty() }?.takeIf { !isInternalSearchCategoryToken(it) } }
                ?.distinct()
                .orEmpty()

        /**
         * Returns the joined categories and sub categories of a single nearest-doctor row. It uses
         * the first row with a category label equal, ignoring case, to the user's single preferred
         * category, otherwise the first row with any category. Both halves come from the same row
         * so they stay consistent. A missing or empty response gives null to null.
         */
        private fun nearestDoctorsSearchCategories(config: AppConfig): Pair<String?, String?> {
            val nearestDoctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null to null
            if (nearestDoctors.isEmpty()) return null to null

            // singleSelectedCategoryValue rejects comma-joined values, so only a single chosen
            // category can drive the match. The home API name is the last hint.
            val userPreferredName = firstMeaningfulCategory(
                singleSelectedCategoryValue(config.webEngageSearchCategoryName),
                singleSelectedCategoryValue(config.mCategoryName),
                singleSelectedCategoryValue(config.categoryClinics),
                categoryNameFromHomeApi(config)
            )

            if (!userPreferredName.isNullOrEmpty()) {
                val targetName = userPreferredName.lowercase()
                for (nd in nearestDoctors) {
                    // Match the preferred name against this entry's category labels
                    val rawCats = nearestDoctorCategoryLabels(nd.categories)
                    if (rawCats.isEmpty()) continue
                    val match = rawCats.any { cat ->
                        cat.lowercase() == targetName
                    }
                    if (match) {
                        val subCats = nearestDoctorCategoryLabels(nd.sub_categories)
                        // The whole label list of the matching row is returned, not just the
                        // matching label: a row with "Dental, Skin" matched on "skin" reports
                        // "Dental, Skin".
                        return formatNearestDoctorsLabels(rawCats) to formatNearestDoctorsLabels(subCats)
                    }
                }
            }

            // Fallback to first available from nearest_doctors if no match found or no preference
            for (nd in nearestDoctors) {
                val cat = nearestDoctorCategoryLabels(nd.categories).let { formatNearestDoctorsLabels(it) }
                if (!cat.isNullOrEmpty()) {
                    val subCat = nearestDoctorCategoryLabels(nd.sub_categories).let { formatNearestDoctorsLabels(it) }
                    return cat to subCat
                }
            }

            return null to null
        }

        private fun nearestDoctorsSearchCategoryName(config: AppConfig): String? = nearestDoctorsSearchCategories(config).first

        private fun nearestDoctorsSearchSubCategoryName(config: AppConfig): String? = nearestDoctorsSearchCategories(config).second

        /**
         * The literal text null in any case and a lone dash count as missing: " NULL " and "-"
         * give null, while " Riyadh " gives "Riyadh".
         */
        private fun nonEmptyWebEngageString(value: String?): String? {
            val v = value?.trim() ?: return null
            if (v.isEmpty() || v.equals("null", ignoreCase = true) || v == "-") return null
            return v
        }

        /**
         * Category of whatever offer detail is cached, regardless of the screen being shown.
         * Internal tokens are filtered.
         */
        private fun offerCategoryFromContext(): String? =
            try {
                OfferDetail_WebHit_Get_getOffer.responseModel?.data?.offer?.category?.trim()
                    ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
            } catch (_: Exception) {
                null
            }

        /**
         * Sub category of the cached offer detail. Unlike the category, it is not checked against
         * internal tokens.
         */
        private fun offerSubCategoryFromContext(): String? =
            try {
                OfferDetail_WebHit_Get_getOffer.responseModel?.data?.offer?.subCategory?.trim()
                    ?.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                null
            }

        /**
         * Fallback for forms the component parser does not accept. Patterns are tried in order and
         * the first match becomes a Calendar in the device time zone.
         */
        private fun parseBirthDate(birthDate: String): Calendar? {
            val patterns = arrayOf(
                "yyyy-MM-dd", "yyyy-M-d", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", "dd-MM-yyyy"
            )
            for (pattern in patterns) {
                try {
                    val fmt = SimpleDateFormat(pattern, Locale.ENGLISH)
                    // Turning leniency off makes impossible values such as month 13 fail instead
                    // of rolling over into the next year.
                    fmt.isLenient = false
                    fmt.parse(birthDate)?.let { date ->
                        return Calendar.getInstance().apply { time = date }
                    }
                } catch (_: ParseException) {
                }
            }
            return null
        }

        /**
         * Handles year-first dashes and day-first slashes after cutting any time part at T. Ranges
         * are checked loosely: day 31 is accepted in any month, and years before 1900 are
         * rejected.
         */
        private fun parseBirthDateComponents(birthDate: String): Triple<Int, Int, Int>? {
            val clean = birthDate.trim().substringBefore('T').trim()
            val isoMatch = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})$").matchEntire(clean)
            if (isoMatch != null) {
                val y = isoMatch.groupValues[1].toIntOrNull() ?: return null
                val m = isoMatch.groupValues[2].toIntOrNull() ?: return null
                val d = isoMatch.groupValues[3].toIntOrNull() ?: return null
                // Month 0 or 13, day 0 or 32, or a year below 1900 returns null here, and
                // ageGroupFromBirthDate then tries the pattern parser.
                if (m !in 1..12 || d !in 1..31 || y < 1900) return null
                return Triple(y, m, d)
            }

            val latinDayFirst = Regex("^(\\d{1,2})/(\\d{1,2})/(\\d{4})$").matchEntire(clean)
            if (latinDayFirst != null) {
                val d = latinDayFirst.groupValues[1].toIntOrNull() ?: return null
                val m = latinDayFirst.groupValues[2].toIntOrNull() ?: return null
                val y = latinDayFirst.groupValues[3].toIntOrNull() ?: return null
                if (m !in 1..12 || d !in 1..31 || y < 1900) return null
                return Triple(y, m, d)
            }
            return null
        }

        /**
         * Splits on commas, trims each part and drops empty ones, giving an empty list for null.
         * Internal tokens are removed later by the join.
         */
        private fun parseSearchCategoryLabels(value: String?): List<String> =
            value?.split(',')
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                .orEmpty()

        /**
         * First category label of the first [nearest_doctors] row whose [categories] has any
         * usable entry.
         */
        private fun primaryNearestDoctorsSearchCategoryName(): String? {
            val nearestDoctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null
            nearestDoctors.forEach { nd ->
                nearestDoctorCategoryLabels(nd.categories).firstOrNull()?.let { return it }
            }
            return null
        }

        private fun primaryNearestDoctorsSearchSubCategoryName(): String? {
            val nearestDoctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null
            nearestDoctors.forEach { nd ->
                nearestDoctorCategoryLabels(nd.sub_categories).firstOrNull()?.let { return it }
            }
            return null
        }

        /**
         * Matches first [Offers_WebHit_Get_searchOffers.responseModel]?.data row with a non-empty,
         * non-internal [category].
         */
        private fun primaryOffersSearchCategoryName(): String? {
            val offers = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (_: Exception) {
                null
            } ?: return null
            return offers.firstNotNullOfOrNull { o ->
                o.category?.trim()?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
            }
        }

        /** Resolves the appointment slot for payment events from the cached responses or the appointment itself. */
        private fun resolveAppointmentDateForPaymentEvents(appt: DModelNewAppointment): String? {
            resolveAppointmentDateFromV7AppointmentsApi()?.let { return it }

            val dateRaw = appt.dateSelected?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.date?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.preferedDate?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.strAvailableDate?.trim()?.takeIf { it.isNotEmpty() }
            val timeRaw = appt.timeSelected?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.time?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.preferedTime?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.strAvailableTimeStart?.trim()?.takeIf { it.isNotEmpty() }
            formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }

            try {
                val item = Cart_Webhit_Get_cart_items.responseObject
                    ?.data?.cart_items
                    ?.firstOrNull { !it.reserved_date.isNullOrBlank() }
                if (item != null) {
                    val dateRaw = item.reserved_date?.trim()?.takeIf { it.isNotEmpty() }
                    val timeRaw = item.reserved_time?.trim()?.takeIf { it.isNotEmpty() }
                        ?: item.reserved_timeslot?.trim()?.takeIf { it.isNotEmpty() }
                    formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
                }
            } catch (_: Exception) {
            }

            return null
        }

        private fun resolveAppointmentDateFromV7AppointmentsApi(): String? {
            try {
                val data = CnfrmAppt_WebHit_Put_updateAppointment.responseModel?.data
                data?.appointment_date?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
                val dateRaw = data?.date?.trim()?.takeIf { it.isNotEmpty() }
                val timeRaw = data?.time?.trim()?.takeIf { it.isNotEmpty() }
                formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
            } catch (_: Exception) {
            }

            try {
                val appt = CnfrmAppt_WebHit_Post_createnewappointment.responseModel?.data?.data?.appointment
                appt?.appointment_date?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
                val dateRaw = appt?.date?.trim()?.takeIf { it.isNotEmpty() }
                val timeRaw = appt?.time?.trim()?.takeIf { it.isNotEmpty() }
                formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
            } catch (_: Exception) {
            }

            try {
                Cart_Webhit_Put_Bill_Payment.responseObject?.data?.bill?.appointments
                    ?.firstOrNull {
                        !it.appointment_date.isNullOrBlank() ||
                            !it.date.isNullOrBlank() ||
                            !it.preffered_date.isNullOrBlank()
                    }
                    ?.let { appt ->
                        appt.appointment_date?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
                        val dateRaw = appt.date?.trim()?.takeIf { it.isNotEmpty() }
                            ?: appt.preffered_date?.trim()?.takeIf { it.isNotEmpty() }
                        val timeRaw = appt.time?.trim()?.takeIf { it.isNotEmpty() }
                            ?: appt.preffered_time?.trim()?.takeIf { it.isNotEmpty() }
                        formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
                    }
            } catch (_: Exception) {
            }

            return null
        }

        /**
         * Returns either FullAmount or partialAmount.
         */
        private fun resolveAppointmentPaymentTypeForBooked(
            appointmentType: String?,
            config: AppConfig
        ): String {
            // Fixed spellings sent as appointment_type; the comparisons below ignore case, so any
            // casing of either word maps to one of these.
            val fullAmount = "FullAmount"
            val partialAmount = "partialAmount"
            appointmentType?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
                if (raw.equals(partialAmount, ignoreCase = true)) return partialAmount
                if (raw.equals(fullAmount, ignoreCase = true) ||
                    raw.equals("fullAmount", ignoreCase = true)
                ) {
                    return fullAmount
                }
            }
            // config.isFullPayment decides when the caller gave no text or an unrecognised type
            // such as "deposit".
            return if (config.isFullPayment) fullAmount else partialAmount
        }

        /**
         * Searches the home specialist group for a specialist with a non-empty clinic address.
         * Each entry is matched by id first and then by clinic or doctor name ignoring case, and
         * the first entry matching either way wins.
         */
        private fun resolveClinicAddressFromRModelHomeOfferSpecialistGroup(
            clinicId: String?,
            clinicName: String?
        ): String? {
            val id = clinicId?.trim().orEmpty()
            val name = clinicName?.trim().orEmpty()
            if (id.isEmpty() && name.isEmpty()) return null

            try {
                val specialists = Home_WebHit_Get_getHome.rModel_home?.data?.specialists_group?.specialists
                    ?: return null
                for (specialist in specialists) {
                    // Entries without an address are skipped before matching, so a matching
                    // specialist with no address does not stop the search.
                    val address = specialist.clinic_address?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                    if (id.isNotEmpty() && specialist.id.toString() == id) return address
                    if (name.isNotEmpty()) {
                        val specName = specialist.clinic_name?.trim().orEmpty()
                        val doctorName = specialist.name?.trim().orEmpty()
                        if (name.equals(specName, ignoreCase = true) || name.equals(doctorName, ignoreCase = true)) {
                            return address
                        }
                    }
                }
            } catch (_: Exception) {
            }

            return null
        }

        /**
         * Resolves the display label for a category id, preferring the clinic filter category name,
         * then the cached clinics category label, then the id itself.
         */
        private fun resolveClinicFilterDisplayName(
            offerCategoryId: String?,
            config: AppConfig
        ): String? {
            val categoryId = offerCategoryId?.trim().orEmpty()
            if (categoryId.isEmpty()) return null

            config.dModelClinicFilters?.category?.let { categories ->
                categories.firstOrNull { it.catId == categoryId || it.numId.toString() == categoryId }
                    ?.catName
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { return it }
            }

            config.categoryClinics?.trim()?.takeIf { it.isNotEmpty() }?.let { clinicsLabel ->
                return clinicsLabel
            }

            // Returning the raw id keeps the filter event non-empty: "17" is sent as the category
            // when no label is found.
            return categoryId
        }

        /**
         * Tries the caller's id, the booked appointment's doctor id, the config doctor id, then
         * the doctor of the cached offer detail matching the offer detail id or offer id. Ids of 0
         * or less are skipped at each numeric step.
         */
        private fun resolveClinicIdForAppointmentBooked(
            doctorId: String?,
            config: AppConfig
        ): String? {
            doctorId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

            val appointmentDoctorId = config.dModelNewAppointment?.doctor_id ?: 0
            if (appointmentDoctorId > 0) return appointmentDoctorId.toString()

            config.doctorId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

            val offerDtlId = if (config.mOfferDtlId > 0) config.mOfferDtlId else config.mOfferId
            // Passing -1 makes loadedOfferForId return null when neither offer id is set.
            loadedOfferForId(if (offerDtlId > 0) offerDtlId else -1)?.doctorId?.let { offerDoctorId ->
                if (offerDoctorId > 0) return offerDoctorId.toString()
            }

            return null
        }

        /**
         * Returns the matching doctor id when a search row has it, otherwise the first positive
         * doctor id in the results. A blank or unmatched profile id therefore reports the first
         * result's doctor.
         */
        private fun resolveClinicIdFromOffersSearch(profileDoctorId: String?): String? {
            val results = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (_: Exception) {
                null
            } ?: return null

            val matchId = profileDoctorId?.trim().orEmpty()
            if (matchId.isNotEmpty()) {
                results.firstOrNull { it.doctorId > 0 && it.doctorId.toString() == matchId }
                    ?.let { return it.doctorId.toString() }
            }

            return results.firstOrNull { it.doctorId > 0 }?.doctorId?.toString()
        }

        /**
         * First positive doctor id among the cached specialist offers, or null when none has one.
         */
        private fun resolveClinicIdFromSpecialistOffers(): String? {
            val offers = try {
                OfferDetail_WebHit_Get_SpecialistDetails.responseModel?.data?.offers
            } catch (_: Exception) {
                null
            } ?: return null

            return offers.firstOrNull { it.doctor_id > 0 }?.doctor_id?.toString()
        }

        /**
         * Location / address, first non-empty of:
         *
         * Order:
         * 1) specialist group address from RModel_Home_Offer
         * 2) cached specialist snapshot address
         * 3) value passed in (caller's own address), unless it looks like a distance
         * 4) nearest clinic snapshot
         * 5) offers listing clinic location, then home offers clinic location
         * 6) search offers clinic location / hospital address
         */
        private fun resolveClinicLocationForClinic(
            clinicId: String?,
            passed: String?,
            clinicName: String?
        ): String? {
            // 1) Specialist group address
            resolveClinicAddressFromRModelHomeOfferSpecialistGroup(clinicId, clinicName)?.let { return it }

            // 2) Specialist cached snapshot
            findSpecialistSnapshot(clinicId)?.clinicAddress?.let { return it }

            // 3) Caller-provided value only after the specialist sources were checked.
            passed?.trim()?.takeIf { it.isNotEmpty() && !looksLikeDistance(it) }?.let { return it }

            // 4) Nearest clinic snapshot
            findNearestClinicSnapshot(clinicId)?.let { snapshot ->
                snapshotLocation(snapshot)?.let { return it }
            }

            // 5) Offers listing, then home offers
            resolveClinicLocationFromOffersListing(clinicId, clinicName)?.let { return it }

            // 6) Search offers
            resolveClinicLocationFromOffersSearch(clinicId)?.let { return it }

            return null
        }

        /** Reads the cached offers listing model, then the cached home offers. */
        private fun resolveClinicLocationFromOffersListing(
            clinicId: String?,
            clinicName: String?
        ): String? {
            // At least one of id or name is required. The listing phase uses only the name, while
            // the home phase matches either one.
            val targetId = clinicId?.trim().orEmpty()
            val targetName = clinicName?.trim().orEmpty()
            if (targetId.isEmpty() && targetName.isEmpty()) return null
            try {
                val model = Offer_WebHit_Get_getOffersListing.responseModel
                // return@forEach skips entries without a location; a plain return inside the
                // lambda leaves the whole function with that location.
                model?.data?.forEach { offer ->
                    val loc = offer.clinicLocation?.trim()?.takeIf { it.isNotEmpty() } ?: return@forEach
                    val offerDoctorName = offer.doctor_name?.trim().orEmpty()

                    // Offers listing entries are matched by doctor name only.
                    if (targetName.isNotEmpty() && offerDoctorName == targetName) {
                        return loc
                    }
                }
            } catch (e: Exception) {}
            try {
                val model = Home_WebHit_Get_getHome.rModel_home
                model?.data?.homeOffers?.forEach { offer ->
                    val loc = offer.clinicLocation?.trim()?.takeIf { it.isNotEmpty() } ?: return@forEach
                    val offerId = offer.doctorId?.toString().orEmpty()
                    val offerName = offer.doctorName?.trim().orEmpty()
                    if (targetId.isNotEmpty() && offerId == targetId) return loc
                    if (targetName.isNotEmpty() && offerName == targetName) return loc
                }
            } catch (e: Exception) {}
            return null
        }

        /** Search offers carry hospital / clinic location + doctor id. */
        private fun resolveClinicLocationFromOffersSearch(clinicId: String?): String? {
            // Only an id can match here; a name-only lookup returns null.
            val targetId = clinicId?.trim().orEmpty()
            if (targetId.isEmpty()) return null
            val list = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (e: Exception) {
                null
            } ?: return null
            list.forEach { offer ->
                if (offer.doctorId > 0 && offer.doctorId.toString() == targetId) {
                    // The first row with the matching doctor id decides. When both its location
                    // and hospital address are blank the result is null and later rows are not
                    // checked.
                    return firstNonEmpty(offer.clinicLocation, offer.hospitalAddress)
                }
            }
            return null
        }

        /** Which source the resolver used for [resolved]. */
        private fun resolveClinicLocationSource(
            clinicId: String?,
            passed: String?,
            clinicName: String?,
            resolved: String?
        ): String {
            // Runs the resolver's sources again in the same order and names the first one that
            // returns the same text. Used only for the debug log of trackClinicDetailsViewed.
            if (resolved.isNullOrBlank()) return "none"

            // 1) Specialist group address
            if (resolveClinicAddressFromRModelHomeOfferSpecialistGroup(clinicId, clinicName) == resolved) {
                return "rmodel_home_offer:specialist_group"
            }

            // 2) Specialist cached snapshot
            findSpecialistSnapshot(clinicId)?.clinicAddress?.let { address ->
                if (address == resolved) {
                    // The snapshot is looked up a second time to read which cache it came from.
                    return findSpecialistSnapshot(clinicId)?.source ?: "specialist"
                }
            }

            // 3) Caller passed value only after the specialist sources were checked.
            if (!passed.isNullOrBlank() && !looksLikeDistance(passed)) {
                val trimmedPassed = passed.trim()
                if (resolved == trimmedPassed) return "caller"
            }

            // 5) Offers listing
            if (resolveClinicLocationFromOffersListing(clinicId, clinicName) == resolved) {
                return "offers_listing"
            }

            // 6) Search offers
            if (resolveClinicLocationFromOffersSearch(clinicId) == resolved) {
                return "offers_search"
            }

            // Any resolved value not matched by the checks above is labelled as coming from the
            // nearest doctors list.
            return "nearest_doctors"
        }

        /**
         * Clinic service filter label = selected clinic service name, else the clinic service,
         * else all service names when every service is selected.
         */
        private fun resolveClinicServiceDisplayName(config: AppConfig): String? {
            val selectedNames = config.serviceClinicSelected?.trim().orEmpty()
            val callCenterNames = config.serviceClinic?.trim().orEmpty()
            // A select-all label is not a real service name, so it falls through to the next
            // source instead of being sent.
            if (selectedNames.isNotEmpty() && !isSelectAllFilterLabel(selectedNames)) {
                return selectedNames
            }
            if (callCenterNames.isNotEmpty()) {
                return callCenterNames
            }
            // Only when the select-all flag is set are all filter service names listed, such as
            // "Cleaning, Whitening".
            if (config.selectAllServices) {
                return joinClinicFilterServiceNames(config)
            }
            return null
        }

        /** Category title for a sub-category id, else the clinics sub-category, else the id itself. */
        private fun resolveClinicSubCategoryDisplayName(
            subCategoryId: String?,
            config: AppConfig
        ): String? {
            // Ids match either catId or numId as text; a blank id gives null.
            val rawId = subCategoryId?.trim().orEmpty()
            if (rawId.isEmpty()) return null

            config.dModelClinicFilters?.subCategory?.firstOrNull { sub ->
                sub.catId == rawId || sub.numId.toString() == rawId
            }?.catName?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

            config.subCategoryClinics?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            return rawId
        }

        /**
         * Category names shown in the search results, paired with the lists they came from.
         */
        private fun resolveDisplayedSearchResultCategory(): Pair<String?, String> {
            val offersNames = allOffersSearchCategoryNames()
            val nearestNames = allNearestDoctorsSearchCategoryNames()
            val allNames = allDisplayedSearchCategoryNames()

            if (allNames.isNullOrEmpty()) {
                return null to "none"
            }

            // The source tag records which lists had names, such as
            // "offers_search+nearest_doctors" when both did. With names present but no offer
            // names, they must have come from the nearest doctors.
            val source = when {
                !offersNames.isNullOrEmpty() && !nearestNames.isNullOrEmpty() -> "offers_search+nearest_doctors"
                !offersNames.isNullOrEmpty() -> "offers_search"
                else -> "nearest_doctors"
            }
            return allNames to source
        }

        /**
         * A specific service wins. With the select-all flag set, the listing or filter services
         * are joined instead.
         */
        private fun resolveOfferServiceDisplayName(config: AppConfig): String? {
            val serviceName = config.service?.trim().orEmpty()
            if (serviceName.isNotEmpty() && !isSelectAllFilterLabel(serviceName)) {
                return serviceName
            }
            if (config.selectAllServices) {
                return joinOfferFilterServiceNames(config)
            }
            // Without the flag, a select-all label or blank text yields null.
            return serviceName.takeIf { it.isNotEmpty() && !isSelectAllFilterLabel(it) }
        }

        /**
         * Converts a comma list of selected session numbers to labels chosen by category type. A
         * type containing neither "full" nor "parts" returns the raw text unchanged, and "full" is
         * checked first.
         */
        private fun resolveOfferSessionsDisplayName(config: AppConfig): String? {
            val rawSessions = config.numSession?.trim().orEmpty()
            if (rawSessions.isEmpty()) return null
            val categoryType = config.mShowAllCategoryType?.trim().orEmpty().lowercase(Locale.ROOT)
            val labels = when {
                categoryType.contains("full") -> OFFER_SESSION_LABELS_FULL
                categoryType.contains("parts") -> OFFER_SESSION_LABELS_PARTS
                else -> return rawSessions
            }
            // With type "full", "1,3" becomes the first and third labels joined with ", ", "7"
            // stays "7" because it is past the list, and a non-numeric token is kept as trimmed
            // text.
            return rawSessions.split(",")
                .mapNotNull { token ->
                    val index = token.trim().toIntOrNull()
                    when {
                        index != null -> labels.getOrNull(index - 1) ?: index.toString()
                        token.trim().isNotEmpty() -> token.trim()
                        else -> null
                    }
                }
                .joinToString(", ")
                .takeIf { it.isNotEmpty() }
        }

        /**
         * Blank text or a status word such as "active" is not a specialty and yields null, so the
         * caller falls back to the specialist offers.
         */
        private fun resolveDoctorSpecialty(specialty: String?): String? {
            val value = specialty?.trim().orEmpty()
            return value.takeIf { it.isNotEmpty() && !isDoctorStatusToken(it) }
        }

        /** Specialty from the cached specialist details offers list. */
        private fun resolveDoctorSpecialtyFromSpecialistOffers(): String? {
            val offers = try {
                OfferDetail_WebHit_Get_SpecialistDetails.responseModel?.data?.offers
            } catch (e: Exception) {
                null
            } ?: return null

            for (offer in offers) {
                offer.specialityText?.trim()?.takeIf { it.isNotEmpty() && !isDoctorStatusToken(it) }
                    ?.let { return it }

                // category is converted with toString, so the literal text "null" is rejected as
                // well as blanks and status words.
                val category = offer.category?.toString()?.trim().orEmpty()
                if (category.isNotEmpty() && !category.equals("null", ignoreCase = true) && !isDoctorStatusToken(category)) {
                    return category
                }
            }
            return null
        }

        /** "credit card" when the cart invoice was paid by credit card, else "others". */
        private fun resolvePaymentMethodForPaymentFailed(): String {
            // Any other method, including a blank one, is reported as "others".
            val method = AppConfig.getInstance().dModelCartInvoice?.payment_Method?.trim().orEmpty()
            return if (method.equals("Credit Card", ignoreCase = true)) "credit card" else "others"
        }

        /** Prefers the LannoTix failure reason over the caller's. */
        private fun resolveFailureReasonForPaymentFailed(failureReason: String?): String? {
            val fromGateway = AppConfig.getInstance().lannoTixFailureReason?.trim()?.takeIf { it.isNotEmpty() }
            return fromGateway ?: failureReason?.trim()?.takeIf { it.isNotEmpty() }
        }

        /** User mobile number without a leading "00". */
        private fun resolveFilterUserPhone(): String {
            var phone = AppConfig.getInstance().mUser?.MobNum?.trim().orEmpty()
            if (phone.startsWith("00")) {
                phone = phone.substring(2)
            }
            return phone
        }

        /** Caller amount, else the appointment's final price, else the cart invoice total when positive. */
        private fun resolveFullAmountForAppointmentBooked(
            callerAmount: String?,
            dModelNewAppointment: DModelNewAppointment,
            dModelCartInvoice: DModelCartInvoice
        ): String? {
            // The invoice total is used only when positive and converted with Float.toString, so
            // 250f becomes "250.0".
            return callerAmount?.trim()?.takeIf { it.isNotEmpty() }
                ?: dModelNewAppointment.finalPrice?.trim()?.takeIf { it.isNotEmpty() }
                ?: dModelNewAppointment.finalPrice_PayTabs?.trim()?.takeIf { it.isNotEmpty() }
                ?: dModelCartInvoice.get_aggregateTotalPrice().takeIf { it > 0f }?.toString()
        }

        /** Refund risk segment from the home data, plus one. */
        private fun resolveNumberOfRefundsForRefundRequested(): Double? {
            return try {
                // A segment of 2 gives 3.0. No home data, or an exception while reading it, gives
                // null and the key is omitted.
                Home_WebHit_Get_getHome.rModel_home?.data?.getRefund_risk_segment()?.plus(1)?.toDouble()
            } catch (e: Exception) {
                null
            }
        }

        /** Price sensitivity from the home data, else the caller's value. */
        private fun resolvePriceSensitivityForPromoCodeApplied(
            callerPriceSensitivity: Double?
        ): Double? {
            // The home value replaces the caller's whenever home data is loaded; the caller's
            // value is used only when it is not.
            var priceSensitivity = callerPriceSensitivity
            try {
                Home_WebHit_Get_getHome.rModel_home?.data?.let {
                    priceSensitivity = it.getPrice_sensitivity().toDouble()
                }
            } catch (e: Exception) {}
            return priceSensitivity
        }
        /**
         * Loads the saved search context into config first so the fallback chain sees it. A usable
         * passed name is returned as given, comma-joined text included.
         */
        private fun resolveSearchCategoryName(config: AppConfig, catName: String?): String? {
            config.loadWebEngageSearchCategoryContext()
            return sanitizeSearchCategoryLabel(catName)
                ?: singleSelectedCategoryValue(catName)
                ?: resolveSelectedSearchCategoryName(config)
        }

        /** Explicit labels first, then all checked categories, then context fallbacks. */
        private fun resolveSearchCategoryNamesForSearchPerformed(
            config: AppConfig,
            catName: String?
        ): String? {
            // Loading the saved context first lets a category captured on an earlier screen reach
            // the final fallbacks.
            config.loadWebEngageSearchCategoryContext()
            // The passed name wins when filtering leaves any label: "banner, Dental" becomes
            // "Dental".
            joinSearchCategoryLabels(catName)?.let { return it }

            // Next come every checked filter category, then the categories shown in search
            // results, then all home offer categories, so this event can report several names.
            selectedClinicFilterNames(config.dModelClinicFilters?.category)?.let { return it }
            allDisplayedSearchCategoryNames()?.let { return it }
            allHomeOfferCategoryNames(config)?.let { return it }

            // Each fallback is split and rejoined, so a comma list is accepted here, unlike in the
            // single-category resolvers.
            return firstMeaningfulJoinedCategory(
                config.webEngageSearchCategoryName,
                config.mCategoryName,
                config.categoryClinics,
                config.mShowAllCategoryType,
                config.specificCategoryName,
                categoryNameFromCategoryId(config),
                config.dModelClinicFilters?.catName,
                offerCategoryFromContext(),
                config.mServiceCategory,
                config.categoryBanner,
                config.homeOfferTitle,
                config.webEngageLastAppointmentCategory,
                nearestDoctorsSearchCategoryName(config),
                categoryNameFromHomeApi(config)
            )
        }

        /**
         * Same shape as resolveSearchCategoryName, for the sub category: the passed text first,
         * then the sub-category chain.
         */
        private fun resolveSearchPreferredCategory(
            config: AppConfig,
            subCatName: String?
        ): String? {
            config.loadWebEngageSearchCategoryContext()
            return sanitizeSearchCategoryLabel(subCatName)
                ?: singleSelectedCategoryValue(subCatName)
                ?: resolveSelectedSearchPreferredCategory(config)
        }

        /**
         * Thresholds are inclusive: 8.0 and above is high, 5.0 up to just under 8 is medium,
         * anything lower is low. trackReviewSubmitted passes the raw rating, so 4.5 gives low.
         */
        private fun satisfactionSegmentFromAverage(averageRating: Float): String {
            return when {
                averageRating >= 8f -> "high"
                averageRating >= 5f -> "medium"
                else -> "low"
            }
        }

        /**
         * Offer/homepage search categories (including checkbox Categories filters).
         */
        private fun resolveSelectedSearchCategoryName(config: AppConfig): String? {
            val selectedFilters = config.dModelClinicFilters
            // The show-all category type is used raw only after the single-value attempts fail, so
            // a comma list there can still be chosen late in the chain.
            val allOffersCategoryId = config.mShowAllCategoryType
                ?.trim()
                ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
            // All arguments, including the home and nearest-doctor lookups, are computed before
            // the first one is checked.
            return firstMeaningfulCategory(
                singleSelectedCategoryValue(config.webEngageSearchCategoryName),
                singleSelectedCategoryValue(config.mCategoryName),
                singleSelectedCategoryValue(config.categoryClinics),
                singleSelectedCategoryValue(config.mShowAllCategoryType),
                singleSelectedCategoryValue(config.specificCategoryName),
                categoryNameFromCategoryId(config),
                firstSelectedClinicFilterName(selectedFilters?.category),
                selectedFilters?.catName,
                allOffersCategoryId,
                offerCategoryFromContext(),
                config.mServiceCategory,
                singleSelectedCategoryValue(config.categoryBanner),
                singleSelectedCategoryValue(config.homeOfferTitle),
                categoryNameFromHomeApi(config),
                config.webEngageLastAppointmentCategory,
                primaryOffersSearchCategoryName(),
                nearestDoctorsSearchCategoryName(config)
            )
        }

        /**
         * Sub-category for search events, from filters and screen context.
         */
        private fun resolveSelectedSearchPreferredCategory(config: AppConfig): String? {
            // config.subCategory is passed without the single-value check, so a comma-joined sub
            // category can still be chosen late in the chain.
            val selectedFilters = config.dModelClinicFilters
            return firstMeaningfulCategory(
                singleSelectedCategoryValue(config.webEngageSearchPreferredCategory),
                firstSelectedClinicFilterName(selectedFilters?.subCategory),
                singleSelectedCategoryValue(config.subCategoryClinics),
                subCategoryNameFromSubCategoryId(config),
                config.subCategory,
                offerSubCategoryFromContext(),
                nearestDoctorsSearchSubCategoryName(config)
            )
        }

        /** Specialist snapshot first, then the caller's value, then the nearest-clinic snapshot. */
        private fun resolveTotalServicesForClinic(clinicId: String?, passed: String?): String? {
            resolveTotalServicesFromSpecialist(clinicId)?.let { return it }
            passed?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val snapshot = findNearestClinicSnapshot(clinicId) ?: return null
            // The snapshot's offer count text wins over the services list size: an empty offer
            // count with 4 services gives "4", and 0 services gives null.
            snapshot.offerCount?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            if (snapshot.servicesCount > 0) {
                return snapshot.servicesCount.toString()
            }
            return null
        }

        /**
         * Assigned offers beat the offers count; a specialist with both at 0 gives null so the
         * caller can fall back.
         */
        private fun resolveTotalServicesFromSpecialist(specialistId: String?): String? {
            val snapshot = findSpecialistSnapshot(specialistId) ?: return null
            return when {
                snapshot.assignedOffers > 0 -> snapshot.assignedOffers.toString()
                snapshot.offersCount > 0 -> snapshot.offersCount.toString()
                else -> null
            }
        }

        /**
         * Names the source of the total by rebuilding the specialist snapshot and comparing text.
         * A value matching none of the checks is labelled nearest_doctors. Used only in a debug
         * log.
         */
        private fun resolveTotalServicesSource(
            specialistId: String?,
            explicitTotalServices: String?,
            resolvedTotal: String?
        ): String {
            if (resolvedTotal.isNullOrBlank()) return "none"
            val snapshot = findSpecialistSnapshot(specialistId)
            if (snapshot != null) {
                if (snapshot.assignedOffers > 0 && resolvedTotal == snapshot.assignedOffers.toString()) {
                    return "${snapshot.source}:assigned_offers"
                }
                if (snapshot.offersCount > 0 && resolvedTotal == snapshot.offersCount.toString()) {
                    return "${snapshot.source}:offers_count"
                }
            }
            if (!explicitTotalServices.isNullOrBlank() && resolvedTotal == explicitTotalServices.trim()) {
                return "caller"
            }
            return "nearest_doctors"
        }

        /**
         * A blank explicit value falls back to the home total spent, converted with Float.toString
         * when positive, so 1200f gives "1200.0"; zero or missing data gives null.
         */
        private fun resolveTotalSpentForPaymentCompleted(explicitTotalSpent: String?): String? {
            explicitTotalSpent?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            return try {
                val homeData = Home_WebHit_Get_getHome.rModel_home?.data
                val totalSpent = homeData?.total_spent ?: 0f
                if (totalSpent > 0f) totalSpent.toString() else null
            } catch (e: Exception) {
                null
            }
        }

        /** Prefer explicit creditType prefix; otherwise strip a known type prefix from the displayed text. */
        private fun resolveRefundReasonForRefundRequested(
            redeemedForLabel: String?,
            creditType: String?
        ): String? {
            val displayed = redeemedForLabel?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            creditType?.trim()?.takeIf { it.isNotEmpty() }?.let { type ->
                val prefix = "$type:"
                if (displayed.startsWith(prefix)) {
                    // Only the text after the prefix is reported: recovery method "Wallet" with
                    // label "Wallet: Order refund" gives "Order refund". A prefix with nothing
                    // after it yields null.
                    return displayed.substring(prefix.length).trim().takeIf { it.isNotEmpty() }
                }
            }
            // When the caller's type does not prefix the label, a fixed list of known type names
            // is tried in order.
            listOf("Wallet", "Bank Account", "Tabib", "Clinic").forEach { type ->
                val prefix = "$type:"
                if (displayed.startsWith(prefix)) {
                    return displayed.substring(prefix.length).trim().takeIf { it.isNotEmpty() }
                }
            }
            // Text without any known prefix is returned whole.
            return displayed
        }

        /**
         * Home refund risk segment as a Double, or null when no home data is loaded or reading it
         * throws.
         */
        private fun resolveRefundRiskSegmentForRefundRequested(): Double? {
            return try {
                val homeData = Home_WebHit_Get_getHome.rModel_home?.data
                homeData?.let { it.refund_risk_segment.toDouble() }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Like singleSelectedCategoryValue, but comma-joined text is kept.
         */
        private fun sanitizeSearchCategoryLabel(value: String?): String? {
            val trimmed = value?.trim() ?: ""
            if (trimmed.isEmpty() || isInternalSearchCategoryToken(trimmed)) {
                return null
            }
            return trimmed
        }

        /**
         * Joins every checked filter category, so several checked boxes become one comma list.
         */
        private fun selectedClinicFilterNames(items: List<DModelSubCategories>?): String? {
            val labels = items?.asSequence()
                ?.filter { it.isSelected }
                ?.map { it.catName?.trim() ?: "" }
                ?.toList()
                ?: emptyList()
            return joinSearchCategoryLabels(labels)
        }

        /**
         * Accepts exactly one real label: blank text and internal tokens give null, and so does
         * "Dental, Skin".
         */
        private fun singleSelectedCategoryValue(value: String?): String? {
            val trimmed = value?.trim() ?: ""
            if (trimmed.isEmpty() || isInternalSearchCategoryToken(trimmed)) {
                return null
            }
            // A comma-joined value stands for several selected categories.
            if (trimmed.contains(',')) {
                return null
            }
            return trimmed
        }

        /**
         * Address first, then location text, then city; each is trimmed and the first non-empty
         * wins.
         */
        private fun snapshotLocation(snapshot: NearestClinicSnapshot): String? {
            return firstNonEmpty(snapshot.clinicAddress, snapshot.clinicLocation, snapshot.city)
        }

        /**
         * Copies the trimmed clinic address, the assigned offer count and the source tag; the
         * offers count is supplied by the caller.
         */
        private fun specialistSnapshotFrom(
            specialist: SpecialistModelClass,
            offersCount: Int,
            source: String
        ): SpecialistSnapshot {
            val clinicAddress = specialist.clinic_address?.trim()?.takeIf { it.isNotEmpty() }
            return SpecialistSnapshot(clinicAddress, specialist.assigned_offers, offersCount, source)
        }

        /**
         * Resolves the selected sub-category id to its filter name by catId or numId; no match
         * gives null, not the id.
         */
        private fun subCategoryNameFromSubCategoryId(config: AppConfig): String? {
            val subCategoryId = config.subCategoryId?.trim() ?: ""
            if (subCategoryId.isEmpty()) {
                return null
            }
            val match = config.dModelClinicFilters?.subCategory?.asSequence()
                ?.firstOrNull { it.catId == subCategoryId || it.numId.toString() == subCategoryId }
            return match?.catName?.trim()?.takeIf { it.isNotEmpty() }
        }

        /**
         * Keeps only filters with non-blank values, in the order given, and sends one
         * FILTER_APPLIED event listing them. For example, a category "Dental" and an empty date
         * give "category: Dental". Nothing is sent when every filter is blank.
         */
        private fun trackCombinedFilterApplied(place: String?, city: String?, vararg filters: Pair<String, String?>) {
            val applied = ArrayList<Pair<String, String>>()
            for ((name, value) in filters) {
                val trimmed = value?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                applied.add(name to trimmed)
            }
            if (applied.isEmpty()) {
                return
            }
            val summary = applied.joinToString(", ") { (name, value) -> "$name: $value" }
            // user_id is the mobile number without a leading 00; the app version, device type and
            // platform are fixed strings.
            getInstance().filterApplied(place, summary, city, resolveFilterUserPhone(), "4.81", "Phone", "Android")
        }
        /**
         * Sends events for a search whose results are on screen. The category list comes from the
         * shared resolver; the preferred category uses the passed text, then all nearest-doctor
         * sub categories, then the context chain. CLINICS_SEARCHED is sent before
         * SEARCH_PERFORMED, both with the trimmed query.
         */
        @JvmStatic
        private fun trackSearchPerformedFromDisplayedResults(
            searchQuery: String,
            categoryName: String?,
            preferredCategory: String?,
            categorySource: String?
        ) {
            // A blank query sends neither event.
            val query = searchQuery.trim()
            if (query.isEmpty()) {
                return
            }
            val config = AppConfig.getInstance()
            config.loadCityName()
            val categoryNames = resolveSearchCategoryNamesForSearchPerformed(config, categoryName)
            // The passed text is split and filtered, so a list made only of internal tokens falls
            // through to the next source.
            val preferred = joinSearchCategoryLabels(preferredCategory)
                ?: allNearestDoctorsSearchSubCategoryNames()
                ?: resolveSearchPreferredCategory(config, preferredCategory)
            val location = config.loadCityName().ifBlank { null }
            val city = config.cityName?.trim().orEmpty()

            // Mobile number without a leading "00", else the numeric user id, else the uid.
            var userId = config.mUser?.MobNum?.trim().orEmpty()
            if (userId.isNotEmpty()) {
                if (userId.startsWith("00")) {
                    userId = userId.substring(2)
                }
            } else {
                val user = config.mUser
                val numericId = user?.User_Id ?: 0
                // With no mobile number and a User_Id of 0 the uid is used, and with no user at
                // all the id is empty.
                userId = if (numericId > 0) numericId.toString() else user?.uId?.trim() ?: ""
            }

            Log.d(
                "SEARCH_PERFORMED",
                "firing after results displayed | query=$query | categoryName=$categoryNames | categorySource=$categorySource | preferredCategory=$preferred"
            )
            Log.d(
                "WebEngage_SEARCH",
                """
        SEARCH_PERFORMED (from displayed results)
        search_keyword=$query
        app_version=4.81
        city=$city
        user_id=$userId
        device_type=Phone
        platform=Android
        categoryName=$categoryNames
        categorySource=$categorySource
        preferredCategory=$preferred
        location=$location
        """.trimIndent()
            )
            // Sent before the search event so both carry the same trimmed keyword.
            getInstance().clinicsSearched(query)
            getInstance().searchPerformed(
                query,
                "4.81",
                city,
                userId,
                "Phone",
                "Android",
                categoryNames,
                location,
                preferred
            )
        }

        /**
         * Tries the regex component parser first and the pattern parser second; both paths end in
         * ageFromYmd and ageGroupFromAge, so a birth date 30 years ago gives "25-34". Unparsable
         * text gives null.
         */
        @JvmStatic
        fun ageGroupFromBirthDate(birthDate: String?): String? {
            if (birthDate == null || birthDate.isBlank()) {
                return null
            }
            val trimmed = birthDate.trim()
            // The component parser receives already trimmed text and handles a time part itself.
            val components = parseBirthDateComponents(trimmed)
            if (components != null) {
                val (year, month, day) = components
                return ageGroupFromAge(ageFromYmd(year, month, day))
            }
            val calendar = parseBirthDate(trimmed) ?: return null
            return ageGroupFromAge(
                ageFromYmd(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            )
        }

        /**
         * Picks a single category and sub category from the current config and saves them as the
         * search context. Unlike the search-time resolvers, it never reads checked filter boxes or
         * cached search results. The saved context is loaded first, so a previously captured name
         * is first in line.
         */
        @JvmStatic
        fun captureActiveSearchCategoryFromAppConfig() {
            val config = AppConfig.getInstance()
            config.loadWebEngageSearchCategoryContext()
            val categoryName = firstMeaningfulCategory(
                singleSelectedCategoryValue(config.webEngageSearchCategoryName),
                singleSelectedCategoryValue(config.mCategoryName),
                singleSelectedCategoryValue(config.categoryClinics),
                singleSelectedCategoryValue(config.mShowAllCategoryType),
                singleSelectedCategoryValue(config.specificCategoryName),
                categoryNameFromCategoryId(config),
                categoryNameFromHomeApi(config),
                singleSelectedCategoryValue(config.homeOfferTitle),
                singleSelectedCategoryValue(config.categoryBanner)
            )
            val preferredCategory = firstMeaningfulCategory(
                singleSelectedCategoryValue(config.webEngageSearchPreferredCategory),
                singleSelectedCategoryValue(config.subCategoryClinics),
                subCategoryNameFromSubCategoryId(config),
                singleSelectedCategoryValue(config.subCategory)
            )
            captureSearchCategoryContext(categoryName, preferredCategory)
        }

        /**
         * Updates only the values that are single real labels, then saves both together, so
         * setting a new category keeps the previous preferred category. Nothing is saved when
         * neither value qualifies, such as a comma list or "banner".
         */
        @JvmStatic
        fun captureSearchCategoryContext(categoryName: String?, preferredCategory: String?) {
            val config = AppConfig.getInstance()
            val category = singleSelectedCategoryValue(categoryName)
            val preferred = singleSelectedCategoryValue(preferredCategory)
            if (category != null) {
                config.webEngageSearchCategoryName = category
            }
            if (preferred != null) {
                config.webEngageSearchPreferredCategory = preferred
            }
            if (category != null || preferred != null) {
                config.saveWebEngageSearchCategoryContext(
                    category ?: config.webEngageSearchCategoryName,
                    preferred ?: config.webEngageSearchPreferredCategory
                )
            }
        }

        /**
         * Current date as yyyy-MM-dd with an English locale, so the digits do not depend on the
         * device language.
         */
        @JvmStatic
        fun currentLoginDate(): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())

        @JvmStatic
        fun saveLannoTixFailureReason(reason: String?) {
            // A null reason is stored as an empty string, the same value clearLannoTixFailureReason
            // writes.
            AppConfig.getInstance().lannoTixFailureReason = reason?.trim().orEmpty()
        }

        @JvmStatic
        fun clearLannoTixFailureReason() {
            AppConfig.getInstance().lannoTixFailureReason = ""
        }

        /**
         * Turns the clinic filter ids into display names, sends CLINICS_FILTER_APPLIED, stores the
         * names as search context, then sends one combined FILTER_APPLIED for the place. Category
         * and sub category fall back to the raw ids when no label is found.
         */
        @JvmStatic
        fun trackClinicFilters(
            offerCategoryId: String?,
            subCategoryId: String?,
            place: String
        ) {
            val config = AppConfig.getInstance()

            val category = resolveClinicFilterDisplayName(offerCategoryId, config)
            val subCategory = resolveClinicSubCategoryDisplayName(subCategoryId, config)
            val service = resolveClinicServiceDisplayName(config)
            // An empty selected date becomes null so it is omitted from both events.
            val date = config.calenderSelectedDate?.trim().orEmpty().ifEmpty { null }

            getInstance().clinicsFilterApplied(
                category,
                subCategory,
                service,
                date
            )

            // A raw id that stood in for a missing label is saved here as context too, since it is
            // a single non-internal value.
            captureSearchCategoryContext(category, subCategory)

            // Combined filter-applied event.
            trackCombinedFilterApplied(
                place,
                config.loadCityName().ifBlank { null },
                "category" to category,
                "subcategory" to subCategory,
                "service" to service,
                "appointment_date" to date
            )
        }

        /**
         * Fills a blank reason with "user_cancelled", takes the date and time from the arguments
         * or the booked appointment, and turns them into whole hours before the appointment. A
         * missing date gives a null hour count, and the key is omitted.
         */
        @JvmStatic
        fun trackAppointmentCancelled(
            cancellationReason: String?,
            appointmentDate: String?,
            appointmentTime: String?,
            cancellationRateSegment: String?
        ) {
            val config = AppConfig.getInstance()
            val appointment = config.dModelNewAppointment
            val reason = cancellationReason
                ?.trim()
                ?.ifEmpty { null }
                ?: "user_cancelled"

            val date = appointmentDate?.trim()?.ifEmpty { null }
                ?: appointment.getDateSelected()?.trim()?.ifEmpty { null }
                ?: appointment.getDate()?.trim()?.ifEmpty { null }

            val time = appointmentTime?.trim()?.ifEmpty { null }
                ?: appointment.getTimeSelected()?.trim()?.ifEmpty { null }
                ?: appointment.getTime()?.trim()?.ifEmpty { null }

            // The time is optional; without it the date is read as the start of that day.
            val hoursBefore = computeHoursBeforeAppointment(date, time)

            getInstance().appointmentCancelled(
                reason,
                hoursBefore,
                cancellationRateSegment?.trim()?.ifEmpty { null }
            )
        }

        /**
         * Caller values win. The clinic id then follows clinicIdForFavoritedOffer, which always
         * returns text, and the category falls back to the config category name and then the
         * cached offer's category.
         */
        @JvmStatic
        fun trackClinicFavorited(
            offerId: Int,
            clinicId: String?,
            category: String?
        ) {
            val config = AppConfig.getInstance()
            val clinic = clinicId?.trim()?.ifEmpty { null }
                ?: clinicIdForFavoritedOffer(offerId, config)
            val cat = category?.trim()?.ifEmpty { null }
                ?: config.mCategoryName?.trim()?.ifEmpty { null }
                ?: categoryFromLoadedOfferDetail(offerId)

            getInstance().clinicFavorited(clinic, cat)
        }

        /**
         * Resolves the payment method from the argument, the appointment, then the invoice, each
         * trimmed and skipped when blank, before passing it on.
         */
        @JvmStatic
        fun trackAppointmentFailed(
            errorReason: String?,
            paymentMethod: String?
        ) {
            val config = AppConfig.getInstance()
            val appointment = config.dModelNewAppointment
            val invoice = config.dModelCartInvoice
            val reason = errorReason?.trim()?.ifEmpty { null }
            val payment = paymentMethod?.trim()?.ifEmpty { null }
                ?: appointment.getPayment_method()?.trim()?.ifEmpty { null }
                ?: invoice.getPayment_Method()?.trim()?.ifEmpty { null }

            getInstance().appointmentFailed(reason, payment)
        }

        /**
         * Trims both dates and turns blanks into null so they are omitted.
         */
        @JvmStatic
        fun trackAppointmentRescheduled(oldDate: String?, newDate: String?) {
            getInstance().appointmentRescheduled(
                oldDate?.trim()?.ifEmpty { null },
                newDate?.trim()?.ifEmpty { null }
            )
        }

        /**
         * Fills app version, user id, device type and platform, and takes the city from the
         * argument, the stored city, then the config city. Blank date and time become null and are
         * omitted.
         */
        @JvmStatic
        fun trackAppointmentSlotSelected(
            appointmentDate: String?,
            slotTime: String?,
            city: String?
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val appVersion = "4.81"

            // Mobile number without a leading "00", else the numeric user id, else the uid.
            var userId = config.mUser?.MobNum?.trim().orEmpty()
            if (userId.isNotEmpty()) {
                if (userId.startsWith("00")) {
                    userId = userId.substring(2)
                }
            } else {
                val user = config.mUser
                val numericId = user?.User_Id ?: 0
                userId = if (numericId > 0) numericId.toString() else user?.uId?.trim() ?: ""
            }

            val deviceType = "Phone"
            val platform = "Android"
            val date = appointmentDate?.trim()?.ifEmpty { null }
            val time = slotTime?.trim()?.ifEmpty { null }
            // loadCityName is tried before cityName, so the stored city wins when both exist.
            val cityValue = city?.trim()?.ifEmpty { null }
                ?: config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim()?.ifEmpty { null }

            getInstance().appointmentSlotSelected(
                appVersion,
                userId,
                deviceType,
                platform,
                date,
                time,
                cityValue
            )
        }

        /**
         * Sends login_success with every non-null property, then completes a pending reactivation
         * and forces the foreground events, so a login always produces APP_OPENED regardless of
         * the debounce.
         */
        fun loginSuccess(
            app_version: String?,
            city: String?,
            user_id: String?,
            device_type: String?,
            lastLoginDate: String?,
            platform: String?
        ) {
            val properties = HashMap<String, String>()
            if (app_version != null) properties["app_version"] = app_version
            if (city != null) properties["city"] = city
            if (user_id != null) properties["user_id"] = user_id
            if (device_type != null) properties["device_type"] = device_type
            if (lastLoginDate != null) properties["last_login_date"] = lastLoginDate
            if (platform != null) properties["platform"] = platform

            MyApplication.weAnalytics.track("login_success", properties)

            // Reactivation conversion first, then the logged-in foreground flow.
            trackReactivationCompletedIfNeeded("login")
            trackLoggedInAppForegroundEvents(force = true)
        }

        /**
         * Sets a persisted flag that trackSignupCompletedAfterAdditionalUserInfo consumes once.
         */
        @JvmStatic
        fun markSignupCompletedPending() {
            AppConfig.getInstance().webEngagePendingSignupCompleted = true
        }

        /**
         * Lets the next backend session id reported by the home API send Session Started again.
         */
        @JvmStatic
        fun resetHomeSessionStartedTracking() {
            trackedBackendSessionId = null
        }

        /**
         * Throws NullPointerException when initInstance has not run.
         */
        fun getInstance(): WebEngageHelperUtility {
            return ourInstance!!
        }

        /**
         * Creates the singleton once; later calls keep the existing instance.
         */
        fun initInstance() {
            if (ourInstance == null) {
                ourInstance = WebEngageHelperUtility()
            }
        }
        /**
         * Sends Session Started at most once per stored session. A blank id, an already stored
         * session or a logged-out user returns without sending, and any exception is logged.
         */
        @JvmStatic
        fun trackSessionStartedFromHomeApi(sessionId: String?) {
            try {
                val normalizedSessionId = sessionId?.trim()?.takeIf { it.isNotEmpty() } ?: return
                // While any session id is stored, even a different new id is ignored until
                // resetHomeSessionStartedTracking runs.
                if (trackedBackendSessionId != null || MyApplication.weAnalytics == null) return
                val config = AppConfig.getInstance()
                config.loadUserProfile()
                if (!config.mUser.isLoggedIn) return
                // The id is stored before sending, so a repeated call cannot send a second event
                // even if sending fails.
                trackedBackendSessionId = normalizedSessionId
                android.util.Log.d("app_foreground", "trackSessionStartedFromHomeApi: session_id=$normalizedSessionId")
                getInstance().sessionStarted(normalizedSessionId, "Android")
            } catch (err: Exception) {
                android.util.Log.e("WebEngageHelperUtility", "trackSessionStartedFromHomeApi failed", err)
            }
        }

        /**
         * Window in milliseconds for ignoring a repeated identical search query.
         */
        private const val SEARCH_DUPLICATE_WINDOW_MS = 2500L
        /**
         * Ignores queries of two characters or fewer and an identical query within 2.5 seconds of
         * the last accepted one. "den" sent at 0 ms and again at 2000 ms is tracked once, while a
         * repeat at 3000 ms is tracked again. Categories come from the displayed results, not the
         * filters.
         */
        @JvmStatic
        fun trackSearchFragmentSearch(searchKey: String?) {
            val key = searchKey?.trim().orEmpty()
            // Length is measured after trimming, so " ab " is ignored.
            if (key.length <= 2) return
            val now = System.currentTimeMillis()
            // Ignore the same query fired again within the dedupe window
            if (key == lastSearchPerformedQuery && (now - lastSearchPerformedAt) < SEARCH_DUPLICATE_WINDOW_MS) return

            val (categoryName, categorySource) = resolveDisplayedSearchResultCategory()
            val subCategoryNames = allNearestDoctorsSearchSubCategoryNames()
            // Query and time are recorded only when the event goes ahead, so ignored repeats do
            // not extend the window.
            lastSearchPerformedQuery = key
            lastSearchPerformedAt = now
            trackSearchPerformedFromDisplayedResults(
                searchQuery = key,
                categoryName = categoryName,
                preferredCategory = subCategoryNames,
                categorySource = categorySource
            )
        }

        /**
         * Shares the dedupe state with trackSearchFragmentSearch, so the same query from either
         * screen inside the window is sent once. Categories come only from the nearest-doctors
         * list.
         */
        @JvmStatic
        fun trackClinicSearchFromNearestDoctors(searchKey: String?) {
            val key = searchKey?.trim().orEmpty()
            if (key.length <= 2) return
            val now = System.currentTimeMillis()
            // Ignore the same query fired again within the dedupe window
            if (key == lastSearchPerformedQuery && (now - lastSearchPerformedAt) < SEARCH_DUPLICATE_WINDOW_MS) return

            val categoryName = allNearestDoctorsSearchCategoryNames()
            val preferredSubCategory = allNearestDoctorsSearchSubCategoryNames()
            lastSearchPerformedQuery = key
            lastSearchPerformedAt = now
            trackSearchPerformedFromDisplayedResults(
                searchQuery = key,
                categoryName = categoryName,
                preferredCategory = preferredSubCategory,
                categorySource = "nearest_doctors"
            )
        }

        /**
         * Resolves specialty, city, total services and location from the arguments and the cached
         * responses, then sends CLINIC_DETAILS_VIEWED followed by CLINIC_PROFILE_VIEWED for the
         * same clinic. Caller location text that looks like a distance, such as "2.5 km", is
         * skipped in favour of a cached address.
         */
        @JvmStatic
        @JvmOverloads
        fun trackClinicDetailsViewed(
            clinicName: String?,
            totalServices: String?,
            speciality: String?,
            clinicId: String?,
            location: String?,
            city: String?
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()

            // A blank specialty falls back to the search category chain.
            val categoryResolved = speciality?.trim()?.takeIf { it.isNotEmpty() }
                ?: resolveSearchCategoryName(config, null)

            val cityName = city?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.loadCityName().takeIf { it.isNotBlank() }

            val normalizedClinicId = clinicId?.trim()?.ifEmpty { null }
            // The specialist snapshot is tried before the caller's value, so a positive assigned
            // offer count replaces the passed total.
            val resolvedTotalServices = resolveTotalServicesForClinic(normalizedClinicId, totalServices)
            val resolvedLocation = resolveClinicLocationForClinic(normalizedClinicId, location, clinicName)
            // Both source labels are only logged, not sent.
            val locationSource = resolveClinicLocationSource(normalizedClinicId, location, clinicName, resolvedLocation)
            val totalServicesSource = resolveTotalServicesSource(normalizedClinicId, totalServices, resolvedTotalServices)

            val user = config.mUser
            // Phone numbers are sent without a leading "00" prefix
            val userId = (user?.MobNum?.trim().orEmpty())
                .let { mobile ->
                    if (mobile.isNotEmpty()) {
                        mobile.removePrefix("00")
                    } else {
                        when {
                            (user?.User_Id ?: 0) > 0 -> user!!.User_Id.toString()
                            !user?.uId.isNullOrBlank() -> user!!.uId.trim()
                            else -> ""
                        }
                    }
                }

            // Receives the resolved total as text, so a non-numeric total is sent there as 0.
            getInstance().clinicDetailsViewed(clinicName, resolvedTotalServices, categoryResolved)
            android.util.Log.d(
                "CLINIC_PROFILE_VIEWED",
                "resolved total_services=$resolvedTotalServices (source=$totalServicesSource) location=$resolvedLocation (source=$locationSource) clinic_id=$normalizedClinicId"
            )
            // The same total is parsed again here; "12+" becomes null and is omitted, so the two
            // events can differ for one input.
            getInstance().clinicProfileViewed(
                resolvedTotalServices?.trim()?.toIntOrNull(),
                "4.81",
                userId,
                clinicName?.trim().orEmpty(),
                "Phone",
                normalizedClinicId,
                resolvedLocation,
                cityName,
                "Android",
                categoryResolved
            )
        }

        /**
         * Falls back to the category and clinic saved by the last booked appointment, and sends
         * nothing when neither is known.
         */
        @JvmStatic
        fun trackRebookClicked(lastCategory: String?, lastClinic: String?) {
            val config = AppConfig.getInstance()
            val category = lastCategory?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.webEngageLastAppointmentCategory?.trim()?.takeIf { it.isNotEmpty() }
            val clinic = lastClinic?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.webEngageLastAppointmentClinic?.trim()?.takeIf { it.isNotEmpty() }

            // An event with neither value would carry no information, so it is skipped.
            if (category.isNullOrEmpty() && clinic.isNullOrEmpty()) return
            getInstance().rebookClicked(category, clinic)
        }

        @JvmStatic
        fun trackPromoCodeFailed() {
            getInstance().promoCodeFailed()
        }

        /**
         * Compares the stored last open time with now. When 30 or more whole days have passed it
         * sends INACTIVE_30_DAYS and marks a reactivation as pending with a campaign such as
         * "inactive_45_days". A first launch with no stored time only records the time.
         */
        @JvmStatic
        fun trackInactive30DaysIfNeeded() {
            val config = AppConfig.getInstance()
            val lastOpenAt = config.loadLastAppOpenMillis()
            val now = System.currentTimeMillis()

            if (lastOpenAt > 0L) {
                // Whole days, truncated: 29 days and 23 hours count as 29 and do not trigger.
                val daysSince = ((now - lastOpenAt) / (24L * 60L * 60L * 1000L)).toInt()
                if (daysSince >= 30) {
                    getInstance().inactive30Days(daysSince)
                    config.webEngagePendingReactivation = true
                    config.webEngageReactivationCampaign = "inactive_${daysSince}_days"
                }
            }

            // Saved on every call, so the next check measures from this open.
            config.saveLastAppOpenMillis(now)
        }

        /**
         * Sends REACTIVATION_COMPLETED only while the pending flag is set. The caller's label,
         * such as "login" or "app_open", wins over the stored campaign name.
         */
        @JvmStatic
        fun trackReactivationCompletedIfNeeded(reactivationCampaign: String?) {
            val config = AppConfig.getInstance()
            if (!config.webEngagePendingReactivation) return

            val campaign = reactivationCampaign?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.webEngageReactivationCampaign?.trim()?.takeIf { it.isNotEmpty() }
                ?: "inactive_30_days"

            getInstance().reactivationCompleted(campaign)
            // Clearing the flag and campaign makes the event fire once per inactivity period.
            config.webEngagePendingReactivation = false
            config.webEngageReactivationCampaign = ""
        }

        /**
         * Calls the full overload with every value null, so only the resolved fallbacks are sent.
         */
        @JvmStatic
        fun trackRefundRequested() =
            trackRefundRequested(null, null, null, null, null, null, null, null)

        /**
         * Calls the full overload with every value null, so clinic id, city and user id come from
         * the fallbacks only.
         */
        @JvmStatic
        fun trackReviewSubmitted() =
            trackReviewSubmitted(null, null, null, null, null, null, null, null, null, null)

        /**
         * Builds the offer filter values from config, sends CATEGORY_FILTER_APPLIED and then a
         * combined FILTER_APPLIED for the place.
         */
        @JvmStatic
        @JvmOverloads
        fun trackCategoryFilters(place: String) {
            val config = AppConfig.getInstance()
            val minPrice = config.filterMinPrice?.trim().orEmpty()
            val maxPrice = config.filterMaxPrice?.trim().orEmpty()
            val selectedDate = config.calenderSelectedDate?.trim().orEmpty()
            val service = resolveOfferServiceDisplayName(config)
            val device = config.machine?.trim().orEmpty().takeIf { it.isNotEmpty() }
            val sessions = resolveOfferSessionsDisplayName(config)
            // A price range appears when either bound is set, with a missing bound shown as 0: a
            // minimum of 100 and no maximum give "from 100 to 0".
            val offerPrice = if (minPrice.isNotEmpty() || maxPrice.isNotEmpty()) {
                "from ${minPrice.ifEmpty { "0" }} to ${maxPrice.ifEmpty { "0" }}"
            } else {
                null
            }

            getInstance().categoryFilterApplied(
                config.mCategoryName,
                offerPrice,
                selectedDate.ifEmpty { null },
                config.subCategory,
                service,
                device,
                sessions
            )

            val city = config.loadCityName().takeIf { it.isNotBlank() }
            trackCombinedFilterApplied(
                place,
                city,
                "category" to config.mCategoryName?.trim().orEmpty().takeIf { it.isNotEmpty() },
                "subcategory" to config.subCategory?.trim().orEmpty().takeIf { it.isNotEmpty() },
                "service" to service,
                "device" to device,
                "sessions" to sessions,
                "offer_price" to offerPrice,
                "appointment_date" to selectedDate.ifEmpty { null }
            )
        }

        /**
         * Falls back to the invoice promo code and the invoice discount when the caller's values
         * are blank or not positive. The user id is the mobile number without 00, then User_Id,
         * then uId.
         */
        @JvmStatic
        fun trackPromoCodeApplied(
            promoCode: String?,
            discountValue: Double?,
            priceSensitivity: Double?
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice

            val resolvedPromo = promoCode?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.getPromoCode()?.trim()?.takeIf { it.isNotEmpty() }

            val resolvedCity = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }

            val user = config.mUser
            // Phone numbers are sent without a leading "00" prefix
            val resolvedUserId = when {
                !user?.MobNum.isNullOrBlank() -> user!!.MobNum.trim().removePrefix("00")
                (user?.User_Id ?: 0) > 0 -> user!!.User_Id.toString()
                !user?.uId.isNullOrBlank() -> user!!.uId.trim()
                else -> ""
            }

            // A discount of 20.0 is sent as "20.0"; a zero discount from both sources leaves the
            // key out.
            val resolvedDiscountValue = discountValue?.takeIf { it > 0.0 }?.toString()
                ?: invoice.get_aggregateDiscount().takeIf { it > 0f }?.toString()

            val resolvedPriceSensitivityAfterDiscount =
                resolvePriceSensitivityForPromoCodeApplied(priceSensitivity)
            // This plus-one value is passed as the last argument, which promoCodeApplied sends as
            // NUMBER_OF_PROMOS_USED; a sensitivity of 2.0 gives 3.0.
            val resolvedMinTicketSize = resolvedPriceSensitivityAfterDiscount?.plus(1)

            getInstance().promoCodeApplied(
                "4.81",
                resolvedCity,
                resolvedUserId.ifEmpty { null },
                "Phone",
                "Android",
                resolvedPromo,
                resolvedDiscountValue,
                resolvedPriceSensitivityAfterDiscount,
                resolvedMinTicketSize
            )
        }

        // -------------------------
        // Screen view (safe wrapper)
        // -------------------------

        @JvmStatic
        fun screen(screenName: String) {
            // Blank names send nothing; other names are trimmed before the instance screen method
            // records them.
            if (screenName.isBlank()) return
            getInstance().screen(screenName.trim())
        }

        // -------------------------
        // Onboarding / Auth
        // -------------------------

        @JvmStatic
        @JvmOverloads
        fun trackSignupCompletedAfterAdditionalUserInfo(
            birthDate: String? = null,
            gender: String? = null,
        ) {
            // Sends SIGNUP_COMPLETED once after markSignupCompletedPending has set the pending
            // flag.
            val config = AppConfig.getInstance()
            if (!config.webEngagePendingSignupCompleted) {
                return
            }
            // The flag is cleared before tracking, so a failed attempt is not retried on a later
            // call.
            config.webEngagePendingSignupCompleted = false
            try {
                trackSignupCompleted(birthDate, gender, null)
            } catch (e: Exception) {
                Log.e(
                    "SIGNUP_COMPLETED",
                    "Failed to track SIGNUP_COMPLETED after additional user info",
                    e
                )
            }
        }

        /**
         * For a logged-in user, sends APP_OPENED and then completes a pending reactivation. Calls
         * within 3 seconds of the last accepted one are skipped unless force is true. The
         * timestamp is set before sending, so a failure inside still starts the window.
         */
        @JvmStatic
        @JvmOverloads
        fun trackLoggedInAppForegroundEvents(force: Boolean = false) {
            try {
                if (MyApplication.weAnalytics == null) return

                val config = AppConfig.getInstance()
                config.loadUserProfile()
                config.loadCityName()

                if (!config.mUser.isLoggedIn) return

                val now = System.currentTimeMillis()
                // A call 1000 ms after the last accepted one returns early, while one 3000 ms
                // after goes ahead.
                if (!force && now - lastAppForegroundEventsTrackedAt < 3000L) return
                lastAppForegroundEventsTrackedAt = now

                val mobileNumber = config.mUser.MobNum?.trim().orEmpty()
                val userId: String? = if (mobileNumber.isNotEmpty()) {
                    if (mobileNumber.startsWith("00")) mobileNumber.substring(2) else mobileNumber
                } else {
                    config.mUser.User_Id.takeIf { it > 0 }?.toString()
                }
                val city = config.cityName?.trim().takeIf { !it.isNullOrEmpty() }

                Log.d("app_foreground", "trackLoggedInAppForegroundEvents: userId=$userId, city=$city")

                getInstance().appOpened(
                    deviceType = "Phone",
                    appVersion = "4.81",
                    userId = userId,
                    city = city,
                    platform = "Android"
                )

                trackReactivationCompletedIfNeeded(reactivationCampaign = "app_open")
            } catch (e: Exception) {
                Log.e("WebEngageHelperUtility", "trackLoggedInAppForegroundEvents failed", e)
            }
        }


        // -------------------------
        // Discovery
        // -------------------------

        @JvmStatic
        @JvmOverloads
        fun trackSearchPerformed(
            searchQuery: String,
            categoryName: String? = null,
            preferredCategory: String? = null,
        ) {
            // Saves the passed categories as context, resolves the category list and preferred sub
            // category, stores the results on config for later events, then sends
            // SEARCH_PERFORMED. A blank query sends nothing, and there is no duplicate window
            // here.
            val trimmedQuery = searchQuery.trim()
            if (trimmedQuery.isEmpty()) return

            val config = AppConfig.getInstance()
            config.loadCityName()
            config.loadWebEngageSearchCategoryContext()

            captureSearchCategoryContext(
                categoryName = categoryName,
                preferredCategory = preferredCategory
            )

            val names = resolveSearchCategoryNamesForSearchPerformed(
                config = config,
                catName = categoryName
            )

            val preferred = resolveSearchPreferredCategory(
                config = config,
                subCatName = preferredCategory
            )

            // Remember the resolved category values
            if (!names.isNullOrBlank()) {
                // The resolved list may contain commas; single-value readers such as
                // captureActiveSearchCategoryFromAppConfig will skip it.
                config.webEngageSearchCategoryName = names
            }
            if (!preferred.isNullOrBlank()) {
                config.webEngageSearchPreferredCategory = preferred
            }

            val location = config.loadCityName().takeIf { it.isNotBlank() }
            val citySafe = config.cityName?.trim().orEmpty()
            val userId = config.mUser?.MobNum?.trim() ?: ""
            val resolvedUserId = if (userId.isNotEmpty()) {
                if (userId.startsWith("00")) userId.substring(2) else userId
            } else {
                val safeId = config.mUser?.User_Id ?: 0
                if (safeId > 0) safeId.toString() else config.mUser?.uId?.trim() ?: ""
            }

            Log.d(
                "WebEngage_SEARCH",
                """
        SEARCH_PERFORMED
        search_keyword=$trimmedQuery
        app_version=4.81
        city=$citySafe
        user_id=$resolvedUserId
        device_type=Phone
        platform=Android
        categoryName=$names
        preferredCategory=$preferred
        location=$location
        originalCategory=$categoryName
        originalPreferred=$preferredCategory
        """.trimIndent()
            )
            getInstance().searchPerformed(
                search_keyword = trimmedQuery,
                app_version = "4.81",
                city = citySafe,
                user_id = resolvedUserId,
                device_type = "Phone",
                platform = "Android",
                categoryName = names,
                location = location,
                preferredCategory = preferred
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicSearch(
            searchKeyword: String,
            categoryName: String? = null,
            preferredCategory: String? = null,
        ) {
            // Captures context, sends CLINICS_SEARCHED, then delegates to trackSearchPerformed,
            // which captures the same context again; both events carry the trimmed keyword.
            val trimmed = searchKeyword.trim()
            if (trimmed.isEmpty()) return

            captureSearchCategoryContext(
                categoryName = categoryName,
                preferredCategory = preferredCategory
            )
            getInstance().clinicsSearched(trimmed)

            trackSearchPerformed(
                searchQuery = trimmed,
                categoryName = categoryName,
                preferredCategory = preferredCategory
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicProfileViewedFromSpecialist(
            specialist: SpecialistModelClass?,
            speciality: String? = null,
            offersCount: Int = 0,
        ) {
            // Maps a specialist to trackClinicDetailsViewed. An id of 0 or less becomes no clinic
            // id, assigned offers beat the passed offers count, and the clinic name falls back to
            // the specialist's own name. A null specialist sends nothing.
            val s = specialist ?: return

            val clinicId = s.id.takeIf { it > 0 }?.toString()
            val totalOffers = when {
                s.assigned_offers > 0 -> s.assigned_offers.toString()
                offersCount > 0 -> offersCount.toString()
                else -> null
            }

            val clinicName =
                s.clinic_name
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?: s.name?.trim()

            val clinicAddress = s.clinic_address

            trackClinicDetailsViewed(
                clinicName = clinicName,
                totalServices = totalOffers,
                speciality = speciality,
                clinicId = clinicId,
                location = clinicAddress,
                city = null
            )
        }

        @JvmStatic
        @JvmOverloads
        fun resolveClinicAddressForNearestDoctor(
            clinicAddress: String?,
            clinicLocation: String? = null,
            city: String? = null,
            clinicId: String? = null,
            clinicName: String? = null,
        ): String? {
            // Public address resolver for nearest-doctor rows: specialist sources first, then the
            // row's own address or location, then the offers listing and search offers, and the
            // city last. Unlike resolveClinicLocationForClinic it does not reject distance-like
            // text from the row.
            resolveClinicAddressFromRModelHomeOfferSpecialistGroup(clinicId, clinicName)?.let { return it }
            findSpecialistSnapshot(clinicId)?.clinicAddress?.let { return it }
            firstNonEmpty(clinicAddress, clinicLocation)?.let { return it }
            resolveClinicLocationFromOffersListing(clinicId, clinicName)?.let { return it }
            resolveClinicLocationFromOffersSearch(clinicId)?.let { return it }
            return city?.trim()?.takeIf { it.isNotEmpty() }
        }

        @JvmStatic
        @JvmOverloads
        fun trackOfferDetailsViewed(
            offerTitle: String?,
            clinicId: String? = null,
            clinicName: String? = null,
            appVersion: String = "4.81",
            city: String = AppConfig.getInstance().loadCityName() ?: "",
            userId: String? = null,
            deviceType: String = "Phone",
            platform: String = "Android"
        ) {
            // The default arguments, including the stored city, are evaluated on each call. The
            // user id falls back to the mobile number, then User_Id, then uId.
            val config = AppConfig.getInstance()

            // Clinic id sources, in order: caller, nearest clinic id. An empty final result
            // becomes null.
            val resolvedClinicId = clinicId?.trim().orEmpty().ifEmpty {
                // A blank nearest clinic id also counts as missing; the final ifEmpty turns an
                // empty result into null so the key is omitted.
                config.mNearestClnicId?.takeIf { it.isNotBlank() }.orEmpty()
            }.ifEmpty { null }

            // An empty result becomes null.
            val resolvedClinicName = clinicName?.trim().orEmpty().ifEmpty { null }

            getInstance().offerDetailsViewed(
                offerTitle = offerTitle?.trim().orEmpty(),
                appVersion = appVersion,
                city = city,
                userId = userId ?: (config.mUser?.MobNum?.trim().orEmpty()).ifEmpty {
                    config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                        ?: config.mUser?.uId?.trim().orEmpty()
                },
                deviceType = deviceType,
                platform = platform,
                clinicId = resolvedClinicId,
                clinicName = resolvedClinicName,
            )
        }

        /**
         * Resolves specialty, rating, city and clinic id, logs which clinic id source won, and
         * sends DOCTOR_PROFILE_VIEWED with the mobile number as user id.
         */
        @JvmStatic
        @JvmOverloads
        fun trackDoctorProfileViewed(
            doctorId: String,
            specialty: String? = null,
            rating: Float? = null,
            clinicId: String? = null,
            appVersion: String = "4.81",
        ) {
            val config = AppConfig.getInstance()
            val city = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim().orEmpty()

            val resolvedSpecialty = resolveDoctorSpecialty(specialty) ?: resolveDoctorSpecialtyFromSpecialistOffers()
            // Ratings above 5 are halved: 8.0 becomes 4.0, while 4.5 stays 4.5.
            val ratingOutOfFive = rating?.let { r -> if (r > 5f) r / 2f else r }

            val resolvedClinicIdFromApi = resolveClinicIdFromOffersSearch(doctorId)
            // Specialist offers are consulted only when the search results gave no id.
            val resolvedClinicIdFromSpecialistOffers =
                if (resolvedClinicIdFromApi == null) resolveClinicIdFromSpecialistOffers() else null

            val resolvedClinicId = clinicId?.trim().orEmpty().takeIf { it.isNotEmpty() }
                ?: resolvedClinicIdFromApi
                ?: resolvedClinicIdFromSpecialistOffers

            Log.d(
                "DOCTOR_PROFILE_VIEWED",
                "preparing | doctorId=$doctorId | specialty=$resolvedSpecialty | rating=$ratingOutOfFive | clinic_id=$resolvedClinicId | clinic_id_source=${
                    when {
                        clinicId?.trim().orEmpty().isNotEmpty() -> "caller"
                        resolvedClinicIdFromApi != null -> "offers/search.json"
                        resolvedClinicIdFromSpecialistOffers != null -> "specialist_offers"
                        else -> "none"
                    }
                } | userId=${resolveFilterUserPhone()}"
            )

            getInstance().doctorProfileViewed(
                doctorId = doctorId,
                appVersion = appVersion,
                city = city,
                userId = resolveFilterUserPhone(),
                deviceType = "Phone",
                platform = "Android",
                specialty = resolvedSpecialty,
                rating = ratingOutOfFive,
                clinicId = resolvedClinicId,
            )
        }

        // 3) payment_failed flow

        @JvmStatic
        @JvmOverloads
        fun trackPaymentFailed(
            failureReason: String? = null,
            gateway: String? = null,
        ) {
            // Sends PAYMENT_FAILED with the current date as appointment_date, the invoice total
            // when positive, a reason that prefers the stored gateway failure reason, a method
            // reduced to "credit card" or "others", and a fixed gateway name when none is passed.
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice
            val resolvedFailureReason = resolveFailureReasonForPaymentFailed(failureReason)
            val resolvedPaymentMethod = resolvePaymentMethodForPaymentFailed()
            val totalAmount = invoice.get_aggregateTotalPrice().takeIf { it > 0f }?.toString()
            val timestamp = currentDateYyyyMmDd()

            val city = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }

            val mobileNumber = config.mUser?.MobNum?.trim().orEmpty()
            val resolvedUserId = if (mobileNumber.isNotEmpty()) {
                if (mobileNumber.startsWith("00")) mobileNumber.substring(2) else mobileNumber
            } else {
                val numericUserId = config.mUser?.User_Id ?: 0
                if (numericUserId > 0) numericUserId.toString() else config.mUser?.uId?.trim().orEmpty()
            }

            getInstance().paymentFailed(
                userId = resolvedUserId.ifEmpty { null },
                appVersion = "4.81",
                city = city,
                appointmentDate = timestamp,
                platform = "Android",
                totalBill = totalAmount,
                deviceType = "Phone",
                failureReason = resolvedFailureReason,
                paymentMethod = resolvedPaymentMethod,
                gateway = gateway?.trim()?.takeIf { it.isNotEmpty() } ?: "lannotix",
            )
        }


        /**
         * Fills clinic id from the nearest clinic id, specialty from the search category chain,
         * and offer id from the offer detail id when it is positive; the user id follows the usual
         * mobile, User_Id, uId order.
         */
        @JvmStatic
        @JvmOverloads
        fun trackAppointmentStarted(
            clinicId: String? = null,
            specialty: String? = null,
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()

            // Fall back to AppConfig values when not passed
            val finalClinicId = clinicId?.trim().takeIf { !it.isNullOrEmpty() }
                ?: config.mNearestClnicId.takeIf { !it.isNullOrBlank() }

            val finalSpecialty = specialty?.trim().takeIf { !it.isNullOrEmpty() }
                ?: resolveSearchCategoryName(config, null)

            val finalOfferId = config.mOfferDtlId
                .takeIf { it > 0 }
                ?.toString()

            val finalCity = config.loadCityName().takeIf { it.isNotBlank() }
                ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }

            val mobileNumber = config.mUser?.MobNum?.trim().orEmpty()
            val finalUserId = if (mobileNumber.isNotEmpty()) {
                if (mobileNumber.startsWith("00")) mobileNumber.substring(2) else mobileNumber
            } else {
                config.mUser?.User_Id?.takeIf { it > 0 }?.toString()
                    ?: config.mUser?.uId?.trim().orEmpty()
            }

            getInstance().appointmentStarted(
                finalClinicId,
                finalSpecialty,
                finalOfferId,
                "4.81",
                finalCity,
                finalUserId,
                "Phone",
                "Android"
            )
        }

        /**
         * Fixed values passed as app version, device type and platform by the payment, booking and
         * signup trackers.
         */
        private const val SDK_VERSION = "4.81"

        private const val ONE = "Phone"

        private const val THREE = "Android"

        /**
         * Parses a raw category value into labels and joins them.
         */
        private fun joinSearchCategoryLabels(value: String?): String? =
            joinSearchCategoryLabels(parseSearchCategoryLabels(value))

        /**
         * When the user initiates payment.
         * @param amount Amount to pay; when missing or not positive, the cart invoice aggregates are used.
         * @param paymentMethod Selected payment method; falls back to the invoice's payment method.
         * @param preferredPaymentMethod Preferred payment method; falls back to the resolved payment method.
         */
        @JvmStatic
        @JvmOverloads
        fun trackPaymentInitiated(
            amount: Double? = null,
            paymentMethod: String? = null,
            preferredPaymentMethod: String? = null
        ) {
            // Reads the invoice once; all amount and method fallbacks below come from this one
            // object.
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice
            // The caller's positive amount wins, then the partial amount after discount, the total
            // price and the raw partial amount; paymentInitiated then reformats the winner to two
            // decimals.
            val amountStr = amount?.takeIf { it > 0 }?.toString()
                ?: invoice._aggregatePartialAmountAfterDiscount.takeIf { it > 0 }?.toString()
                ?: invoice._aggregateTotalPrice.takeIf { it > 0 }?.toString()
                ?: invoice._aggregatePartialAmount.takeIf { it > 0 }?.toString()
            val payMethReso = paymentMethod?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.payment_Method?.trim()?.takeIf { it.isNotEmpty() }
            // The preferred method defaults to the resolved method, so both keys carry the same
            // text unless the caller passes a different one.
            val payPrefRaw = preferredPaymentMethod?.trim()?.takeIf { it.isNotEmpty() } ?: payMethReso
            val cityFromStorage = config.loadCityName().takeIf { it.isNotBlank() }
            val city = cityFromStorage ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> {
                    // Strip a leading "00" international prefix
                    val withoutIntl = if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                    withoutIntl
                }
                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().paymentInitiated(
                amountStr,
                SDK_VERSION,
                city,
                phoneNumber.takeIf { it.isNotEmpty() },
                ONE,
                THREE,
                payMethReso,
                payPrefRaw
            )
        }

        /**
         * When an appointment is booked. Also reports a pending reschedule and remembers the
         * last appointment's category and clinic.
         * @param clinicId Optional clinic identifier.
         * @param appointmentType Optional appointment type.
         * @param paymentMethod Optional payment method; falls back to the appointment, then the invoice.
         * @param fullAmount Optional full appointment amount.
         */
        @JvmStatic
        @JvmOverloads
        fun trackAppointmentBooked(
            clinicId: String? = null,
            appointmentType: String? = null,
            paymentMethod: String? = null,
            fullAmount: String? = null
        ) {
            // The city is loaded before any city value is read below.
            val config = AppConfig.getInstance()
            config.loadCityName()
            val appt = config.dModelNewAppointment
            val invoice = config.dModelCartInvoice
            val clinicIdFinal = resolveClinicIdForAppointmentBooked(clinicId, config)
            // Always returns FullAmount or partialAmount, so appointment_type is never empty.
            val appointmentTypeResolved = resolveAppointmentPaymentTypeForBooked(appointmentType, config)
            val paymentMethod = paymentMethod?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.payment_method?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.payment_Method?.trim()?.takeIf { it.isNotEmpty() }
            val fullAmountFinal = resolveFullAmountForAppointmentBooked(fullAmount, appt, invoice)
            val cityFromStorage = config.loadCityName().takeIf { it.isNotBlank() }
            val city = cityFromStorage ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> {
                    if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                }

                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().appointmentBooked(
                SDK_VERSION,
                city,
                phoneNumber.takeIf { it.isNotEmpty() },
                appointmentTypeResolved,
                ONE,
                THREE,
                clinicIdFinal,
                paymentMethod,
                fullAmountFinal
            )
            // After a reschedule, the old and new times are sent as APPOINTMENT_RESCHEDULED, and
            // the flag and saved time are cleared so a later booking does not repeat it.
            if (config.mIsReschedule) {
                // !! requires a saved old time whenever the reschedule flag is set.
                val oldDateTime = config.mRescheduleOldDateTime!!.takeIf { it.isNotBlank() }
                val newApptDate = appt.dateSelected ?: appt.date
                val newApptTime = appt.timeSelected ?: appt.time
                val newDateTime = formatAppointmentDateTime(newApptDate, newApptTime)
                trackAppointmentRescheduled(oldDateTime, newDateTime)
                config.mIsReschedule = false
                config.mRescheduleOldDateTime = ""
            }
            // Saved so trackRebookClicked can fall back to this category and clinic.
            config.webEngageLastAppointmentCategory = config.mCategoryName?.trim() ?: ""
            config.webEngageLastAppointmentClinic =
                appt.doctor_name?.trim()?.takeIf { it.isNotEmpty() }
                    ?: appt.map_title?.trim()?.takeIf { it.isNotEmpty() }
                    ?: ""
            // A pending reactivation is completed with the label appointment_booked.
            trackReactivationCompletedIfNeeded("appointment_booked")
        }

        /**
         * When payment is completed. Missing values are taken from the cart invoice where available.
         * @param amount Payment amount; when null or not positive, uses dModelCartInvoice aggregates.
         * @param paymentMethod Payment method; when null, uses payment_Method from dModelCartInvoice.
         * @param discountApplied Discount amount applied; when null, uses dModelCartInvoice._aggregateDiscount.
         * @param referralCode Referral or promo code; when null, uses dModelCartInvoice.referal_code / promoCode.
         * @param totalSpent Total spent by the user, when available.
         */
        @JvmStatic
        @JvmOverloads
        fun trackPaymentCompleted(
            amount: Double? = null,
            paymentMethod: String? = null,
            discountApplied: Double? = null,
            referralCode: String? = null,
            totalSpent: String? = null
        ) {
            // Each amount is taken from the invoice only when positive and converted to text, so a
            // zero aggregate leaves its key out.
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice
            val amountStr = amount?.takeIf { it > 0 }?.toString()
                ?: invoice._aggregatePartialAmountAfterDiscount.takeIf { it > 0 }?.toString()
                ?: invoice._aggregateTotalPrice.takeIf { it > 0 }?.toString()
            val payMethReso = paymentMethod?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.payment_Method?.trim()?.takeIf { it.isNotEmpty() }
            val discountResolved = discountApplied?.takeIf { it > 0 }?.toString()
                ?: invoice._aggregateDiscount.takeIf { it > 0 }?.toString()
            val referralResolved = referralCode?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.referal_code?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.promoCode?.trim()?.takeIf { it.isNotEmpty() }
            val totalSpentResolved = resolveTotalSpentForPaymentCompleted(totalSpent)
            // total_bill is the full invoice total, while the partial amount after discount, else
            // the raw partial amount, goes to total_partial_amount.
            val totalPriceResolved: String? =
                invoice._aggregateTotalPrice.takeIf { it > 0 }?.toString()
            val totalPriceSetResolved: String? =
                invoice._aggregatePartialAmountAfterDiscount.takeIf { it > 0 }?.toString()
                    ?: invoice._aggregatePartialAmount.takeIf { it > 0 }?.toString()
            // The remaining clinic amount is sent as total_remaining_amount; a zero amount is
            // omitted.
            val clinicBalanceResolved: String? =
                invoice._aggregateRemainingClinicAmount.takeIf { it > 0 }?.toString()
            val advancePaidResolved: String? = totalPriceSetResolved
            // The current date is sent in the appointment_date slot.
            val paymentLastUsedResolved: String = currentDateYyyyMmDd()
            val cityFromStorage = config.loadCityName().takeIf { it.isNotBlank() }
            val city = cityFromStorage ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> {
                    if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                }

                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().paymentCompleted(
                amountStr,
                SDK_VERSION,
                city,
                paymentLastUsedResolved,
                ONE,
                totalPriceResolved,
                THREE,
                payMethReso,
                discountResolved,
                referralResolved,
                totalSpentResolved,
                phoneNumber.takeIf { it.isNotEmpty() },
                clinicBalanceResolved,
                advancePaidResolved
            )
        }

        /**
         * WebEngage: Signup successful / profile update.
         * Reports age group, gender, city, device type and platform.
         * City resolution: explicit param, then [AppConfig.tempCityName],
         * then [AppConfig.loadCityName], then [AppConfig.cityName].
         */
        @JvmStatic
        @JvmOverloads
        fun trackSignupCompleted(
            birthDate: String?,
            gender: String?,
            city: String?,
            deviceType: String = ONE,
            platform: String = THREE
        ) {
            // The city is loaded before the resolution chain reads it.
            val config = AppConfig.getInstance()
            config.loadCityName()
            // An unparsable birth date gives a null age group, which is omitted.
            val ageGroup = nonEmptyWebEngageString(ageGroupFromBirthDate(birthDate))
            val genderResolved = nonEmptyWebEngageString(gender)
            // Each city candidate passes the same placeholder filter, so a stored "null" or "-" is
            // skipped and the next source is tried.
            val cityResolved = nonEmptyWebEngageString(city)
                ?: nonEmptyWebEngageString(config.tempCityName)
                ?: nonEmptyWebEngageString(config.loadCityName().takeIf { it.isNotBlank() })
                ?: nonEmptyWebEngageString(config.cityName)
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().signupCompleted(
                SDK_VERSION,
                ageGroup,
                genderResolved,
                cityResolved,
                deviceType,
                platform,
                phoneNumber.takeIf { it.isNotEmpty() }
            )
        }
        /**
         * Normalises every text value, strips a type prefix from the refund reason, takes the
         * refund count from the home risk segment plus one, and takes the risk segment from the
         * caller or the home data. Location uses the argument or the stored city.
         */
        @JvmStatic
        @JvmOverloads
        fun trackRefundRequested(
            refundReason: String?,
            amount: String?,
            refundRiskSegment: Double?,
            recoveryMethod: String?,
            clinicName: String?,
            serviceName: String?,
            serviceDisplayNumber: String? = null,
            location: String? = null
        ) {
            val app = AppConfig.getInstance()
            app.loadCityName()

            val normalizedRefundReason = refundReason?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedRecoveryMethod = recoveryMethod?.trim()?.takeIf { it.isNotEmpty() }

            // The recovery method doubles as the prefix to strip from the displayed reason.
            val resolvedRefundReason = resolveRefundReasonForRefundRequested(
                redeemedForLabel = normalizedRefundReason,
                creditType = normalizedRecoveryMethod
            )
            val resolvedNumberOfRefunds = resolveNumberOfRefundsForRefundRequested()
            val resolvedRefundRiskSegment = refundRiskSegment ?: resolveRefundRiskSegmentForRefundRequested()
            val normalizedAmount = amount?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedClinicName = clinicName?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedServiceName = serviceName?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedServiceDisplayNumber = serviceDisplayNumber?.trim()?.takeIf { it.isNotEmpty() }
            // A blank location falls back to the stored city, so location and city can carry the
            // same text.
            val resolvedLocation = location?.trim()?.takeIf { it.isNotEmpty() }
                ?: app.loadCityName().takeIf { it.isNotBlank() }
            val resolvedCityName = app.loadCityName().takeIf { it.isNotBlank() }
                ?: app.cityName?.trim()?.takeIf { it.isNotEmpty() }

            // Phone number without a leading "00"; falls back to the user id, then to uId.
            val user = app.mUser
            val rawPhone = user?.MobNum?.trim().orEmpty()
            val normalizedPhoneNumber = when {
                rawPhone.isNotEmpty() -> if (rawPhone.startsWith("00")) rawPhone.substring(2) else rawPhone
                else -> {
                    val currentUser = app.mUser
                    val userId = currentUser?.User_Id ?: 0
                    if (userId > 0) userId.toString() else currentUser?.uId?.trim().orEmpty()
                }
            }

            getInstance().refundRequested(
                appVersion           = "4.81",
                city                 = resolvedCityName,
                deviceType           = "Phone",
                clinicName           = normalizedClinicName,
                platform             = "Android",
                serviceName          = normalizedServiceName,
                recoveryMethod       = normalizedRecoveryMethod,
                userId               = normalizedPhoneNumber.takeIf { it.isNotEmpty() },
                refundRiskSegment    = resolvedRefundRiskSegment,
                serviceDisplayNumber = normalizedServiceDisplayNumber,
                location             = resolvedLocation,
                refundReason         = resolvedRefundReason,
                amount              = normalizedAmount,
                numberOfRefunds      = resolvedNumberOfRefunds
            )
        }

        /**
         * The clinic id falls back through the sources below; the nearest clinic id is parsed as a
         * number, so "42" gives 42.0 and "abc" gives null.
         */
        @JvmStatic
        @JvmOverloads
        fun trackReviewSubmitted(
            clinicId: Double?,
            ratingValue: Float?,
            satisfactionSegment: String?,
            details: String?,
            clinicRating: Double?,
            satisfiedWithTabibGroupEmployee: String?,
            satisfiedWithClinicWhenVisited: String? = null,
            satisfiedWithStepsToBookAppointment: Double? = null,
            satisfiedWithQualityOfMedicalServices: String? = null,
            satisfiedWithPriceOfServices: Double? = null
        ) {
            val app = AppConfig.getInstance()
            app.loadCityName()

            // Clinic id: explicit value, then the rated doctor's id, then the nearest clinic id.
            val resolvedClinicId = clinicId
                ?: app.dModelRate?.doctorId?.takeIf { it > 0 }?.toDouble()
                ?: app.mNearestClnicId.takeIf { it.isNotBlank() }?.toDoubleOrNull()
            // A missing segment is derived from the rating value with the 8 and 5 thresholds; with
            // no rating either, the key is omitted.
            val resolvedSegment = satisfactionSegment?.trim()?.takeIf { it.isNotEmpty() }
                ?: ratingValue?.let { satisfactionSegmentFromAverage(it) }
            val resolvedCityName = app.loadCityName().takeIf { it.isNotBlank() }
                ?: app.cityName?.trim()?.takeIf { it.isNotEmpty() }

            // Phone number without a leading "00"; falls back to the user id, then to uId.
            val user = app.mUser
            val rawPhone = user?.MobNum?.trim().orEmpty()
            val phone = when {
                rawPhone.isNotEmpty() -> if (rawPhone.startsWith("00")) rawPhone.substring(2) else rawPhone
                else -> {
                    val currentUser = app.mUser
                    val userId = currentUser?.User_Id ?: 0
                    if (userId > 0) userId.toString() else currentUser?.uId?.trim().orEmpty()
                }
            }

            getInstance().reviewSubmitted(
                appVersion                                             = "4.81",
                city                                                   = resolvedCityName,
                ratingValue                                            = ratingValue,
                platform                                               = "Android",
                deviceType                                             = "Phone",
                satisfactionSegment                                    = resolvedSegment,
                details                                                = details?.trim()?.takeIf { it.isNotEmpty() },
                clinicRating                                           = clinicRating,
                userId                                                 = phone.takeIf { it.isNotEmpty() },
                satisfiedWithTabibGroupEmployee                        = satisfiedWithTabibGroupEmployee
                    ?.trim()?.takeIf { it.isNotEmpty() },
                satisfiedWithClinicWhenVisited                         = satisfiedWithClinicWhenVisited
                    ?.trim()?.takeIf { it.isNotEmpty() },
                satisfiedWithStepsToBookAppointment                    = satisfiedWithStepsToBookAppointment,
                satisfiedWithQualityOfMedicalServices                  = satisfiedWithQualityOfMedicalServices
                    ?.trim()?.takeIf { it.isNotEmpty() },
                satisfiedWithPriceOfServices                           = satisfiedWithPriceOfServices,
                clinicId                                               = resolvedClinicId
            )
        }

        /**
         * Common shape for a clinic found in any cached listing. offerCount keeps the source's
         * text, and servicesCount is the size of its services list, 0 when the list is missing.
         */
        data class NearestClinicSnapshot(
            val offerCount: String?,
            val servicesCount: Int,
            val clinicAddress: String?,
            val clinicLocation: String?,
            val city: String?
        )

        /**
         * Specialist data used for totals and addresses; source names the cache it came from and
         * appears in the debug logs.
         */
        data class SpecialistSnapshot(
            val clinicAddress: String?,
            val assignedOffers: Int,
            val offersCount: Int,
            val source: String
        )
    }
}
