package com.renratro.AppointmentAuxiliries.appointmentcomplaints.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.renratro.R

/**
 * The reasons to choose from, one selected at a time; the choice goes to onSelected.
 */
class ReasonsAdapter(
    private val reasons: List<DModelRefundReason>,
    private var selected: Int,
    private val onSelected: (DModelRefundReason) -> Unit
) : RecyclerView.Adapter<ReasonsAdapter.ReasonHolder>() {

    class ReasonHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById<RadioButton>(R.id.lay_itm_reason_rb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonHolder =
        ReasonHolder(LayoutInflater.from(parent.context).inflate(R.layout.lay_itm_reason, parent, false))

    override fun onBindViewHolder(holder: ReasonHolder, position: Int) {
        holder.radio.text = reasons[position].reason
        holder.radio.isChecked = position == selected
        holder.radio.setOnClickListener {
            selected = holder.adapterPosition
            notifyDataSetChanged()
            onSelected(reasons[selected])
        }
    }

    override fun getItemCount(): Int = reasons.size
}
