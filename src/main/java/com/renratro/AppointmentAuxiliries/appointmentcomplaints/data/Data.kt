/*
 * Carries an optional title and message, both defaulting to null.
 */
package com.renratro.AppointmentAuxiliries.appointmentcomplaints.data

data class Data(
		var title: String? = null,
		var message: String? = null
)
