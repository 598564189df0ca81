package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Horizontal strip of the clinics a search found: picture, name, distance and number of offers.
 * A card tap reports its clinic to the listener.
 */
public class NearestClinicHorizontalAdapter extends RecyclerView.Adapter<NearestClinicHorizontalAdapter.ViewHolder> {

    private final ArrayList<DModelNearestClinic> clinics;
    private final Context context;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(DModelNearestClinic clinic);
    }

    public NearestClinicHorizontalAdapter(ArrayList<DModelNearestClinic> clinics, Context context, OnItemClickListener listener) {
        this.clinics = clinics;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_nearest_clinic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelNearestClinic clinic = clinics.get(position);
        holder.name.setText(clinic.getClinicName());
        holder.distance.setText(clinic.getClinicDistance());
        holder.offers.setText(context.getString(R.string.lay_nearest_clinic_offers, clinic.getNumOfOffers()));
        if (clinic.getClinicImage() != null && !clinic.getClinicImage().isEmpty()) {
            Picasso.get().load(clinic.getClinicImage()).placeholder(R.drawable.placholder).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.placholder);
        }
        holder.itemView.setOnClickListener(v -> listener.onItemClick(clinic));
    }

    @Override
    public int getItemCount() {
        return clinics.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, distance, offers;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.lay_nearest_clinic_imv_image);
            name = view.findViewById(R.id.lay_nearest_clinic_txv_name);
            distance = view.findViewById(R.id.lay_nearest_clinic_txv_distance);
            offers = view.findViewById(R.id.lay_nearest_clinic_txv_offers);
        }
    }
}
