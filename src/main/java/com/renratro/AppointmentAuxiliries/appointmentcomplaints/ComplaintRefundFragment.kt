/*
 * Runs a three-step complaint or refund flow inside a ViewPager2 that cannot be swiped, checking
 * each step against a shared static store before the Next button moves on. onViewCreated clears
 * the store. The Next handler then checks the current page's required fields and either moves the
 * pager forward and colours the step indicator, or on the last page posts the request. The web
 * result goes to showComplaintOrRefund, which closes the progress dialog, sends analytics events
 * and shows a confirmation dialog. That dialog's button hides this fragment behind a newly added
 * AppointmentsFragment.
 */
package com.renratro.AppointmentAuxiliries.appointmentcomplaints

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renratro.AppointmentAuxiliries.UiUtils
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter.ViewPagerAdapter
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.webservice.WebhitPostComplaintOrRefund
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion as ComplaintStateStore
import com.renratro.ParentFragments.AppointmentsFragment
import com.renratro.R
import com.renratro.Utils.AppConfig
import com.renratro.Utils.AppHelpers
import com.renratro.Utils.AppointmentInterface
import com.renratro.Utils.CustomToast
import com.renratro.Utils.IBadgeUpdateListener
import com.renratro.Utils.IWebCallback
import com.renratro.adjust.AdjustHelperUtility
import com.renratro.wenengage.WebEngageHelperUtility

/**
 * appointment_Interface is optional; every use goes through ?. so with no interface the
 * confirmation step sends no callback.
 */
class ComplaintRefundFragment(private var appointment_Interface: AppointmentInterface? = null) : Fragment() {
    /**
     * Set from the host activity in onCreateView; it stays null when the activity does not
     * implement IBadgeUpdateListener, and the ?. calls then do nothing.
     */
    var iBadgeUpdateListener: IBadgeUpdateListener? = null
    private var viewPager: ViewPager2? = null
    private var nextButton: Button? = null
    private var viewOne: View? = null
    private var viewTwo: View? = null
    private var textViewOne: TextView? = null
    private var textViewTwo: TextView? = null
    private var textViewThree: TextView? = null
    /**
     * Created fresh by each showProgressDialog call and closed by showComplaintOrRefund once the
     * web call reports back.
     */
    private var progressDialog: Dialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_complaint_refund, container, false)
        AppConfig.getInstance().setLocale(requireActivity(), "ar")

        try {
            // A ClassCastException here is caught and printed, so a host without the listener
            // still gets a working form, just without header or tab changes.
            iBadgeUpdateListener = requireActivity() as IBadgeUpdateListener
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
        iBadgeUpdateListener?.setHeaderTitle("إسترداد / شكوى")
        // Chat and bottom tabs are hidden for the whole flow; onHiddenChanged turns them back on
        // once this fragment is shown again.
        iBadgeUpdateListener?.setChatVisibility(View.GONE)
        iBadgeUpdateListener?.setBottomTabVisiblity(View.GONE)

        bindView(rootView)
        return rootView
    }

    private fun bindView(rootView: View) {
        viewPager = rootView.findViewById(R.id.viewPager)
        nextButton = rootView.findViewById(R.id.nextButton)
        viewOne = rootView.findViewById(R.id.viewOne)
        viewTwo = rootView.findViewById(R.id.viewTwo)
        textViewOne = rootView.findViewById(R.id.textViewOne)
        textViewTwo = rootView.findViewById(R.id.textViewTwo)
        textViewThree = rootView.findViewById(R.id.textViewThree)

        // Marks step one as active at start; the later steps are coloured only as setViewPagerOne
        // and setViewPagerTwo move forward.
        textViewOne?.setBackgroundResource(R.drawable.circle_pink)
        textViewOne?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs when a back-stack pop reverses navToComplaintRefundFragment's hide and shows this
        // fragment again. It restores the host's toolbar, tabs, chat and header.
        if (!hidden) {
            try {
                iBadgeUpdateListener!!.apply {
                    switchToolbarState(View.VISIBLE)

                    setBottomTabVisiblity(View.VISIBLE)
                    setChatVisibility(View.VISIBLE)
                    setBackButtonVisibility(View.GONE)
                    updateChatMessages()
                    setHeaderTitle("مشاهدة مواعيدي")
                    setHeadtTitleVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The store is a companion object, so its values outlive this fragment; clearing them here
        // keeps choices from an earlier flow from passing the checks below.
        ComplaintStateStore.apply {
            methodOne = ""
            methodTwo = ""
            complaintReason = ""
            refundReasonId = ""
            complaintText = ""
            refundResponseModel = null
            complaintResponseModel = null
        }

        viewPager?.adapter = ViewPagerAdapter(requireActivity())
        // Swiping is disabled, so the Next button is the only way forward and its checks cannot be
        // skipped.
        viewPager?.isUserInputEnabled = false

        nextButton?.setOnClickListener {
            // The first matching branch wins. Page 0 has no check. Page 1 needs methodTwo set. On
            // page 2, methodOne "1" needs complaintText and methodTwo "0" needs refundReasonId.
            // For example, page 2 with methodOne "1" and empty text shows the details prompt and
            // stays put.
            if (viewPager?.currentItem == 1 && ComplaintStateStore.methodTwo == "") {
                showToastMessage("حدد أي خيار للمتابعة")
            } else if (viewPager?.currentItem == 2 && ComplaintStateStore.methodOne == "1" && ComplaintStateStore.complaintText == "") {
                showToastMessage("أدخل تفاصيل الشكوى")
            } else if (viewPager?.currentItem == 2 && ComplaintStateStore.methodTwo == "0" && ComplaintStateStore.refundReasonId == "") {
                showToastMessage("حدد أي خيار للمتابعة")
            } else {
                // Each page index maps to one action: 0 and 1 move forward one page, and 2 sends
                // the request.
                when (viewPager?.currentItem) {
                    0 -> setViewPagerOne()
                    1 -> setViewPagerTwo()
                    2 -> postComplaintOrRefund()
                }
            }
        }
    }


    private fun setViewPagerOne() {

        // The header depends on methodOne: "1" picks the complaint title, and any other value,
        // empty included, picks the refund title.
        if (ComplaintStateStore.methodOne == "1") {
            iBadgeUpdateListener?.setHeaderTitle("شكوى")
        } else {
            iBadgeUpdateListener?.setHeaderTitle("إسترداد")
        }

        textViewOne?.setBackgroundResource(R.drawable.circle_pink)
        textViewOne?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        viewOne?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pink2))

        textViewTwo?.setBackgroundResource(R.drawable.circle_pink)
        textViewTwo?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        viewPager?.currentItem = 1
    }

    private fun setViewPagerTwo() {

        if (ComplaintStateStore.methodOne == "1") {
            iBadgeUpdateListener?.setHeaderTitle("شكوى")
        } else {
            iBadgeUpdateListener?.setHeaderTitle("إسترداد")
        }

        textViewOne?.setBackgroundResource(R.drawable.circle_pink)
        textViewOne?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        viewOne?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pink2))

        textViewTwo?.setBackgroundResource(R.drawable.circle_pink)
        textViewTwo?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        viewTwo?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.pink2))

        // Besides redoing setViewPagerOne's colouring, this also fills the second connector and
        // the third step, so all three steps show as reached.
        textViewThree?.setBackgroundResource(R.drawable.circle_pink)
        textViewThree?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        viewPager?.currentItem = 2
    }

    private fun postComplaintOrRefund() {

        // The complaint-raised event fires only when arguments exist and methodOne is "1"; refund
        // events are sent after a successful post instead.
        arguments?.let {
            if (ComplaintStateStore.methodOne == "1") {
                WebEngageHelperUtility.getInstance().complaintRaised(
                    ComplaintStateStore.complaintReason, ComplaintStateStore.complaintText, it.getInt("displayNumber"), it.getInt("displayNumber"), it.getString(
                        "clinicName"
                    ), it.getString("appointmentDateTime"), it.getString("location")
                )
            }
        }

        /**************************Post Web Api****************************/
        showProgressDialog()

        // No data is passed to the request here, and every callback path ends in
        // showComplaintOrRefund, which is what closes the progress dialog.
        WebhitPostComplaintOrRefund().postComplaintOrRefund(object : IWebCallback {
            override fun onWebResult(isResult: Boolean, strMsg: String?) {
                showComplaintOrRefund(
                    isResult,
                    strMsg!!
                )
            }

            override fun onWebException(ex: Exception?) {
                // A null exception message becomes the text "null" through toString, and that is
                // what the failure toast then shows.
                showComplaintOrRefund(
                    false,
                    ex?.message.toString()
                )
            }

            override fun onWebLogout() {

            }
        })
    }

    private fun showComplaintOrRefund(isResult: Boolean, strMsg: String) {
        dismissProgressDialog()
        if (isResult) {
            // Refund tracking runs only for methodOne "0". The Adjust refund call on the next line
            // runs after every successful post, complaint or refund.
            if (ComplaintStateStore.methodOne == "0") {
                trackRefundRequested()
            }
            AdjustHelperUtility.instance.refund()
            showTabbyDisclaimerDialog(
                ComplaintStateStore.complaintResponseModel?.data?.title,
                ComplaintStateStore.complaintResponseModel?.data?.message
            )
        } else {
            CustomToast.showToastMessage(context, strMsg, Toast.LENGTH_LONG, 0)
        }
    }

    private fun showProgressDialog() {
        // Uses the full AppTheme style and is not cancelable, so the user cannot leave or touch
        // the form while the request is running.
        progressDialog = Dialog(requireActivity(), R.style.AppTheme)
        if (progressDialog!!.window != null) {
            val window = progressDialog!!.window
            if (window != null) {
                UiUtils.setBackgroundColor(0, window)
            }
            progressDialog!!.setContentView(R.layout.dialog_progress)
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }
    }

    private fun dismissProgressDialog() {
        // Does nothing when no dialog was ever created or it is already closed, so a second
        // dismiss is harmless.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    private fun showTabbyDisclaimerDialog(title: String?, message: String?) {
        val dialog = Dialog(requireContext())
        // All setup, including the Done handler, happens only when the dialog has a window;
        // otherwise nothing is configured.
        if (dialog.window != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            AppHelpers.showDialog(0, dialog.window!!, dialog, R.layout.dialog_tabby_disclaimer, false)

            val txvHeader = dialog.findViewById<TextView>(R.id.dlg_tabby_txv_header)
            val txvDescription = dialog.findViewById<TextView>(R.id.dlg_tabby_txv_description)
            val llDone = dialog.findViewById<LinearLayout>(R.id.dlg_ordercomplete_ll_done)
            val txvDone = dialog.findViewById<TextView>(R.id.dlg_txv_agreed)

            txvHeader.text = title
            txvDescription.text = message
            txvDone.setText(R.string.dlg_set_alarm)

            // Order matters: the interface is told about the result first, then the dialog closes,
            // then navigation hides this fragment.
            llDone.setOnClickListener {
                appointment_Interface?.sendDataToFragment(true)
                dialog.dismiss()
                navToComplaintRefundFragment()
            }
        }
    }

    companion object {
        @JvmStatic
        fun onDisclaimerConfirmed(fragment: ComplaintRefundFragment, dialog: Dialog, view: View) {
            fragment.appointment_Interface?.sendDataToFragment(true)
            dialog.dismiss()
            fragment.navToComplaintRefundFragment()
        }
    }

    private fun navToComplaintRefundFragment() {
        val appointmentsFragment = AppointmentsFragment()
        // The appointments list is added over this fragment, which is hidden rather than removed.
        // Popping the back stack therefore removes the list and shows this fragment again.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(R.id.act_main_content_frg, appointmentsFragment, "AppointmentsFragment")
            addToBackStack("AppointmentsFragment")
            hide(this@ComplaintRefundFragment)
        }.commit()
    }

    private fun clearMyBackStack() {
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    private fun showToastMessage(toastMessage: String) {
        CustomToast.showToastMessage(requireContext(), toastMessage, Toast.LENGTH_SHORT, 0)
    }

    private fun trackRefundRequested() {
        try {
            // Blank strings become null, so an all-space reason counts as missing.
            val complaintReason = ComplaintStateStore.complaintReason
                ?.trim()
                ?.takeIf { it.isNotEmpty() }

            // Falls back to the reason when no complaint text was entered
            val complaintDetails = ComplaintStateStore.complaintText
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: complaintReason

            // A missing or blank partialAmount argument becomes null.
            val partialAmount = arguments?.getString("partialAmount")
                ?.trim()?.takeIf { it.isNotEmpty() }

            val clinicName = arguments?.getString("clinicName")
            val userName = arguments?.getString("name")
            // Bundle.getInt returns 0 for a missing key, and takeIf turns 0 or any negative number
            // into null. For example, 1234 is sent as "1234", while a missing key sends null.
            val appointmentId = arguments?.getInt("displayNumber")?.takeIf { it > 0 }?.toString()

            val location = arguments?.getString("location")
            val appointmentDateTime = null

            WebEngageHelperUtility.trackRefundRequested(
                complaintDetails,
                partialAmount,
                appointmentDateTime,
                complaintReason,
                clinicName,
                userName,
                appointmentId,
                location
            )
        } catch (e: Exception) {
            // Failures are only logged, so an analytics error cannot stop the Adjust call or the
            // confirmation dialog that follow.
            Log.e("ComplaintRefundFragment", "WebEngage refundRequested failed", e)
        }
    }

}
