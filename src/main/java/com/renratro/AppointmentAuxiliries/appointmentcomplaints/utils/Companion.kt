/*
 * Shares mutable state across the program through one companion object that holds two nullable
 * response models and seven nullable strings.
 */
package com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils

import com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter.DModelRefundReason
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.data.DModelComplaintOrRefund

class Companion {
    companion object {
        var complaintResponseModel: DModelComplaintOrRefund? = null
        var refundResponseModel: DModelRefundReason? = null
        /**
         * Strings start empty rather than null, but any of them can still be set to null.
         */
        var methodOne: String? = ""
        var methodTwo: String? = ""
        var refundReasonId: String? = ""
        var complaintText: String? = ""
        var appointmentId: String? = ""
        var statusCode: String? = ""
        var complaintReason: String? = ""
    }
}
