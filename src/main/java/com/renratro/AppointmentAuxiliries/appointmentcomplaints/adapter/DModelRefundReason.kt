package com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter

/**
 * A reason of a complaint or refund request; id is what the server gets as refund_reason_id.
 */
data class DModelRefundReason(
		var id: String = "",
		var reason: String = ""
)
