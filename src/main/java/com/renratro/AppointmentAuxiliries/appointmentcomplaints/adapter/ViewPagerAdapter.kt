package com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Companion
import com.renratro.AppointmentAuxiliries.appointmentcomplaints.utils.Constants
import com.renratro.R

/**
 * The three steps of a complaint or refund request: its kind, its reason, and its details. Each
 * step writes what the user chose into Companion.
 */
class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> KindStepFragment()
        1 -> ReasonStepFragment()
        else -> DetailsStepFragment()
    }

    /** Step 1: a complaint ("1") or a refund ("0"), in methodOne. */
    class KindStepFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.frg_complaint_step_kind, container, false)
            view.findViewById<RadioButton>(R.id.frg_complaint_rb_complaint).setOnClickListener { Companion.methodOne = Constants.complaint }
            view.findViewById<RadioButton>(R.id.frg_complaint_rb_refund).setOnClickListener { Companion.methodOne = Constants.refund }
            return view
        }
    }

    /** Step 2: the reason, of the kind chosen in step 1; methodTwo tells which kind it is. */
    class ReasonStepFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.frg_complaint_step_reason, container, false)

        override fun onResume() {
            super.onResume()
            val view = requireView()
            val isComplaint = Companion.methodOne == Constants.complaint
            view.findViewById<TextView>(R.id.frg_complaint_txv_reason_title).text =
                if (isComplaint) Constants.complaintMessage else Constants.refundMessage
            val texts = resources.getStringArray(if (isComplaint) R.array.arr_complaint_reasons else R.array.arr_refund_reasons)
            val reasons = texts.mapIndexed { i, text -> DModelRefundReason((i + 1).toString(), text) }
            val list = view.findViewById<RecyclerView>(R.id.frg_complaint_rv_reasons)
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = ReasonsAdapter(reasons, reasons.indexOfFirst { it.reason == Companion.complaintReason }) { reason ->
                Companion.complaintReason = reason.reason
                if (isComplaint) {
                    Companion.methodTwo = Constants.complaint
                    Companion.refundReasonId = ""
                    Companion.refundResponseModel = null
                } else {
                    Companion.methodTwo = Constants.refund
                    Companion.refundReasonId = reason.id
                    Companion.refundResponseModel = reason
                }
            }
        }
    }

    /** Step 3: the complaint's details (a refund may add a note), in complaintText. */
    class DetailsStepFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.frg_complaint_step_details, container, false)
            view.findViewById<EditText>(R.id.frg_complaint_edt_details).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    Companion.complaintText = s.toString().trim()
                }
            })
            return view
        }

        override fun onResume() {
            super.onResume()
            requireView().findViewById<TextView>(R.id.frg_complaint_txv_summary).text =
                (if (Companion.methodOne == Constants.complaint) Constants.complaintMessage else Constants.refundMessage) +
                        ": " + Companion.complaintReason
        }
    }
}
