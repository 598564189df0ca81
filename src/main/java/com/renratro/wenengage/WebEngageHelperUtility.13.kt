package com.renratro.wenengage

import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass
import com.renratro.MyApplication
import com.renratro.Utils.AppConfig

class WebEngageHelperUtility {

    companion object {

        @JvmStatic
        fun trackSignupCompleted() = trackSignupCompleted(null, null, null, null, null)

        @JvmStatic
        fun trackSessionStartedFromHomeApi(sessionId: String?) {
            try {
                // Null, empty or whitespace-only ids are dropped; the id is sent trimmed.
                val normalizedSessionId = sessionId?.trim()?.takeIf { it.isNotEmpty() } ?: return
                // Only the first session id seen while the field is unset is sent; logged-out
                // users and a missing analytics client produce no event.
                if (trackedBackendSessionId != null || MyApplication.weAnalytics == null) return
                val config = AppConfig.getInstance()
                config.loadUserProfile()
                if (!config.mUser.isLoggedIn) return
                // Recorded before the send, so a send that throws is not retried with the same or
                // another id while this field stays set.
                trackedBackendSessionId = normalizedSessionId
                android.util.Log.d("app_foreground", "trackSessionStartedFromHomeApi: session_id=$normalizedSessionId")
                getInstance().sessionStarted(normalizedSessionId, "Android")
            } catch (err: Exception) {
                android.util.Log.e("WebEngageHelperUtility", "trackSessionStartedFromHomeApi failed", err)
            }
        }

        @JvmStatic
        fun trackSignupCompletedAfterAdditionalUserInfo() = trackSignupCompletedAfterAdditionalUserInfo(null, null)

        @JvmStatic
        fun trackLoggedInAppForegroundEvents() = trackLoggedInAppForegroundEvents(false)

        private const val SEARCH_DUPLICATE_WINDOW_MS = 2500L
        private var lastSearchPerformedQuery: String? = null
        private var lastSearchPerformedAt: Long = 0L
        private var trackedBackendSessionId: String? = null

        @JvmStatic
        fun trackSearchPerformed(searchQuery: String) = trackSearchPerformed(searchQuery, null, null)

        @JvmStatic
        fun trackClinicSearch(searchKeyword: String) = trackClinicSearch(searchKeyword, null)

        @JvmStatic
        fun trackClinicSearch(
            searchKeyword: String,
            keywordType: String?
        ) = trackClinicSearch(searchKeyword, keywordType, null)

        @JvmStatic
        fun trackSearchFragmentSearch(searchKey: String?) {
            val key = searchKey?.trim().orEmpty()
            // Queries of two characters or fewer after trimming are not tracked.
            if (key.length <= 2) return
            val now = System.currentTimeMillis()
            // Ignore the same query fired again within the dedupe window
            if (key == lastSearchPerformedQuery && (now - lastSearchPerformedAt) < SEARCH_DUPLICATE_WINDOW_MS) return

            val (categoryName, categorySource) = resolveDisplayedSearchResultCategory()
            val subCategoryNames = allNearestDoctorsSearchSubCategoryNames()
            // The timestamp moves only when an event is actually sent, so the window runs from the
            // last sent search.
            lastSearchPerformedQuery = key
            lastSearchPerformedAt = now
            trackSearchPerformedFromDisplayedResults(
                searchQuery = key,
                categoryName = categoryName,
                preferredCategory = subCategoryNames,
                categorySource = categorySource
            )
        }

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

            val categoryResolved = speciality?.trim()?.takeIf { it.isNotEmpty() }
                ?: resolveSearchCategoryName(config, null)

            val cityName = city?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.loadCityName().takeIf { it.isNotBlank() }

            // A blank clinic id becomes null before it is used for lookups and sent.
            val normalizedClinicId = clinicId?.trim()?.ifEmpty { null }
            val resolvedTotalServices = resolveTotalServicesForClinic(normalizedClinicId, totalServices)
            val resolvedLocation = resolveClinicLocationForClinic(normalizedClinicId, location, clinicName)
            val locationSource = resolveClinicLocationSource(normalizedClinicId, location, clinicName, resolvedLocation)
            val totalServicesSource = resolveTotalServicesSource(normalizedClinicId, totalServices, resolvedTotalServices)

            val user = config.mUser
            // Phone numbers are sent without a leading "00" prefix
            val userId = (user?.MobNum?.trim().orEmpty())
                .let { mobile ->
                    if (mobile.isNotEmpty()) {
                        // Only one leading "00" is removed: "0012345" becomes "12345".
                        mobile.removePrefix("00")
                    } else {
                        // Fallback order is mobile number, then a positive User_Id, then uId, else
                        // an empty id.
                        when {
                            (user?.User_Id ?: 0) > 0 -> user!!.User_Id.toString()
                            !user?.uId.isNullOrBlank() -> user!!.uId.trim()
                            else -> ""
                        }
                    }
                }

            getInstance().clinicDetailsViewed(clinicName, resolvedTotalServices, categoryResolved)
            android.util.Log.d(
                "CLINIC_PROFILE_VIEWED",
                "resolved total_services=$resolvedTotalServices (source=$totalServicesSource) location=$resolvedLocation (source=$locationSource) clinic_id=$normalizedClinicId"
            )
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

        @JvmStatic
        fun trackRebookClicked(lastCategory: String?, lastClinic: String?) {
            val config = AppConfig.getInstance()
            // Passed values win over the stored last appointment; blank values count as missing.
            val category = lastCategory?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.webEngageLastAppointmentCategory?.trim()?.takeIf { it.isNotEmpty() }
            val clinic = lastClinic?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.webEngageLastAppointmentClinic?.trim()?.takeIf { it.isNotEmpty() }

            // With neither a passed nor a stored category or clinic there is nothing to report, so
            // no event is sent.
            if (category.isNullOrEmpty() && clinic.isNullOrEmpty()) return
            getInstance().rebookClicked(category, clinic)
        }

        @JvmStatic
        fun trackClinicProfileViewedFromSpecialist(smc: SpecialistModelClass?) =
            trackClinicProfileViewedFromSpecialist(smc, null, 0)

        @JvmStatic
        fun trackClinicProfileViewedFromSpecialist(
            smc: SpecialistModelClass?,
            category: String?
        ) = trackClinicProfileViewedFromSpecialist(smc, category, 0)

        @JvmStatic
        fun trackPromoCodeFailed() {
            getInstance().promoCodeFailed()
        }

        @JvmStatic
        fun trackInactive30DaysIfNeeded() {
            val config = AppConfig.getInstance()
            val lastOpenAt = config.loadLastAppOpenMillis()
            val now = System.currentTimeMillis()

            // Zero means no open time has been saved yet, so the first run cannot count as
            // inactive.
            if (lastOpenAt > 0L) {
                // Whole days, rounded down: a gap of 31 days and 5 hours gives 31, while 29 days
                // and 23 hours gives 29 and sends nothing.
                val daysSince = ((now - lastOpenAt) / (24L * 60L * 60L * 1000L)).toInt()
                if (daysSince >= 30) {
                    getInstance().inactive30Days(daysSince)
                    config.webEngagePendingReactivation = true
                    // Gives a name such as "inactive_31_days", used later as the reactivation
                    // campaign when none is passed in.
                    config.webEngageReactivationCampaign = "inactive_${daysSince}_days"
                }
            }

            // Saved on every call, so the next gap is measured from this call, whether or not an
            // event was sent.
            config.saveLastAppOpenMillis(now)
        }

        @JvmStatic
        fun trackReactivationCompletedIfNeeded(reactivationCampaign: String?) {
            val config = AppConfig.getInstance()
            // Reactivation is reported once per inactive period: the flag set by the inactivity
            // check is cleared after sending.
            if (!config.webEngagePendingReactivation) return

            val campaign = reactivationCampaign?.trim()?.takeIf { it.isNotEmpty() }
                ?: config.webEngageReactivationCampaign?.trim()?.takeIf { it.isNotEmpty() }
                ?: "inactive_30_days"

            getInstance().reactivationCompleted(campaign)
            config.webEngagePendingReactivation = false
            config.webEngageReactivationCampaign = ""
        }

        @JvmStatic
        fun trackAppointmentBooked(appointmentId: String?) =
            trackAppointmentBooked(appointmentId, null, null, null)

        @JvmStatic
        fun trackAppointmentStarted(appointmentId: String?) = trackAppointmentStarted(appointmentId, null)

        @JvmStatic
        fun trackPaymentInitiated() = trackPaymentInitiated(null, null, null)

        @JvmStatic
        fun trackPaymentCompleted() = trackPaymentCompleted(null, null, null, null, null)

        @JvmStatic
        fun trackPaymentFailed() = trackPaymentFailed(null, null)

        @JvmStatic
        fun trackDoctorProfileViewed(
            doctorId: String,
            doctorName: String?,
            experience: Float?,
            appointmentType: String?
        ) = trackDoctorProfileViewed(doctorId, doctorName, experience, appointmentType, null)

        @JvmStatic
        fun trackRefundRequested() =
            trackRefundRequested(null, null, null, null, null, null, null, null)

        @JvmStatic
        fun trackReviewSubmitted() =
            trackReviewSubmitted(null, null, null, null, null, null, null, null, null, null)

        @JvmStatic
        fun resolveClinicAddressForNearestDoctor(
            reverseAddressFromCoords: String?,
            passedLocation: String?,
            passedFormattedLocation: String?,
            fallbackClinicId: String?
        ): String? = resolveClinicAddressForNearestDoctor(
            reverseAddressFromCoords,
            passedLocation,
            passedFormattedLocation,
            fallbackClinicId,
            null
        )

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
            // An unset bound is shown as "0": only a max of 500 gives "from 0 to 500"; with no
            // bounds the price is null.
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
            // Filters that are not set are passed as null values, not empty strings.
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

        @JvmStatic
        fun trackPromoCodeApplied(
            promoCode: String?,
            discountValue: Double?,
            priceSensitivity: Double?
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice

            // A passed promo code wins over the one stored on the cart invoice.
            val resolvedPromo = promoCode?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.getPromoCode()?.trim()?.takeIf { it.isNotEmpty() }

            // The freshly loaded city name wins; the cached cityName is used only when that is
            // blank.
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

            // A discount of zero or less falls back to the invoice total discount; if that is not
            // positive either, the value is null.
            val resolvedDiscountValue = discountValue?.takeIf { it > 0.0 }?.toString()
                ?: invoice.get_aggregateDiscount().takeIf { it > 0f }?.toString()

            val resolvedPriceSensitivityAfterDiscount =
                resolvePriceSensitivityForPromoCodeApplied(priceSensitivity)
            // One above the price sensitivity, for example 199 gives 200; null when the
            // sensitivity is null.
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

    }
}
