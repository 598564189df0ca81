package com.renratro.HomeAuxiliaries;

import android.app.Activity;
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
 * The home screens' strip of nearest clinics: picture, name, distance and number of offers; the
 * trailing "view all" entry shows only its label. Taps are handled by the screen's touch
 * listener on the list.
 */
public class NearestClinicAdapter extends RecyclerView.Adapter<NearestClinicAdapter.ViewHolder> {

    private final ArrayList<DModelNearestClinic> clinics;
    private final Activity activity;

    public NearestClinicAdapter(ArrayList<DModelNearestClinic> clinics, Activity activity) {
        this.clinics = clinics;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.lay_item_nearest_clinic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelNearestClinic clinic = clinics.get(position);
        if (clinic.isViewAll) {
            holder.name.setText(clinic.getLabel());
            holder.image.setVisibility(View.GONE);
            holder.distance.setVisibility(View.GONE);
            holder.offers.setVisibility(View.GONE);
            return;
        }
        holder.name.setText(clinic.getClinicName());
        holder.distance.setText(clinic.getClinicDistance());
        holder.offers.setText(activity.getString(R.string.lay_nearest_clinic_offers, clinic.getNumOfOffers()));
        holder.image.setVisibility(View.VISIBLE);
        holder.distance.setVisibility(View.VISIBLE);
        holder.offers.setVisibility(View.VISIBLE);
        if (clinic.getClinicImage() != null && !clinic.getClinicImage().isEmpty()) {
            Picasso.get().load(clinic.getClinicImage()).placeholder(R.drawable.placholder).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.placholder);
        }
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
