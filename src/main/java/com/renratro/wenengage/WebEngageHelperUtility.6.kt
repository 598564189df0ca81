package com.renratro.wenengage

import com.renratro.HomeAuxiliaries.DModelSubCategories
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer
import com.renratro.HomeAuxiliaries.WebServices.SpecialistGroupModelClass
import com.renratro.Utils.AppConfig
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Suppress("unused")
class WebEngageHelperUtility {

    companion object {

        /**
         * [appointmentDate] may be yyyy-MM-dd (or include time). When [appointmentTime] is null, the date is
         * treated as start of day (00:00) in the device time zone. Parsed instant minus [System.currentTimeMillis], in hours.
         */
        private fun computeHoursBeforeAppointment(appointmentDate: String?, appointmentTime: String?): Int? {
            // A null or blank date gives null, but a parsed time in the past gives 0, so callers
            // can tell "unknown" from "already passed".
            if (appointmentDate.isNullOrBlank()) return null
            val candidates = mutableListOf<String>()
            // Date-plus-time candidates come first so a supplied time is used before the date-only
            // fallback.
            if (!appointmentTime.isNullOrBlank()) {
                candidates.add("${appointmentDate} $appointmentTime")
                candidates.add("${appointmentDate}T${appointmentTime}")
            }
            candidates.add(appointmentDate)
            // Longer patterns come first. SimpleDateFormat.parse(String) accepts a matching
            // prefix, so "yyyy-MM-dd" would also accept "2024-05-01 10:30" and drop the time.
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
                        // A new formatter is made per attempt because SimpleDateFormat is not
                        // thread-safe. Locale.ENGLISH keeps digit and separator parsing
                        // independent of the device locale.
                        val sdf = SimpleDateFormat(p, Locale.ENGLISH)
                        val t = sdf.parse(cand.trim()) ?: continue
                        // Integer division truncates toward zero. For example, 5,400,000 ms (90
                        // minutes) ahead gives 1, and any past instant is clamped to 0.
                        return ((t.time - nowMs) / 3600000L).toInt().coerceAtLeast(0)
                    } catch (_: ParseException) {
                    }
                }
            }
            return null
        }

        /**
         * Locale.US keeps the output in ASCII digits whatever the device locale is.
         */
        private fun currentDateYyyyMmDd(): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

        private fun ageFromYmd(y: Int, m: Int, d: Int): Int {
            val cal = Calendar.getInstance()
            var age = cal.get(Calendar.YEAR) - y
            // Calendar.MONTH is 0-based, so m is expected as 1-12. For example, born 2000-06-15,
            // checked on 2024-06-14: 24 - 1 = 23.
            val month = cal.get(Calendar.MONTH) + 1
            val currentDay = cal.get(Calendar.DAY_OF_MONTH)
            if (month < m || (month == m && currentDay < d)) age -= 1
            return age
        }

        private fun ageGroupFromAge(age: Int): String {
            // Upper bounds are inclusive, so 24 falls in "18-24". Negative ages fall in "0-17".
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

        private fun allOffersSearchCategoryNames(): String? {
            // A failure reading the response model is treated the same as having no data.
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

        private fun allHomeOfferCategoryNames(appConfig: AppConfig): String? {
            // The live home response is used first, and the cached copy only when it is absent.
            val homeData = Home_WebHit_Get_getHome.rModel_home?.data ?: homeDataFromCache() ?: return null
            val labels = ArrayList<String>()
            homeData.offer_categories?.forEach { category ->
                category.name?.trim()
                    ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
                    ?.let { labels.add(it) }
            }
            return joinSearchCategoryLabels(labels)
        }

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

        private fun allDisplayedSearchCategoryNames(): String? {
            // Offer labels are placed before nearest-doctor labels.
            return joinSearchCategoryLabels(
                parseSearchCategoryLabels(allOffersSearchCategoryNames()) +
                    parseSearchCategoryLabels(allNearestDoctorsSearchCategoryNames())
            )
        }

        private fun categoryFromLoadedOfferDetail(offerId: Int): String? {
            val offer = loadedOfferForId(offerId) ?: return null
            return offer.category?.trim()?.takeIf { it.isNotEmpty() }
        }

        /** Looks up the configured category id (by catId or numeric id) among the clinic filter categories. */
        private fun categoryNameFromCategoryId(config: AppConfig): String? {
            val categoryId = config.categoryId?.trim() ?: ""
            if (categoryId.isEmpty()) return null
            return config.dModelClinicFilters?.category
                ?.asSequence()
                ?.firstOrNull { it.catId == categoryId || it.numId.toString() == categoryId }
                ?.catName
                ?.trim()
                ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
        }

        private fun categoryNameFromHomeApi(config: AppConfig): String? {
            return categoryNameFromHomeModel(Home_WebHit_Get_getHome.rModel_home?.data, config)
                ?: categoryNameFromHomeModel(homeDataFromCache(), config)
        }

        /** Resolves by section id or name first, then by offer category id, then by offer category name. */
        private fun categoryNameFromHomeModel(homeData: RModel_Home_Offer.Data?, config: AppConfig): String? {
            if (homeData == null) return null
            // The first non-empty match wins. An exception anywhere returns null and skips the
            // remaining lookups.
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
                    // The name is matched case-insensitively, but the stored name is returned with
                    // its own casing.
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
            // Values of 0 or below are treated as unset. The result is never empty, since the
            // offer id itself is the last fallback.
            val clinicDetailId = config.mClinicDtlId
            if (clinicDetailId > 0) return clinicDetailId.toString()
            config.doctorId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val offer = loadedOfferForId(offerId)
            if (offer != null && offer.doctorId > 0) return offer.doctorId.toString()
            return offerId.toString()
        }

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
    }
}
