package com.renratro.wenengage

import android.util.Log
import com.renratro.AppointmentAuxiliries.AppointmentHelpers
import com.renratro.MyApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

// Analytics helpers that track payment, promo code, purchase, refund, cart and review events.
object WebEngageHelperUtility {

    /**
     * Tracks PAYMENT_INITIATED. Each string is trimmed, and null or blank values are omitted
     * rather than sent as empty attributes.
     */
    fun paymentInitiated(
        amount: String?,
        appVersion: String?,
        city: String?,
        userId: String?,
        deviceType: String?,
        platform: String?,
        paymentMethod: String?,
        preferredPaymentMethod: String?
    ) {
        val params = HashMap<String, Any?>()
        amount?.trim()?.toDoubleOrNull()?.let {
            // The amount goes out as a two-decimal string in the device's default locale, so "
            // 12.5 " becomes "12.50". Text that does not parse as a number leaves the amount out,
            // and the event is still tracked.
            params["amount"] = String.format("%.2f", it)
        }
        appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["app_version"] = it
        }
        city?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["city"] = it
        }
        userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["user_id"] = it
        }
        deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["device_type"] = it
        }
        platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["platform"] = it
        }
        paymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["payment_method"] = it
        }
        preferredPaymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["preferred_payment_method"] = it
        }
        MyApplication.weAnalytics.track("PAYMENT_INITIATED", params)
    }

    /**
     * Tracks PROMO_CODE_APPLIED with snake_case keys. Blank strings are dropped in the same way as
     * in paymentInitiated.
     */
    fun promoCodeApplied(
        appVersion: String?,
        city: String?,
        userId: String?,
        deviceType: String?,
        platform: String?,
        promoCode: String?,
        discountValue: String?,
        priceSensitivity: Double?,
        numberOfPromosUsed: Double?
    ) {
        // LinkedHashMap keeps insertion order, so the debug log lists attributes in the order they
        // are added.
        val params = LinkedHashMap<String, Any?>()

        appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["app_version"] = it
        }
        city?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["city"] = it
        }
        userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["user_id"] = it
        }
        deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["device_type"] = it
        }
        platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["platform"] = it
        }
        promoCode?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["promo_code"] = it
        }
        discountValue?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["discount_value"] = it
        }
        // Only a non-null count is added. It is stored as a Double, not as text.
        numberOfPromosUsed?.let { params["NUMBER_OF_PROMOS_USED"] = it }

        Log.d("PROMO_CODE_APPLIED", "PROMO_CODE_APPLIED triggered with params=$params")

        MyApplication.weAnalytics.track("PROMO_CODE_APPLIED", params)
    }

    fun promoCodeAppliedLegacy(
        promoCode: String?
    ) {
        val map: HashMap<String, Any?> = HashMap()
        promoCode?.let { map["Promo Code"] = it }
        // This tracks the same event name as promoCodeApplied but with a single "Promo Code"
        // attribute, so the same event can arrive with different attribute keys.
        MyApplication.weAnalytics.track("PROMO_CODE_APPLIED", map)

    }




    fun promoCodeFailed() {
        // This event carries no attributes.
        MyApplication.weAnalytics.track("PROMO_CODE_FAILED")
    }


    /**
     * Tracks PAYMENT_FAILED. Every field is trimmed, and blank values are omitted.
     */
    fun paymentFailed(
        userId: String?,
        appVersion: String?,
        city: String?,
        appointmentDate: String?,
        deviceType: String?,
        totalBill: String?,
        platform: String?,
        failureReason: String?,
        paymentMethod: String?,
        gateway: String?
    ) {
        // A failure while building or tracking the event is logged and swallowed, so the caller's
        // payment-failure flow is never interrupted by analytics. No other method here does this.
        try {
            val params = HashMap<String, Any?>()

            userId?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["user_id"] = it
            }
            appVersion?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["app_version"] = it
            }
            city?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["city"] = it
            }
            appointmentDate?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["appointment_date"] = it
            }
            deviceType?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["device_type"] = it
            }
            totalBill?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["total_bill"] = it
            }
            platform?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["platform"] = it
            }
            failureReason?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["failure_reason"] = it
            }
            paymentMethod?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["payment_method"] = it
            }
            gateway?.trim()?.takeIf { it.isNotEmpty() }?.let {
                params["gateway"] = it
            }

            Log.d("PAYMENT_FAILED", "PAYMENT_FAILED triggered with params=$params")
            MyApplication.weAnalytics.track("PAYMENT_FAILED", params)
        } catch (e: Exception) {
            Log.e("PAYMENT_FAILED", "Failed to track PAYMENT_FAILED event", e)
        }
    }


    // PAYMENT_STARTED
    fun paymentStarted(paymentMethod: String?, address: String?, city: String?, mobileNumber: String?, firstName
   : String?, title: String?, accomodation: String?) {
        // Null arguments are skipped, but empty strings are kept as they are.
        val map: HashMap<String, Any?> = HashMap()
        paymentMethod?.let { map.put("Payment Mode", it) }
        address?.let { map.put("Address", it) }
        city?.let { map.put("City", it) }
        mobileNumber?.let { map.put("Mobile Number", formatPhoneNumber(it)) }
        firstName?.let { map.put("First Name", it) }
        title?.let { map.put("Title", it) }
        accomodation?.let { map.put("Accomodation", it) }
        MyApplication.weAnalytics.track("PAYMENT_STARTED", map)

    }

    // PAYMENT_METHOD_SELECTED
    fun paymentMethodSelected(paymentMethod: String?) {
        val map: HashMap<String, Any?> = HashMap()
        paymentMethod?.let { map.put("Payment Method", it) }
        MyApplication.weAnalytics.track("PAYMENT_METHOD_SELECTED", map)
    }

    // PURCHASE_CONTINUE
    fun purchaseContinue(originalCartAmount: Float?, discount: Float?, vat: Float?, totalPartialAmount: Float?, totalRemainingAmount: Float?, totalBill: Float?) {
        // Amounts are stored as Float values, unrounded and unformatted.
        val map: HashMap<String, Any?> = HashMap()
        originalCartAmount?.let { map.put("Original Cart Amount", it) }
        discount?.let { map.put("Discount", it) }
        vat?.let { map.put("VAT", it) }
        totalPartialAmount?.let { map.put("Total Partial Amount", it) }
        totalRemainingAmount?.let { map.put("Total Remaining Amount", it) }
        totalBill?.let { map.put("Total Bill", it) }
        MyApplication.weAnalytics.track("PURCHASE_CONTINUE", map)
    }

    // PURCHASE_STARTED
    fun purchaseStarted(serviceName: String?, serviceDisplayNumber: String?, servicePartialAmount: String?,
                        serviceDiscountedPrice: String?, clinicName: String?, location: String?,
                        appointmentDateTime
                        : String?) {
        // All values, including the date and time, are forwarded as raw strings with no parsing.
        val map: HashMap<String, Any?> = HashMap()
        serviceName?.let { map.put("Service Name", it) }
        serviceDisplayNumber?.let { map.put("Service Display Number", it) }
        servicePartialAmount?.let { map.put("Service Partial Amount", it) }
        serviceDiscountedPrice?.let { map.put("Service Discounted Price", it) }
        clinicName?.let { map.put("Clinic Name", it) }
        location?.let {map.put("Location", it)}
        appointmentDateTime?.let { map.put("Appointment Date and Time", it) }
        MyApplication.weAnalytics.track("PURCHASE_STARTED", map)
    }

    // REACTIVATION_COMPLETED
    fun reactivationCompleted(reactivationCampaign: String?) {
        val map: HashMap<String, Any?> = HashMap()
        reactivationCampaign?.let { map.put("reactivation_campaign", it) }
        MyApplication.weAnalytics.track("REACTIVATION_COMPLETED", map)
    }

    // REBOOK_CLICKED
    fun rebookClicked(lastCategory: String?, lastClinic: String?) {
        val map: HashMap<String, Any?> = HashMap()
        lastCategory?.let { map.put("last_category", it) }
        lastClinic?.let { map.put("last_clinic", it) }
        MyApplication.weAnalytics.track("REBOOK_CLICKED", map)
    }

    // REFUND_REQUESTED

    fun refundRequested(
        appVersion: String?,
        city: String?,
        deviceType: String?,
        clinicName: String?,
        platform: String?,
        serviceName: String?,
        recoveryMethod: String?,
        userId: String?,
        refundRiskSegment: Double?,
        serviceDisplayNumber: String?,
        location: String?,
        refundReason: String?,
        amount: String?,
        numberOfRefunds: Double?
    ) {
        // Insertion order is kept so the debug log below shows attributes in a stable order.
        val params = LinkedHashMap<String, Any?>()

        // Unlike refund_reason and amount below, these values are not trimmed, so empty or
        // whitespace-only strings are still sent.
        appVersion?.let { params["app_version"] = it }
        city?.let { params["city"] = it }
        deviceType?.let { params["device_type"] = it }
        clinicName?.let { params["clinic_name"] = it }
        platform?.let { params["platform"] = it }
        serviceName?.let { params["service_name"] = it }
        recoveryMethod?.let { params["recovery_method"] = it }
        userId?.let { params["user_id"] = it }
        serviceDisplayNumber?.let { params["service_display_number"] = it }
        location?.let { params["location"] = it }
        numberOfRefunds?.let { params["NUMBER_OF_REFUNDS"] = it }
        refundReason?.trim()?.takeIf { it.isNotEmpty() }?.let {
            params["refund_reason"] = it
        }
        amount?.trim()?.takeIf { it.isNotEmpty() }?.let {
            // The amount is passed through as trimmed text with no numeric check or formatting,
            // unlike PAYMENT_INITIATED.
            params["amount"] = it
        }

        Log.d("REFUND_REQUESTED", "REFUND_REQUESTED triggered with params=$params")

        MyApplication.weAnalytics.track("REFUND_REQUESTED", params)
    }

    /**
     * Tracks REFUND_REQUESTED with Title Case keys, unlike refundRequested, which uses snake_case
     * keys for the same event name.
     */
    fun refundRequestedWithAppointmentContext(recoveryMethod: String?, reasonForRefund: String?,
                                              serviceName: Int?,
                                 serviceDisplayNumber: Int?,
                                 clinicName: String?, appointmentDateTime: String?, location: String?) {
        val map: HashMap<String, Any?> = HashMap()
        recoveryMethod?.let { map.put("Recovery Method", it) }
        reasonForRefund?.let { map.put("Reason for Refund", it) }
        serviceName?.let { AppointmentHelpers.putIntValue(it, map, "Service Name") }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, map, "Service Display Number") }
        clinicName?.let { map.put("Clinic Name", it) }

        // The trailing Z is matched as a literal character rather than read as a zone offset, so
        // the text is parsed in the device's default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        var date: Date? = null
        try {
            // If the text does not match the pattern, date stays null and the attribute is left
            // out, but the event is still tracked. When present, the attribute is sent as a Date
            // object, not as the original string.
            date = appointmentDateTime?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        date?.let { map.put("Appointment Date and Time", it) }
        location?.let { map.put("Location", it) }
        MyApplication.weAnalytics.track("REFUND_REQUESTED", map)
    }


    // REMOVED_FROM_CART
    fun removedFromCart(serviceName: String?, serviceDisplayNumber: Int?, servicePartialAmount
    : Float?, serviceDiscountedPrice: Float?, clinicName: String?, location: String?, appointmentDateTime
                        : String?) {
        val map: HashMap<String, Any?> = HashMap()
        serviceName?.let { map.put("Service Name", it) }
        serviceDisplayNumber?.let { AppointmentHelpers.putIntValue(it, map, "Service Display Number") }
        servicePartialAmount?.let { map.put("Service Partial Amount", it) }
        serviceDiscountedPrice?.let { map.put("Service Discounted Price", it) }
        clinicName?.let { map.put("Clinic Name", it) }
        location?.let { map.put("Location", it) }

        // Parse and append appointment date and time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // This pattern expects a space between date and time. Text in the ISO form used for
        // REFUND_REQUESTED fails to parse here and drops the attribute.
        var date: Date? = null
        try {
            date = appointmentDateTime?.let { dateFormat.parse(it) }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        date?.let { map.put("Appointment Date and Time", it) }
        MyApplication.weAnalytics.track("REMOVED_FROM_CART", map)
    }



    // REVIEW_ADDED_SUCCESS
    fun reviewAddedSuccess(
        satisfiedWithTabibGroup: Float?,
        satisfiedWithTabibGroupBooking: Float?,
        clinicVisited: Float?,
        qualityOfMedicalService: Float?,
        priceOfService: Float?,
        clinicRating: Float?,
        details: String?
    ) {
        // Ratings are forwarded as Float values without any range check.
        val map: HashMap<String, Any?> = HashMap()
        satisfiedWithTabibGroup?.let { map.put("Satisfied with Tabib Group Employee", it) }
        satisfiedWithTabibGroupBooking?.let { map.put("Satisfied with Steps to Book Appointment with Tabib Group", it) }
        clinicVisited?.let { map.put("Satisfied with Clinic when visited", it) }
        qualityOfMedicalService?.let { map.put("Satisfied with Quality of Medical Service", it) }
        priceOfService?.let { map.put("Satisfied with Price of Service", it) }
        clinicRating?.let { map.put("Clinic Rating", it) }
        details?.let { map.put("Details", it) }
        MyApplication.weAnalytics.track("REVIEW_ADDED_SUCCESS", map)
    }


}
