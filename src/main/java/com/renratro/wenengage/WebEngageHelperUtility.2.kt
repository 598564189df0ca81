package com.renratro.wenengage

import android.util.Log
import com.renratro.HomeAuxiliaries.OfferDetailNewFragment
import com.renratro.MyApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

// Builds event property maps for cart, clinic, doctor, filter and payment
// analytics events and sends them to the analytics tracker.
class WebEngageHelperUtility {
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

    fun categorySortBy(
        optionSelected: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        optionSelected?.let {
            attributes["Option Selected"] = it
        }
        MyApplication.weAnalytics.track("CATEGORY_SORT_BY", attributes)
    }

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
     * serviceName and serviceDisplayNumber are Int here, so they are sent as numbers, while other
     * events send the same keys as strings.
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
        // The quoted 'Z' is matched as a literal letter, not read as a zone, so the time is taken
        // in the device's default time zone. The stored value is a Date object, not the original
        // string.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        // An unparseable date only drops this attribute; the event is still tracked with
        // everything else. DateFormat.parse(String) needs only a matching prefix, so trailing text
        // after a valid date is ignored.
        try {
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

    fun contactInitiated(
        mode: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        mode?.let {
            attributes["Mode"] = it
        }
        MyApplication.weAnalytics.track("CONTACT_INITIATED", attributes)
    }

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
        // Rating is always sent. A null rating, or one with no digit, gives the Int 0; text with a
        // digit that still fails toFloatOrNull also ends as 0. So "4.5" sends 4.5f, but "4.5/5"
        // sends 0.
        val ratingFl = if (rating != null && OfferDetailNewFragment.containsDigit(rating)) {
            rating.toFloatOrNull()
        } else {
            0
        }
        attributes["Rating"] = ratingFl ?: 0
        details?.let {
            attributes["Details"] = it
        }
        // Expects day/month/year with a 24-hour time. On a parse failure the key is left out and
        // the event is still sent.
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
        // Any exception while building or tracking is logged and swallowed, so the caller never
        // sees a tracking failure.
        try {
            val attributes = HashMap<String, Any>()

            attributes["app_version"] = app_version
            // Only a positive count is sent; zero, negative or null totals leave total_services
            // out.
            totalServices?.takeIf { it > 0 }?.let {
                attributes["total_services"] = it
            }
            attributes["user_id"] = userId
            attributes["clinic_name"] = clinicName
            attributes["device_type"] = deviceType
            clinicId?.let { attributes["clinic_id"] = it }
            // A location that is blank after trimming is left out. City is sent untrimmed, even
            // when empty.
            location?.trim()?.takeIf { it.isNotEmpty() }?.let { attributes["location"] = it }
            city?.let { attributes["city"] = it }
            attributes["platform"] = platform
            specialities?.let { attributes["specialities"] = it }

            Log.d("CLINIC_PROFILE_VIEWED", "CLINIC_PROFILE_VIEWED triggered with params=$attributes")

            MyApplication.weAnalytics.track("CLINIC_PROFILE_VIEWED", attributes)

            // This only means track returned without throwing.
            Log.d("CLINIC_PROFILE_VIEWED", "CLINIC_PROFILE_VIEWED tracked successfully")

        } catch (e: Exception) {
            Log.e("CLINIC_PROFILE_VIEWED", "Failed to track CLINIC_PROFILE_VIEWED event", e)
        }
    }

    fun clinicFavorited(
        clinicId: String?,
        category: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        clinicId?.let { attributes["clinic_id"] = it }
        category?.let { attributes["category"] = it }
        // The event name is sent exactly as written, in lowercase.
        MyApplication.weAnalytics.track("clinic_favorited", attributes)
    }

    fun clinicListViewed() {
        // Tracked with no attributes.
        MyApplication.weAnalytics.track("CLINIC_LIST_VIEWED")
    }

    fun clinicDetailsViewed(
        clinicName: String?,
        totalServices: String?,
        speciality: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()

        clinicName?.let { name ->
            attributes["Clinic Name"] = name
        }

        // Total Services is always present. A null or non-numeric string gives 0, so "12" sends 12
        // and "12 services" sends 0.
        val totalServicesInt = totalServices?.toIntOrNull() ?: 0
        attributes["Total Services"] = totalServicesInt

        speciality?.let { spec ->
            attributes["Speciality"] = spec
        }

        MyApplication.weAnalytics.track("CLINIC_DETAILS_VIEWED", attributes)
    }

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
        // The date is sent as a Date parsed from year-month-day; a malformed value drops the key
        // but the event still fires.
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

    fun displayNumberSearched(
        searchKeyword: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        searchKeyword?.let {
            attributes["Search Keyword"] = it
        }
        MyApplication.weAnalytics.track("DISPLAY_NUMBER_SEARCHED", attributes)
    }

    fun doctorFavorited(
        clinicId: String?,
        category: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        // This doctor event sends its first value under the clinic_id key.
        clinicId?.let {
            attributes["clinic_id"] = it
        }
        category?.let {
            attributes["category"] = it
        }
        MyApplication.weAnalytics.track("DOCTOR_FAVORITED", attributes)
    }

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
        // Failures are logged and swallowed, as in clinicProfileViewed.
        try {
            val attributes = HashMap<String, Any>()

            attributes["doctor_id"] = doctorId
            // These keys are camelCase, unlike the snake_case keys of the other profile events.
            // Renaming one changes the attribute name that is sent.
            attributes["AppVersion"] = appVersion
            attributes["userId"] = userId
            attributes["city"] = city
            attributes["deviceType"] = deviceType
            attributes["platform"] = platform

            specialty?.let { attributes["specialty"] = it }
            rating?.let { attributes["rating"] = it }
            clinicId?.let { attributes["clinic_id"] = it }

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

    fun filterApplied(
        filterType: String?,
        filterValue: String?,
        city: String?,
        userId: String,
        appVersion: String,
        deviceType: String,
        platform: String
    ) {
        // Unlike the profile and payment events, this method has no try/catch, so a failure in
        // track reaches the caller.
        val attributes = HashMap<String, Any>()

        // Nullable filter fields are left out when null. The four non-null context values below
        // are always sent.
        filterType?.let { attributes["filter_type"] = it }
        filterValue?.let { attributes["filter_value"] = it }
        city?.let { attributes["city"] = it }

        attributes["app_version"] = appVersion
        attributes["user_id"] = userId
        attributes["device_type"] = deviceType
        attributes["platform"] = platform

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

    fun inactive30Days(
        daysInactive: Int?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        // The count is sent as given; nothing here checks it against 30.
        daysInactive?.let {
            attributes["days_inactive"] = it
        }
        MyApplication.weAnalytics.track("INACTIVE_30_DAYS", attributes)
    }

    fun loginSuccess(
        lastLoginDate: String?
    ) {
        val attributes: HashMap<String, Any> = HashMap()
        // Sent as the raw string, not parsed into a Date like the dates in other events.
        lastLoginDate?.let {
            attributes["last_login_date"] = it
        }
        MyApplication.weAnalytics.track("LOGIN_SUCCESS", attributes)
    }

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
        // Each value is trimmed, and one that is null or blank after trimming is left out. Amounts
        // stay strings and are not converted to numbers.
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

            // Exceptions from tracking are logged and not rethrown.
            MyApplication.weAnalytics.track("PAYMENT_COMPLETED", attributes)

        } catch (e: Exception) {
            Log.e("PAYMENT_COMPLETED", "Failed to track PAYMENT_COMPLETED event", e)
        }
    }

}
