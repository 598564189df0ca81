package com.renratro.AppointmentAuxiliries;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;
import com.renratro.Utils.IAdapterCallback;

import java.util.ArrayList;

/**
 * The free times of the chosen day, in the booking screen's grid. The chosen time is highlighted;
 * a tap reports event 1 with the position.
 */
public class BookingTimingSlotAdapter extends RecyclerView.Adapter<BookingTimingSlotAdapter.SlotHolder> {

    private final IAdapterCallback callback;
    private final ArrayList<DModelTimeSlot> timeSlots;
    private final Activity activity;

    public BookingTimingSlotAdapter(IAdapterCallback callback, ArrayList<DModelTimeSlot> timeSlots, Activity activity) {
        this.callback = callback;
        this.timeSlots = timeSlots;
        this.activity = activity;
    }

    @NonNull
    @Override
    public SlotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_itm_booking_time_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlotHolder holder, int position) {
        DModelTimeSlot slot = timeSlots.get(position);
        holder.txvTime.setText(slot.getmAmPmTimeSlot());
        if (slot.isTimeSelected()) {
            holder.txvTime.setBackgroundResource(R.drawable.bg_rectangle_rounded_corners_pinkish);
            holder.txvTime.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.txvTime.setBackgroundResource(R.drawable.bg_rectangle_rounded_corners_grey);
            holder.txvTime.setTextColor(activity.getResources().getColor(R.color.black));
        }
        holder.txvTime.setOnClickListener(view -> callback.onAdapterEventFired(1, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

    public static class SlotHolder extends RecyclerView.ViewHolder {
        public final TextView txvTime;

        public SlotHolder(@NonNull View itemView) {
            super(itemView);
            txvTime = itemView.findViewById(R.id.lay_itm_time_slot_txv_time);
        }
    }
}
