package com.renratro.AppointmentAuxiliries.appointmentcomplaints.webservice

import android.util.Log
import com.google.gson.Gson
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.data.DModelComplaintOrRefund
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion
import com.renratro.Utils.AppConfig
import com.renratro.Utils.IWebCallback
import cz.msebera.android.httpclient.Header

/**
 * Sends the complaint or refund request that the three steps gathered in Companion, and keeps the
 * reply (its title and message) in Companion.complaintResponseModel.
 */
class WebhitPostComplaintOrRefund {
    private val mClient = AsyncHttpClient()

    fun postComplaintOrRefund(callback: IWebCallback) {
        val mWebUrl = AppConfig.getInstance().serverUrlModel.baseUrl + "api/v7/appointments/complaint_or_refund.json?lang=ar"
        // the signed-in user's headers; a guest sends none
        if (AppConfig.getInstance().mUser.isLoggedIn) {
            mClient.addHeader("access-token", AppConfig.getInstance().mUser.User_AccessToken)
            mClient.addHeader("client", AppConfig.getInstance().mUser.client)
            mClient.addHeader("uid", AppConfig.getInstance().mUser.uId)
        }
        val params = RequestParams()
        params.put("appointment_id", Companion.appointmentId)
        params.put("status_code", Companion.statusCode)
        params.put("method_one", Companion.methodOne)
        params.put("method_two", Companion.methodTwo)
        params.put("refund_reason_id", Companion.refundReasonId)
        params.put("complaint_text", Companion.complaintText)
        params.put("complaint_reason", Companion.complaintReason)
        mClient.setMaxRetriesAndTimeout(0, 15000)
        mClient.post(mWebUrl, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: ByteArray?) {
                try {
                    val responseString = String(response!!, Charsets.UTF_8)
                    Log.i("postComplaintOrRefund", responseString)
                    Companion.complaintResponseModel = Gson().fromJson(responseString, DModelComplaintOrRefund::class.java)
                    callback.onWebResult(Companion.complaintResponseModel?.status == "success", Companion.complaintResponseModel?.message ?: "")
                } catch (e: Exception) {
                    callback.onWebException(e)
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, response: ByteArray?, e: Throwable?) {
                // status 0 means no network connection
                if (statusCode == 0) {
                    callback.onWebResult(false, "الشبكة لديكم في وضع نمط الطيران يرجى تشغيل الشبكة")
                    return
                }
                // the server's own message, where its reply parses
                val message = try {
                    Gson().fromJson(String(response!!, Charsets.UTF_8), DModelComplaintOrRefund::class.java).message
                } catch (ignored: Exception) {
                    null
                }
                callback.onWebResult(false, message ?: "Error: $statusCode")
            }
        })
    }
}
