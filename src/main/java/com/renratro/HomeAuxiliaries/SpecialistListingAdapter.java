package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.R;
import com.renratro.Utils.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The specialists of a group: picture, name, speciality and clinic. A row tap reports the
 * specialist to the listener.
 */
public class SpecialistListingAdapter extends RecyclerView.Adapter<SpecialistListingAdapter.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final List<SpecialistModelClass> specialists;

    public SpecialistListingAdapter(Context context, OnItemClickListener listener, List<SpecialistModelClass> specialists) {
        this.context = context;
        this.listener = listener;
        this.specialists = specialists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_specialist_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SpecialistModelClass specialist = specialists.get(position);
        holder.name.setText(specialist.getName());
        holder.speciality.setText(specialist.getSpeciality());
        holder.clinic.setText(specialist.getClinic_name());
        if (specialist.getImage() != null && !specialist.getImage().isEmpty()) {
            Picasso.get().load(specialist.getImage()).placeholder(R.drawable.placholder).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.placholder);
        }
        holder.itemView.setOnClickListener(v -> handleSpecialistClick(this, holder.getAdapterPosition(), specialist, v));
    }

    @Override
    public int getItemCount() {
        return specialists.size();
    }

    public static void handleSpecialistClick(SpecialistListingAdapter adapter, int position, SpecialistModelClass specialist, View view) {
        adapter.listener.onItemClick(position, specialist);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, speciality, clinic;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.lay_specialist_imv_image);
            name = view.findViewById(R.id.lay_specialist_txv_name);
            speciality = view.findViewById(R.id.lay_specialist_txv_speciality);
            clinic = view.findViewById(R.id.lay_specialist_txv_clinic);
        }
    }
}
