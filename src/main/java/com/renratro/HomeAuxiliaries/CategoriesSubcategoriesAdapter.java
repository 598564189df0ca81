package com.renratro.HomeAuxiliaries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renratro.HomeAuxiliaries.WebServices.RModelOffer;
import com.renratro.R;
import com.renratro.Utils.OnItemClickListener;

import java.util.ArrayList;

/**
 * The sub-category chips above an offer list. A tap marks the chip and hands its id to the
 * listener, which reloads the list for that sub-category.
 */
public class CategoriesSubcategoriesAdapter extends RecyclerView.Adapter<CategoriesSubcategoriesAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<RModelOffer.SubCategory> subCategories;
    private final OnItemClickListener listener;

    public CategoriesSubcategoriesAdapter(Context context, ArrayList<RModelOffer.SubCategory> subCategories, OnItemClickListener listener) {
        this.context = context;
        this.subCategories = subCategories;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView txvName;

        public ViewHolder(View view) {
            super(view);
            txvName = view.findViewById(R.id.lay_itm_sub_ctgry_txv_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_sub_category_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RModelOffer.SubCategory subCategory = subCategories.get(position);
        holder.txvName.setText(subCategory.getLabel());
        holder.txvName.setTextColor(context.getResources().getColor(subCategory.isSelected() ? R.color.white : R.color.black));
        holder.txvName.setBackgroundResource(subCategory.isSelected() ? R.drawable.bg_chip_selected : R.drawable.bg_chip);
        holder.itemView.setOnClickListener(v -> handleSubCategoryClick(this, subCategory, position, v));
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    public static void handleSubCategoryClick(CategoriesSubcategoriesAdapter adapter, RModelOffer.SubCategory subCategory, int position, View view) {
        for (RModelOffer.SubCategory other : adapter.subCategories) {
            other.setSelected(other == subCategory);
        }
        adapter.notifyDataSetChanged();
        adapter.listener.onItemClick(position, subCategory.getId());
    }
}
