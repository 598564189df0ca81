package com.renratro.wenengage

import android.util.Log
import com.renratro.AppointmentAuxiliries.AppointmentHelpers
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment
import com.renratro.MyApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * Each method puts only the non-null arguments into a fresh map and tracks it under a fixed event
 * name. Key spelling and casing differ between events ("Clinic Name" vs "clinic_id") and must stay
 * exactly as written for each event.
 */
class WebEngageHelperUtility {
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
        // Phone is the only value here passed through formatPhoneNumber; the others are sent as
        // given.
        phoneNo?.let { eventValues["Phone"] = formatPhoneNumber(it) }
        email?.let { eventValues["Email"] = it }

        // If every argument is null, an empty map is still tracked.
        MyApplication.weAnalytics.track("ADD_ADVERTISEMENT_FORM_FILLED", eventValues)
    }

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
        // Int attributes go through AppointmentHelpers.putIntValue rather than direct assignment.
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Display Number") }
        serviceOriginalPrice?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Original Price") }
        serviceDiscountedPrice?.let { AppointmentHelpers.putIntValue(it, eventValues, "Service Discounted Price") }
        discountOffered?.let { eventValues["Discount Offered"] = it }
        clinicName?.let { eventValues["Clinic Name"] = it }
        location?.let { eventValues["Location"] = it }
        // Rating is always sent. A null rating, one that fails containsDigit, or one that
        // toFloatOrNull rejects stores the Int 0 instead of a Float. For example "4.5" gives 4.5f,
        // while "4,5" gives 0.
        eventValues["Rating"] =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        details?.let { eventValues["Details"] = it }

        // Uses the default locale and time zone. The input must start with "dd/MM/yyyy HH:mm";
        // otherwise the ParseException is swallowed and the event goes out without the date key.
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
        try {
            val date = sdf.parse(appointmentDateTime)
            eventValues["Appointment Date and Time"] = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        MyApplication.weAnalytics.track("ADD_TO_CART_COMPLETE", eventValues)
    }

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
        // Same rule as the add-to-cart-complete rating: 0 (an Int) whenever the text is missing or
        // won't parse as a Float.
        eventValues["Rating"] =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        details?.let { eventValues["Details"] = it }

        MyApplication.weAnalytics.track("ADD_TO_CART_INITIATED", eventValues)
    }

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
        // Whitespace-only or empty amounts are omitted; " 250 " is sent as "250".
        fullAmount?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["full_amount"] = it }

        // orEmpty keeps the log line from printing "null" when there is no clinic id.
        val clinicLog = clinicId.orEmpty()
        Log.d("APPOINTMENT_BOOKED", "APPOINTMENT_BOOKED triggered with params=$eventValues clinic_id=$clinicLog")
        MyApplication.weAnalytics.track("APPOINTMENT_BOOKED", eventValues)
    }

    fun appointmentCancelled(
        cancellationReason: String?,
        hoursBeforeAppointment: Int?,
        cancellationRateSegment: String?,
    ) {
        val eventValues = HashMap<String, Any>()

        cancellationReason?.let { eventValues["cancellation_reason"] = it }
        // Only added when non-null; zero or negative values are passed through unchanged.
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

    fun appointmentRescheduled(
        oldDate: String?,
        newDate: String?
    ) {
        val eventValues = HashMap<String, Any>()

        oldDate?.let { eventValues["old_date"] = it }
        newDate?.let { eventValues["new_date"] = it }

        MyApplication.weAnalytics.track("APPOINTMENT_RESCHEDULED", eventValues)
    }

    fun appointmentSlotSelected(
        appVersion: String,
        user_id: String,
        device_type: String,
        platform: String,
        appointmentDate: String?,
        slotTime: String?,
        city: String?
    ) {
        // Only this event wraps building and tracking in a catch-all, so a failure here is logged
        // rather than thrown to the caller.
        try {
            val eventValues = HashMap<String, Any>()

            eventValues["app_version"] = appVersion
            // An empty user_id is left out. The other non-null parameters are always sent, even
            // when empty.
            if (user_id.isNotEmpty()) {
                eventValues["user_id"] = user_id
            }
            eventValues["device_type"] = device_type
            eventValues["platform"] = platform
            appointmentDate?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["appointment_date"] = it }
            slotTime?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["slot_time"] = it }
            city?.trim()?.takeIf { it.isNotEmpty() }?.let { eventValues["city"] = it }

            Log.d("APPOINTMENT_SLOT_SELECTED", "APPOINTMENT_SLOT_SELECTED triggered with params=$eventValues")
            MyApplication.weAnalytics.track("APPOINTMENT_SLOT_SELECTED", eventValues)
            Log.d("APPOINTMENT_SLOT_SELECTED", "APPOINTMENT_SLOT_SELECTED tracked successfully")
        } catch (e: Exception) {
            Log.e("APPOINTMENT_SLOT_SELECTED", "Failed to track APPOINTMENT_SLOT_SELECTED event", e)
        }
    }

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

        // Locale.US keeps digit parsing independent of the device language. 'Z' is a quoted
        // literal here, so the time is read in the device's default time zone rather than as UTC.
        // Only the old time is parsed; the new time is sent as the raw string.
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

    fun bannerOfferClicked(
        bannerOfferName: String?
    ) {
        // Called before the event map is built, with the banner name and null as the second
        // argument.
        captureSearchCategoryContext(bannerOfferName, null)
        val eventValues = HashMap<String, Any>()

        bannerOfferName?.let { eventValues["Banner Offer Name"] = it }

        MyApplication.weAnalytics.track("BANNER/OFFER_CLICKED", eventValues)
    }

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
        // Here the prices arrive as String and Float and are stored as-is, so their types differ
        // from the Int prices of the add-to-cart events.
        serviceOriginalPrice?.let { eventValues["Service Original Price"] = it }
        serviceDiscountedPrice?.let { eventValues["Service Discounted Price"] = it }
        discountOffered?.let { eventValues["Discount Offered"] = it }
        clinicName?.let { eventValues["Clinic Name"] = it }
        location?.let { eventValues["Location"] = it }
        // Unlike the add-to-cart events, rating is stored as the raw string and only when
        // non-null.
        rating?.let { eventValues["Rating"] = it }
        details?.let { eventValues["Details"] = it }

        // Same pattern as the time-exchange event but with the default locale, so parsing depends
        // on the device's locale. A ParseException drops only the date key; the event is still
        // tracked.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        try {
            val appointmentDate = appointmentDateTime?.let { sdf.parse(it) }
            appointmentDate?.let { eventValues["Appointment Date and Time"] = it }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        MyApplication.weAnalytics.track("CART_APPOINTMENT_UPDATE_INITIATED", eventValues)
    }

    companion object {
        const val FILTER_PLACE_NEAREST_CLINIC_LISTING = "nearest_clinic_listing"
        const val FILTER_PLACE_OFFER_LIST_SCREEN = "offer_list_screen"
        const val FILTER_PLACE_SEARCH_CLINIC_LISTING = "search_clinic_listing"
        /**
         * The product with MILLIS_PER_DAY is Long because MILLIS_PER_DAY is Long: 30 × 86,400,000
         * = 2,592,000,000, which exceeds Int.MAX_VALUE (2,147,483,647).
         */
        private const val INACTIVITY_THRESHOLD_DAYS = 30
        /**
         * 24 × 60 × 60 × 1000.
         */
        private const val MILLIS_PER_DAY = 86_400_000L
        /**
         * Windows in milliseconds: 2.5 s for this one, 3 s for the next.
         */
        private const val SEARCH_PERFORMED_DEDUP_MS = 2500L
        private const val APP_FOREGROUND_EVENTS_DEBOUNCE_MS = 3_000L
        /**
         * Companion state is shared by every instance of this class.
         */
        private var lastSearchPerformedQuery: String? = null
        private var lastSearchPerformedAt: Long = 0L
        private var lastAppForegroundEventsTrackedAt: Long = 0L
        private var trackedBackendSessionId: String? = null
        private var ourInstance: WebEngageHelperUtility? = null

        private val INTERNAL_SEARCH_CATEGORY_TOKENS: Set<String> = setOf(
            "latestoffers", "offer_collection", "offercollections", "coming_doctor_map", "doctoremap",
            "nearestclinic", "doctors_search", "other_then_hundred", "banner", "full", "parts", "cat_section",
            "\u0627\u0644\u0641\u0626\u0627\u062a \u0627\u0644\u062b\u0627\u0646\u0648\u064a\u0629"
        )

        private val OFFER_SESSION_LABELS_FULL: Array<String> = arrayOf(
            "\u062c\u0644\u0633\u0629 \u0648\u0627\u062d\u062f\u0629",
            "\u062c\u0644\u0633\u062a\u064a\u0646",
            "\u062b\u0644\u0627\u062b \u062c\u0644\u0633\u0627\u062a",
            "\u0623\u0631\u0628\u0639 \u062c\u0644\u0633\u0627\u062a",
            "\u0623\u0643\u062b\u0631 \u0645\u0646 \u0623\u0631\u0628\u0639 \u062c\u0644\u0633\u0627\u062a"
        )

        private val OFFER_SESSION_LABELS_PARTS: Array<String> = arrayOf(
            "\u0645\u0646\u0637\u0642\u0629 \u0648\u0627\u062d\u062f\u0629",
            "\u0645\u0646\u0637\u0642\u062a\u064a\u0646",
            "\u062b\u0644\u0627\u062b \u0645\u0646\u0627\u0637\u0642",
            "\u0623\u0631\u0628\u0639 \u0645\u0646\u0627\u0637\u0642"
        )

        private val DOCTOR_STATUS_TOKENS: Set<String> = setOf("active", "inactive", "pending", "suspended", "disabled")

    }
}
