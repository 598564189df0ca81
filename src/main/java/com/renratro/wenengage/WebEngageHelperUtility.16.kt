package com.renratro.wenengage

import com.renratro.Utils.AppConfig
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class WebEngageHelperUtility {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun trackRefundRequested(
            refundReason: String?,
            amount: String?,
            refundRiskSegment: Double?,
            recoveryMethod: String?,
            clinicName: String?,
            serviceName: String?,
            serviceDisplayNumber: String? = null,
            location: String? = null
        ) {
            val app = AppConfig.getInstance()
            app.loadCityName()

            // Blank or whitespace-only input becomes null, so the resolvers treat it the same as a
            // missing value.
            val normalizedRefundReason = refundReason?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedRecoveryMethod = recoveryMethod?.trim()?.takeIf { it.isNotEmpty() }

            val resolvedRefundReason = resolveRefundReasonForRefundRequested(
                refundReason = normalizedRefundReason,
                recoveryMethod = normalizedRecoveryMethod
            )
            val resolvedNumberOfRefunds = resolveNumberOfRefundsForRefundRequested()
            // The resolver runs only when the caller passes no segment; an explicit value,
            // including 0.0, is sent as given.
            val resolvedRefundRiskSegment = refundRiskSegment ?: resolveRefundRiskSegmentForRefundRequested()
            val normalizedAmount = amount?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedClinicName = clinicName?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedServiceName = serviceName?.trim()?.takeIf { it.isNotEmpty() }
            val normalizedServiceDisplayNumber = serviceDisplayNumber?.trim()?.takeIf { it.isNotEmpty() }
            // An explicit location wins. Otherwise the loaded city name is used, and if that is
            // blank the location is sent as null.
            val resolvedLocation = location?.trim()?.takeIf { it.isNotEmpty() }
                ?: app.loadCityName().takeIf { it.isNotBlank() }
            // Blank results from both the loaded name and the cityName field leave the city as
            // null instead of an empty string.
            val resolvedCityName = app.loadCityName().takeIf { it.isNotBlank() }
                ?: app.cityName?.trim()?.takeIf { it.isNotEmpty() }

            // Phone number without a leading "00"; falls back to the user id, then to uId.
            val user = app.mUser
            val rawPhone = user?.MobNum?.trim().orEmpty()
            val normalizedPhoneNumber = when {
                // Only one leading "00" pair is dropped, so "00966..." is sent as "966...", while
                // "+966..." or "0966..." pass through unchanged.
                rawPhone.isNotEmpty() -> if (rawPhone.startsWith("00")) rawPhone.substring(2) else rawPhone
                else -> {
                    val currentUser = app.mUser
                    // A missing or non-positive User_Id counts as absent, so a user id of 0 falls
                    // through to uId.
                    val userId = currentUser?.User_Id ?: 0
                    if (userId > 0) userId.toString() else currentUser?.uId?.trim().orEmpty()
                }
            }

            // Every optional string is trimmed, and an empty result is sent as null rather than as
            // "".
            getInstance().refundRequested(
                appVersion           = "4.81",
                cityName             = resolvedCityName,
                contactMethod        = "Phone",
                clinicName           = normalizedClinicName,
                deviceOS             = "Android",
                serviceName          = normalizedServiceName,
                paymentMethod        = normalizedRecoveryMethod,
                phoneNumber          = normalizedPhoneNumber.takeIf { it.isNotEmpty() },
                refundRiskSegment    = resolvedRefundRiskSegment,
                serviceDisplayNumber = normalizedServiceDisplayNumber,
                location             = resolvedLocation,
                refundReason         = resolvedRefundReason,
                amount              = normalizedAmount,
                numberOfRefunds      = resolvedNumberOfRefunds
            )
        }

        @JvmStatic
        @JvmOverloads
        fun trackReviewSubmitted(
            clinicId: Double?,
            ratingValue: Float?,
            satisfactionSegment: String?,
            details: String?,
            clinicRating: Double?,
            satisfiedWithTabibGroupEmployee: String?,
            satisfiedWithClinicWhenVisited: String? = null,
            satisfiedWithStepsToBookAppointment: Double? = null,
            satisfiedWithQualityOfMedicalServices: String? = null,
            satisfiedWithPriceOfServices: Double? = null
        ) {
            val app = AppConfig.getInstance()
            app.loadCityName()

            // Clinic id: explicit value, then the rated doctor's id, then the nearest clinic id.
            val resolvedClinicId = clinicId
                ?: app.dModelRate?.doctorId?.takeIf { it > 0 }?.toDouble()
                ?: app.mNearestClnicId.takeIf { it.isNotBlank() }?.toDoubleOrNull()
            // A caller's segment wins once trimmed. Otherwise it is derived from ratingValue, and
            // with neither it is sent as null.
            val resolvedSegment = satisfactionSegment?.trim()?.takeIf { it.isNotEmpty() }
                ?: ratingValue?.let { satisfactionSegmentFromAverage(it) }
            val resolvedCityName = app.loadCityName().takeIf { it.isNotBlank() }
                ?: app.cityName?.trim()?.takeIf { it.isNotEmpty() }

            // Phone number without a leading "00"; falls back to the user id, then to uId.
            val user = app.mUser
            val rawPhone = user?.MobNum?.trim().orEmpty()
            val phone = when {
                rawPhone.isNotEmpty() -> if (rawPhone.startsWith("00")) rawPhone.substring(2) else rawPhone
                else -> {
                    val currentUser = app.mUser
                    val userId = currentUser?.User_Id ?: 0
                    if (userId > 0) userId.toString() else currentUser?.uId?.trim().orEmpty()
                }
            }

            getInstance().reviewSubmitted(
                appVersion                                             = "4.81",
                cityName                                               = resolvedCityName,
                avgRatingStars                                         = ratingValue,
                deviceOS                                               = "Android",
                contactMethod                                          = "Phone",
                satisfactionSegment                                    = resolvedSegment,
                details                                                = details?.trim()?.takeIf { it.isNotEmpty() },
                clinicRating                                           = clinicRating,
                phoneNumber                                            = phone.takeIf { it.isNotEmpty() },
                satisfiedWithTabibGroupEmployee                        = satisfiedWithTabibGroupEmployee
                    ?.trim()?.takeIf { it.isNotEmpty() },
                satisfiedWithClinicWhenVisited                         = satisfiedWithClinicWhenVisited
                    ?.trim()?.takeIf { it.isNotEmpty() },
                satisfiedWithStepsToBookAppointment                    = satisfiedWithStepsToBookAppointment,
                satisfiedWithQualityOfMedicalServices                  = satisfiedWithQualityOfMedicalServices
                    ?.trim()?.takeIf { it.isNotEmpty() },
                satisfiedWithPriceOfServices                           = satisfiedWithPriceOfServices,
                clinicId                                               = resolvedClinicId
            )
        }

        data class NearestClinicSnapshot(
            val offerCount: String?,
            val servicesCount: Int,
            val clinicAddress: String?,
            val clinicLocation: String?,
            val city: String?
        )

        data class SpecialistSnapshot(
            val clinicAddress: String?,
            val assignedOffers: Int,
            val offersCount: Int,
            val source: String
        )
    }
}
