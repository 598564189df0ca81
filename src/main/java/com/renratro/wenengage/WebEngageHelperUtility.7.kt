package com.renratro.wenengage

import com.renratro.HomeAuxiliaries.DModelSubCategories
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome
import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistDetails
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistGroupDetails
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing
import com.renratro.HomeAuxiliaries.WebServices.Partners_WEbHit_Get_Partners
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer
import com.renratro.Utils.AppConfig
import com.google.gson.Gson
import java.util.Locale

class WebEngageHelperUtility {

    companion object {

        private val DOCTOR_STATUS_TOKENS = setOf(
            "active", "inactive", "pending", "suspended", "disabled"
        )

        /**
         * Blank values count as internal too, so callers skip them. Lowercasing with Locale.ROOT
         * keeps the token match independent of the device locale.
         */
        private fun isInternalSearchCategoryToken(value: String): Boolean {
            val token = value.trim().lowercase(Locale.ROOT)
            return token.isEmpty() || token in INTERNAL_SEARCH_CATEGORY_TOKENS
        }

        private fun homeDataFromCache(): RModel_Home_Offer.Data? {
            return try {
                // A missing AppConfig or a null cached value both end up as a blank string and
                // give null.
                val loaded = AppConfig.getInstance()?.loadHomeOffer().orEmpty()
                if (loaded.isBlank()) null
                else Gson().fromJson(loaded, RModel_Home_Offer::class.java)?.data
            } catch (e: Exception) {
                null
            }
        }

        private fun formatNearestDoctorsLabels(labels: List<String>?): String? =
            joinSearchCategoryLabels(labels)

        private fun isDoctorStatusToken(value: String): Boolean =
            value.trim().lowercase(Locale.ROOT) in DOCTOR_STATUS_TOKENS

        /**
         * Returns the trimmed value. For example, (null, " ", "  Dental ") gives "Dental".
         */
        private fun firstMeaningfulCategory(vararg candidates: String?): String? =
            candidates.asSequence()
                .map { it?.trim() }
                .firstOrNull { !it.isNullOrEmpty() && !isInternalSearchCategoryToken(it) }

        private fun firstMeaningfulJoinedCategory(vararg candidates: String?): String? =
            candidates.asSequence()
                .mapNotNull { candidate -> joinSearchCategoryLabels(candidate) }
                .firstOrNull { it.isNotEmpty() }

        /**
         * The returned value is trimmed. For example, (null, "  ", " a ") gives "a".
         */
        private fun firstNonEmpty(vararg values: String?): String? {
            for (value in values) {
                val trimmed = value?.trim()?.takeIf { it.isNotEmpty() }
                if (trimmed != null) return trimmed
            }
            return null
        }

        /**
         * Only selected items count. Blank names and internal tokens are skipped, and a null list
         * gives null.
         */
        private fun firstSelectedClinicFilterName(items: List<DModelSubCategories>?): String? =
            items?.asSequence()
                ?.filter { it.isSelected }
                ?.map { it.catName?.trim().orEmpty() }
                ?.firstOrNull { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }

        // Prefers the services of the offers listing; otherwise falls back to the clinic filter
        // services that belong to the selected sub category.
        private fun joinOfferFilterServiceNames(appConfig: AppConfig): String? {
            // Any exception on the offers listing path is treated as no result, so the clinic
            // filter fallback still runs.
            return try {
                // An empty join becomes null here, which is what lets the ?: run branch take over.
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
                // An empty sub category disables the department filter, so every filtered service
                // is kept. Otherwise names must match exactly after trimming, with case counted.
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
         * Names are trimmed before distinct, so [" A", "A", ""] joins to "A". An empty result
         * becomes null.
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
            // A blank label is never treated as "select all".
            return label.isNotEmpty() && (
                label.equals("اختر الكل", ignoreCase = false) ||
                    label.equals("Select All", ignoreCase = true)
            )
        }

        /**
         * The date is required and the time is optional. For example, (" d ", null) gives "d", and
         * ("d", " t ") gives "d t".
         */
        private fun formatAppointmentDateTime(date: String?, time: String?): String? {
            val cleanDate = date?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            val cleanTime = time?.trim()?.takeIf { it.isNotEmpty() }
            return if (cleanTime.isNullOrEmpty()) cleanDate else "$cleanDate $cleanTime"
        }

        // Searches the cached responses in turn; the first clinic with a matching id wins.
        private fun findNearestClinicSnapshot(clinicId: String?): NearestClinicSnapshot? {
            // A blank id returns null without searching any source.
            val targetId = clinicId?.trim()?.takeIf { it.isNotEmpty() } ?: return null

            // Each source sits in its own try so that a failure in one still lets the later
            // sources be searched. The return inside let leaves the whole function on the first
            // match.
            try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel
                    ?.data
                    ?.nearest_doctors
                    ?.firstOrNull { it.id == targetId }
                    ?.let {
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
                        // This source supplies no city, so the snapshot carries null for it.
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
            val targetId = specialistId?.trim()?.takeIf { it.isNotEmpty() } ?: return null

            try {
                OfferDetail_WebHit_Get_SpecialistDetails.responseModel
                    ?.data
                    ?.let { data ->
                        val specialist = data.specialist
                        // The id is compared through toString(), so a numeric id matches the
                        // trimmed string form of targetId.
                        if (specialist != null && specialist.id.toString() == targetId) {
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

                        // Only when no direct specialist matches are the nested groups searched.
                        findInSpecialistGroup(data.specialists_group, targetId, "specialist_group")?.let { return it }
                    }
            } catch (e: Exception) {
            }

            try {
                // A resolved address wins over the group search and yields a snapshot with both
                // counts set to zero.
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
                // A null data list is iterated as empty.
                for (group in Offer_WebHit_Get_getOffersListing.responseModel?.data.orEmpty()) {
                    findInSpecialistGroup(group.specialists_group, targetId, "offers_listing_specialist_group")?.let { return it }
                }
            } catch (e: Exception) {
            }

            return null
        }
    }
}
