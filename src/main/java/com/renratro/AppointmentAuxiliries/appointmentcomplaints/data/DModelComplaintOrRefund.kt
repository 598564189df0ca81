/*
 * Data model for a response envelope: request metadata, status, message, nested Data and
 * total_pages, which defaults to 0 while the other fields default to null.
 */
package com.renratro.AppointmentAuxiliries.appointmentcomplaints.data

data class DModelComplaintOrRefund(
		var application: String? = null,
		var endpoint: String? = null,
		var api_version: String? = null,
		var status: String? = null,
		var object_name: String? = null,
		var message: String? = null,
		var data: Data? = null,
		var total_pages: Int = 0
)
