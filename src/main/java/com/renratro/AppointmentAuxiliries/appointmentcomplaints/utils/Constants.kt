/*
 * Defines compile-time constants: string codes that tell a complaint from a refund, plus Arabic
 * texts for labels and prompts.
 */
package com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils

object Constants{

    /**
     * Codes are strings, not integers.
     */
    const val complaint = "1"
    const val refund = "0"
    const val refundMessage = "إسترداد"
    const val complaintMessage = "شكوى"
    const val complaintRefundMessage = "إسترداد / شكوى"
    const val complaintToastMessage = "أدخل تفاصيل الشكوى"
    const val toastMessage = "حدد أي خيار للمتابعة"

}
