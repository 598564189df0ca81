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
 * Vertical list of nearest clinics: picture, name, categories, distance, address and number of
 * offers. A row tap reports its clinic to the listener.
 */
public class NearestClinicListingAdapter extends RecyclerView.Adapter<NearestClinicListingAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<DModelNearestClinic> clinics;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(DModelNearestClinic clinic);
    }

    public NearestClinicListingAdapter(Context context, ArrayList<DModelNearestClinic> clinics, OnItemClickListener listener) {
        this.context = context;
        this.clinics = clinics;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_nearest_clinic_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DModelNearestClinic clinic = clinics.get(position);
        holder.name.setText(clinic.getClinicName());
        holder.categories.setText(clinic.getClinicCategoryName());
        holder.distance.setText(clinic.getClinicDistance());
        holder.address.setText(clinic.getClinicAddress());
        holder.offers.setText(context.getString(R.string.lay_nearest_clinic_offers, clinic.getNumOfOffers()));
        holder.prime.setVisibility(clinic.getIs_prime_doctor() ? View.VISIBLE : View.GONE);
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
        final TextView name, categories, distance, address, offers, prime;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.lay_nearest_clinic_imv_image);
            name = view.findViewById(R.id.lay_nearest_clinic_txv_name);
            categories = view.findViewById(R.id.lay_nearest_clinic_txv_categories);
            distance = view.findViewById(R.id.lay_nearest_clinic_txv_distance);
            address = view.findViewById(R.id.lay_nearest_clinic_txv_address);
            offers = view.findViewById(R.id.lay_nearest_clinic_txv_offers);
            prime = view.findViewById(R.id.lay_nearest_clinic_txv_prime);
        }
    }
}
