package com.renratro.wenengage

import com.renratro.Utils.AppConfig
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class WebEngageHelperUtility {

    companion object {
        /**
         * Sent as a value with every event reported here.
         */
        private const val SDK_VERSION = "4.81"

        /**
         * Default device type, passed as deviceType to every event.
         */
        private const val ONE = "Phone"

        /**
         * Default platform, passed as platform to every event.
         */
        private const val THREE = "Android"

        /**
         * Parses a raw category value into labels and joins them.
         */
        private fun joinSearchCategoryLabels(value: String): String =
            joinSearchCategoryLabels(parseSearchCategoryLabels(value))

        /**
         * When the user initiates payment.
         * @param amount Amount to pay; when missing or not positive, the cart invoice aggregates are used.
         * @param paymentMethod Selected payment method; falls back to the invoice's payment method.
         * @param preferredPaymentMethod Preferred payment method; falls back to the resolved payment method.
         */
        @JvmStatic
        @JvmOverloads
        fun trackPaymentInitiated(
            amount: Double? = null,
            paymentMethod: String? = null,
            preferredPaymentMethod: String? = null
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice
            // Zero and negative values count as missing. The first positive value wins; if none is
            // positive, the amount is sent as null. Example: amount 0.0 with a discounted partial
            // amount of 450.0 gives "450.0".
            val amountStr = amount?.takeIf { it > 0 }?.toString()
                ?: invoice._aggregatePartialAmountAfterDiscount.takeIf { it > 0 }?.toString()
                ?: invoice._aggregateTotalPrice.takeIf { it > 0 }?.toString()
                ?: invoice._aggregatePartialAmount.takeIf { it > 0 }?.toString()
            val payMethReso = paymentMethod?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.payment_Method?.trim()?.takeIf { it.isNotEmpty() }
            val payPrefRaw = preferredPaymentMethod?.trim()?.takeIf { it.isNotEmpty() } ?: payMethReso
            // A blank stored city falls back to cityName. A blank cityName gives null.
            val cityFromStorage = config.loadCityName().takeIf { it.isNotBlank() }
            val city = cityFromStorage ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            // Phone identity falls back in order: mobile number, then a positive User_Id, then
            // uId. A leading "00" is dropped, so "0012345" is sent as "12345". An empty result is
            // sent as null.
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> {
                    // Strip a leading "00" international prefix
                    val withoutIntl = if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                    withoutIntl
                }
                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().paymentInitiated(
                amountStr,
                SDK_VERSION,
                city,
                phoneNumber.takeIf { it.isNotEmpty() },
                ONE,
                THREE,
                payMethReso,
                payPrefRaw
            )
        }

        /**
         * When an appointment is booked. Also reports a pending reschedule and remembers the
         * last appointment's category and clinic.
         * @param clinicId Optional clinic identifier.
         * @param appointmentType Optional appointment type.
         * @param paymentMethod Optional payment method; falls back to the appointment, then the invoice.
         * @param fullAmount Optional full appointment amount.
         */
        @JvmStatic
        @JvmOverloads
        fun trackAppointmentBooked(
            clinicId: String? = null,
            appointmentType: String? = null,
            paymentMethod: String? = null,
            fullAmount: String? = null
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val appt = config.dModelNewAppointment
            val invoice = config.dModelCartInvoice
            val clinicIdFinal = resolveClinicIdForAppointmentBooked(clinicId, config)
            val appointmentTypeResolved = resolveAppointmentPaymentTypeForBooked(appointmentType, config)
            // This shadows the parameter. The explicit value wins, then the appointment's method,
            // then the invoice's.
            val paymentMethod = paymentMethod?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.payment_method?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.payment_Method?.trim()?.takeIf { it.isNotEmpty() }
            val fullAmountFinal = resolveFullAmountForAppointmentBooked(fullAmount, appt, invoice)
            val cityFromStorage = config.loadCityName().takeIf { it.isNotBlank() }
            val city = cityFromStorage ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> {
                    if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                }

                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().appointmentBooked(
                SDK_VERSION,
                city,
                phoneNumber.takeIf { it.isNotEmpty() },
                appointmentTypeResolved,
                ONE,
                THREE,
                clinicIdFinal,
                paymentMethod,
                fullAmountFinal
            )
            if (config.mIsReschedule) {
                // A set mIsReschedule requires a non-null mRescheduleOldDateTime, or the !! throws
                // before anything is reported. A blank old value is reported as null.
                val oldDateTime = config.mRescheduleOldDateTime!!.takeIf { it.isNotBlank() }
                // The date and time the user selected take priority over the appointment's own
                // fields.
                val newApptDate = appt.dateSelected ?: appt.date
                val newApptTime = appt.timeSelected ?: appt.time
                val newDateTime = formatAppointmentDateTime(newApptDate, newApptTime)
                trackAppointmentRescheduled(oldDateTime, newDateTime)
                // Both are reset so the next booking is not reported as a reschedule again. The
                // old value becomes "" rather than null, so a stray flag later still passes the !!
                // above.
                config.mIsReschedule = false
                config.mRescheduleOldDateTime = ""
            }
            // Remembered for later events. A null category is stored as "", and the clinic is the
            // doctor name, then the map title, then "".
            config.webEngageLastAppointmentCategory = config.mCategoryName?.trim() ?: ""
            config.webEngageLastAppointmentClinic =
                appt.doctor_name?.trim()?.takeIf { it.isNotEmpty() }
                    ?: appt.map_title?.trim()?.takeIf { it.isNotEmpty() }
                    ?: ""
            // This runs last, after the booking and any reschedule have been reported and the
            // reschedule state cleared.
            trackReactivationCompletedIfNeeded("appointment_booked")
        }

        /**
         * When payment is completed. Missing values are taken from the cart invoice where available.
         * @param amount Payment amount; when null or not positive, uses dModelCartInvoice aggregates.
         * @param paymentMethod Payment method; when null, uses payment_Method from dModelCartInvoice.
         * @param discountApplied Discount amount applied; when null, uses dModelCartInvoice._aggregateDiscount.
         * @param referralCode Referral or promo code; when null, uses dModelCartInvoice.referal_code / promoCode.
         * @param totalSpent Total spent by the user, when available.
         */
        @JvmStatic
        @JvmOverloads
        fun trackPaymentCompleted(
            amount: Double? = null,
            paymentMethod: String? = null,
            discountApplied: Double? = null,
            referralCode: String? = null,
            totalSpent: String? = null
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val invoice = config.dModelCartInvoice
            // Same rule as trackPaymentInitiated: non-positive values fall through, and the result
            // is null when neither invoice aggregate is positive.
            val amountStr = amount?.takeIf { it > 0 }?.toString()
                ?: invoice._aggregatePartialAmountAfterDiscount.takeIf { it > 0 }?.toString()
                ?: invoice._aggregateTotalPrice.takeIf { it > 0 }?.toString()
            val payMethReso = paymentMethod?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.payment_Method?.trim()?.takeIf { it.isNotEmpty() }
            // A zero discount is sent as null, not as "0.0".
            val discountResolved = discountApplied?.takeIf { it > 0 }?.toString()
                ?: invoice._aggregateDiscount.takeIf { it > 0 }?.toString()
            val referralResolved = referralCode?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.referal_code?.trim()?.takeIf { it.isNotEmpty() }
                ?: invoice.promoCode?.trim()?.takeIf { it.isNotEmpty() }
            val totalSpentResolved = resolveTotalSpentForPaymentCompleted(totalSpent)
            val totalPriceResolved: String? =
                invoice._aggregateTotalPrice.takeIf { it > 0 }?.toString()
            val totalPriceSetResolved: String? =
                invoice._aggregatePartialAmountAfterDiscount.takeIf { it > 0 }?.toString()
                    ?: invoice._aggregatePartialAmount.takeIf { it > 0 }?.toString()
            val clinicBalanceResolved: String? =
                invoice._aggregateRemainingClinicAmount.takeIf { it > 0 }?.toString()
            // Advance paid always reports the same value as the total price set.
            val advancePaidResolved: String? = totalPriceSetResolved
            // Payment last used is stamped with today's date when the event fires, not taken from
            // the invoice.
            val paymentLastUsedResolved: String = currentDateYyyyMmDd()
            val cityFromStorage = config.loadCityName().takeIf { it.isNotBlank() }
            val city = cityFromStorage ?: config.cityName?.trim()?.takeIf { it.isNotEmpty() }
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> {
                    if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                }

                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            // Arguments are positional and ordered differently from the other events, so keep each
            // value in its slot.
            getInstance().paymentCompleted(
                amountStr,
                SDK_VERSION,
                city,
                paymentLastUsedResolved,
                ONE,
                totalPriceResolved,
                THREE,
                payMethReso,
                discountResolved,
                referralResolved,
                totalSpentResolved,
                phoneNumber.takeIf { it.isNotEmpty() },
                clinicBalanceResolved,
                advancePaidResolved
            )
        }

        /**
         * WebEngage: Signup successful / profile update.
         * Reports age group, gender, city, device type and platform.
         * City resolution: explicit param, then [AppConfig.tempCityName],
         * then [AppConfig.loadCityName], then [AppConfig.cityName].
         */
        @JvmStatic
        @JvmOverloads
        fun trackSignupCompleted(
            birthDate: String?,
            gender: String?,
            city: String?,
            deviceType: String = ONE,
            platform: String = THREE
        ) {
            val config = AppConfig.getInstance()
            config.loadCityName()
            val ageGroup = nonEmptyWebEngageString(ageGroupFromBirthDate(birthDate))
            val genderResolved = nonEmptyWebEngageString(gender)
            // The first non-empty source wins: explicit argument, tempCityName, stored city, then
            // cityName.
            val cityResolved = nonEmptyWebEngageString(city)
                ?: nonEmptyWebEngageString(config.tempCityName)
                ?: nonEmptyWebEngageString(config.loadCityName().takeIf { it.isNotBlank() })
                ?: nonEmptyWebEngageString(config.cityName)
            val mobileStr = config.mUser?.MobNum?.trim() ?: ""
            val phoneNumber = when {
                mobileStr.isNotEmpty() -> if (mobileStr.startsWith("00")) mobileStr.substring(2) else mobileStr
                (config.mUser != null && config.mUser!!.User_Id > 0) -> config.mUser!!.User_Id.toString()
                else -> config.mUser?.uId?.trim() ?: ""
            }
            getInstance().signupCompleted(
                SDK_VERSION,
                ageGroup,
                genderResolved,
                cityResolved,
                deviceType,
                platform,
                phoneNumber.takeIf { it.isNotEmpty() }
            )
        }
    }
}
