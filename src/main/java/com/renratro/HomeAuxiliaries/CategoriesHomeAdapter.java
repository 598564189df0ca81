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
import com.renratro.HomeAuxiliaries.WebServices.RModel_Home_Offer;
import com.renratro.R;
import com.renratro.Utils.OnItemClickListener;

import java.util.List;

/**
 * One page of the home screen's offer categories: icon and name of each. A tap hands the category
 * to the listener, which opens its offers.
 */
public class CategoriesHomeAdapter extends RecyclerView.Adapter<CategoriesHomeAdapter.ViewHolder> {

    private final Context context;
    private final List<RModel_Home_Offer.OfferCategories> categories;
    private final OnItemClickListener listener;

    public CategoriesHomeAdapter(Context context, List<RModel_Home_Offer.OfferCategories> categories, OnItemClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imvCategory;
        public final TextView txvName;

        public ViewHolder(View view) {
            super(view);
            imvCategory = view.findViewById(R.id.lay_itm_ctgry_home_imv);
            txvName = view.findViewById(R.id.lay_itm_ctgry_home_txv_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.lay_item_category_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RModel_Home_Offer.OfferCategories category = categories.get(position);
        Glide.with(context).load(category.getImage()).placeholder(R.drawable.placeholder).into(holder.imvCategory);
        holder.txvName.setText(category.getName());
        holder.itemView.setOnClickListener(v -> handleCategoryClick(this, position, category, v));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static void handleCategoryClick(CategoriesHomeAdapter adapter, int position, RModel_Home_Offer.OfferCategories category, View view) {
        adapter.listener.onItemClick(position, category);
    }
}
