package com.renratro.wenengage

import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass
import com.renratro.MyApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class WebEngageHelperUtility {

    // ---------------------------------
    // USER SIGNUP
    // ---------------------------------
    fun weUserSignUp(firstName: String, lastName: String, phoneNo: String, email: String) {
        // remove leading "00" if present
        val number =
            if (phoneNo.startsWith("00")) phoneNo.substring(2) else phoneNo
        // Only the login id drops the leading "00"; the phone attribute below keeps phoneNo
        // exactly as passed. For example, "00966..." logs in as "966...".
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
        MyApplication.weUser.setFirstName(firstName)

        // Normalize phone number format
        MyApplication.weUser.setPhoneNumber(formatPhoneNumber(phoneNo))
        MyApplication.weUser.setEmail(email)
        MyApplication.weUser.setBirthDate(birthDate)

        // Any value other than "M" or "F" leaves the stored gender untouched.
        if (gender == "M") MyApplication.weUser
            .setGender(com.webengage.sdk.android.utils.Gender.MALE)
        if (gender == "F") MyApplication.weUser
            .setGender(com.webengage.sdk.android.utils.Gender.FEMALE)
        // An empty or null balance is stored as "0.0". A whitespace-only string is not empty and
        // is stored unchanged.
        if (walletBalance != null && walletBalance.isNotEmpty()) {
            MyApplication.weUser.setAttribute("Wallet Balance", walletBalance)
        } else {
            MyApplication.weUser.setAttribute("Wallet Balance", "0.0")
        }
        MyApplication.weUser.setAttribute("Interests", interestedCategory)
    }

    /**
     * All state below is held only in these fields. It starts over at its initial values whenever
     * the process restarts.
     */
    companion object {

        // === Helpers ===
        private var lannoTixFailureReason: String? = null
        private var signupCompletedPending = false
        private var homeSessionStartedTracked = false
        private var lastActiveAtMillis = 0L
        private var inactive30DaysTracked = false
        private var searchCategoryName: String? = null
        private var searchPreferredCategory: String? = null

        /**
         * Maps null to "" so every event property holds a non-null value.
         */
        private fun safe(value: String?): String {
            return value ?: ""
        }

        private fun firstNonBlank(vararg values: String?): String {
            // Returns the first value that is neither null nor whitespace-only, trimmed, or ""
            // when there is none.
            return values.firstOrNull { !it.isNullOrBlank() }?.trim().orEmpty()
        }

        @JvmStatic
        @JvmOverloads
        fun resolveClinicAddressForNearestDoctor(
            clinicAddress: String?,
            clinicLocation: String?,
            city: String?,
            clinicId: String?,
            clinicName: String? = null
        ): String? {
            // prefer the address, then the location, then the city
            return firstNonBlank(clinicAddress, clinicLocation, city).ifEmpty { null }
        }

        @JvmStatic
        @JvmOverloads
        fun trackAppointmentBooked(
            clinicId: String?,
            appointmentType: String? = null,
            paymentMethod: String? = null,
            fullAmount: String? = null
        ) {
            // Non-numeric or null ids are sent as 0. For example, "12a" gives 0 and "12" gives 12.
            val clinicIdLong = clinicId?.toLongOrNull() ?: 0L
            val dataMap = mutableMapOf<String, Any>(
                "clinic_id" to clinicIdLong,
                "appointment_type" to safe(appointmentType),
                "payment_method" to safe(paymentMethod),
                "price" to (fullAmount?.toDoubleOrNull() ?: 0.0)
            )
            WebEngageManager.trackEvent("Appointment Booked", dataMap)
        }

        @JvmStatic
        @JvmOverloads
        fun trackAppointmentStarted(clinicId: String?, specialty: String? = null) {
            WebEngageManager.trackEvent(
                "Appointment Started",
                mutableMapOf(
                    "clinic_id" to safe(clinicId),
                    "specialty" to safe(specialty)
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackCategoryFilters(place: String) {
            WebEngageManager.trackEvent("Category Filters", mutableMapOf("place" to place))
        }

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
            WebEngageManager.trackEvent(
                "Clinic Details Viewed",
                mutableMapOf(
                    "clinic_name" to safe(clinicName),
                    "total_services" to safe(totalServices),
                    "speciality" to safe(speciality),
                    "clinic_id" to safe(clinicId),
                    "location" to safe(location),
                    "city" to safe(city)
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicProfileViewedFromSpecialist(
            specialist: SpecialistModelClass?,
            speciality: String?,
            offersCount: Int = 0
        ) {
            // A null specialist sends no event at all.
            if (specialist == null) return
            WebEngageManager.trackEvent(
                "Clinic Profile Viewed",
                mutableMapOf(
                    "speciality" to safe(speciality),
                    "offers_count" to offersCount
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackClinicSearch(searchKeyword: String, categoryName: String?, preferredCategory: String? = null) {
            // The context is stored before tracking, and nulls overwrite it too.
            // trackClinicSearchFromNearestDoctors and trackSearchFragmentSearch reuse whatever was
            // stored last.
            captureSearchCategoryContext(categoryName, preferredCategory)
            WebEngageManager.trackEvent(
                "Clinic Search",
                mutableMapOf(
                    "search_key" to searchKeyword,
                    "category" to safe(categoryName),
                    "preferred_category" to safe(preferredCategory)
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackDoctorProfileViewed(
            doctorId: String,
            specialty: String?,
            rating: Float?,
            clinicId: String?,
            appVersion: String
        ) {
            WebEngageManager.trackEvent(
                "Doctor Profile Viewed",
                mutableMapOf(
                    "doctor_id" to doctorId,
                    "specialty" to safe(specialty),
                    "rating" to (rating ?: 0f),
                    "clinic_id" to safe(clinicId),
                    "app_version" to appVersion
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackLoggedInAppForegroundEvents(force: Boolean) {
            if (!isUserLoggedIn()) return
            // force reopens the once-per-session guard, so the next line sends "Session Started"
            // again.
            if (force) resetHomeSessionStartedTracking()
            trackSessionStartedFromHomeApi(null)
            // This must run before the reactivation check. When it sends "Inactive 30 Days" it
            // sets the flag that trackReactivationCompletedIfNeeded consumes, so in that order
            // both events go out on the same foreground. Reversed, reactivation would wait for a
            // later foreground.
            trackInactive30DaysIfNeeded()
            trackReactivationCompletedIfNeeded(null)
        }

        @JvmStatic
        @JvmOverloads
        fun trackPaymentCompleted(
            amount: Double?,
            paymentMethod: String? = null,
            discountApplied: Double? = null,
            referralCode: String? = null,
            totalSpent: String? = null
        ) {
            val dataMap = mutableMapOf<String, Any>(
                "payment_amount" to (amount ?: 0.0),
                "payment_method" to safe(paymentMethod),
                "discount_applied" to (discountApplied ?: 0.0),
                "referral_code" to safe(referralCode),
                "total_spent" to safe(totalSpent)
            )
            WebEngageManager.trackEvent("Payment Completed", dataMap)
        }

        @JvmStatic
        @JvmOverloads
        fun trackPaymentFailed(failureReason: String?, gateway: String? = null) {
            // fall back to the reason stored by the LannoTix flow
            val reason = if (failureReason.isNullOrBlank()) lannoTixFailureReason else failureReason
            val dataMap = mutableMapOf<String, Any>(
                "failure_reason" to safe(reason),
                "error_gateway" to safe(gateway)
            )
            WebEngageManager.trackEvent("Payment Failed", dataMap)
            // The saved reason is cleared after every failure event, even when it was not used, so
            // it is never attached to a later failure.
            clearLannoTixFailureReason()
        }

        @JvmStatic
        @JvmOverloads
        fun trackPaymentInitiated(
            amount: Double?,
            paymentMethod: String? = null,
            preferredPaymentMethod: String? = null
        ) {
            WebEngageManager.trackEvent(
                "Payment Initiated",
                mutableMapOf(
                    "payment_amount" to (amount ?: 0.0),
                    "payment_method" to safe(paymentMethod),
                    "preferred_payment_method" to safe(preferredPaymentMethod)
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackRefundRequested(
            refundReason: String?,
            amount: String? = null,
            refundRiskSegment: Double? = null,
            recoveryMethod: String? = null,
            clinicName: String? = null,
            serviceName: String? = null,
            serviceDisplayNumber: String? = null,
            location: String? = null
        ) {
            WebEngageManager.trackEvent(
                "Refund Requested",
                mutableMapOf(
                    "refund_reason" to safe(refundReason),
                    "amount" to safe(amount),
                    "refund_risk_segment" to (refundRiskSegment ?: 0.0),
                    "recovery_method" to safe(recoveryMethod),
                    "clinic_name" to safe(clinicName),
                    "service_name" to safe(serviceName),
                    "service_display_number" to safe(serviceDisplayNumber),
                    "location" to safe(location)
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackReviewSubmitted(
            clinicId: Double?,
            ratingValue: Float? = null,
            satisfactionSegment: String? = null,
            details: String? = null,
            clinicRating: Double? = null,
            satisfiedWithTabibGroupEmployee: String? = null,
            satisfiedWithClinicWhenVisited: String? = null,
            satisfiedWithStepsToBookAppointment: Double? = null,
            satisfiedWithQualityOfMedicalServices: String? = null,
            satisfiedWithPriceOfServices: Double? = null
        ) {
            WebEngageManager.trackEvent(
                "Review Submitted",
                mutableMapOf(
                    "clinic_id" to (clinicId ?: 0.0),
                    "rating_value" to (ratingValue ?: 0f),
                    "satisfaction_segment" to safe(satisfactionSegment),
                    "details" to safe(details),
                    "clinic_rating" to (clinicRating ?: 0.0),
                    "satisfied_with_employee" to safe(satisfiedWithTabibGroupEmployee),
                    "satisfied_with_clinic_when_visited" to safe(satisfiedWithClinicWhenVisited),
                    "satisfied_with_steps_to_book_appointment" to (satisfiedWithStepsToBookAppointment ?: 0.0),
                    "satisfied_with_quality_of_medical_services" to safe(satisfiedWithQualityOfMedicalServices),
                    "satisfied_with_price_of_services" to (satisfiedWithPriceOfServices ?: 0.0)
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackSearchPerformed(searchQuery: String, categoryName: String?, preferredCategory: String? = null) {
            trackSearchPerformedFromDisplayedResults(searchQuery, categoryName, preferredCategory, null)
        }

        @JvmStatic
        @JvmOverloads
        fun trackSignupCompleted(
            birthDate: String?,
            gender: String? = null,
            city: String? = null,
            deviceType: String = "Android",
            platform: String = "Android"
        ) {
            WebEngageManager.trackEvent(
                "Signup Completed",
                mutableMapOf(
                    "age_group" to safe(ageGroupFromBirthDate(birthDate)),
                    "gender" to safe(gender),
                    "city" to safe(city),
                    "device_type" to deviceType,
                    "platform" to platform
                )
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackSignupCompletedAfterAdditionalUserInfo(birthDate: String?, gender: String? = null) {
            // This is a one-shot path armed by markSignupCompletedPending. The flag is cleared
            // before tracking, so repeat calls send nothing.
            if (!signupCompletedPending) return
            signupCompletedPending = false
            trackSignupCompleted(birthDate, gender)
        }

        /** Returns the ten-year age range ("20-29") for a "yyyy-MM-dd" birth date, or null if it can't be read. */
        @JvmStatic
        fun ageGroupFromBirthDate(birthDate: String?): String? {
            if (birthDate.isNullOrBlank()) return null
            val date = try {
                // Locale.US fixes the digit and field parsing regardless of the device locale.
                // Text that doesn't match "yyyy-MM-dd" returns null.
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthDate)
            } catch (e: ParseException) {
                null
            } ?: return null
            val birth = Calendar.getInstance().apply { time = date }
            val now = Calendar.getInstance()
            // The year difference is reduced by one when this year's day-of-year has not yet
            // reached the birth day-of-year. For example, a 30-year difference before the birthday
            // gives 29, which is "20-29".
            var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--
            if (age < 0) return null
            // Integer division floors to the decade: 37 -> 30 -> "30-39", and 5 -> 0 -> "0-9". A
            // birth date in the future gives a negative age and returns null.
            val start = age / 10 * 10
            return "$start-${start + 9}"
        }

        @JvmStatic
        fun captureActiveSearchCategoryFromAppConfig() {
            // Only the category name is refreshed; the preferred category keeps its last captured
            // value.
            captureSearchCategoryContext(getCategoryFromCurrentAppConfigOptions(""), searchPreferredCategory)
        }

        @JvmStatic
        fun captureSearchCategoryContext(categoryName: String?, preferredCategory: String?) {
            searchCategoryName = categoryName
            searchPreferredCategory = preferredCategory
        }

        @JvmStatic
        fun clearLannoTixFailureReason() {
            lannoTixFailureReason = null
        }

        @JvmStatic
        fun currentLoginDate(): String {
            // Formats the device's current date in its default time zone, with Locale.US digits.
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        }

        @JvmStatic
        fun markSignupCompletedPending() {
            signupCompletedPending = true
        }

        @JvmStatic
        fun resetHomeSessionStartedTracking() {
            homeSessionStartedTracked = false
        }

        @JvmStatic
        fun saveLannoTixFailureReason(reason: String?) {
            lannoTixFailureReason = reason
        }

        @JvmStatic
        fun trackAppointmentCancelled(
            cancellationReason: String?,
            appointmentDate: String?,
            appointmentTime: String?,
            cancellationRateSegment: String?
        ) {
            WebEngageManager.trackEvent(
                "Appointment Cancelled",
                mutableMapOf(
                    "cancellation_reason" to safe(cancellationReason),
                    "appointment_date" to safe(appointmentDate),
                    "appointment_time" to safe(appointmentTime),
                    "cancellation_rate_segment" to safe(cancellationRateSegment)
                )
            )
        }

        @JvmStatic
        fun trackAppointmentFailed(errorReason: String?, paymentMethod: String?) {
            WebEngageManager.trackEvent(
                "Appointment Failed",
                mutableMapOf(
                    "error_reason" to safe(errorReason),
                    "payment_method" to safe(paymentMethod)
                )
            )
        }

        @JvmStatic
        fun trackAppointmentRescheduled(oldDate: String?, newDate: String?) {
            WebEngageManager.trackEvent(
                "Appointment Rescheduled",
                mutableMapOf(
                    "old_date" to safe(oldDate),
                    "new_date" to safe(newDate)
                )
            )
        }

        @JvmStatic
        fun trackAppointmentSlotSelected(appointmentDate: String?, slotTime: String?, city: String?) {
            WebEngageManager.trackEvent(
                "Appointment Slot Selected",
                mutableMapOf(
                    "appointment_date" to safe(appointmentDate),
                    "slot_time" to safe(slotTime),
                    "city" to safe(city)
                )
            )
        }

        @JvmStatic
        fun trackClinicFavorited(offerId: Int, clinicId: String?, category: String?) {
            WebEngageManager.trackEvent(
                "Clinic Favorited",
                mutableMapOf(
                    "offer_id" to offerId,
                    "clinic_id" to safe(clinicId),
                    "category" to safe(category)
                )
            )
        }

        @JvmStatic
        fun trackClinicFilters(offerCategoryId: String?, subCategoryId: String?, place: String) {
            WebEngageManager.trackEvent(
                "Clinic Filters",
                mutableMapOf(
                    "offer_category_id" to safe(offerCategoryId),
                    "sub_category_id" to safe(subCategoryId),
                    "place" to place
                )
            )
        }

        @JvmStatic
        fun trackClinicSearchFromNearestDoctors(searchKey: String?) {
            // Category and preferred category come from the last captured search context, which
            // may be null and is then sent as "".
            trackClinicSearch(safe(searchKey), searchCategoryName, searchPreferredCategory)
        }

        /** Tracks "Inactive 30 Days" once when at least 30 days have passed since the last recorded activity. */
        @JvmStatic
        fun trackInactive30DaysIfNeeded() {
            val now = System.currentTimeMillis()
            val lastActive = lastActiveAtMillis
            // Every call counts as activity, so the timestamp is stored before the check. The gap
            // is always measured from the previous call, not the first one.
            lastActiveAtMillis = now
            // A stored value of 0 means no earlier call in this process, so the first foreground
            // after a restart never reports inactivity. Once sent, the event stays silent until
            // trackReactivationCompletedIfNeeded clears the flag.
            if (lastActive == 0L || inactive30DaysTracked) return
            // 30 days is 2,592,000,000 ms. For example, a last call at 1,000 ms fires once now
            // reaches 2,592,001,000 ms.
            if (now - lastActive >= TimeUnit.DAYS.toMillis(30)) {
                inactive30DaysTracked = true
                WebEngageManager.trackEvent(
                    "Inactive 30 Days",
                    mutableMapOf(
                        "last_active_date" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(lastActive))
                    )
                )
            }
        }

        @JvmStatic
        fun trackPromoCodeApplied(promoCode: String?, discountValue: Double?, priceSensitivity: Double?) {
            WebEngageManager.trackEvent(
                "Promo Code Applied",
                mutableMapOf(
                    "promo_code" to safe(promoCode),
                    "discount_value" to (discountValue ?: 0.0),
                    "price_sensitivity" to (priceSensitivity ?: 0.0)
                )
            )
        }

        @JvmStatic
        fun trackPromoCodeFailed() {
            WebEngageManager.trackEvent("Promo Code Failed", mutableMapOf())
        }

        @JvmStatic
        fun trackReactivationCompletedIfNeeded(reactivationCampaign: String?) {
            // This only fires after "Inactive 30 Days" was sent. Clearing the flag here allows the
            // next 30-day gap to be reported again.
            if (!inactive30DaysTracked) return
            inactive30DaysTracked = false
            WebEngageManager.trackEvent(
                "Reactivation Completed",
                mutableMapOf("reactivation_campaign" to safe(reactivationCampaign))
            )
        }

        @JvmStatic
        fun trackRebookClicked(lastCategory: String?, lastClinic: String?) {
            WebEngageManager.trackEvent(
                "Rebook Clicked",
                mutableMapOf(
                    "last_category" to safe(lastCategory),
                    "last_clinic" to safe(lastClinic)
                )
            )
        }

        @JvmStatic
        fun trackSearchFragmentSearch(searchKey: String?) {
            // The source tag "search_fragment" distinguishes these searches from
            // trackSearchPerformed, which sends "" for category_source.
            trackSearchPerformedFromDisplayedResults(
                safe(searchKey),
                searchCategoryName,
                searchPreferredCategory,
                "search_fragment"
            )
        }

        @JvmStatic
        private fun trackSearchPerformedFromDisplayedResults(
            searchQuery: String,
            categoryName: String?,
            preferredCategory: String?,
            categorySource: String?
        ) {
            WebEngageManager.trackEvent(
                "Search Performed",
                mutableMapOf(
                    "search_query" to searchQuery,
                    "category" to safe(categoryName ?: searchCategoryName),
                    "preferred_category" to safe(preferredCategory ?: searchPreferredCategory),
                    "category_source" to safe(categorySource)
                )
            )
        }

        @JvmStatic
        fun trackSessionStartedFromHomeApi(sessionId: String?) {
            // The event goes out only once until resetHomeSessionStartedTracking runs. The flag is
            // set before sending, so a second call during the send cannot duplicate it.
            if (homeSessionStartedTracked) return
            homeSessionStartedTracked = true
            WebEngageManager.trackEvent(
                "Session Started",
                mutableMapOf(
                    "session_id" to safe(sessionId),
                    "login_date" to currentLoginDate()
                )
            )
        }
    }
}
