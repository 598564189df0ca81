package com.renratro.wenengage

import com.renratro.HomeAuxiliaries.WebServices.NearestClinic_WebHit_Get_getNearestClinicListing
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_getOffer
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers
import com.renratro.Utils.AppConfig
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// This file shows part 8 of 16 of the WebEngageHelperUtility class. This part holds the
// companion's helpers that build, parse and pick search category names from the offer and
// nearest doctor responses. It uses these members declared elsewhere:
//   private fun categoryNameFromHomeApi(config: AppConfig): String?
//   private fun firstMeaningfulCategory(vararg candidates: String?): String?
//   private fun formatNearestDoctorsLabels(labels: List<String>): String?
//   private fun isInternalSearchCategoryToken(value: String): Boolean
//   private fun singleSelectedCategoryValue(value: String?): String?
class WebEngageHelperUtility {
    companion object {
        /**
         * Blank labels and internal tokens are dropped and duplicates are removed in first-seen
         * order. An empty result gives null, not "". For example, [" Dental ", "Dental", ""] gives
         * "Dental".
         */
        private fun joinSearchCategoryLabels(labels: List<String>): String? =
            labels.asSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
                .distinct()
                .joinToString(", ")
                .takeIf { it.isNotEmpty() }

        private fun loadedOfferForId(offerId: Int): OfferDetail_WebHit_Get_getOffer.ResponseModel.Offer? {
            if (offerId <= 0) return null
            return try {
                // The shared offer response is used only if it belongs to the requested id, so an
                // offer loaded earlier is never reported for another id. Any exception while
                // reading it gives null.
                OfferDetail_WebHit_Get_getOffer.responseModel?.data?.offer?.takeIf { it.id == offerId }
            } catch (_: Exception) {
                null
            }
        }

        /** True if value looks like a distance: it has a km/mile unit or is a plain number. */
        private fun looksLikeDistance(value: String): Boolean {
            val clean = value.trim()
            if (clean.isEmpty()) return false
            // Lowercasing with Locale.ENGLISH keeps the unit check independent of the device
            // language.
            val lower = clean.lowercase(Locale.ENGLISH)
            // These are substring checks, so any text containing "km" counts. The number branch
            // accepts "12" and "12.5" but not "12." or "-3".
            return lower.contains("km") ||
                lower.contains("كم") ||
                lower.contains("mile") ||
                lower.contains("ميل") ||
                clean.matches(Regex("^\\d+(\\.\\d+)?\\s*$"))
        }

        /**
         * Trims nearest doctor category labels into a list of distinct strings.
         * Filters out null, empty, and internal tokens.
         */
        private fun nearestDoctorCategoryLabels(values: List<String?>?): List<String> =
            values
                ?.mapNotNull { value -> value?.trim()?.takeIf { it.isNotEmpty() }?.takeIf { !isInternalSearchCategoryToken(it) } }
                ?.distinct()
                .orEmpty()

        /**
         * Returns (category, sub category). Either half can be null. A missing or empty
         * nearest_doctors list gives (null, null).
         */
        private fun nearestDoctorsSearchCategories(config: AppConfig): Pair<String?, String?> {
            val nearestDoctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null to null
            if (nearestDoctors.isEmpty()) return null to null

            val userPreferredName = firstMeaningfulCategory(
                singleSelectedCategoryValue(config.webEngageSearchCategoryName),
                singleSelectedCategoryValue(config.mCategoryName),
                singleSelectedCategoryValue(config.categoryClinics),
                categoryNameFromHomeApi(config)
            )

            if (!userPreferredName.isNullOrEmpty()) {
                // A label must equal the whole preferred name, ignoring case. A partial match does
                // not count.
                val targetName = userPreferredName.lowercase()
                for (nd in nearestDoctors) {
                    // Match the preferred name against this entry's category labels
                    val rawCats = nearestDoctorCategoryLabels(nd.categories)
                    if (rawCats.isEmpty()) continue
                    val match = rawCats.any { cat ->
                        cat.lowercase() == targetName
                    }
                    if (match) {
                        // The sub categories come from the same row as the matched category, so
                        // the pair stays consistent.
                        val subCats = nearestDoctorCategoryLabels(nd.sub_categories)
                        return formatNearestDoctorsLabels(rawCats) to formatNearestDoctorsLabels(subCats)
                    }
                }
            }

            // Fallback to first available from nearest_doctors if no match found or no preference
            for (nd in nearestDoctors) {
                val cat = nearestDoctorCategoryLabels(nd.categories).let { formatNearestDoctorsLabels(it) }
                if (!cat.isNullOrEmpty()) {
                    val subCat = nearestDoctorCategoryLabels(nd.sub_categories).let { formatNearestDoctorsLabels(it) }
                    return cat to subCat
                }
            }

            return null to null
        }

        /**
         * Each call rebuilds the whole pair. Reading the name and the sub name separately runs the
         * search twice.
         */
        private fun nearestDoctorsSearchCategoryName(config: AppConfig): String? = nearestDoctorsSearchCategories(config).first

        private fun nearestDoctorsSearchSubCategoryName(config: AppConfig): String? = nearestDoctorsSearchCategories(config).second

        private fun nonEmptyWebEngageString(value: String?): String? {
            val v = value?.trim() ?: return null
            // " NULL " and "-" are treated as absent, just like blank text.
            if (v.isEmpty() || v.equals("null", ignoreCase = true) || v == "-") return null
            return v
        }

        private fun offerCategoryFromContext(): String? =
            try {
                // Unlike loadedOfferForId, this does not check the offer id.
                OfferDetail_WebHit_Get_getOffer.responseModel?.data?.offer?.category?.trim()
                    ?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
            } catch (_: Exception) {
                null
            }

        private fun offerSubCategoryFromContext(): String? =
            try {
                // The sub category is not filtered for internal tokens, unlike the category.
                OfferDetail_WebHit_Get_getOffer.responseModel?.data?.offer?.subCategory?.trim()
                    ?.takeIf { it.isNotEmpty() }
            } catch (_: Exception) {
                null
            }

        private fun parseBirthDate(birthDate: String): Calendar? {
            val patterns = arrayOf(
                "yyyy-MM-dd", "yyyy-M-d", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", "dd-MM-yyyy"
            )
            for (pattern in patterns) {
                try {
                    // A new formatter is made on each pass because SimpleDateFormat keeps mutable
                    // state.
                    val fmt = SimpleDateFormat(pattern, Locale.ENGLISH)
                    // With strict parsing, "2001-02-30" fails instead of rolling over into March.
                    fmt.isLenient = false
                    // parse(String) needs only a leading match. "1995-03-07T10:00:00.000Z" is
                    // taken by the first pattern, and its time is dropped.
                    fmt.parse(birthDate)?.let { date ->
                        return Calendar.getInstance().apply { time = date }
                    }
                } catch (_: ParseException) {
                }
            }
            return null
        }

        private fun parseBirthDateComponents(birthDate: String): Triple<Int, Int, Int>? {
            // Any time part is cut off first, so "1995-3-7T10:00" is read as (1995, 3, 7).
            val clean = birthDate.trim().substringBefore('T').trim()
            val isoMatch = Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})$").matchEntire(clean)
            if (isoMatch != null) {
                val y = isoMatch.groupValues[1].toIntOrNull() ?: return null
                val m = isoMatch.groupValues[2].toIntOrNull() ?: return null
                val d = isoMatch.groupValues[3].toIntOrNull() ?: return null
                // Only ranges are checked, so the day is not compared with the month length.
                if (m !in 1..12 || d !in 1..31 || y < 1900) return null
                return Triple(y, m, d)
            }

            // Only slash-separated day-first dates are read here. "07-03-1995" returns null.
            val latinDayFirst = Regex("^(\\d{1,2})/(\\d{1,2})/(\\d{4})$").matchEntire(clean)
            if (latinDayFirst != null) {
                val d = latinDayFirst.groupValues[1].toIntOrNull() ?: return null
                val m = latinDayFirst.groupValues[2].toIntOrNull() ?: return null
                val y = latinDayFirst.groupValues[3].toIntOrNull() ?: return null
                if (m !in 1..12 || d !in 1..31 || y < 1900) return null
                return Triple(y, m, d)
            }
            return null
        }

        /**
         * "A, ,B" gives ["A", "B"]. Duplicates and internal tokens are kept.
         */
        private fun parseSearchCategoryLabels(value: String?): List<String> =
            value?.split(',')
                ?.map { it.trim() }
                ?.filter { it.isNotEmpty() }
                .orEmpty()

        /**
         * First category label of the first [nearest_doctors] row whose [categories] has any
         * usable entry.
         */
        private fun primaryNearestDoctorsSearchCategoryName(): String? {
            val nearestDoctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null
            // Returns the first usable label of the first row that has one, without joining it
            // with other labels.
            nearestDoctors.forEach { nd ->
                nearestDoctorCategoryLabels(nd.categories).firstOrNull()?.let { return it }
            }
            return null
        }

        private fun primaryNearestDoctorsSearchSubCategoryName(): String? {
            val nearestDoctors = try {
                NearestClinic_WebHit_Get_getNearestClinicListing.responseModel?.data?.nearest_doctors
            } catch (_: Exception) {
                null
            } ?: return null
            nearestDoctors.forEach { nd ->
                nearestDoctorCategoryLabels(nd.sub_categories).firstOrNull()?.let { return it }
            }
            return null
        }

        /**
         * Matches first [Offers_WebHit_Get_searchOffers.responseModel]?.data row with a non-empty,
         * non-internal [category].
         */
        private fun primaryOffersSearchCategoryName(): String? {
            val offers = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (_: Exception) {
                null
            } ?: return null
            return offers.firstNotNullOfOrNull { o ->
                o.category?.trim()?.takeIf { it.isNotEmpty() && !isInternalSearchCategoryToken(it) }
            }
        }

    }
}
