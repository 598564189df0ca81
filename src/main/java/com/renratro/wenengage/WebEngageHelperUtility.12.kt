package com.renratro.wenengage

import android.util.Log
import com.renratro.MyApplication
import com.renratro.Utils.AppConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class WebEngageHelperUtility {

    companion object {

        private var ourInstance: WebEngageHelperUtility? = null

        private var trackedBackendSessionId: String? = null

        @JvmStatic
        private fun trackSearchPerformedFromDisplayedResults(
            searchQuery: String,
            categoryName: String?,
            preferredCategory: String?,
            categorySource: String?
        ) {
            val query = searchQuery.trim()
            // A blank or whitespace-only query sends no event and writes no log.
            if (query.isEmpty()) {
                return
            }
            val config = AppConfig.getInstance()
            config.loadCityName()
            val categoryNames = resolveSearchCategoryNamesForSearchPerformed(config, categoryName)
            // The first non-null source wins: the labels passed in, then the nearest-doctors
            // subcategory names, then a value resolved from the config.
            val preferred = joinSearchCategoryLabels(preferredCategory)
                ?: allNearestDoctorsSearchSubCategoryNames()
                ?: resolveSearchPreferredCategory(config, preferredCategory)
            // A blank city becomes a null location, while the city field below falls back to an
            // empty string instead.
            val location = config.loadCityName().ifBlank { null }
            val city = config.cityName?.trim().orEmpty()

            // Mobile number without a leading "00", else the numeric user id, else the uid.
            var userId = config.mUser?.MobNum?.trim().orEmpty()
            // For example, "0012345" is sent as "12345". With no mobile number and a User_Id of 0
            // or null, the uid is used, else an empty string.
            if (userId.isNotEmpty()) {
                if (userId.startsWith("00")) {
                    userId = userId.substring(2)
                }
            } else {
                val user = config.mUser
                val numericId = user?.User_Id ?: 0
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
            // Each displayed search sends two events, clinicsSearched and then searchPerformed,
            // both with the trimmed query.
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

        @JvmStatic
        fun ageGroupFromBirthDate(birthDate: String?): String? {
            if (birthDate == null || birthDate.isBlank()) {
                return null
            }
            val trimmed = birthDate.trim()
            // The component parser is tried first. The Calendar parser is the fallback, and null
            // is returned when neither can read the text.
            val components = parseBirthDateComponents(trimmed)
            if (components != null) {
                val (year, month, day) = components
                return ageGroupFromAge(ageFromYmd(year, month, day))
            }
            val calendar = parseBirthDate(trimmed) ?: return null
            // Calendar.MONTH counts from 0, so adding 1 gives the 1–12 month that ageFromYmd gets
            // on the component path.
            return ageGroupFromAge(
                ageFromYmd(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
            )
        }

        @JvmStatic
        fun captureActiveSearchCategoryFromAppConfig() {
            val config = AppConfig.getInstance()
            // The stored WebEngage context is loaded first, so a value captured earlier takes
            // priority over the other config fields below.
            config.loadWebEngageSearchCategoryContext()
            // The sources are listed in priority order, and firstMeaningfulCategory picks the
            // first usable one.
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

        @JvmStatic
        fun captureSearchCategoryContext(categoryName: String?, preferredCategory: String?) {
            val config = AppConfig.getInstance()
            val category = singleSelectedCategoryValue(categoryName)
            val preferred = singleSelectedCategoryValue(preferredCategory)
            // Only values that resolve to non-null overwrite the stored context. A null keeps the
            // previous value.
            if (category != null) {
                config.webEngageSearchCategoryName = category
            }
            if (preferred != null) {
                config.webEngageSearchPreferredCategory = preferred
            }
            // Nothing is saved when both resolve to null. When only one is new, the other is saved
            // as its previously stored value.
            if (category != null || preferred != null) {
                config.saveWebEngageSearchCategoryContext(
                    category ?: config.webEngageSearchCategoryName,
                    preferred ?: config.webEngageSearchPreferredCategory
                )
            }
        }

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
            // A blank selected date is passed on as null rather than an empty string.
            val date = config.calenderSelectedDate?.trim().orEmpty().ifEmpty { null }

            getInstance().clinicsFilterApplied(
                category,
                subCategory,
                service,
                date
            )

            // The applied filters are also kept as the search category context for later search
            // events.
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

        @JvmStatic
        fun trackAppointmentCancelled(
            cancellationReason: String?,
            appointmentDate: String?,
            appointmentTime: String?,
            cancellationRateSegment: String?
        ) {
            val config = AppConfig.getInstance()
            val appointment = config.dModelNewAppointment
            // A missing or blank reason is reported as "user_cancelled".
            val reason = cancellationReason
                ?.trim()
                ?.ifEmpty { null }
                ?: "user_cancelled"

            // Falls back from the argument to the stored appointment's selected date and then to
            // its date. Time follows the same order below. Either may end up null.
            val date = appointmentDate?.trim()?.ifEmpty { null }
                ?: appointment.getDateSelected()?.trim()?.ifEmpty { null }
                ?: appointment.getDate()?.trim()?.ifEmpty { null }

            val time = appointmentTime?.trim()?.ifEmpty { null }
                ?: appointment.getTimeSelected()?.trim()?.ifEmpty { null }
                ?: appointment.getTime()?.trim()?.ifEmpty { null }

            val hoursBefore = computeHoursBeforeAppointment(date, time)

            getInstance().appointmentCancelled(
                reason,
                hoursBefore,
                cancellationRateSegment?.trim()?.ifEmpty { null }
            )
        }

        @JvmStatic
        fun trackClinicFavorited(
            offerId: Int,
            clinicId: String?,
            category: String?
        ) {
            val config = AppConfig.getInstance()
            // A blank clinicId falls back to a lookup by offerId. Category falls back to the
            // config category and then to the loaded offer detail.
            val clinic = clinicId?.trim()?.ifEmpty { null }
                ?: clinicIdForFavoritedOffer(offerId, config)
            val cat = category?.trim()?.ifEmpty { null }
                ?: config.mCategoryName?.trim()?.ifEmpty { null }
                ?: categoryFromLoadedOfferDetail(offerId)

            getInstance().clinicFavorited(clinic, cat)
        }

        @JvmStatic
        fun trackAppointmentFailed(
            errorReason: String?,
            paymentMethod: String?
        ) {
            val config = AppConfig.getInstance()
            val appointment = config.dModelNewAppointment
            val invoice = config.dModelCartInvoice
            // Unlike cancellation, a blank error reason is not defaulted and is sent as null.
            val reason = errorReason?.trim()?.ifEmpty { null }
            val payment = paymentMethod?.trim()?.ifEmpty { null }
                ?: appointment.getPayment_method()?.trim()?.ifEmpty { null }
                ?: invoice.getPayment_Method()?.trim()?.ifEmpty { null }

            getInstance().appointmentFailed(reason, payment)
        }

        @JvmStatic
        fun trackAppointmentRescheduled(oldDate: String?, newDate: String?) {
            getInstance().appointmentRescheduled(
                oldDate?.trim()?.ifEmpty { null },
                newDate?.trim()?.ifEmpty { null }
            )
        }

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
            // Order is the argument, then the loaded city name, then the cached cityName field. It
            // is null if all are blank.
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

        fun loginSuccess(
            app_version: String?,
            city: String?,
            user_id: String?,
            device_type: String?,
            lastLoginDate: String?,
            platform: String?
        ) {
            // Null arguments are left out of the properties rather than sent as empty values.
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
            trackLoggedInAppForegroundEvents(forceSessionStarted = true)
        }

        @JvmStatic
        fun markSignupCompletedPending() {
            AppConfig.getInstance().webEngagePendingSignupCompleted = true
        }

        @JvmStatic
        fun resetHomeSessionStartedTracking() {
            // Clears the remembered backend session id, so the next check against it starts from
            // none.
            trackedBackendSessionId = null
        }

        fun getInstance(): WebEngageHelperUtility {
            // Throws NullPointerException until initInstance has run, so initInstance must be
            // called before any track or capture method that sends an event.
            return ourInstance!!
        }

        fun initInstance() {
            // Calling this again keeps the existing instance, so earlier state on it is not
            // replaced.
            if (ourInstance == null) {
                ourInstance = WebEngageHelperUtility()
            }
        }
    }
}
