package com.renratro.HomeAuxiliaries;

import android.app.Activity;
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
 * The nearest clinics strip: each clinic's picture, name, distance and number of offers, and the
 * trailing "view all" entry with only its label. The screen that holds the strip handles the taps.
 */
public class NearestClinicAdapter extends RecyclerView.Adapter<NearestClinicAdapter.ViewHolder> {

    private final ArrayList<DModelNearestClinic> clinics;
    private final Activity activity;

    public NearestClinicAdapter(ArrayList<DModelNearestClinic> clinics, Activity activity) {
        this.clinics = clinics;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imvClinic;
        public final TextView txvName, txvDistance, txvOffers, txvViewAll;

        public ViewHolder(View view) {
            super(view);
            imvClinic = view.findViewById(R.id.lay_itm_nrst_clnc_imv);
            txvName = view.findViewById(R.id.lay_itm_nrst_clnc_txv_name);
            txvDistance = view.findViewById(R.id.lay_itm_nrst_clnc_txv_distance);
            txvOffers = view.findViewById(R.id.lay_itm_nrst_clnc_txv_offers);
            txvViewAll = view.findViewById(R.id.lay_itm_nrst_clnc_txv_view_all);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.lay_item_nearest_clinic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelNearestClinic clinic = clinics.get(position);
        int clinicVisibility = clinic.isViewAll ? View.GONE : View.VISIBLE;
        holder.imvClinic.setVisibility(clinicVisibility);
        holder.txvName.setVisibility(clinicVisibility);
        holder.txvDistance.setVisibility(clinicVisibility);
        holder.txvOffers.setVisibility(clinicVisibility);
        holder.txvViewAll.setVisibility(clinic.isViewAll ? View.VISIBLE : View.GONE);
        if (clinic.isViewAll) {
            holder.txvViewAll.setText(clinic.getLabel());
        } else {
            Glide.with(activity).load(clinic.getClinicImage()).placeholder(R.drawable.placeholder).into(holder.imvClinic);
            holder.txvName.setText(clinic.getClinicName());
            holder.txvDistance.setText(clinic.getClinicDistance());
            holder.txvOffers.setText(activity.getString(R.string.lay_itm_nrst_clnc_offers, clinic.getNumOfOffers()));
        }
    }

    @Override
    public int getItemCount() {
        return clinics.size();
    }
}
