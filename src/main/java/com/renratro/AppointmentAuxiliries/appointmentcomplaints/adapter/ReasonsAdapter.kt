package com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.renratro.HomeAuxiliaries.AdapterClickListener
import com.renratro.R

/**
 * The reasons to choose from, one selected at a time; the choice goes to onSelected.
 */
class ReasonsAdapter(
    private val reasons: List<DModelRefundReason>,
    private var selected: Int,
    private val onSelected: (DModelRefundReason) -> Unit
) : RecyclerView.Adapter<ReasonsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById<RadioButton>(R.id.lay_itm_reason_rb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lay_itm_reason, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.radio.text = reasons[position].reason
        holder.radio.isChecked = position == selected
        // the listener's last kind is this adapter's
        holder.radio.setOnClickListener(AdapterClickListener(this, position, holder, REASON_CLICK))
    }

    override fun getItemCount(): Int = reasons.size

    companion object {
        private const val REASON_CLICK = 7

        @JvmStatic
        fun handleReasonClick(adapter: ReasonsAdapter, position: Int, holder: ViewHolder, view: View) {
            adapter.selected = holder.adapterPosition
            adapter.notifyDataSetChanged()
            adapter.onSelected(adapter.reasons[adapter.selected])
        }
    }
}
