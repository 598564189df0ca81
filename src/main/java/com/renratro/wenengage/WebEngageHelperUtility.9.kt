package com.renratro.wenengage

import com.renratro.AppointmentAuxiliries.DModelNewAppointment
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Get_cart_items
import com.renratro.AppointmentAuxiliries.WebServices.Cart_Webhit_Put_Bill_Payment
import com.renratro.AppointmentAuxiliries.WebServices.CnfrmAppt_WebHit_Post_createnewappointment
import com.renratro.AppointmentAuxiliries.WebServices.CnfrmAppt_WebHit_Put_updateAppointment
import com.renratro.HomeAuxiliaries.WebServices.Home_WebHit_Get_getHome
import com.renratro.HomeAuxiliaries.WebServices.OfferDetail_WebHit_Get_SpecialistDetails
import com.renratro.HomeAuxiliaries.WebServices.Offers_WebHit_Get_searchOffers
import com.renratro.Utils.AppConfig

// Companion lookup helpers that resolve appointment dates and payment types, clinic addresses,
// clinic filter names and clinic ids from the cached responses.
class WebEngageHelperUtility {
    companion object {
        /** Resolves the appointment slot for payment events from the cached responses or the appointment itself. */
        private fun resolveAppointmentDateForPaymentEvents(appt: DModelNewAppointment): String? {
            // The cached booking responses win over the appointment's own fields, so a slot
            // confirmed by the server is reported even if the local model still holds an older
            // pick.
            resolveAppointmentDateFromV7AppointmentsApi()?.let { return it }

            // Blank or whitespace-only values count as missing, so the chain moves on to the next
            // field instead of stopping at an empty string.
            val dateRaw = appt.dateSelected?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.date?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.preferedDate?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.strAvailableDate?.trim()?.takeIf { it.isNotEmpty() }
            val timeRaw = appt.timeSelected?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.time?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.preferedTime?.trim()?.takeIf { it.isNotEmpty() }
                ?: appt.strAvailableTimeStart?.trim()?.takeIf { it.isNotEmpty() }
            // If no date/time pair can be formatted, the first cart item that has a reserved date
            // is tried as a last source.
            formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }

            try {
                val item = Cart_Webhit_Get_cart_items.responseObject
                    ?.data?.cart_items
                    ?.firstOrNull { !it.reserved_date.isNullOrBlank() }
                if (item != null) {
                    val dateRaw = item.reserved_date?.trim()?.takeIf { it.isNotEmpty() }
                    val timeRaw = item.reserved_time?.trim()?.takeIf { it.isNotEmpty() }
                        ?: item.reserved_timeslot?.trim()?.takeIf { it.isNotEmpty() }
                    formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
                }
            } catch (_: Exception) {
            }

            return null
        }

        private fun resolveAppointmentDateFromV7AppointmentsApi(): String? {
            try {
                val data = CnfrmAppt_WebHit_Put_updateAppointment.responseModel?.data
                // A non-blank appointment_date is returned exactly as sent, without going through
                // formatAppointmentDateTime, and is preferred over the separate date and time
                // fields.
                data?.appointment_date?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
                val dateRaw = data?.date?.trim()?.takeIf { it.isNotEmpty() }
                val timeRaw = data?.time?.trim()?.takeIf { it.isNotEmpty() }
                formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
            } catch (_: Exception) {
            }

            // Each cached response has its own try block, so an exception while reading one still
            // lets the later sources be tried.
            try {
                val appt = CnfrmAppt_WebHit_Post_createnewappointment.responseModel?.data?.data?.appointment
                appt?.appointment_date?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
                val dateRaw = appt?.date?.trim()?.takeIf { it.isNotEmpty() }
                val timeRaw = appt?.time?.trim()?.takeIf { it.isNotEmpty() }
                formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
            } catch (_: Exception) {
            }

            try {
                Cart_Webhit_Put_Bill_Payment.responseObject?.data?.bill?.appointments
                    ?.firstOrNull {
                        // An appointment qualifies if any one of the three date fields is filled.
                        // Its time may still be missing, and the result then depends on
                        // formatAppointmentDateTime accepting a null time.
                        !it.appointment_date.isNullOrBlank() ||
                            !it.date.isNullOrBlank() ||
                            !it.preffered_date.isNullOrBlank()
                    }
                    ?.let { appt ->
                        appt.appointment_date?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
                        val dateRaw = appt.date?.trim()?.takeIf { it.isNotEmpty() }
                            ?: appt.preffered_date?.trim()?.takeIf { it.isNotEmpty() }
                        val timeRaw = appt.time?.trim()?.takeIf { it.isNotEmpty() }
                            ?: appt.preffered_time?.trim()?.takeIf { it.isNotEmpty() }
                        formatAppointmentDateTime(dateRaw, timeRaw)?.let { return it }
                    }
            } catch (_: Exception) {
            }

            return null
        }

        /**
         * Returns either FullAmount or partialAmount.
         */
        private fun resolveAppointmentPaymentTypeForBooked(
            appointmentType: String?,
            config: AppConfig
        ): String {
            val fullAmount = "FullAmount"
            val partialAmount = "partialAmount"
            // Matching ignores case and surrounding spaces, but the returned value is always one
            // of the two fixed spellings. Any other value falls back to config.isFullPayment.
            appointmentType?.trim()?.takeIf { it.isNotEmpty() }?.let { raw ->
                if (raw.equals(partialAmount, ignoreCase = true)) return partialAmount
                if (raw.equals(fullAmount, ignoreCase = true) ||
                    raw.equals("fullAmount", ignoreCase = true)
                ) {
                    return fullAmount
                }
            }
            return if (config.isFullPayment) fullAmount else partialAmount
        }

        private fun resolveClinicAddressFromRModelHomeOfferSpecialistGroup(
            clinicId: String?,
            clinicName: String?
        ): String? {
            val id = clinicId?.trim().orEmpty()
            val name = clinicName?.trim().orEmpty()
            // If both id and name are blank, nothing could match, so the cached home data is not
            // scanned.
            if (id.isEmpty() && name.isEmpty()) return null

            try {
                val specialists = Home_WebHit_Get_getHome.rModel_home?.data?.specialists_group?.specialists
                    ?: return null
                for (specialist in specialists) {
                    // A specialist without a clinic address is skipped even when its id or name
                    // would match.
                    val address = specialist.clinic_address?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                    // For each specialist, an id match is checked before a name match. The name
                    // may match either the clinic name or the specialist name, ignoring case, and
                    // the first match in list order wins.
                    if (id.isNotEmpty() && specialist.id.toString() == id) return address
                    if (name.isNotEmpty()) {
                        val specName = specialist.clinic_name?.trim().orEmpty()
                        val doctorName = specialist.name?.trim().orEmpty()
                        if (name.equals(specName, ignoreCase = true) || name.equals(doctorName, ignoreCase = true)) {
                            return address
                        }
                    }
                }
            } catch (_: Exception) {
            }

            return null
        }

        /**
         * Resolves the display label for a category id, preferring the clinic filter category name,
         * then the cached clinics category label, then the id itself.
         */
        private fun resolveClinicFilterDisplayName(
            offerCategoryId: String?,
            config: AppConfig
        ): String? {
            val categoryId = offerCategoryId?.trim().orEmpty()
            if (categoryId.isEmpty()) return null

            // The id may match either the string catId or the numeric numId in text form.
            config.dModelClinicFilters?.category?.let { categories ->
                categories.firstOrNull { it.catId == categoryId || it.numId.toString() == categoryId }
                    ?.catName
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { return it }
            }

            // This label is returned for any id not found in the filters, whatever the id is.
            config.categoryClinics?.trim()?.takeIf { it.isNotEmpty() }?.let { clinicsLabel ->
                return clinicsLabel
            }

            return categoryId
        }

        private fun resolveClinicIdForAppointmentBooked(
            doctorId: String?,
            config: AppConfig
        ): String? {
            // Only doctor id fields are consulted, in this order: argument, current appointment,
            // config, then loaded offer. Zero, negative or blank ids are skipped.
            doctorId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

            val appointmentDoctorId = config.dModelNewAppointment?.doctor_id ?: 0
            if (appointmentDoctorId > 0) return appointmentDoctorId.toString()

            config.doctorId?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }

            // mOfferDtlId is preferred over mOfferId. When neither is positive, -1 is passed.
            val offerDtlId = if (config.mOfferDtlId > 0) config.mOfferDtlId else config.mOfferId
            loadedOfferForId(if (offerDtlId > 0) offerDtlId else -1)?.doctorId?.let { offerDoctorId ->
                if (offerDoctorId > 0) return offerDoctorId.toString()
            }

            return null
        }

        private fun resolveClinicIdFromOffersSearch(profileDoctorId: String?): String? {
            val results = try {
                Offers_WebHit_Get_searchOffers.responseModel?.data
            } catch (_: Exception) {
                null
            } ?: return null

            val matchId = profileDoctorId?.trim().orEmpty()
            if (matchId.isNotEmpty()) {
                // When no result matches the profile id, the first result with a positive doctorId
                // is returned instead.
                results.firstOrNull { it.doctorId > 0 && it.doctorId.toString() == matchId }
                    ?.let { return it.doctorId.toString() }
            }

            return results.firstOrNull { it.doctorId > 0 }?.doctorId?.toString()
        }

        private fun resolveClinicIdFromSpecialistOffers(): String? {
            val offers = try {
                OfferDetail_WebHit_Get_SpecialistDetails.responseModel?.data?.offers
            } catch (_: Exception) {
                null
            } ?: return null

            return offers.firstOrNull { it.doctor_id > 0 }?.doctor_id?.toString()
        }

    }
}
