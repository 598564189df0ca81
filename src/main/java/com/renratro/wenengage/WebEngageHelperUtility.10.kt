package com.renratro.wenengage

import com.renratro.AppointmentAuxiliries.DModelCartInvoice
import com.renratro.AppointmentAuxiliries.DModelNewAppointment
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistDetails
import com.renratro.HomeAuxiliaries.WebServices.Offer_WebHit_Get_getOffersListing
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers
import com.renratro.Utils.AppConfig
import java.util.Locale

class  WebEngageHelperUtility {
    companion object {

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
            val targetId = clinicId?.trim().orEmpty()
            val targetName = clinicName?.trim().orEmpty()
            // With neither an id nor a name, nothing can match, so both cached lists are skipped.
            if (targetId.isEmpty() && targetName.isEmpty()) return null
            try {
                // Offers listing entries are matched by doctor name only, so a blank name skips
                // this list even when an id is given.
                val model = Offer_WebHit_Get_getOffersListing.responseModel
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
                // Home offers match by doctor id (compared as text) or by name, so a hit here can
                // come from either.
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
            val targetId = clinicId?.trim().orEmpty()
            if (targetId.isEmpty()) return null
            // Any exception while reading the cached search model is treated as no results.
            val list = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (e: Exception) {
                null
            } ?: return null
            list.forEach { offer ->
                if (offer.doctorId > 0 && offer.doctorId.toString() == targetId) {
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
            // A blank result is always "none", whatever was passed in.
            if (resolved.isNullOrBlank()) return "none"

            // 1) Specialist group address
            if (resolveClinicAddressFromRModelHomeOfferSpecialistGroup(clinicId, clinicName) == resolved) {
                return "rmodel_home_offer:specialist_group"
            }

            // 2) Specialist cached snapshot
            findSpecialistSnapshot(clinicId)?.clinicAddress?.let { address ->
                if (address == resolved) {
                    // The snapshot is looked up again, and "specialist" is used when it carries no
                    // source.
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

            // The nearest clinic snapshot is never checked directly. Any resolved value not
            // matched above is reported as "nearest_doctors".
            return "nearest_doctors"
        }

        /**
         * Clinic service filter label = selected clinic service name, else the clinic service,
         * else all service names when every service is selected.
         */
        private fun resolveClinicServiceDisplayName(config: AppConfig): String? {
            val selectedNames = config.serviceClinicSelected?.trim().orEmpty()
            val callCenterNames = config.serviceClinic?.trim().orEmpty()
            // A "select all" label is not treated as a real selection, so the next sources are
            // tried.
            if (selectedNames.isNotEmpty() && !isSelectAllFilterLabel(selectedNames)) {
                return selectedNames
            }
            if (callCenterNames.isNotEmpty()) {
                return callCenterNames
            }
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
            val rawId = subCategoryId?.trim().orEmpty()
            if (rawId.isEmpty()) return null

            // A sub-category matches on its text id or on its numeric id as text, so "12" matches
            // numId 12.
            config.dModelClinicFilters?.subCategory?.firstOrNull { sub ->
                sub.catId == rawId || sub.numId.toString() == rawId
            }?.catName?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

            config.subCategoryClinics?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
            // With no title found, the raw id itself is shown.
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

            val source = when {
                // If neither list has names but the combined list does, the source still reads
                // "nearest_doctors".
                !offersNames.isNullOrEmpty() && !nearestNames.isNullOrEmpty() -> "offers_search+nearest_doctors"
                !offersNames.isNullOrEmpty() -> "offers_search"
                else -> "nearest_doctors"
            }
            return allNames to source
        }

        private fun resolveOfferServiceDisplayName(config: AppConfig): String? {
            val serviceName = config.service?.trim().orEmpty()
            if (serviceName.isNotEmpty() && !isSelectAllFilterLabel(serviceName)) {
                return serviceName
            }
            if (config.selectAllServices) {
                return joinOfferFilterServiceNames(config)
            }
            return serviceName.takeIf { it.isNotEmpty() && !isSelectAllFilterLabel(it) }
        }

        private fun resolveOfferSessionsDisplayName(config: AppConfig): String? {
            val rawSessions = config.numSession?.trim().orEmpty()
            if (rawSessions.isEmpty()) return null
            // Lower-casing with Locale.ROOT keeps matching independent of the device locale.
            // "full" is checked before "parts".
            val categoryType = config.mShowAllCategoryType?.trim().orEmpty().lowercase(Locale.ROOT)
            val labels = when {
                categoryType.contains("full") -> OFFER_SESSION_LABELS_FULL
                categoryType.contains("parts") -> OFFER_SESSION_LABELS_PARTS
                else -> return rawSessions
            }
            // Tokens are 1-based label indexes. For example, "1,3,x" gives the first and third
            // labels and "x". An index outside the labels, including "0", stays as its number.
            // Empty tokens are dropped, and an all-empty result gives null.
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

        private fun resolveDoctorSpecialty(specialty: String?): String? {
            val value = specialty?.trim().orEmpty()
            // Doctor status tokens are rejected so they are never reported as a specialty.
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

                // A missing category can stringify to "null", so that text is rejected along with
                // status tokens.
                val category = offer.category?.toString()?.trim().orEmpty()
                if (category.isNotEmpty() && !category.equals("null", ignoreCase = true) && !isDoctorStatusToken(category)) {
                    return category
                }
            }
            return null
        }

        /** "credit card" when the cart invoice was paid by credit card, else "others". */
        private fun resolvePaymentMethodForPaymentFailed(): String {
            val method = AppConfig.getInstance().dModelCartInvoice?.payment_Method?.trim().orEmpty()
            // The match ignores case. Any other method, including an empty one, is "others".
            return if (method.equals("Credit Card", ignoreCase = true)) "credit card" else "others"
        }

        /** Prefers the LannoTix failure reason over the caller's. */
        private fun resolveFailureReasonForPaymentFailed(failureReason: String?): String? {
            // A blank gateway reason falls through to the caller's reason.
            val fromGateway = AppConfig.getInstance().lannoTixFailureReason?.trim()?.takeIf { it.isNotEmpty() }
            return fromGateway ?: failureReason?.trim()?.takeIf { it.isNotEmpty() }
        }

        /** User mobile number without a leading "00". */
        private fun resolveFilterUserPhone(): String {
            var phone = AppConfig.getInstance().mUser?.MobNum?.trim().orEmpty()
            // Only one leading "00" is removed. For example, "00966…" becomes "966…".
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
            // The first non-empty value wins. The invoice total is used only when above zero and
            // prints as a Float, e.g. 150f gives "150.0".
            return callerAmount?.trim()?.takeIf { it.isNotEmpty() }
                ?: dModelNewAppointment.finalPrice?.trim()?.takeIf { it.isNotEmpty() }
                ?: dModelNewAppointment.finalPrice_PayTabs?.trim()?.takeIf { it.isNotEmpty() }
                ?: dModelCartInvoice.get_aggregateTotalPrice().takeIf { it > 0f }?.toString()
        }

        /** Refund risk segment from the home data, plus one. */
        private fun resolveNumberOfRefundsForRefundRequested(): Double? {
            return try {
                // A segment of 2 gives 3.0. A missing model or any exception gives null.
                Home_WebHit_Get_getHome.rModel_home?.data?.getRefund_risk_segment()?.plus(1)?.toDouble()
            } catch (e: Exception) {
                null
            }
        }

        /** Price sensitivity from the home data, else the caller's value. */
        private fun resolvePriceSensitivityForPromoCodeApplied(
            callerPriceSensitivity: Double?
        ): Double? {
            var priceSensitivity = callerPriceSensitivity
            try {
                // Once home data is loaded, its value always replaces the caller's. If reading it
                // throws, the caller's value is kept.
                Home_WebHit_Get_getHome.rModel_home?.data?.let {
                    priceSensitivity = it.getPrice_sensitivity().toDouble()
                }
            } catch (e: Exception) {}
            return priceSensitivity
        }
    }
}
