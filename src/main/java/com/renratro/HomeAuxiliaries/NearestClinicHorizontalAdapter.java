package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renratro.R;

import java.util.ArrayList;

/**
 * Clinics found by a search, side by side: picture, name, distance and number of offers. A tap
 * hands the clinic to the listener.
 */
public class NearestClinicHorizontalAdapter extends RecyclerView.Adapter<NearestClinicHorizontalAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(DModelNearestClinic clinic);
    }

    private final ArrayList<DModelNearestClinic> clinics;
    private final Context context;
    private final OnItemClickListener listener;

    public NearestClinicHorizontalAdapter(ArrayList<DModelNearestClinic> clinics, Context context, OnItemClickListener listener) {
        this.clinics = clinics;
        this.context = context;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imvClinic;
        public final TextView txvName, txvDistance, txvOffers;

        public ViewHolder(View view) {
            super(view);
            imvClinic = view.findViewById(R.id.lay_itm_nrst_clnc_imv);
            txvName = view.findViewById(R.id.lay_itm_nrst_clnc_txv_name);
            txvDistance = view.findViewById(R.id.lay_itm_nrst_clnc_txv_distance);
            txvOffers = view.findViewById(R.id.lay_itm_nrst_clnc_txv_offers);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_nearest_clinic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelNearestClinic clinic = clinics.get(position);
        Glide.with(context).load(clinic.getClinicImage()).placeholder(R.drawable.placeholder).into(holder.imvClinic);
        holder.txvName.setText(clinic.getClinicName());
        holder.txvDistance.setText(clinic.getClinicDistance());
        holder.txvOffers.setText(context.getString(R.string.lay_itm_nrst_clnc_offers, clinic.getNumOfOffers()));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(clinic));
    }

    @Override
    public int getItemCount() {
        return clinics.size();
    }
}
