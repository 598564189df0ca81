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
import com.renratro.HomeAuxiliaries.WebServices.SpecialistModelClass;
import com.renratro.R;
import com.renratro.Utils.OnItemClickListener;

import java.util.List;

/**
 * The home screen's specialists strip: picture, name, speciality and clinic. A tap hands the
 * specialist to the listener, which opens the specialist's details.
 */
public class SpecialistHomeAdapter extends RecyclerView.Adapter<SpecialistHomeAdapter.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final List<SpecialistModelClass> specialists;

    public SpecialistHomeAdapter(Context context, OnItemClickListener listener, List<SpecialistModelClass> specialists) {
        this.context = context;
        this.listener = listener;
        this.specialists = specialists;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imvSpecialist;
        public final TextView txvName, txvSpeciality, txvClinic;

        public ViewHolder(View view) {
            super(view);
            imvSpecialist = view.findViewById(R.id.lay_itm_spclst_imv);
            txvName = view.findViewById(R.id.lay_itm_spclst_txv_name);
            txvSpeciality = view.findViewById(R.id.lay_itm_spclst_txv_speciality);
            txvClinic = view.findViewById(R.id.lay_itm_spclst_txv_clinic);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_specialist_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SpecialistModelClass specialist = specialists.get(position);
        Glide.with(context).load(specialist.getImage()).placeholder(R.drawable.placeholder).into(holder.imvSpecialist);
        holder.txvName.setText(specialist.getName());
        holder.txvSpeciality.setText(specialist.getSpeciality());
        holder.txvClinic.setText(specialist.getClinic_name());
        holder.itemView.setOnClickListener(v -> handleSpecialistClick(this, position, specialist, v));
    }

    @Override
    public int getItemCount() {
        return specialists == null ? 0 : specialists.size();
    }

    public static void handleSpecialistClick(SpecialistHomeAdapter adapter, int position, SpecialistModelClass specialist, View view) {
        adapter.listener.onItemClick(position, specialist);
    }
}
