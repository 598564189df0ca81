package com.renratro.wenengage

import com.renratro.HomeAuxiliaries.DModelSubCategories
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass
import com.renratro.Utils.AppConfig

class WebEngageHelperUtility {

    companion object {

        private fun resolveSearchCategoryName(config: AppConfig, catName: String?): String? {
            // Loads the context that the fallback chain reads, so it must run before any lookup.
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
            config.loadWebEngageSearchCategoryContext()
            // Joined labels are accepted here, so several explicit categories are kept, unlike in
            // resolveSearchCategoryName.
            joinSearchCategoryLabels(catName)?.let { return it }

            selectedClinicFilterNames(config.dModelClinicFilters?.category)?.let { return it }
            allDisplayedSearchCategoryNames()?.let { return it }
            allHomeOfferCategoryNames(config)?.let { return it }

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
         * Thresholds are inclusive at the lower bound: 8.0 is "high", 7.9 is "medium" and 4.99 is
         * "low". NaN fails both comparisons and lands in "low".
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
            // This raw fallback keeps a comma-joined value that singleSelectedCategoryValue
            // rejected earlier in the chain, but with lower precedence.
            val allOffersCategoryId = config.mShowAllCategoryType
                ?.trim()
                ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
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
            // Order sets precedence: the specialist snapshot overrides even a non-blank value from
            // the caller.
            resolveTotalServicesFromSpecialist(clinicId)?.let { return it }
            passed?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            val snapshot = findNearestClinicSnapshot(clinicId) ?: return null
            snapshot.offerCount?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            // A zero or negative count is treated as unknown rather than reported as "0".
            if (snapshot.servicesCount > 0) {
                return snapshot.servicesCount.toString()
            }
            return null
        }

        private fun resolveTotalServicesFromSpecialist(specialistId: String?): String? {
            val snapshot = findSpecialistSnapshot(specialistId) ?: return null
            return when {
                // assigned_offers wins over offers_count; zero in both yields null, not "0".
                snapshot.assignedOffers > 0 -> snapshot.assignedOffers.toString()
                snapshot.offersCount > 0 -> snapshot.offersCount.toString()
                else -> null
            }
        }

        private fun resolveTotalServicesSource(
            specialistId: String?,
            explicitTotalServices: String?,
            resolvedTotal: String?
        ): String {
            // A value is credited to a snapshot field only by string equality, so a caller value
            // that happens to equal assignedOffers is still reported as
            // "<source>:assigned_offers". For example, assignedOffers 3 and resolvedTotal "3" give
            // that label.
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
            // Reached when nothing matched, including a total that came from the nearest-clinic
            // offerCount or servicesCount.
            return "nearest_doctors"
        }

        private fun resolveTotalSpentForPaymentCompleted(explicitTotalSpent: String?): String? {
            explicitTotalSpent?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            // Any failure reading the home response, or no response yet, yields null.
            return try {
                val homeData = Home_WebHit_Get_getHome.rModel_home?.data
                // A missing total counts as 0, and a total of 0 or less is not reported.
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
            // The caller's creditType is tried before the fixed list, so a type outside that list
            // can still be stripped. Prefixes must match case and end in a colon.
            creditType?.trim()?.takeIf { it.isNotEmpty() }?.let { type ->
                val prefix = "$type:"
                if (displayed.startsWith(prefix)) {
                    // "Wallet: order 12" with creditType "Wallet" gives "order 12". A prefix with
                    // nothing after it gives null, not the raw text.
                    return displayed.substring(prefix.length).trim().takeIf { it.isNotEmpty() }
                }
            }
            // Only the first matching prefix is stripped. Text with no known prefix is returned
            // whole.
            listOf("Wallet", "Bank Account", "Tabib", "Clinic").forEach { type ->
                val prefix = "$type:"
                if (displayed.startsWith(prefix)) {
                    return displayed.substring(prefix.length).trim().takeIf { it.isNotEmpty() }
                }
            }
            return displayed
        }

        private fun resolveRefundRiskSegmentForRefundRequested(): Double? {
            return try {
                val homeData = Home_WebHit_Get_getHome.rModel_home?.data
                // Null whenever the home response has not been loaded.
                homeData?.let { it.refund_risk_segment.toDouble() }
            } catch (e: Exception) {
                null
            }
        }

        private fun sanitizeSearchCategoryLabel(value: String?): String? {
            val trimmed = value?.trim() ?: ""
            // Unlike singleSelectedCategoryValue, a comma-joined label passes through unchanged.
            if (trimmed.isEmpty() || isInternalSearchCategoryToken(trimmed)) {
                return null
            }
            return trimmed
        }

        private fun selectedClinicFilterNames(items: List<DModelSubCategories>?): String? {
            val labels = items?.asSequence()
                ?.filter { it.isSelected }
                ?.map { it.catName?.trim() ?: "" }
                ?.toList()
                ?: emptyList()
            return joinSearchCategoryLabels(labels)
        }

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

        private fun snapshotLocation(snapshot: NearestClinicSnapshot): String? {
            return firstNonEmpty(snapshot.clinicAddress, snapshot.clinicLocation, snapshot.city)
        }

        private fun specialistSnapshotFrom(
            specialist: SpecialistModelClass,
            offersCount: Int,
            source: String
        ): SpecialistSnapshot {
            val clinicAddress = specialist.clinic_address?.trim()?.takeIf { it.isNotEmpty() }
            return SpecialistSnapshot(clinicAddress, specialist.assigned_offers, offersCount, source)
        }

        private fun subCategoryNameFromSubCategoryId(config: AppConfig): String? {
            val subCategoryId = config.subCategoryId?.trim() ?: ""
            if (subCategoryId.isEmpty()) {
                return null
            }
            val match = config.dModelClinicFilters?.subCategory?.asSequence()
                ?.firstOrNull { it.catId == subCategoryId || it.numId.toString() == subCategoryId }
            return match?.catName?.trim()?.takeIf { it.isNotEmpty() }
        }

        private fun trackCombinedFilterApplied(place: String?, city: String?, vararg filters: Pair<String, String?>) {
            val applied = ArrayList<Pair<String, String>>()
            for ((name, value) in filters) {
                // Blank or null filter values are dropped rather than logged as empty.
                val trimmed = value?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                applied.add(name to trimmed)
            }
            // No event is sent when every filter is blank.
            if (applied.isEmpty()) {
                return
            }
            // For example, ("Price", "100") and ("Rating", " 4 ") give "Price: 100, Rating: 4".
            val summary = applied.joinToString(", ") { (name, value) -> "$name: $value" }
            getInstance().filterApplied(place, summary, city, resolveFilterUserPhone(), "4.81", "Phone", "Android")
        }
    }
}
