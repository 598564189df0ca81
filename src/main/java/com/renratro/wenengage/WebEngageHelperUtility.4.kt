package com.renratro.wenengage

import android.util.Log
import com.renratro.AppointmentAuxiliries.AppointmentHelpers
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment
import com.renratro.MyApplication
import com.renratro.Utils.AppConfig
import com.webengage.sdk.android.utils.Gender

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * Builds attribute maps and sends them as WebEngage events or user attributes through
 * MyApplication.weAnalytics and MyApplication.weUser. Event names and attribute keys are sent
 * exactly as written, so a respelled name or key is recorded as a different event or attribute.
 */
class WebEngageHelperUtility {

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
        // Values are trimmed, and blank or whitespace-only strings are left out rather than sent
        // empty. For example, "  Riyadh " is sent as "Riyadh".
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
        // These review attributes are written twice, under a snake_case key and a display-style
        // key, both holding the same value. Keep the two keys in step when one is renamed or
        // removed.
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
        // These three are sent only under their display-style key, with no snake_case copy. The
        // key text must match character for character.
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
        // A failure while building or tracking the event is logged and swallowed, so search never
        // fails because of analytics.
        try {
            val params: MutableMap<String, Any> = HashMap()
            params["search_keyword"] = search_keyword
            params["app_version"] = app_version
            params["city"] = city
            params["user_id"] = user_id
            params["device_type"] = device_type
            params["platform"] = platform

            // Unlike reviewSubmitted, these values are neither trimmed nor checked for empty. An
            // empty string is sent as-is, and only null is skipped.
            categoryName?.let {
                params["categoryName"] = it
                params["Category Name"] = it
            }
            location?.let {
                params["location"] = it
            }
            Log.d("SEARCH_PERFORMED", "SEARCH_PERFORMED triggered with params=$params")
            MyApplication.weAnalytics.track("SEARCH_PERFORMED", params)
            Log.d("SEARCH_PERFORMED", "SEARCH_PERFORMED tracked successfully")
        } catch (e: Exception) {
            Log.e("SEARCH_PERFORMED", "Failed to track SEARCH_PERFORMED event", e)
        }
    }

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
        // A rating with no digit, or one that does not parse as a whole number, falls back to Int
        // 0, not 0f, so "Rating" is sent as either Float or Int. For example, "4.5" gives 4.5f,
        // while "N/A" and "4.5 stars" both give 0.
        val ratingValue =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        params["Rating"] = ratingValue
        MyApplication.weAnalytics.track("SERVICE_ADD_TO_WISHLIST", params)
    }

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
        // Only an empty string becomes "0%". A blank value such as " " is sent unchanged.
        params["Discount Offered"] = discountOffered.ifEmpty { "0%" }
        clinicName?.let { params["Clinic Name"] = it }
        location?.let { params["Location"] = it }
        val ratingValue =
            rating?.takeIf { OfferDetailNewFragment.containsDigit(it) }?.toFloatOrNull() ?: 0
        params["Rating"] = ratingValue
        MyApplication.weAnalytics.track("SERVICE_VIEWED", params)
    }

    fun sessionStarted(
        sessionId: String?,
        platform: String?
    ) {
        val params: MutableMap<String, Any> = HashMap()
        sessionId?.let { params["session_id"] = it }
        platform?.let { params["platform"] = it }
        // This event name uses spaces and title case, and signup_started below is lowercase. Both
        // differ from the other event names and are kept verbatim.
        MyApplication.weAnalytics.track("Session Started", params)
    }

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
        // deviceType and platform are non-null and always sent. The other fields are added only
        // when nonEmptyWebEngageString returns a value.
        params["device_type"] = deviceType
        params["platform"] = platform

        Log.d("SIGNUP_COMPLETED", "SIGNUP_COMPLETED triggered with params=$params")
        MyApplication.weAnalytics.track("SIGNUP_COMPLETED", params)
    }



    fun signupStarted(
        app_version: String?,
        user_id: String?,
        city: String?,
        session_id: String?,
        device_type: String?,
        platform: String?
    ) {
        val params: MutableMap<String, Any> = HashMap()
        // Only null is skipped here. Empty strings are sent unchanged.
        app_version?.let { params["app_version"] = it }
        user_id?.let { params["user_id"] = it }
        city?.let { params["city"] = it }
        session_id?.let { params["session_id"] = it }
        device_type?.let { params["device_type"] = it }
        platform?.let { params["platform"] = it }
        Log.d("SIGNUP_STARTED", "SIGNUP_STARTED triggered with params=$params")
        MyApplication.weAnalytics.track("signup_started", params)
    }

    fun socialMediaViewed() {
        // Tracked with no attribute map.
        MyApplication.weAnalytics.track("SOCIAL_MEDIA_VIEWED")
    }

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
        // Only "M" and "F" are mapped. Any other value, including lowercase, leaves "Gender" out.
        if (gender == "M") params["Gender"] = "Male"
        else if (gender == "F") params["Gender"] = "Female"

        // Handling birthdate
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        try {
            // The value is sent as a Date object, not the input string. A null or unparseable
            // birth date leaves "Birth Date" out, and the event is still tracked.
            val parsedBirthDate = if (birthDate != null) dateFormat.parse(birthDate) else null
            parsedBirthDate?.let { params["Birth Date"] = it }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        interests?.let { params["Interests"] = it }

        // Tracking the event
        MyApplication.weAnalytics.track("USER_DETAILS_UPDATED", params)
    }

    fun userLocationUpdate(location: String?) {
        val params: MutableMap<String, Any> = HashMap()
        location?.let { params["Location"] = it }
        MyApplication.weAnalytics.track("USER_LOCATION_UPDATE", params)
    }

    fun viewCategoryEvent(
        categoryName: String?,
        categoryId: String?
    ) {
        // Capture the category context, preferring the clinics sub-category over the sub-category.
        val appConfig = AppConfig.getInstance()
        // A blank value counts as absent. subCategoryClinics wins when set, then subCategory,
        // otherwise null is passed on.
        val preferredCategory = appConfig.subCategoryClinics
            ?.takeIf { it.isNotBlank() }
            ?: appConfig.subCategory?.takeIf { it.isNotBlank() }
        captureSearchCategoryContext(categoryName, preferredCategory)

        val params: MutableMap<String, Any> = HashMap()
        categoryName?.let { params["Category Name"] = it }
        categoryId?.let { params["Category ID"] = it }
        MyApplication.weAnalytics.track("CATEGORY_VIEWED", params)
    }

    fun weUserLogOut() {
        // Home session tracking is reset on every logout, before the WebEngage user is logged out.
        resetHomeSessionStartedTracking()
        MyApplication.weUser.logout()
    }

    fun weUserLogin(firstName: String, phoneNo: String, email: String) {
        var  phoneNoUpdated = phoneNo
        // A leading "00" is stripped only from the login identifier. For example, "0012345" logs
        // in as "12345", while setPhoneNumber still receives the original "0012345".
        if(phoneNo.startsWith("00")) {
            phoneNoUpdated = phoneNo.substring(2)
        }
        MyApplication.weUser.login(phoneNoUpdated)
        MyApplication.weUser.setFirstName(firstName)
        MyApplication.weUser.setPhoneNumber(phoneNo)
        MyApplication.weUser.setEmail(email)
    }

    fun weUserPopUp(phoneNo: String, email: String, birthDate: String, gender: String, walletBalance: String?, interestedCategory: String) {
        // This path runs the phone number through formatPhoneNumber, unlike weUserLogin.
        MyApplication.weUser.setPhoneNumber(formatPhoneNumber(phoneNo))
        MyApplication.weUser.setEmail(email)
        MyApplication.weUser.setBirthDate(birthDate)
        if(gender == "M") MyApplication.weUser.setGender(Gender.MALE) else if(gender == "F") MyApplication.weUser.setGender(Gender.FEMALE)
        // "Wallet Balance" is always set. A null or empty balance is stored as the string "0.0".
        if(!walletBalance.isNullOrEmpty()) MyApplication.weUser.setAttribute("Wallet Balance", walletBalance)
        else MyApplication.weUser.setAttribute("Wallet Balance", "0.0")
        MyApplication.weUser.setAttribute("Interests", interestedCategory)
    }
}
